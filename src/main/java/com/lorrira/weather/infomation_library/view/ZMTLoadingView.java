/*
 * Draws an animated loading indicator: one small dot slides across a row of four larger fixed
 * dots, and each fixed dot swells and joins to the moving dot with a curved bridge as the two get
 * close. initAttributes reads the colour, then initDots copies it into the shared Paint and lays
 * out the dots. A repeating WaveAnimation writes its interpolated time into progress and
 * invalidates the view. onDraw then positions the moving dot from progress and calls
 * drawBlendedDot once per fixed dot. The animation starts when the view is attached or made
 * visible, and stops when it is detached, hidden or gone.
 */
package com.lorrira.weather.infomation_library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.obmevia.zmtfeeds.R;
import com.obmevia.zmtfeeds.util.CodeUtil;

import java.util.ArrayList;

/**
 * 自定义loading
 */
public class ZMTLoadingView extends View {

    /**
     * Filled from the styled attribute or the fallback resource colour in initAttributes, copied
     * into paint by initDots, and replaced later by setLoadingColor.
     */
    public int loadingColor;
    public Paint paint = new Paint();
    public final int dotCount = 5;
    /**
     * Field initializers run after the super constructor returns, so getContext() is already
     * usable here; every dot position, radius and measured size is derived from unitSize and
     * spacing.
     */
    public float unitSize = CodeUtil.dip2px(getContext(), 7f);
    public final int spacing = CodeUtil.dip2px(getContext(), 10f);
    /**
     * Length of the track the moving dot sweeps, set in initDots; onDraw multiplies it by
     * progress.
     */
    public float totalWidth;
    /**
     * Swell factor applied to a fixed dot at full overlap; drawBlendedDot reaches it as
     * this.overlapRatio because a local variable there has the same name.
     */
    public final float overlapRatio = 0.3f;
    /**
     * Animation position in [0, 1], written by WaveAnimation and read by onDraw.
     */
    public float progress;

