/*
 * Shows the launch screen. It builds the view tree from activity_splash, checks that every
 * required child view exists, and replaces the brand text with the stored profile name when one is
 * set. finishRunnable is then posted to run once a minimum display time has passed. The start time
 * lives in startedAt, which is saved and restored across recreation, and 0 means no start time has
 * been recorded yet. onStart posts finishRunnable through scheduleFinish and onStop removes it, so
 * the pending step runs only while the activity is visible.
 */
package com.brirora.shop;

import app.shop.InsetsListener;

import com.brirora.shop.databinding.ActivitySplashBinding;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.BaseInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.WeakHashMap;

import app.shop.DeferredAction;

import app.shop.sync.UiTask;

import kotlin.text.StringsKt;

import androidx.viewbinding.ViewBindings;


public final class SplashActivity extends ShopActivity {
    public static final int stable;
    /**
     * Null until onCreate has found every child view and bound the layout. Each read below throws
     * UninitializedPropertyAccessException if it is still null.
     */
    public ActivitySplashBinding binding;
    /**
     * A single final instance per activity, so the removeCallbacks calls in scheduleFinish and
     * onStop cancel exactly the posting made earlier.
     */
    public final DeferredAction finishRunnable;
    /**
     * An elapsedRealtime value in milliseconds. That clock keeps counting through deep sleep and
     * ignores wall-clock changes, so a value restored after recreation still compares correctly in
     * scheduleFinish.
     */
    public long startedAt;

    static {
        stable = 0;
    }

    public SplashActivity() {
        this.finishRunnable = new DeferredAction(this, 0);
    }

