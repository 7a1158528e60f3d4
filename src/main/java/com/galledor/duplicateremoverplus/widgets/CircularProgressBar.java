/*
 * Draws a ring of short arcs separated by gaps, colors a random subset of them in proportion to a
 * percentage, and prints the percentage in the middle. computeSlices fits the slice and gap angles
 * to the circle, gives each slice a start angle and a random color, and resets two stacks of
 * unfilled and filled slice indices. setProgress moves indices between those stacks and sets
 * sliceFilled, which onDraw reads to paint each slice in color or gray. onMeasure derives the
 * radius and center from the measure spec. Every angle change and initPaints rebuild the layout,
 * so setProgress has to come after them.
 */
package com.galledor.duplicateremoverplus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galledor.duplicateremoverplus.Styleables;
import com.galledor.duplicateremoverplus.utils.AppUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;

public class CircularProgressBar extends View {
    /**
     * slicePaints holds one Paint per entry here, and each slice refers to one of them by index.
     */
    static final String colors[] = {"#33B5E5", "#AA66CC", "#99CC00", "#FFBB33", "#FF4444"};
    private Paint[] slicePaints = new Paint[colors.length];
    private Paint unfilledPaint;
    private Paint textPaint;

    private float sliceAngle;
    private float spaceAngle;
    private RectF arcBounds;
    private float strokeWidth;
    private int centerX;
    private int centerY;
    private int radius;
    private float[][] sliceLayout;
    private float textSize;
    private float progress;

    /**
     * Stacks of slice indices: each index sits in exactly one of the two lists, and sliceFilled
     * mirrors membership in filledSlices. push and pop both work at the head.
     */
    private LinkedList availableSlices;
    private LinkedList filledSlices;
    private boolean[] sliceFilled;

    public CircularProgressBar(Context context) {
        super(context);
        // With spaceAngle still 0, this first computeSlices sees a 4° total and lays out 90
        // slices. After setSpaceAngle(1) the total is 5° and the ring has 72 slices.
        setSliceAngle(4);
        setSpaceAngle(1);
        setStrokeWidth(AppUtils.convertDimension(context, TypedValue.COMPLEX_UNIT_PX, 18));
        setTextSize(AppUtils.convertDimension(context, TypedValue.COMPLEX_UNIT_SP, 18));
        initPaints();
        // Angles and initPaints go before setProgress, because setProgress fills the lists that
        // computeSlices builds anew.
        setProgress(64);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indices used below: 0 text size, 1 initial progress, 2 radius, 3 stroke width,
        // 4 slice angle, 5 space angle.
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.CircularProgressBar);
        setTextSize(ta.getDimensionPixelSize(0,
                AppUtils.convertDimension(context, TypedValue.COMPLEX_UNIT_PT, 12)));
        setRadius(ta.getDimensionPixelSize(2,
                getResources().getDisplayMetrics().widthPixels / 4));
        setStrokeWidth(ta.getDimensionPixelSize(3,
                getResources().getDisplayMetrics().widthPixels / 27));
        setSliceAngle(ta.getFloat(4, 5));
        // With the defaults, the 5° slice plus the 2.5° gap gives 7.5°, which computeSlices trims
        // to 3.5° and 1.0°, leaving 80 slices.
        setSpaceAngle(ta.getFloat(5, 2.5f));
        initPaints();
        // Must run after both angle setters and initPaints, which build the slice lists anew.
        setProgress(ta.getInt(1, 0));

