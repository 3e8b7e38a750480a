package app.shop
// Library code (and uncalled copies) that R8 merged into OverlayAnimationListener: moved out unchanged, not built; the
// real libraries are on the class path.

// from the kind-3 constructor
    /**
     * This constructor always uses kind 3.
     */
    constructor(target: o5.i, view: View) : this(target, 3)

// from onAnimationUpdate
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
