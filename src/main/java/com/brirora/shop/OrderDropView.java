/*
 * A full-size overlay that paints a two-phase drop animation from a single progress value between
 * 0 and 1. Before progress 0.72, a brand-coloured disc carrying the orders icon falls from 40 dp
 * above the top centre to (startX, startY), wobbling sideways, rocking and shrinking as it goes.
 * For the rest of the range, a fading ring grows from that point, a brief white flash shows, and
 * the particles fly outward and drop. The view starts GONE and is neither clickable nor focusable,
 * and onDraw paints nothing unless it is VISIBLE. Detaching cancels any running animator.
 */
package com.brirora.shop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.core.content.ContextCompat;

import java.util.List;

import androidx.core.graphics.ColorUtils;

import app.shop.Particle;

import kotlin.collections.CollectionsKt;

import kotlin.ranges.RangesKt;

public final class OrderDropView extends View {
    public static final int DEFAULT_FLAGS = 0;

    public final float density;
    /**
     * Iterated as an Iterable of Particle in onDraw; it starts as an empty list, so the burst has
     * no particles until it is replaced.
     */
    public Object particles;
    public float progress;
    public boolean running;
    public Function0<Unit> dropListener;

    public float startX;
    public float startY;

    public final Drawable icon;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint particlePaint;
    public ValueAnimator animator;

    public final int brandColor;
    public final int onBrandColor;

    public final List<Integer> palette;

    public OrderDropView(Context context, AttributeSet attrs) {
        super(context, attrs);

        particles = CollectionsKt.emptyList();
        this.icon = ContextCompat.getDrawable(context, R.drawable.ic_orders);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint = strokePaint;

        particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        brandColor = ContextCompat.getColor(context, R.color.brand);
        onBrandColor = ContextCompat.getColor(context, R.color.on_brand);

        palette = CollectionsKt.listOf(new Integer[]{
                brandColor,
                ContextCompat.getColor(context, R.color.warning),
                ContextCompat.getColor(context, R.color.success),
                ContextCompat.getColor(context, R.color.danger)
        });
        
        // Pixels per dp; every size and distance in onDraw is scaled by it.
        density = getResources().getDisplayMetrics().density;

        setClickable(false);
        setFocusable(false);
        setVisibility(GONE);
    }

    @Override
    public final void onDetachedFromWindow() {
        ValueAnimator animator = this.animator;
        if (animator != null) {
            // Cancelling stops updates to a view that has been removed from the window.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (getVisibility() == VISIBLE) {
            float progress = this.progress;
            Paint fillPaint = this.fillPaint;
            int brandColor = this.brandColor;
            float density = this.density;

            // First part: the icon falls from above the top centre towards (startX, startY).
            if (progress < 0.72f) {
                // Rescales the first 72% of progress to 0..1, so a progress of 0.36 gives t = 0.5.
                float t = RangesKt.coerceIn(progress / 0.72f, 0f, 1f);
                // With factor 1.6 the interpolator returns t raised to 3.2, so the fall starts
                // slowly and speeds up; at t = 0.5 it has covered about 11% of the way.
                float fall = new AccelerateInterpolator(1.6f).getInterpolation(t);
                float fromY = -(40f * density);
                float fromX = getWidth() / 2f;
                // The sideways swing is 16 dp times sin(3πt), damped by (1 − t), so it is zero at
                // both ends and the icon lands exactly on startX; at t = 0.5 it is −8 dp.
                float flutter = (1f - t) * (16f * density * (float) Math.sin(t * 3f * 3.1415927f));
                float x = (startX - fromX) * fall + fromX + flutter;
                float y = (startY - fromY) * fall + fromY;
                // The diameter shrinks linearly from 90 dp at t = 0 to 30 dp at the landing.
                float size = 30f * density * (-2f * t + 3f);

                canvas.save();
                // The angle swings between −30° and +10° around the icon's centre and is back at
                // −10° when it lands.
                canvas.rotate(-10f + (float) Math.sin(t * 4f * 3.1415927f) * 20f, x, y);

                fillPaint.setColor(brandColor);
                canvas.drawCircle(x, y, size / 2f, fillPaint);

                Drawable icon = this.icon;
                if (icon != null) {

                    // half is half the disc diameter, rounded down to an even whole pixel, so the
                    // icon's square nearly fills the disc.
                    int half = (int) (size * 0.5f) / 2 * 2;
                    // mutate keeps the tint from spreading to other drawables that share this
                    // resource's state.
                    icon.mutate().setTint(this.onBrandColor);

                    icon.setBounds((int) (x - half), (int) (y - half), (int) (x + half), (int) (y + half));
                    icon.draw(canvas);
                }
                canvas.restore();
                // Returning here keeps the fall and the burst from ever drawing in the same frame.
                return;
            }

            // Second part: a fading ring, a short flash and particles bursting from the landing point.
            float t = RangesKt.coerceIn((progress - 0.72f) / 0.27999997f, 0f, 1f);
            int alpha = (int) (200 * (1 - t));
            int ringColor = ColorUtils.setAlphaComponent(brandColor, RangesKt.coerceIn(alpha, 0, 255));
            strokePaint.setColor(ringColor);
            // The stroke thins from 6 dp to 1 dp while the radius below grows from 6 dp to 64 dp.
            strokePaint.setStrokeWidth((1 - t) * (5 * density) + 1f * density);
            canvas.drawCircle(startX, startY, 6f * density + 58f * density * t, strokePaint);
            
            // The flash lasts only the first 35% of this phase: -1 is opaque white, its alpha
            // falls from 180 to 0, and its radius shrinks from 28.8 dp to 10.8 dp.
            if (t < 0.35f) {
                float burst = 1 - t / 0.35f;
                fillPaint.setColor(ColorUtils.setAlphaComponent(-1, (int) (180 * burst)));
                canvas.drawCircle(startX, startY, (0.6f + burst) * (18f * density), fillPaint);
            }

            for (Object item : (Iterable<?>) particles) {
                Particle particle = (Particle) item;
                float x = startX + particle.distance * t * (float) Math.cos(particle.angle);
                // Each particle travels its own distance along its own angle in radians, plus a
                // downward drop of 70 dp × t² that gives the burst a falling arc.
                float y = startY + particle.distance * t * (float) Math.sin(particle.angle) + 70f * density * t * t;
                int alpha2 = (int) (255 * (1f - t));
                int colour = ColorUtils.setAlphaComponent(particle.color, RangesKt.coerceIn(alpha2, 0, 255));
                Paint paint2 = particlePaint;
                paint2.setColor(colour);
                // Particles fade from fully opaque to clear and shrink to half their radius by the
                // end.
                canvas.drawCircle(x, y, (1f - 0.5f * t) * particle.radius, paint2);
            }
        }
    }
}