    /**
     * Posts finishRunnable on the root view for whatever remains of the minimum display time. It
     * cancels any earlier posting first, so calling it once per onStart never queues it twice.
     */
    public final void scheduleFinish() {
        // Keep the splash visible for at least 1500 ms after it started.
        long delay = 1500L - (SystemClock.elapsedRealtime() - this.startedAt);
        // Worked example: started at 10,000 and now at 10,400 gives a delay of 1,100. Now at
        // 12,000 gives -500, which the post below clamps to 0, so the action runs as soon as the
        // main thread gets to it.
        ActivitySplashBinding moreBinding = this.binding;
        if (moreBinding != null) {
            FrameLayout root = (FrameLayout) moreBinding.root;
            root.removeCallbacks(this.finishRunnable);
            ActivitySplashBinding moreBinding2 = this.binding;
            if (moreBinding2 != null) {
                ((FrameLayout) moreBinding2.root).postDelayed(this.finishRunnable, delay < 0 ? 0L : delay);
                return;
            }
            // Reached only if scheduleFinish runs before onCreate has bound the layout.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Puts the pivot at the left edge and resets the x-scale to 0 before animating. The view then
     * widens from its left side to full width over 160 ms at a constant rate after startDelay, and
     * its height is never scaled.
     */
    public static void growFromLeft(View child, long startDelay) {
        child.setPivotX(0.0f);
        child.setScaleX(0.0f);
        child.animate().scaleX(1.0f).setStartDelay(startDelay).setDuration(160L).setInterpolator(new LinearInterpolator());
    }

    /**
     * Applies the start state at once: fully transparent and scaled to fromScale on both axes. It
     * then animates to opaque at scale 1. For example, a fromScale of 0.8 grows the view by a
     * quarter of its starting size while it fades in. The animator starts on its own, with no
     * start() call.
     */
    public static void fadeScaleIn(View child, long startDelay, long duration, float fromScale, BaseInterpolator interpolator) {
        child.setAlpha(0.0f);
        child.setScaleX(fromScale);
        child.setScaleY(fromScale);
        child.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setStartDelay(startDelay).setDuration(duration).setInterpolator(interpolator);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate. auto(0, 0) gives both system bars a transparent scrim in
        // light and dark themes, so the content draws behind them from the first frame.
        EdgeToEdge.enable(this, SystemBarStyle.auto(0, 0), SystemBarStyle.auto(0, 0));
        super.onCreate(savedInstanceState);
        // Launcher tapped while the app's task already exists: just return to it.
        if (!isTaskRoot() && Intrinsics.areEqual(getIntent().getAction(), "android.intent.action.MAIN") && getIntent().hasCategory("android.intent.category.LAUNCHER")) {
            // finish() inside onCreate makes the system go straight to onDestroy and skip onStart
            // and onStop. Their reads of the still-null binding are therefore never reached.
            finish();
            return;
        }
        // Inflated without a parent. i3 always holds the id of the lookup under way, so a null
        // result drops out of the nesting to the throw at the end.
        View inflated = getLayoutInflater().inflate(R.layout.activity_splash, null, false);
        int i3 = R.id.brand_name;
        TextView brandName = (TextView) ViewBindings.findChildViewById(inflated, R.id.brand_name);
        if (brandName != null) {
            i3 = R.id.footer;
            LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(inflated, R.id.footer);
            if (footer != null) {
                i3 = R.id.logo_tile;
                FrameLayout logoTile = (FrameLayout) ViewBindings.findChildViewById(inflated, R.id.logo_tile);
                if (logoTile != null) {
                    i3 = R.id.progress_fill;
                    View progressFill = ViewBindings.findChildViewById(inflated, R.id.progress_fill);
                    if (progressFill != null) {
                        i3 = R.id.ring_inner;
                        View ringInner = ViewBindings.findChildViewById(inflated, R.id.ring_inner);
                        if (ringInner != null) {
                            i3 = R.id.ring_middle;
                            View ringMiddle = ViewBindings.findChildViewById(inflated, R.id.ring_middle);
                            if (ringMiddle != null) {
                                i3 = R.id.ring_outer;
                                View ringOuter = ViewBindings.findChildViewById(inflated, R.id.ring_outer);
                                if (ringOuter != null) {
                                    FrameLayout frameLayout = (FrameLayout) inflated;
                                    i3 = R.id.route_one;
                                    View routeOne = ViewBindings.findChildViewById(inflated, R.id.route_one);
                                    if (routeOne != null) {
                                        i3 = R.id.route_two;
                                        View routeTwo = ViewBindings.findChildViewById(inflated, R.id.route_two);
                                        if (routeTwo != null) {
                                            i3 = R.id.step_delivery;
                                            LinearLayout stepDelivery = (LinearLayout) ViewBindings.findChildViewById(inflated, R.id.step_delivery);
                                            if (stepDelivery != null) {
                                                i3 = R.id.step_order;
                                                LinearLayout stepOrder = (LinearLayout) ViewBindings.findChildViewById(inflated, R.id.step_order);
                                                if (stepOrder != null) {
                                                    i3 = R.id.step_pickup;
                                                    LinearLayout stepPickup = (LinearLayout) ViewBindings.findChildViewById(inflated, R.id.step_pickup);
                                                    if (stepPickup != null) {
                                                        i3 = R.id.tagline;
                                                        TextView tagline = (TextView) ViewBindings.findChildViewById(inflated, R.id.tagline);
                                                        if (tagline != null) {
                                                            // Binds only after all thirteen lookups have
                                                            // succeeded.
                                                            this.binding = ActivitySplashBinding.bind(inflated);
                                                            setContentView(frameLayout);
                                                            Context appContext = getApplicationContext();
                                                            Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
                                                            // init gets the application context, which outlives
                                                            // this activity, and it runs before getProfile is
                                                            // read on the next line.
                                                            ProfileRepository.INSTANCE.init(appContext);
                                                            // A null profile, a null name or a whitespace-only
                                                            // name keeps the layout's own brand text. For
                                                            // example, "  " is ignored, while "Corner Store"
                                                            // replaces the text.
                                                            ShopProfile current = ProfileRepository.INSTANCE.getProfile().getValue();
                                                            String name = current != null ? current.name : null;
                                                            if (name != null && !StringsKt.isBlank(name)) {
                                                                ActivitySplashBinding moreBinding = this.binding;
                                                                if (moreBinding != null) {
                                                                    ((TextView) moreBinding.brandName).setText(name);
                                                                } else {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                            }
                                                            ActivitySplashBinding moreBinding2 = this.binding;
                                                            if (moreBinding2 != null) {
                                                                FrameLayout root = (FrameLayout) moreBinding2.root;
                                                                InsetsListener insetsListener = new InsetsListener(14);
                                                                ViewCompat.setOnApplyWindowInsetsListener(root, insetsListener);
                                                                // A restored non-zero time is reused, so a
                                                                // recreation such as a rotation keeps counting from
                                                                // the first launch. A fresh launch reads 0.
                                                                this.startedAt = savedInstanceState != null ? savedInstanceState.getLong("started_at") : 0L;
                                                                // UiTask is attached only when no start time was
                                                                // restored. OneShotPreDrawListener runs it once,
                                                                // just before the root's next draw, and then removes
                                                                // itself.
                                                                if (this.startedAt == 0) {
                                                                    ActivitySplashBinding moreBinding3 = this.binding;
                                                                    if (moreBinding3 != null) {
                                                                        FrameLayout root2 = (FrameLayout) moreBinding3.root;
                                                                        Intrinsics.checkNotNullExpressionValue(root2, "root");
                                                                        OneShotPreDrawListener.add(root2, new UiTask(root2, this));
                                                                        return;
                                                                    }
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                return;
                                                            }
                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                            throw null;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // i3 is the id whose lookup returned null, so the message names the exact missing view.
        String missingId = inflated.getResources().getResourceName(i3);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Saving startedAt lets the next onCreate see a non-zero value and skip the pre-draw setup. A
     * saved 0 still counts as a fresh start.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        outState.putLong("started_at", this.startedAt);
    }

    /**
     * On a fresh launch startedAt is still 0 when onStart first runs, so nothing is posted here.
     * Once it is non-zero, each start reposts the finish with the time left, which is 0 after 1500
     * ms have passed.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (this.startedAt != 0) {
            scheduleFinish();
        }
    }

    /**
     * Cancels the pending finish while the activity is not visible. onStart reposts it with the
     * remaining time.
     */
    @Override
    public final void onStop() {
        super.onStop();
        ActivitySplashBinding moreBinding = this.binding;
        if (moreBinding != null) {
            ((FrameLayout) moreBinding.root).removeCallbacks(this.finishRunnable);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Returns true unconditionally for the ShopActivity hook.
     */
    @Override
    protected final boolean getAllowedWhenSignedOut() {
        return true;
    }
}
