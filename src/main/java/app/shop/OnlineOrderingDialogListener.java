/*
 * Reacts to a dialog button on OnlineOrderingActivity, and the work it does depends on the action
 * code fixed at construction. Action 0 only launches OnlineOrderingTasks mode 1. Action 1 replaces
 * the stored shop id while holding a lock, shows a done toast, and then launches mode 0. Any other
 * action shows a started toast and launches mode 2. Every launch runs in the activity's lifecycle
 * scope, so the work is cancelled when that scope ends.
 */
package app.shop;

import android.content.DialogInterface;
import android.widget.Toast;

import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.R;
import com.brirora.shop.ShopIdentity;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class OnlineOrderingDialogListener implements DialogInterface.OnClickListener {
    public final OnlineOrderingActivity activity;
    /**
     * Chooses the branch in onClick: 0, 1, or any other value. The pressed-button argument of
     * onClick is never read.
     */
    public final int action;

    public OnlineOrderingDialogListener(OnlineOrderingActivity onlineOrderingActivity, int i) {
        this.action = i;
        this.activity = onlineOrderingActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0: {
                OnlineOrderingActivity activity = this.activity;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnlineOrderingTasks(activity, null, 1));
                return;
            }
            case 1: {
                OnlineOrderingActivity activity = this.activity;
                // Store a freshly generated shop id and drop the previous claim
                synchronized (ShopIdentity.INSTANCE) {
                    // Other code that synchronizes on ShopIdentity.INSTANCE cannot run between
                    // steps of this replacement. The id that is returned is not used here.
                    String id = ShopIdentity.INSTANCE.replaceShopId(activity);
                }
                Toast.makeText(activity, R.string.online_new_code_done, Toast.LENGTH_LONG).show();
                // This starts only after replaceShopId has returned and the lock has been
                // released.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnlineOrderingTasks(activity, null, 0));
                return;
            }
            default: {
                OnlineOrderingActivity activity = this.activity;
                // The toast is shown before the launch, so the user sees it even if the task fails
                // later.
                Toast.makeText(activity, R.string.online_republish_started, Toast.LENGTH_LONG).show();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnlineOrderingTasks(activity, null, 2));
                return;
            }
        }
    }
}
