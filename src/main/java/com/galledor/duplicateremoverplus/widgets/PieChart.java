/*
 * Draws a pie or ring whose slices share 360° in proportion to the given values. Every slice grows
 * a step per frame until the slices reach their full angles; then they are drawn whole, a legend
 * of colored squares and labels appears to the right, and a listener is notified. setData works
 * out each slice's angle, start, per-frame step and a distinct random color. onDraw calls
 * continueAnimation, whose advanceAnimation invalidates again, so frames keep coming until
 * animationComplete is set. onMeasure sizes the circle after reserving width for the longest
 * label. Constructors store settings first and call initPaints last, which builds the paints and
 * loads three equal placeholder slices.
 */
package com.galledor.duplicateremoverplus.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galledor.duplicateremoverplus.Styleables;
import com.galledor.duplicateremoverplus.utils.AppUtils;

import java.util.Arrays;

public class PieChart extends View {

    private static final String TAG = PieChart.class.getSimpleName();
    /**
     * setData gives each slice a distinct entry from this list. With more than ten categories its
     * color loop finds no free index and never ends.
     */
    private static final String[] colors = {"#33B5E5", "#AA66CC", "#99CC00", "#FFBB33", "#FF4444", "#0099CC", "#9933CC",
            "#669900", "#FF8800", "#CC0000"};
    /**
     * Passed to drawArc, so true draws wedges from the center and false draws bare arcs.
     */
    private boolean useCenter;
    private float spacing;
    /**
     * Full sweep of each slice in degrees; sliceStarts holds the angle where each slice begins.
     */
    private float[] sliceAngles;
    private int[] sliceColors;
    private float[] sliceStarts;
    /**
     * The sweep drawn in the current frame; it grows by sweepStep each frame until a slice reaches
     * its full angle.
     */
    private float[] animatedSweep;
    private float[] sweepStep;
    private float animationSpeed;
    private RectF bounds;
    private Paint slicePaint;
    private int radius;
    private float strokeWidth;
    private int centerX;
    private int centerY;

    private CharSequence[] labels;
    private Paint legendPaint;
    private Paint textPaint;
    private int textColor;
    private int textSize;

    private OnAnimationCompleteListener listener;
    /**
     * Once true, onDraw draws full slices and the legend and stops scheduling frames.
     */
    private boolean animationComplete;
    private Paint.Style style;

