/*
 * Draws concentric fading ripples while moving is set. Nothing is stored per ripple: onDraw
 * derives each ripple's radius and alpha from the time since startMoving, then posts the next
 * frame. stopMoving clears the flag, so the next onDraw returns before posting and the frame loop
 * ends.
 */
package com.braritia.sleep.view.water;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.core.content.ContextCompat;

/**
 * Water ripples: while moving, circles grow from the centre and fade out, a new one every
 * DURATION / COUNT ms.
 */
public class WaterRippleView extends View {
    /** Life of one ripple, in ms. */
    private static final long DURATION = 3000;
    /** Ripples alive at once. */
    private static final int COUNT = 3;
    /** Where a ripple starts, as a part of the largest radius. */
    private static final float START_RADIUS = 0.35f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;
    private boolean moving;
    private long startTime;

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Colour of the ripples, from a colour resource. */
    public void setWBackgroundColor(int colorRes) {
        color = ContextCompat.getColor(getContext(), colorRes);
        invalidate();
    }

    public void startMoving() {
        // A second start keeps the running animation's startTime, so the ripples do not jump back
        // to their beginning.
        if (moving) {
            return;
        }
        moving = true;
        startTime = AnimationUtils.currentAnimationTimeMillis();
        invalidate();
    }

    public void stopMoving() {
        moving = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!moving) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        float minRadius = maxRadius * START_RADIUS;
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime;
        int baseAlpha = Color.alpha(color);
        for (int i = 0; i < COUNT; i++) {
            // Ripple i starts i*DURATION/COUNT ms late. At 2500 ms elapsed, the offsets 0, 1000
            // and 2000 give t of 2500, 1500 and 500, so the fractions are 0.83, 0.5 and 0.17. A
            // negative t is a ripple not yet started and is skipped.
            long t = elapsed - i * DURATION / COUNT;
            if (t < 0) {
                continue;
            }
            float fraction = (t % DURATION) / (float) DURATION;
            paint.setColor(color);
            paint.setAlpha((int) (baseAlpha * (1f - fraction)));
            // In a 200x300 view the largest radius is 100 and the starting one 35, so fraction 0.5
            // draws radius 67.5 at half the colour's own alpha.
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * fraction, paint);
        }
        postInvalidateOnAnimation();
    }
}
