/*
 * Runnable whose behaviour comes from mode a. Mode 0 dispatches a stored event to a d0_2 registry
 * at most once, guarded by b. Mode 1 updates a sync row, passing b along. Mode 2 sends a
 * DeferredAction wrapping this runnable to an executor. Any other mode drives a swipe-dismiss
 * settle: it reposts itself every animation frame while the drag helper keeps settling, and calls
 * the dismiss listener once settling ends if b is true.
 */
package androidx.lifecycle;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import compat.ViewCompat;
import dismiss.DismissListener;
import drag.DragHelper;
import executors.TaskExecutor;
import internal.Intrinsics;
import shop.DeferredAction;
import sync.RowItem;
import sync.SyncAdapter;
import tasks.PendingTask;

import java.util.WeakHashMap;
import java.util.concurrent.Executor;

public final class i1_2 implements Runnable {
    public final int a;
    public final Object d;
    public final Object c;
    /**
     * Not final because mode 0 sets it after the first dispatch; in the default mode it decides
     * whether settling ends in a dismiss callback.
     */
    public boolean b;

    public i1_2(int mode, Object first, Object second, boolean flag) {
        this.a = mode;
        this.d = first;
        this.c = second;
        this.b = flag;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                // Later runs return without dispatching, so the same event reaches the registry
                // only once.
                if (!this.b) {
                    ((d0_2) this.c).l((t_2) this.d);
                    this.b = true;
                    return;
                }
                return;
            case 1:
                ((SyncAdapter) this.d).items.update((RowItem) this.c, this.b);
                return;
            case 2:
                ((Executor) this.c).execute(new DeferredAction(this, 6));
                return;
            default:
                View view = (View) this.c;
                SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.d;
                DragHelper dragHelper = swipeDismissBehavior.a;
                // A null drag helper skips straight to the dismiss check.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    WeakHashMap viewMap = ViewCompat.a;
                    // Reposting this object runs the same branch again on the next animation frame
                    // until continueSettling returns false.
                    view.postOnAnimation(this);
                    return;
                } else if (this.b) {
                    DismissListener listener = swipeDismissBehavior.b;
                    if (listener != null) {
                        listener.onDismiss(view);
                        return;
                    }
                    return;
                } else {
                    return;
                }
        }
    }

    /**
     * b keeps its default false here, so the first run performs the dispatch.
     */
    public i1_2(d0_2 registry, t_2 event) {
        Intrinsics.checkNotNullParameter(registry, "registry");
        Intrinsics.checkNotNullParameter(event, "event");
        this.a = 0;
        this.c = registry;
        this.d = event;
    }

    /**
     * Mode 2 reads only c when it runs; task and the false flag are stored but not used by that
     * branch.
     */
    public i1_2(PendingTask task, TaskExecutor executor) {
        this.a = 2;
        this.d = task;
        this.b = false;
        this.c = executor;
    }
}
