/*
 * Handles one of three backup buttons, chosen by the action code fixed at construction. Code 0
 * starts the create-document launcher with a file name built from the current time in
 * milliseconds, code 1 opens the restore picker for zip or generic binary files, and any other
 * code backs up to the stored auto folder.
 */
package app.shop;

import android.net.Uri;
import android.view.View;

import com.brirora.shop.BackupActivity;
import com.brirora.shop.ShopBackup;

public final class BackupClickListener implements View.OnClickListener {
    public final int action;
    public final BackupActivity activity;

    public BackupClickListener(BackupActivity backupActivity, int action) {
        this.action = action;
        this.activity = backupActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        BackupActivity backupActivity = this.activity;
        switch (action) {
            case 0: {
                backupActivity.createBackupLauncher.launch(ShopBackup.INSTANCE.suggestedFileName(System.currentTimeMillis()));
                break;
            }
            case 1: {
                backupActivity.restoreBackupLauncher.launch(new String[]{"application/zip", "application/octet-stream"});
                break;
            }
            default: {
                String string = backupActivity.getSharedPreferences("backup", 0).getString("auto_folder", null);
                // Only a missing "auto_folder" entry opens the folder picker; any stored string
                // goes straight to backupToAutoFolder.
                if ((string != null ? Uri.parse(string) : null) == null) {
                    backupActivity.pickFolderLauncher.launch(null);
                } else {
                    backupActivity.backupToAutoFolder();
                }
                break;
            }
        }
    }
}