        ta.recycle();
    }

    /**
     * Called in each constructor after the setters and before setProgress. The setters run before
     * any Paint exists, so they only store values.
     */
    private void initPaints() {

        for (int i = 0; i < slicePaints.length; i++) {
            slicePaints[i] = new Paint();
            slicePaints[i].setStrokeWidth(strokeWidth);
            slicePaints[i].setStyle(Paint.Style.STROKE);
            slicePaints[i].setAntiAlias(true);
            slicePaints[i].setDither(true);
            slicePaints[i].setColor(Color.parseColor(colors[i]));
            slicePaints[i].setAlpha(225);
        }

        unfilledPaint = new Paint();
        unfilledPaint.setStrokeWidth(strokeWidth);
        unfilledPaint.setStyle(Paint.Style.STROKE);
        unfilledPaint.setAntiAlias(true);
        unfilledPaint.setDither(true);
        unfilledPaint.setColor(Color.GRAY);
        unfilledPaint.setAlpha(200);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The random index runs from 0 to colors.length - 2, that is 0 to 3.
        textPaint.setColor(Color.parseColor(colors[(int) (Math.random() * (colors.length - 1))]));

        arcBounds = new RectF();
        // arcBounds exists only from here on, so earlier updateBounds calls from setRadius changed
        // nothing; this call applies the stored center and radius.
        updateBounds();
        computeSlices();

    }

    /**
     * Only onMeasure calls this, after it has worked out the radius.
     */
    private void setCenter(int x, int y) {
        centerX = x;
        centerY = y;
        updateBounds();
    }

    private void computeSlices() {
        int i;
        int numOfSlices;

        // Shrink slice and space angles so that whole slices fill the circle
        numOfSlices = (int) getTotalAngle();
        // The check uses the total truncated to an int. For example, 5° + 2.5° gives 7, and 360 %
        // 7 = 3, which is not above 7 / 2 = 3, so each angle loses 1.5° and they become 3.5° and
        // 1.0°. A remainder above half is replaced by its complement; a remainder of 5 with 7
        // becomes 2. The angles change in place, so later calls start from the trimmed values. A
        // total below 1° makes the modulus divide by zero and throw ArithmeticException.
        if (360 % numOfSlices > 0) {
            float extra = 360 % numOfSlices;
            if (extra > numOfSlices / 2)
                extra = numOfSlices - extra;
            sliceAngle -= extra / 2;
            spaceAngle -= extra / 2;
        }

        // Uses the adjusted float total, for example 360 / 4.5 = 80.
        numOfSlices = (int) (360 / (sliceAngle + spaceAngle));

        // Each row holds a slice's start angle and its color index
        sliceLayout = new float[numOfSlices][2];
        float degree = sliceAngle + spaceAngle;

        sliceLayout[0][0] = 0;
        // Colors are drawn at random per slice, so each rebuild recolors the whole ring.
        sliceLayout[0][1] = (int) (Math.random() * (colors.length - 1));

        // The fresh lists drop any earlier fill, which is why setProgress has to follow every
        // rebuild.
        availableSlices = new LinkedList<Integer>();
        filledSlices = new LinkedList<Integer>();

        availableSlices.push(0);

        for (i = 1; i < sliceLayout.length; i++) {
            sliceLayout[i][0] = degree;
            degree += sliceAngle + spaceAngle;
            sliceLayout[i][1] = (int) (Math.random() * (colors.length - 1));
            // After the loop the head of availableSlices is the last index; setProgress shuffles
            // the list before taking from it.
            availableSlices.push(i);
        }

        sliceFilled = new boolean[sliceLayout.length];
        Arrays.fill(sliceFilled, false);

    }

    private void updateBounds() {
        if (arcBounds != null) {
            arcBounds.set(centerX - radius, centerY - radius, centerX
                    + radius, centerY + radius);
        }
    }

    public int getProgress() {
        return (int) progress;
    }

    public float getTotalAngle() {
        return sliceAngle + spaceAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int i;
        // At exactly 100, every slice is drawn in its color whatever sliceFilled says.
        if (progress == 100) {
            for (i = 0; i < sliceLayout.length; i++) {
                canvas.drawArc(arcBounds, sliceLayout[i][0], sliceAngle,
                        false, slicePaints[(int) sliceLayout[i][1]]);
            }
        } else {
            for (i = 0; i < sliceLayout.length; i++) {
                if (sliceFilled[i]) {
                    canvas.drawArc(arcBounds, sliceLayout[i][0], sliceAngle,
                            false, slicePaints[(int) sliceLayout[i][1]]);
                } else {
                    canvas.drawArc(arcBounds, sliceLayout[i][0], sliceAngle,
                            false, unfilledPaint);
                }
            }
        }
        // Two decimals and a percent sign, so 64 gives "64.00%", formatted in the default locale.
        String text = String.format("%.2f%%", progress);
        // Adds half the text height to centerY to lower the baseline so the text sits near the
        // center.
        canvas.drawText(text, centerX, centerY + (textPaint.descent() - textPaint.ascent()) / 2, textPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // When both modes are AT_MOST, the width is halved, the stroke subtracted, and the result
        // halved again. Width 400 and stroke 18 give (200 - 18) / 2 = 91. Mode pairs not handled
        // by any branch, such as both UNSPECIFIED, keep the previous radius.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            radius = width / 2;
            radius -= (int) Math.ceil(strokeWidth);
            radius /= 2;
        } else if (widthMode == MeasureSpec.EXACTLY &&
                (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)) {
            // With a fixed width of 400 and stroke 18, the radius is (400 - 18) / 2 = 191 and the
            // measured size below is 2 × 191 + 18 = 400.
            radius = width;
            radius -= (int) Math.ceil(strokeWidth);
            radius /= 2;
        } else if ((widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) &&
                heightMode == MeasureSpec.EXACTLY) {
            radius = height;
            radius -= (int) Math.ceil(strokeWidth);
            radius /= 2;
        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            radius = Math.min(width, height);
            radius -= (int) Math.ceil(strokeWidth);
            radius /= 2;
        }

        // The center sits half a stroke in from the edge, so the stroke stays inside the view: 191
        // + 9 = 200 in that example.
        setCenter(radius + (int) Math.ceil(strokeWidth / 2), radius + (int) Math.ceil(strokeWidth / 2));
        setMeasuredDimension(radius * 2 + (int) Math.ceil(strokeWidth), radius * 2 + (int) Math.ceil(strokeWidth));
    }

    public void setProgress(float progress) {
        // Zero or below rebuilds the layout, which also rerolls the slice colors and clears every
        // fill.
        if (progress <= 0) {
            computeSlices();
            this.progress = 0;
            invalidate();
        } else {
            // Number of slices to fill for this percentage. With a 5° total, 64 gives floor(230.4
            // / 5) = 46 of 72, and 100 gives all 72. Values above 100 ask for more slices than
            // exist, and the fill loop then unboxes a null peek from an empty list and throws.
            int target = (int) Math.floor(3.6F * progress / getTotalAngle());
            // Lowering the value empties the most recently filled slices first, because
            // filledSlices pops from its head; the freed indices go back to availableSlices.
            if (this.progress > progress) {
                int numToClear = filledSlices.size() - target;
                for (int i = 0; i < numToClear; i++) {
                    sliceFilled[(int) filledSlices.peek()] = false;
                    availableSlices.push(filledSlices.pop());
                }
                this.progress = progress;
                invalidate();
            } else {
                int numToFill = target - filledSlices.size();
                // Shuffling makes the newly filled slices random while the already filled ones
                // stay filled. A repeated value arrives here and needs no new slices.
                Collections.shuffle(availableSlices);
                for (int i = 0; i < numToFill; i++) {
                    sliceFilled[(int) availableSlices.peek()] = true;
                    filledSlices.push(availableSlices.pop());
                }
                this.progress = progress;
                // Redraws even when no slice changed, so the text shows the new value.
                invalidate();
            }
        }
    }

    public void setRadius(int radius) {
        this.radius = radius;
        updateBounds();
    }

    /**
     * Rebuilds the layout and may trim both angles, so getTotalAngle can differ from the sum just
     * set. Fills are cleared.
     */
    public void setSliceAngle(float sliceAngle) {
        this.sliceAngle = sliceAngle;
        computeSlices();
    }

    public void setSpaceAngle(float spaceAngle) {
        this.spaceAngle = spaceAngle;
        computeSlices();
    }

    /**
     * The paints exist only after initPaints, so during construction this just stores the width.
     * onMeasure reads the stored value to size the ring.
     */
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (slicePaints != null) {
            for (int i = 0; i < slicePaints.length; i++) {
                if (slicePaints[i] != null) {
                    slicePaints[i].setStrokeWidth(strokeWidth);
                }
            }
        }
        if (unfilledPaint != null) {
            unfilledPaint.setStrokeWidth(strokeWidth);
        }
    }

    public void setTextSize(int size) {
        textSize = size;
        if (textPaint != null) {
            textPaint.setTextSize(size);
        }
    }

}
