/*
 * Sets one of two bundled asset fonts on a text view. The choice comes from the first integer
 * attribute of the ZmotionTextView styleable: a value of 1 selects the bold file, and any other
 * value, including the default of 0, selects the medium file.
 */
package com.soltevik.toolify.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.knkelly.toolify.R;

public class ZmotionTextView extends AppCompatTextView {

    public ZmotionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ZmotionTextView);
        boolean isFontWeight700 =  array.getInteger(0, 0)==1;
        array.recycle();

        // The early return comes after recycle, so the TypedArray is released in the layout editor
        // too, where font loading is skipped.
        if (isInEditMode()) return;
        String fontPath = isFontWeight700 ? "fonts/MiSansLatin-Bold.ttf" : "fonts/MiSansLatin-Medium.ttf";
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        setElegantTextHeight(true);
        setTypeface(typeface);
    }
}
