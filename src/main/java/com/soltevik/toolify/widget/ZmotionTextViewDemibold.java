/*
 * Works like ZmotionTextView and reads the same styleable attribute, but falls back to the
 * demibold font file instead of the medium one. applyFont is public, so callers can change the
 * weight after construction.
 */
package com.soltevik.toolify.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.knkelly.toolify.R;

public class ZmotionTextViewDemibold extends AppCompatTextView {

    public ZmotionTextViewDemibold(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ZmotionTextView);
        boolean isFontWeight700 =  array.getInteger(0, 0)==1;
        array.recycle();
        applyFont(isFontWeight700);
    }

    public void applyFont(boolean isFontWeight700)
    {
        // In the layout editor preview, the asset font is not loaded and the default typeface
        // stays.
        if (isInEditMode())
        {
            return;
        }
        Typeface typeface;
        if(isFontWeight700){
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MiSansLatin-Bold.ttf");
        }else{
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MiSansLatin-Demibold.ttf");
        }

        // Elegant text height is set with every font choice, before the typeface is applied.
        setElegantTextHeight(true);

        setTypeface(typeface);
    }

}
