package utils

import android.view.View
import app.common.ClickUtils

/** Kotlin form of ClickUtils.setDebouncedClickListener; takes the app's Java click lambdas (raw Function1) too. */
@Suppress("UNCHECKED_CAST")
fun View.setDebouncedClickListener(action: Function1<View, *>) = ClickUtils.setDebouncedClickListener(this, action as (View) -> Unit)

/** Index of the first digit of a formatted price ("US$9.99" → 3), or -1 without a digit. */
fun String.findPriceStart(): Int = indexOfFirst { it.isDigit() }

/**
 * The number in a price text, parseable as a Float: "1,234.50 " → "1234.50", "9,99 €" → "9.99",
 * "¥1,200" → "1200". The last '.' or ',' is the decimal point when one or two digits follow it.
 */
fun String.trimNumber(): String {
    val kept = filter { it.isDigit() || it == '.' || it == ',' }
    val point = kept.indexOfLast { it == '.' || it == ',' }
    val decimals = kept.length - point - 1
    return if (point >= 0 && decimals in 1..2) kept.substring(0, point).filter { it.isDigit() } + "." + kept.substring(point + 1)
    else kept.filter { it.isDigit() }
}
