package com.galledor.duplicateremoverplus;

/**
 * Attribute arrays the custom views read by index. obtainStyledAttributes needs each array in
 * ascending id order, which res/values/attrs.xml declares them in.
 */
public final class Styleables {
    /** 0 text size, 1 text color, 2 radius, 3 stroke width, 4 animation speed, 5 animation
     * complete, 6 spacing, 7 style, 8 use center */
    public static final int[] PieChart = {R.attr.textSize, R.attr.textColor, R.attr.radius,
            R.attr.strokeWidth, R.attr.animationSpeed, R.attr.animationComplete, R.attr.spacing,
            R.attr.pieChartStyle, R.attr.useCenter};

    /** 0 text size, 1 progress, 2 radius, 3 stroke, 4 slice angle, 5 space angle */
    public static final int[] CircularProgressBar = {R.attr.textSize, R.attr.progress, R.attr.radius,
            R.attr.strokeWidth, R.attr.sliceAngle, R.attr.spaceAngle};
}
