package com.galledor.duplicateremoverplus.widgets;

/**
 * An interface to receive a notification when the
 * animation of a {@link PieChart} has ended.
 */
public interface OnAnimationCompleteListener {
    /**
     * Called from onDraw on each draw after the pie finishes, but never in edit mode.
     */
    public void onAnimationComplete();
}
