/*
 * Handles each received flow value by the mode in a: mode 0 passes the target and value to g0_2.B,
 * mode 1 records the value and stops collection by throwing, and any other mode forwards non-null
 * values downstream.
 */
package androidx.lifecycle

import lc.g0_2
import oc.h_2

class n_2(
    @JvmField val b: Any?,
    @JvmField val a: Int
) : h_2<Any?> {
    override suspend fun b(value: Any?) {
        when (a) {
            0 -> {
                val target = b as l0_2
                g0_2.B(target.b, a4.g_2(target, value, null, 3))
            }
            1 -> {
                // Stores the value and aborts the collected flow
                (b as cc.r_2<Any?>).a = value
                throw pc.a_2(this)
            }
            else -> {
                // Forwards only non-null values
                val downstream = b as h_2<Any?>
                if (value != null) {
                    downstream.b(value)
                }
            }
        }
    }
}
