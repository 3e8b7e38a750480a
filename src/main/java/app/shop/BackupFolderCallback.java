package app.shop;

import android.net.Uri;
import android.util.Log;

import com.brirora.shop.BackupActivity;
import com.brirora.shop.R;

import jvm.Intrinsics;
import stdlib.Result;
import stdlib.Unit;

/**
 * Handles one picker result per kind: 0 starts a backup to the chosen location, 1 stores the
 * auto-backup folder, and any other kind asks to restore. A null result does nothing in every
 * kind.
 */
public final class BackupFolderCallback implements e.b_2 {
   public final int kind;
   public final BackupActivity parent;

   public BackupFolderCallback(BackupActivity activity, int kind) {
      this.kind = kind;
      this.parent = activity;
   }

   public final void g(Object obj1) {
      switch (this.kind) {
         case 0: {
            Uri it = (Uri)obj1;
            BackupActivity activity = this.parent;
            int i = BackupActivity.initMarker;
            if (it != null) {
               // Busy is set before the background task is launched with the chosen Uri.
               activity.setBusy(true);
               lc.g0_2.s(androidx.lifecycle.d1_2.f(activity), null, new BackupUriTask(activity, it, null, 0), 3);
            }
            return;
         }

         // Auto-backup folder picked: keep access to it and remember it.
         case 1: {
            Uri it = (Uri)obj1;
            BackupActivity activity = this.parent;
            int i = BackupActivity.initMarker;
            if (it != null) {
               Object outcome;
               try {
                  // Flag 3 is read (1) plus write (2) access, kept across restarts for the picked
                  // folder.
                  activity.getContentResolver().takePersistableUriPermission(it, 3);
                  outcome = Unit.INSTANCE;
               } catch (Throwable e) {
                  outcome = f8.b_2.t(e);
               }
               // A failed grant is only logged. The folder is still saved and auto-backup
               // refreshed, so a folder without lasting access can be stored.
               Throwable failure = Result.a(outcome);
               if (failure != null) {
                  Log.w("AutoBackup", "backup: could not hold on to that folder \u2014 " + failure.getMessage());
               }
               // apply updates the in-memory preferences at once, so refreshAutoBackup below
               // already sees the new folder.
               activity.getSharedPreferences("backup", 0).edit().putString("auto_folder", it.toString()).apply();
               activity.refreshAutoBackup();
            }
            return;
         }

         // Restore file picked: ask for confirmation first.
         default: {
            Uri uri = (Uri)obj1;
            BackupActivity activity = this.parent;
            int i = BackupActivity.initMarker;
            if (uri != null) {
               String title = activity.getString(R.string.restore_confirm_title);
               Intrinsics.d(title, "getString(...)");
               String message = activity.getString(R.string.restore_confirm_body);
               Intrinsics.d(message, "getString(...)");
               String action = activity.getString(R.string.restore_action);
               Intrinsics.d(action, "getString(...)");
               // The restore runs only through the dialog's action; picking a file alone changes
               // nothing.
               DialogUtils.showConfirmDialog(activity, title, message, action, new BackupUriAction(0, activity, uri));
            }
            return;
         }
      }
   }
}
