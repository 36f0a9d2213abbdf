package utils

import android.view.View
import app.common2.ClickUtils

/** Kotlin form of ClickUtils.setDebouncedClickListener; takes the app's Java click lambdas (raw Function1) too. */
@Suppress("UNCHECKED_CAST")
fun View.setDebouncedClickListener(action: Function1<*, *>) = ClickUtils.setDebouncedClickListener(this, action as (View) -> Unit)

/** Index of the first digit of a formatted price ("US$9.99" → 3), or -1 without a digit. */
fun String.findPriceStart(): Int = indexOfFirst { it.isDigit() }

/**
 * The number in a price text, parseable as a Float: "1,234.50 " → "1234.50", "9,99 €" → "9.99".
 */
fun String.trimNumber(): String {
    val kept = filter { it.isDigit() || it == '.' || it == ',' }
    return if (kept.contains('.')) kept.replace(",", "") else kept.replace(',', '.')
}
