package app.shop

import android.animation.ValueAnimator
import com.brirora.shop.OrderDropView
import com.brirora.shop.ScannerOverlayView

/**
 * kind decides the cast of target (0 OrderDropView, any other kind ScannerOverlayView); a
 * mismatched pair throws ClassCastException on the first frame.
 */
internal class OverlayAnimationListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val view = target as OrderDropView
                val progress = animator.animatedValue as Float
                view.progress = progress
                // The drop callback fires once, when the animation passes 72%.
                if (!view.running && progress >= 0.72f) {
                    view.running = true
                    view.dropListener?.invoke()
                }
                view.invalidate()
            }
            else -> {
                val view = target as ScannerOverlayView
                view.progress = animator.animatedValue as Float
                view.invalidate()
            }
        }
    }
}
