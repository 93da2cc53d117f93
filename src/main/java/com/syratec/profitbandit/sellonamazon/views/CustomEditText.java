package com.syratec.profitbandit.sellonamazon.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.syratec.profitbandit.sellonamazon.listeners.DrawableClickListener;
import com.syratec.profitbandit.sellonamazon.listeners.DrawableClickListener.DrawablePosition;

/**
 * An EditText that reports taps on its compound drawables to a DrawableClickListener. A tap on a
 * drawable is consumed; any other touch is handled as usual.
 */
public class CustomEditText extends AppCompatEditText {

    private DrawableClickListener drawableClickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableClickListener(DrawableClickListener drawableClickListener) {
        this.drawableClickListener = drawableClickListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawableClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            DrawablePosition position = getTappedDrawablePosition(event.getX(), event.getY());
            if (position != null) {
                drawableClickListener.onClick(position);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The compound padding of a side spans its drawable, so a tap inside it is a tap on the
     * drawable. Null when the tap is in the text area or the side has no drawable.
     */
    private DrawablePosition getTappedDrawablePosition(float x, float y) {
        // left, top, right, bottom
        Drawable[] drawables = getCompoundDrawables();
        if (drawables[0] != null && x < getCompoundPaddingLeft()) {
            return DrawablePosition.LEFT;
        }
        if (drawables[2] != null && x > getWidth() - getCompoundPaddingRight()) {
            return DrawablePosition.RIGHT;
        }
        if (drawables[1] != null && y < getCompoundPaddingTop()) {
            return DrawablePosition.TOP;
        }
        if (drawables[3] != null && y > getHeight() - getCompoundPaddingBottom()) {
            return DrawablePosition.BOTTOM;
        }
        return null;
    }
}
