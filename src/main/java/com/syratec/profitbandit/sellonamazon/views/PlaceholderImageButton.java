package com.syratec.profitbandit.sellonamazon.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;

/**
 * An image button whose art is a plain placeholder: it writes the word of its android:text over the
 * image, so that such buttons can be told apart by name. The word shows and hides with the button.
 */
public class PlaceholderImageButton extends AppCompatImageButton {

    private final String word;
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PlaceholderImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        word = attributes.getString(0);
        attributes.recycle();
        // White with a dark edge stays readable on light and dark placeholders alike.
        wordPaint.setColor(Color.WHITE);
        wordPaint.setShadowLayer(2f, 0f, 0f, Color.BLACK);
        wordPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (word != null) {
            // 10sp, or smaller where the word would be wider than the button.
            wordPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
            wordPaint.setTextSize(Math.min(wordPaint.getTextSize(), wordPaint.getTextSize() * (getWidth() - 4) / wordPaint.measureText(word)));
            canvas.drawText(word, getWidth() / 2f, (getHeight() - wordPaint.ascent() - wordPaint.descent()) / 2f, wordPaint);
        }
    }
}
