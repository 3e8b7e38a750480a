/*
 * Handles the result of a picker on the backup screen, with kind, fixed at construction, choosing
 * one of three flows: kind 0 starts a restore coroutine at once, kind 1 keeps lasting access to
 * the chosen folder and stores it as the auto-backup folder, and every other kind asks for
 * confirmation before acting. A null Uri is ignored in all three flows.
 */
package app.shop;

import android.net.Uri;
import android.util.Log;

import com.brirora.shop.BackupActivity;
import com.brirora.shop.R;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BackupFolderCallback implements ActivityResultCallback<Uri> {
   public final int kind;
   public final BackupActivity parent;

   public BackupFolderCallback(BackupActivity activity, int kind) {
      this.kind = kind;
      this.parent = activity;
   }

   @Override
   public final void onActivityResult(Uri obj1) {
      switch (this.kind) {
         case 0: {
            Uri it = (Uri)obj1;
            BackupActivity activity = this.parent;
            if (it != null) {
               // Loading is switched on before the coroutine is launched. The launch uses the
               // activity's lifecycle scope, which cancels the work when the activity is
               // destroyed.
               activity.setLoading(true);
               BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackupRestoreCoroutine(activity, it, null, 0));
            }
            return;
         }

         // Auto-backup folder picked: keep access to it and remember it.
         case 1: {
            Uri it = (Uri)obj1;
            BackupActivity activity = this.parent;
            if (it != null) {
               Object outcome;
               try {
                  // Flag 3 is read plus write grant (1 | 2), so the folder stays usable across
                  // restarts. Any exception is caught and wrapped as a Result failure instead of
                  // escaping.
                  activity.getContentResolver().takePersistableUriPermission(it, 3);
                  outcome = Unit.INSTANCE;
               } catch (Throwable e) {
                  outcome = ResultKt.createFailure(e);
               }
               Throwable failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
               if (failure != null) {
                  Log.w("AutoBackup", "backup: could not hold on to that folder \u2014 " + failure.getMessage());
               }
               // The folder string is saved and refreshAutoBackup runs even when the permission
               // call failed; the failure only adds a warning log. apply() writes the preference
               // in the background.
               activity.getSharedPreferences("backup", 0).edit().putString("auto_folder", it.toString()).apply();
               activity.refreshAutoBackup();
            }
            return;
         }

         // Restore file picked: ask for confirmation first.
         default: {
            Uri uri = (Uri)obj1;
            BackupActivity activity = this.parent;
            if (uri != null) {
               String title = activity.getString(R.string.restore_confirm_title);
               Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
               String message = activity.getString(R.string.restore_confirm_body);
               Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
               String action = activity.getString(R.string.restore_action);
               Intrinsics.checkNotNullExpressionValue(action, "getString(...)");
               // Each getString result is checked non-null before use. The uri travels to
               // ActivityActionRunner with action kind 0, and that runner is handed to the dialog.
               DialogUtils.showConfirmDialog(activity, title, message, action, new ActivityActionRunner(0, activity, uri));
            }
            return;
         }
      }
   }
}