    public ZMTLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttributes must run before initDots, because initDots copies loadingColor into
        // paint.
        initAttributes(context, attrs);
        initDots();
    }

    public ZMTLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
        initDots();
    }

    public ZMTLoadingView(Context context) {
        super(context);
        initAttributes(context, null);
        initDots();
    }

    /**
     * Index 0 is the small moving dot and indices 1 to dotCount-1 are the fixed dots. Field
     * initializers run before the constructor body, so the list already exists when initDots fills
     * it.
     */
    public ArrayList<Dot> dots = new ArrayList<>();

    public class Dot {
        public float[] center;
        public float radius;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding the view stops the animation. Any other visibility restarts it with a fresh
        // animation object.
        switch (visibility) {
            case GONE:
            case INVISIBLE:
                stopWaveAnimation();
                break;
            default:
                startWaveAnimation();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startWaveAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        stopWaveAnimation();
        super.onDetachedFromWindow();
    }

    private void startWaveAnimation() {
        // Each call builds a new animation, and startAnimation replaces whatever animation is
        // running.
        Animation animation = new WaveAnimation();
        animation.setDuration(2500);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        // With INFINITE repeats in REVERSE mode, the moving dot travels left to right over 2500 ms
        // and then back, without stopping.
        animation.setRepeatMode(Animation.REVERSE);
        this.startAnimation(animation);
    }

    private void stopWaveAnimation() {
        this.clearAnimation();
        // Requests one more frame so the view is redrawn without the animation, keeping the last
        // progress value.
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // generate the moving measure dot
        Dot measure = dots.get(0);
        // Only the x coordinate moves. For example, with totalWidth 120 and progress 0.5, the dot
        // is centred at x = 60.
        measure.center[0] = totalWidth * progress;
        // Building the rectangle from the centre and radius and then reading centerX/centerY back
        // gives the same centre.
        RectF measureRect = new RectF();
        measureRect.left = measure.center[0] - measure.radius;
        measureRect.top = measure.center[1] - measure.radius;
        measureRect.right = measureRect.left + (measure.radius * 2);
        measureRect.bottom = measureRect.top + (measure.radius * 2);
        canvas.drawCircle(
                measureRect.centerX(), measureRect.centerY(), measure.radius, paint
        );

        int count = dots.size();
        for (int index = 1; index < count; index++) {
            // The moving dot (index 0) is passed as the blending dot against each fixed dot in
            // turn: bridge scale 0.6, blend cap 2, and a reach of four unitSizes (28 when unitSize
            // is 7).
            drawBlendedDot(
                    canvas, index, 0, 0.6f, 2f, unitSize * 4
            );
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is five slots of one dot diameter plus spacing. Height is 1.4 diameters, cast
        // down. With unitSize 7 and spacing 10 this gives 120 by 19.
        int width = (int) ((unitSize * 2 + spacing) * 5);
        int height = (int) (unitSize * 2 * 1.4f);

        // resolveSizeAndState keeps the wanted size unless the parent's spec is EXACTLY or an
        // AT_MOST limit that is smaller.
        int measuredWidth = resolveSizeAndState(width, widthMeasureSpec, 0);
        int measuredHeight = resolveSizeAndState(height, heightMeasureSpec, 0);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public class WaveAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Stores the interpolated time (after the view's interpolator and the reverse repeat)
            // and triggers a redraw, so onDraw runs once per animation frame.
            progress = interpolatedTime;
            invalidate();
        }
    }

    /**
     * Accept color int of the {@link android.graphics.Color} class.
     *
     * @param loadingColor Color int
     */
    public void setLoadingColor(@ColorInt int loadingColor) {
        this.loadingColor = loadingColor;
        paint.setColor(this.loadingColor);
        invalidate();
    }

    /**
     * @param mode Apply this mode into {@link #paint}: 0 means stroke,
     *             any other value means fill.
     */
    public void setPaintMode(int mode) {
        paint.setStyle(mode == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        invalidate();
    }

    /**
     * Auto-called when new view is initializing.
     *
     * @param context context
     * @param attrs   custom attributes.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray a = obtainAttributes(context, attrs, R.styleable.LoadingView);
        // The null check covers a TypedArray that an override of obtainAttributes might return as
        // null; loadingColor then stays 0.
        if (a == null) return;
        try {
            // If the attribute is absent, the resource colour zmt_refresh is used instead.
            loadingColor = a.getColor(
                    R.styleable.LoadingView_loadingColor, ContextCompat.getColor(context, R.color.zmt_refresh)
            );

        } finally {
            // Runs in finally so the TypedArray is recycled even if reading the colour throws.
            a.recycle();
        }
    }

    /**
     * @param context context
     * @param attrs   others
     * @param styler  styler
     * @return attributes
     */
    public TypedArray obtainAttributes(Context context, @Nullable AttributeSet attrs, int[] styler) {
        return context.obtainStyledAttributes(attrs, styler, 0, 0);
    }

    private void initDots() {
        paint.setColor(loadingColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        Dot measure = new Dot();
        measure.center = new float[2];
        // With unitSize 7 and spacing 10, the moving dot starts at x 17, y 9.1, with radius 5.25.
        measure.center[0] = unitSize + spacing;
        measure.center[1] = unitSize * 1.3f;
        measure.radius = unitSize / 4 * 3;
        dots.add(measure);

        for (int i = 1; i < dotCount; i++) {
            Dot dot = new Dot();
            dot.center = new float[2];
            // Fixed dot i sits at x = i * (2 * unitSize + spacing). With the sample sizes this
            // gives x 24, 48, 72 and 96, each with radius 7.
            dot.center[0] = (unitSize * 2 + spacing) * i;
            dot.center[1] = unitSize * 1.3f;
            dot.radius = unitSize;
            dots.add(dot);
        }
        // With the sample sizes, totalWidth = 5 * 24 = 120, so the moving dot sweeps from x 0 to x
        // 120.
        totalWidth = dotCount * ((float) unitSize * 2 + spacing);
    }

    private float[] polarToCartesian(float angle, float radius) {
        float[] result = new float[2];
        // Converts an angle in radians and a length into an x,y offset from the origin. Callers
        // add the circle centre to it.
        result[0] = (float) (Math.cos(angle) * radius);
        result[1] = (float) (Math.sin(angle) * radius);
        return result;
    }

    private void drawBlendedDot(Canvas canvas, int anchorIndex, int dotIndex, float scaleFactor, float maxBlend, float threshold) {
        Dot anchorDot = dots.get(anchorIndex);
        Dot dot = dots.get(dotIndex);

        RectF dotRect = new RectF();
        dotRect.left = dot.center[0] - dot.radius;
        dotRect.top = dot.center[1] - dot.radius;
        dotRect.right = dotRect.left + (dot.radius * 2);
        dotRect.bottom = dotRect.top + (dot.radius * 2);

        RectF anchorRect = new RectF();
        anchorRect.left = anchorDot.center[0] - anchorDot.radius;
        anchorRect.top = anchorDot.center[1] - anchorDot.radius;
        anchorRect.right = anchorRect.left + (anchorDot.radius * 2);
        anchorRect.bottom = anchorRect.top + (anchorDot.radius * 2);

        float[] dotDrawCenter = new float[]{dotRect.centerX(), dotRect.centerY()};
        float[] anchorDotDrawCenter = new float[]{anchorRect.centerX(), anchorRect.centerY()};
        float distance = distance(dotDrawCenter, anchorDotDrawCenter);

        float dotRadius = (float) (dotRect.width() / 2);
        float anchorDotRadius = (float) (anchorRect.width() / 2);

        // Fraction of the reach left uncovered. For example, at distance 14 with threshold 28 it
        // is 0.5, so the fixed dot's radius grows by 1 + 0.5 * 0.3, from 7 to 8.05.
        float overlapRatio = 1f - distance / threshold;
        if (distance > threshold) {
            canvas.drawCircle(anchorRect.centerX(), anchorRect.centerY(), anchorDot.radius, paint);
        } else {
            // the anchor dot swells as the moving dot gets closer
            anchorDotRadius *= (1 + overlapRatio * this.overlapRatio);
            canvas.drawCircle(anchorRect.centerX(), anchorRect.centerY(), anchorDotRadius, paint);
        }
        // A zero radius would make the divisions in the angle formulas below undefined, so no
        // bridge is drawn.
        if (dotRadius == 0 || anchorDotRadius == 0) {
            return;
        }
        // No bridge is drawn when the dots are out of reach, or when one circle lies inside the
        // other. The second check also keeps the acos argument in baseAngle within (-1, 1).
        if (distance > threshold) {
            return;
        } else if (distance <= Math.abs(dotRadius - anchorDotRadius)) {
            return;
        }
        float u1, u2;

        // When the circles intersect, the law of cosines gives u1 and u2: the half-angles at each
        // centre that reach the intersection points. Separate circles use 0.
        if (distance < dotRadius + anchorDotRadius) {
            u1 = (float) Math.acos((dotRadius * dotRadius + distance * distance - anchorDotRadius * anchorDotRadius) / (2 * dotRadius * distance));
            u2 = (float) Math.acos((anchorDotRadius * anchorDotRadius + distance * distance - dotRadius * dotRadius) / (2 * anchorDotRadius * distance));
        } else {
            u1 = 0;
            u2 = 0;
        }
        float[] difference = new float[]{
                anchorDotDrawCenter[0] - dotDrawCenter[0], anchorDotDrawCenter[1] - dotDrawCenter[1]
        };
        // Direction, in radians, from the moving dot's centre to the fixed dot's centre.
        float angleArg = (float) Math.atan2(difference[1], difference[0]);

        // Angle, measured from the centre line, at which a line tangent to both circles touches
        // them. It is well defined because distance > |dotRadius - anchorDotRadius| here.
        float baseAngle = (float) Math.acos((dotRadius - anchorDotRadius) / distance);
        // scaleFactor pulls the attachment points from the intersection angle toward the tangent
        // angle. A value of 0.6 means 60 percent of the way.
        float spread = (baseAngle - u1) * scaleFactor;

        // point1 and point2 lie on the moving dot on either side of the centre line. point3 and
        // point4 mirror them on the far side of the fixed dot.
        float angle1 = angleArg + u1 + spread;
        float angle2 = angleArg - u1 - spread;
        float angle3 = (float) (angleArg + Math.PI - u2 - (Math.PI - u2 - baseAngle) * scaleFactor);
        float angle4 = (float) (angleArg - Math.PI + u2 + (Math.PI - u2 - baseAngle) * scaleFactor);

        float[] point1 = polarToCartesian(angle1, dotRadius);
        float[] point2 = polarToCartesian(angle2, dotRadius);
        float[] point3 = polarToCartesian(angle3, anchorDotRadius);
        float[] point4 = polarToCartesian(angle4, anchorDotRadius);

        // add offset to the arc start point.
        point1[0] += (dotDrawCenter[0]);
        point1[1] += (dotDrawCenter[1]);
        point2[0] += (dotDrawCenter[0]);
        point2[1] += (dotDrawCenter[1]);
        point3[0] += (anchorDotDrawCenter[0]);
        point3[1] += (anchorDotDrawCenter[1]);
        point4[0] += (anchorDotDrawCenter[0]);
        point4[1] += (anchorDotDrawCenter[1]);

        // drawing control point.
        float minDriftAmount = Math.min(
                scaleFactor * maxBlend, vectorLength(
                        new float[]{point1[0] - point3[0], point1[1] - point3[1]}
                ) / (dotRadius + anchorDotRadius)
        );
        // Shrinks the handles when the centres are closer than half the sum of the radii, so the
        // bridge does not bulge while the circles overlap heavily.
        final float zoomIntensityRatio = Math.min(
                1f, distance * 2 / (dotRadius + anchorDotRadius)
        );
        minDriftAmount *= zoomIntensityRatio;
        float handleInfluenceRange1 = minDriftAmount * dotRadius;
        float handleInfluenceRange2 = minDriftAmount * anchorDotRadius;

        // Each handle is perpendicular to the radius at its attachment point, so the curves leave
        // the circles tangentially. Handle length is the drift amount times that circle's radius.
        float[] handle1 = polarToCartesian(angle1 - (float) (Math.PI / 2), handleInfluenceRange1);
        float[] handle2 = polarToCartesian(angle3 + (float) (Math.PI / 2), handleInfluenceRange2);
        float[] handle3 = polarToCartesian(angle4 - (float) (Math.PI / 2), handleInfluenceRange2);
        float[] handle4 = polarToCartesian(angle2 + (float) (Math.PI / 2), handleInfluenceRange1);

        // build the path
        Path path = new Path();
        // The outline runs point1 to point3 along a cubic curve, straight to point4, along a
        // second cubic curve to point2, and back to point1.
        path.moveTo(point1[0], point1[1]);
        path.cubicTo(
                point1[0] + handle1[0], point1[1] + handle1[1],
                point3[0] + handle2[0], point3[1] + handle2[1],
                point3[0], point3[1]
        );
        path.lineTo(point4[0], point4[1]);
        path.cubicTo(
                point4[0] + handle3[0], point4[1] + handle3[1],
                point2[0] + handle4[0], point2[1] + handle4[1],
                point2[0], point2[1]
        );
        path.lineTo(point1[0], point1[1]);
        path.close();

        // The bridge is filled or stroked with the same paint as the dots, so it merges visually
        // with both circles.
        canvas.drawPath(path, paint);
    }

    private float vectorLength(float[] vector) {
        // Euclidean length of a 2D vector, used for the chord from point3 to point1.
        return (float) Math.sqrt(vector[0] * vector[0] + vector[1] * vector[1]);
    }

    private float distance(float[] pointA, float[] pointB) {
        float ax = pointA[0] - pointB[0];
        float ay = pointA[1] - pointB[1];
        return (float) Math.sqrt(ax * ax + ay * ay);
    }
}
