package app.billing;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Writes each animated price value into the given text view.
 */
public final class PriceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;

    public PriceAnimatorListener(TextView textView, String format) {
        this.textView = textView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Prints the value with two decimals, so 12.3456 shows as "12.35". String.format uses the
        // default locale, so the separator may be a comma.
        this.textView.setText(String.format("%1$01.2f", valueAnimator.getAnimatedValue()));
    }
}
