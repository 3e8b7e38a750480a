package androidx.lifecycle

import lc.d2_2
import lc.g0_2
import qc.e_2
import qc.o_2

/**
 * Runs the block held in m while active: g starts it or cancels a pending stop, and h schedules a
 * stop.
 */
class i : n0_2() {
    @JvmField
    var m: t.k1_2? = null

    // Drops a pending cancellation and starts the block if it is not running yet
    override fun g() {
        super.g()
        val runner = m
        if (runner != null) {
            val cancellation = runner.f as d2_2?
            cancellation?.cancel(null)
            // Cleared so that a later h can schedule a new cancellation.
            runner.f = null
            // A block already running is left alone, so g never launches a second copy.
            if (runner.e as d2_2? == null) {
                runner.e = g0_2.s(runner.c as e_2, null, a4.g_2(runner, null, 1), 3)
            }
        }
    }

    // Schedules the cancellation of the running block
    override fun h() {
        super.h()
        val runner = m
        if (runner != null) {
            if (runner.f as d2_2? != null) {
                // A second stop request while one is still pending is rejected.
                throw IllegalStateException("Cancel call cannot happen without a maybeRun")
            }
            val scope = runner.c as e_2
            runner.f = g0_2.s(scope, o_2.a.e, b_2(runner, null, 0), 2)
        }
    }

    suspend fun l() {
    }
}
