/*
 * Runs one follow-up action when a Task finishes, chosen by id and applied to target: 0 closes a
 * CloserImpl, 1 dispatches an Intent, 2 completes a CompletionHolder's source with null, and any
 * other id cancels a ScheduledFuture without interrupting it. The Task argument is never read, so
 * success and failure lead to the same action. The id must match the target's real type, or the
 * cast fails.
 */
package app.shop;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.callbacks.CloserImpl;
import app.platform.CompletionHolder;
import app.platform.IntentDispatcher;

import java.util.concurrent.ScheduledFuture;

public final class TaskCompleteListener implements OnCompleteListener {
    public final int id;
    public final Object target;

    public TaskCompleteListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onComplete(Task it) {
        switch (this.id) {
            case 0:
                ((CloserImpl) this.target).close();
                return;
            case 1:
                IntentDispatcher.dispatch((Intent) this.target);
                return;
            case 2:
                ((CompletionHolder) this.target).source.trySetResult((Object) null);
                return;
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }
}
