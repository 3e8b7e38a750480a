package app.shop

import android.animation.ValueAnimator
import android.view.View
import com.brirora.shop.OrderDropView
import com.brirora.shop.ScannerOverlayView

/**
 * kind decides the cast of target; a mismatched pair throws ClassCastException on the first frame.
 */
internal class OverlayAnimationListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    /**
     * This constructor always uses kind 3.
     */
    constructor(target: o5.i, view: View) : this(target, 3)

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as OrderDropView
                val progress = animator.animatedValue as Float
                view.progress = progress
                // The drop callback fires once, when the animation passes 72%.
                if (!view.dropReached && progress >= 0.72f) {
                    view.dropReached = true
                    view.onDrop?.invoke()
                }
                view.invalidate()
            }
            1 -> {
                val view = target as ScannerOverlayView
                view.progress = animator.animatedValue as Float
                view.invalidate()
            }
            2 -> {
                val view = target as q0.n_2
                a0.f_2.j("ScreenFlashView", "animateToFullOpacity: value = " + (animator.animatedValue as Float))
                view.alpha = animator.animatedValue as Float
            }
            3 -> (((target as o5.i).b as h.n0_2).h.parent as View).invalidate()
            4 -> {
                val delegate = target as u7.i
                delegate.d.alpha = animator.animatedValue as Float
            }
            else -> {
                val drawable = target as z6.c_2
                val alpha = animator.animatedValue as Float
                // Scales 0..1 to 0..255 alpha, e.g. 0.5f gives 127.
                drawable.j.alpha = (255f * alpha).toInt()
                drawable.x = alpha
            }
        }
    }
}
