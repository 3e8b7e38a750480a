/*
 * Adapts one target object and one integer to several callback interfaces. Each callback casts
 * `target` to the type it needs, so an instance is usable only through the callback that matches
 * its target. `mode` plays a different part in each callback: a sheet state passed on, a batch id
 * for the query, a base margin for insets, and a value compared under lock with the target's field
 * `h` before a task result is passed through.
 */
package app.ui

import android.hardware.camera2.TotalCaptureResult
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.brirora.shop.ScannerActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior

class ScannerListener(
    val target: Any,
    val mode: Int,
) : h9.p_2, OnApplyWindowInsetsListener, t1.s_2, f0.a_2, Continuation<Any, Any> {

    override fun apply(input: Any?): e8.b_2 {
        val owner = target as t.k0_2
        val result = input as TotalCaptureResult
        // The flag is set only when the check passes. The capture result is forwarded either way.
        if (c0.h0_2.g(mode, result)) owner.g = t.k0_2.k
        return owner.i.b(result)
    }

    override fun c(view: View): Boolean {
        (target as SideSheetBehavior<*>).v(mode)
        return true
    }

    // Rejects the mutation batch with id `mode` and returns the affected documents
    override fun get(): Any? {
        val store = target as c9.h_2
        val queue = store.c
        // Reads at most the first 1,000,000 bytes of the stored mutation blob. The parameters are
        // bound in query order: length, then uid, then batch id.
        val query = (queue.a_3 as c9.a0_2)
            .g("SELECT SUBSTR(mutations, 1, ?) FROM mutations WHERE uid = ? AND batch_id = ?")
        query.g(1000000, queue.b as String, mode)
        // `use` closes the cursor, and `batch` is null when no row matches.
        val batch = query.u().use { cursor -> if (cursor.moveToFirst()) queue.f(cursor.getBlob(0), mode) else null }
        a0.f_2.B(batch != null, "Attempt to reject nonexistent batch!")
        store.c.w(batch)
        store.c.r()
        store.d.y(mode)
        val documents = store.f
        documents.G((documents.b as o4.gk).j(batch!!.b()))
        return store.f.n(batch.b())
    }

    // Status bar inset pads the top bar, navigation bar inset lifts the bottom label
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity: ScannerActivity = target as ScannerActivity
        val system = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        activity.binding.topBar.setPadding(activity.binding.topBar.paddingLeft, system.top, activity.binding.topBar.paddingRight, activity.binding.topBar.paddingBottom)
        val lp = activity.binding.bottomLabel.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is recomputed from `mode` each time rather than added to the current value.
        // For example, mode 16 with a 48 px navigation bar gives 64.
        lp.bottomMargin = mode + system.bottom
        activity.binding.bottomLabel.layoutParams = lp
        // Returns the insets unconsumed, so child views still receive them.
        return insets
    }

    override fun then(task: Task<Any>): Any {
        val b = target as z8.d_2
        synchronized(b) {
            // The task outcome is passed through only when `mode` still equals `b.h`. Otherwise it
            // logs and returns `b.a0()` instead.
            return if (mode == b.h) {
                if (task.isSuccessful) Tasks.forResult<Any>((task.result as m8.n_2).a) else Tasks.forException<Any>(task.exception!!)
            } else {
                b6.h_2.k(1, "FirebaseAuthCredentialsProvider", "getToken aborted due to token change")
                b.a0()
            }
        }
    }
}
