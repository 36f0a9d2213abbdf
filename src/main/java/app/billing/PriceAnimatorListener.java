package app.billing;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * Writes each animated price value into the given text view.
 */
public final class PriceAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final TextView textView;
    public final String format;

    public PriceAnimatorListener(TextView textView, String format) {
        this.textView = textView;
        this.format = format;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Prints the value in the given format; "%1$01.2f" shows 12.3456 as "12.35". String.format
        // uses the default locale, so the separator may be a comma.
        this.textView.setText(String.format(this.format, valueAnimator.getAnimatedValue()));
    }
}
