/*
 * Applies the platform fade-in and fade-out animations to the splash screen's activity transition.
 */
package app.shop;

import com.brirora.shop.SplashActivity;

public abstract class ActivityTransitions {
    public static void applyFadeTransition(SplashActivity splashActivity) {
        splashActivity.overrideActivityTransition(0, android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
