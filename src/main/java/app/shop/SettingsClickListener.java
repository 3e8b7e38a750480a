/*
 * Handles a click in one of several settings dialogs, chosen by kind. Kind 0, and any kind outside
 * 0 to 2, starts work in the activity's lifecycle scope, each with its own job. Kind 1 opens the
 * backup screen, and kind 2 clears the consent preferences and closes the app's task.
 */
package app.shop;

import android.content.DialogInterface;
import android.content.Intent;

import com.brirora.shop.BackupActivity;
import com.brirora.shop.SettingsActivity;

import androidx.lifecycle.LifecycleOwnerKt;

import app.shop.jobs.ShopCoroutine;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int position) {
        int kind = this.kind;
        SettingsActivity activity = this.activity;
        switch (kind) {
            case 0:
                // Jobs launched in the lifecycle scope are cancelled when the activity is
                // destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopCoroutine(activity, 11));
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, BackupActivity.class));
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // commit writes the cleared preferences synchronously, so they are gone before the
                // task is removed.
                activity.getSharedPreferences("consent", 0).edit().clear().commit();
                // finishAndRemoveTask finishes this activity and removes its task from the
                // recent-tasks list.
                activity.finishAndRemoveTask();
                return;
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingsActionJob(activity, null, 0));

        }
    }
}