    public PieChart(Context context) {
        super(context);
        setAnimationSpeed(1);
        setRadius(getContext().getResources().getDisplayMetrics().widthPixels / 4);
        setPieChartStyle(Style.STROKE);
        setSpacing(0);
        // Uses the radius set above: a screen 1080 pixels wide gives radius 270 and stroke 270 / 7
        // = 38.
        setStrokeWidth(radius / 7);
        // Placeholder labels, matching the three placeholder slices that initPaints loads.
        setText(new String[]{"TestTestTestTestTestTest1", "TestTest2", "Test3"});
        setTextColor(Color.BLACK);
        setTextSize(AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_PT, 12));
        setUseCenter(true);
        initPaints();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute indices used below: 0 text size, 1 text color, 2 radius, 3 stroke width, 4
        // animation speed, 5 start complete, 6 spacing, 7 style, 8 useCenter.
        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.PieChart);
        setAnimationSpeed(a.getInt(4, 1));
        setRadius(a.getDimensionPixelSize(2, context.getResources().getDisplayMetrics().widthPixels / 4));
        // Attribute 7 selects the paint style; any value not matched falls back to STROKE.
        int tempStyle = a.getInt(7, 0);
        switch (tempStyle) {
            case 0x0:
                setPieChartStyle(Style.STROKE);
                break;
            case -0xe9:
                setPieChartStyle(Style.FILL_AND_STROKE);
                break;
            case -0xe7:
                setPieChartStyle(Style.FILL);
                break;
            default:
                setPieChartStyle(Style.STROKE);
        }
        // When true, the chart is drawn complete on the first frame with no animation.
        animationComplete = a.getBoolean(5, false);
        setSpacing(a.getDimensionPixelSize(6, 0));
        setStrokeWidth(a.getDimensionPixelSize(3, radius / 7));
        setText(new String[]{"TestTestTestTestTestTest1", "TestTest2", "Test3"});
        setTextColor(a.getColor(1, Color.BLACK));
        setTextSize(a.getDimensionPixelSize(0, AppUtils.convertDimension(context, TypedValue.COMPLEX_UNIT_PT, 12)));
        setUseCenter(a.getBoolean(8, true));
        a.recycle();
        // Runs last because it builds the paints from the values stored above and then loads
        // placeholder data through setData, which reads spacing and animationSpeed.
        initPaints();
    }

    /**
     * Called at the end of every onDraw. Each step invalidates, so frames keep coming until
     * animationComplete is set.
     */
    private void continueAnimation() {
        if (!animationComplete) {
            advanceAnimation();
        }
    }

    private void setCenter(int x, int y) {
        centerX = x;
        centerY = y;
        updateBounds();
    }

    private void initPaints() {
        sliceAngles = new float[]{120, 120, 120};
        bounds = new RectF();
        slicePaint = new Paint();
        slicePaint.setStyle(style);
        slicePaint.setStrokeWidth(strokeWidth);
        slicePaint.setDither(true);
        slicePaint.setAntiAlias(true);
        legendPaint = new Paint();
        legendPaint.setStyle(Paint.Style.FILL);
        legendPaint.setStrokeWidth(strokeWidth);
        legendPaint.setDither(true);
        legendPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(textSize);
        textPaint.setDither(true);
        textPaint.setAntiAlias(true);
        // Three equal placeholder values: with spacing 0, each slice is 120° and they start at 0,
        // 120 and 240.
        setData(new long[]{1, 1, 1}, 3);
    }

    private void updateBounds() {
        if (bounds != null) {
            bounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        }
    }

    private void advanceAnimation() {
        // Completion is reached as soon as any slice's drawn sweep reaches its full angle; the
        // steps from setData bring all slices there on the same frame. The final invalidate lets
        // onDraw draw the exact full angles.
        for (int i = 0; i < sliceAngles.length; i++) {
            if (animatedSweep[i] >= sliceAngles[i]) {
                animationComplete = true;
                invalidate();
                return;
            }
        }
        for (int i = 0; i < sliceStarts.length; i++) {
            animatedSweep[i] += sweepStep[i];
        }
        invalidate();
    }


    public void setUseCenter(boolean useCenter) {
        this.useCenter = useCenter;
    }

    /**
     * data must hold at least numberOfCategories values, and numberOfCategories must be at least
     * 1, because sliceStarts[0] is always set.
     */
    public void setData(long data[], int numberOfCategories) {
        sliceAngles = new float[numberOfCategories];
        float total = 0;
        int maxAt = 0;
        for (int i = 0; i < numberOfCategories; i++) {
            total += data[i];
            // The strict comparison keeps the first largest value, so {1, 1, 1} gives maxAt 0.
            if (data[i] > data[maxAt]) {
                maxAt = i;
            }
        }
        for (int i = 0; i < numberOfCategories; i++) {
            // Each value's share of 360°. A slice wider than spacing gives up half the spacing, so
            // {1, 1, 1} with spacing 10 gives 115° each. A slice no wider than spacing is negated
            // instead.
            sliceAngles[i] = data[i] * 360 / total;
            if (sliceAngles[i] > spacing) {
                sliceAngles[i] -= spacing / 2;
            } else {
                sliceAngles[i] *= -1;
            }
        }

        sliceStarts = new float[numberOfCategories];
        animatedSweep = new float[numberOfCategories];
        Arrays.fill(animatedSweep, 0.0f);

        // Each start follows the previous slice plus half the spacing, giving 5, 125 and 245 in
        // that example.
        sliceStarts[0] = spacing / 2;
        for (int i = 1; i < numberOfCategories; i++) {
            sliceStarts[i] = sliceStarts[i - 1] + sliceAngles[i - 1] + spacing / 2;
        }
        // Clamps the last slice so it ends at 360°: 245 + 115 = 360 meets the test and sets the
        // angle to 115 again.
        if (sliceStarts[numberOfCategories - 1] + sliceAngles[numberOfCategories - 1] >= 360) {
            sliceAngles[numberOfCategories - 1] = 360 - sliceStarts[numberOfCategories - 1];
        }

        // All slices finish their animation in the same number of steps as the largest one
        int divisions = (int) (sliceAngles[maxAt] / animationSpeed);
        sweepStep = new float[numberOfCategories];
        sweepStep[maxAt] = animationSpeed;
        // Each step is the slice's angle divided by the shared number of divisions, for example
        // 115 / 115 = 1° per frame at speed 1. The largest slice's step is slightly above
        // animationSpeed when the int truncation drops a fraction.
        for (int i = 0; i < numberOfCategories; i++) {
            sweepStep[i] = sliceAngles[i] / divisions;
        }

        sliceColors = new int[numberOfCategories];
        // c marks the color indices already taken, so every slice gets a different color; the loop
        // retries random indices until it hits a free one.
        boolean c[] = new boolean[colors.length];
        Arrays.fill(c, false);
        for (int i = 0; i < numberOfCategories; i++) {
            int r;
            do {
                r = (int) (Math.random() * colors.length);
            } while (c[r]);
            sliceColors[i] = Color.parseColor(colors[r]);
            c[r] = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the growing partial sweeps every frame; once complete, the full angles are drawn
        // over them.
        super.onDraw(canvas);
        for (int k = 0; k < sliceStarts.length; k++) {
            slicePaint.setColor(sliceColors[k]);
            canvas.drawArc(bounds, sliceStarts[k], animatedSweep[k], useCenter, slicePaint);
        }
        if (animationComplete) {
            for (int k = 0; k < sliceStarts.length; k++) {
                slicePaint.setColor(sliceColors[k]);
                canvas.drawArc(bounds, sliceStarts[k], sliceAngles[k], useCenter, slicePaint);
            }

            // Each legend row has an 8dp square from 24dp to 32dp right of the circle and its
            // label at 36dp, and each row sits 16dp below the last. The first row is centered at
            // (top + bottom) × 0.325, which is 0.65 × centerY. labels.length must not exceed the
            // slice count, because row k uses slice k's color.
            for (int k = 0; k < labels.length; k++) {
                legendPaint.setColor(sliceColors[k]);
                canvas.drawRect(bounds.right + AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 24),
                        (bounds.top + bounds.bottom) * 0.325f - AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 4) + AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 16) * k,
                        bounds.right + AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 32),
                        (bounds.top + bounds.bottom) * 0.325f + AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 4) + AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 16) * k,
                        legendPaint);
                canvas.drawText(labels[k].toString(),
                        bounds.right + AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 36),
                        (bounds.top + bounds.bottom) * 0.325f + AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 4)
                                + AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 16) * k, textPaint);
            }

            // Fires on each draw after completion, not only once, and never in the layout editor.
            if (!isInEditMode() && listener != null) {
                listener.onAnimationComplete();
            }
        }
        continueAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int i = 0;
        // Finds the first longest label; its width plus six extra characters is reserved to the
        // right of the circle for the legend.
        for (int k = 0; k < labels.length; k++) {
            if (labels[k].length() > labels[i].length()) {
                i = k;
            }
        }
        // This local Rect shadows the bounds field, which is why the field is written as
        // this.bounds below.
        Rect bounds = new Rect();
        textPaint.getTextBounds(labels[i] + "aaaaaa", 0, labels[i].length() + 6, bounds);
        int textHeight = bounds.height();
        int textWidth = bounds.width();

        // When both modes are AT_MOST, the whole width minus the legend width and the stroke is
        // halved: width 600, textWidth 200 and stroke 38 give (600 - 200 - 38) / 2 = 181. Mode
        // pairs not handled by any branch keep the previous radius.
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            radius = width;
            radius -= textWidth;
            radius -= (int) Math.ceil(strokeWidth);
            radius /= 2;

        } else if (widthMode == MeasureSpec.EXACTLY && (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)) {
            radius = width;
            radius -= textWidth;
            radius -= (int) Math.ceil(strokeWidth);
            radius /= 2;

        } else if ((widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) && heightMode == MeasureSpec.EXACTLY) {

            radius = height;
            radius -= textWidth;
            radius -= (int) Math.ceil(strokeWidth);
            radius /= 2;

        } else if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            radius = Math.min(width, height);
            radius -= textWidth;
            radius -= (int) Math.ceil(strokeWidth);
            radius /= 2;
        }

        // Puts the center half a stroke in from the edge, for example 181 + 19 = 200.
        setCenter(radius + (int) Math.ceil(strokeWidth / 2), radius + (int) Math.ceil(strokeWidth / 2));

        // The legend height is the rows of textHeight plus 4dp between them. It is compared with
        // (top + bottom) × 0.375, that is 0.75 × centerY, and any excess is added to the measured
        // height.
        int legendHeight = (textHeight * labels.length) + AppUtils.convertDimension(getContext(), TypedValue.COMPLEX_UNIT_DIP, 4) * (labels.length - 1);
        int extraHeight = 0;
        if (legendHeight > (int) ((this.bounds.top + this.bounds.bottom) * 0.375f)) {
            extraHeight = legendHeight - (int) ((this.bounds.top + this.bounds.bottom) * 0.375f);
        }

        // The measured width adds the reserved legend width to the circle's diameter plus stroke.
        setMeasuredDimension(radius * 2 + (int) Math.ceil(strokeWidth) + textWidth, radius * 2 + (int) Math.ceil(strokeWidth) + extraHeight);
    }

    public void setAnimationSpeed(float animationSpeed) {
        // setData reads this to size the steps, so it affects only data set afterwards.
        this.animationSpeed = animationSpeed;
    }

    public void setOnAnimationCompleteListener(OnAnimationCompleteListener listener) {
        // In the layout editor the listener is dropped, so it stays null there.
        if (isInEditMode())
            return;
        this.listener = listener;
    }

    public void setPieChartStyle(Style style) {
        this.style = style;
        if (slicePaint != null) {
            slicePaint.setStyle(style);
        }
    }

    public void setRadius(int radius) {
        // Only stores the value. The bounds change on the next onMeasure, which also overwrites
        // the radius for the handled mode pairs.
        this.radius = radius;
    }

    public void setSpacing(float spacing) {
        // setData reads this, so the new spacing takes effect on the next setData call.
        this.spacing = spacing;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        if (slicePaint != null) {
            slicePaint.setStrokeWidth(strokeWidth);
        }
        // updateBounds only reapplies the current center and radius; the new stroke shapes the
        // layout at the next onMeasure.
        updateBounds();
    }

    public void setText(CharSequence labels[]) {
        // onMeasure reads labels[0], so at least one label is needed, and onDraw needs no more
        // labels than slices.
        this.labels = labels;
    }

    public void setTextColor(int color) {
        textColor = color;
        if (textPaint != null)
            textPaint.setColor(textColor);
    }

    public void setTextSize(int size) {
        textSize = size;
        if (textPaint != null) {
            textPaint.setTextSize(size);
        }
    }
}
