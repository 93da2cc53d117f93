/*
 * Reports soft-keyboard show and hide to one listener by comparing, on every measure pass, the
 * height the parent now offers with the height laid out before. The shown flag makes the two calls
 * alternate, so one keyboard change gives one call however many measure passes it causes.
 */
package com.syratec.profitbandit.sellonamazon.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout that tells when the soft keyboard shows or hides. The window resizes for
 * the keyboard, so a shrink of more than a quarter of the screen height means it showed, and
 * growing back means it hid.
 */
public class SoftKeyboardHandledCoordinatorLayout extends CoordinatorLayout {

    /**
     * Only one listener is kept; setting another replaces it, and while it is null no check runs
     * and the flag is not updated.
     */
    private SoftKeyboardVisibilityChangeListener softKeyboardVisibilityChangeListener;
    /**
     * Starts false, so the first report can only be a show, and a hide is reported only after a
     * show.
     */
    private boolean isSoftKeyboardShown;

    public interface SoftKeyboardVisibilityChangeListener {
        void onSoftKeyboardShow();

        void onSoftKeyboardHide();
    }

    public SoftKeyboardHandledCoordinatorLayout(Context context) {
        super(context);
    }

    public SoftKeyboardHandledCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftKeyboardHandledCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftKeyboardVisibilityChangeListener(SoftKeyboardVisibilityChangeListener softKeyboardVisibilityChangeListener) {
        this.softKeyboardVisibilityChangeListener = softKeyboardVisibilityChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The height of the last layout; it is 0 before the first layout, which the check below
        // skips so that the first measure is not read as a shrink.
        int actualHeight = getHeight();
        // For example, with a 1920 px screen the threshold is 480: a change from 1800 to 1000 (800
        // px) is a show, while one from 1800 to 1600 is ignored.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;

        if (softKeyboardVisibilityChangeListener != null && actualHeight > 0) {
            if (!isSoftKeyboardShown && actualHeight - proposedHeight > threshold) {
                isSoftKeyboardShown = true;
                softKeyboardVisibilityChangeListener.onSoftKeyboardShow();
            } else if (isSoftKeyboardShown && proposedHeight - actualHeight > threshold) {
                isSoftKeyboardShown = false;
                softKeyboardVisibilityChangeListener.onSoftKeyboardHide();
            }
        }

        // Runs after the check on every pass, because onMeasure must still set the measured size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
