package app.shop

import android.content.Intent
import android.net.Uri
import android.os.Process
import com.brirora.shop.BackupActivity
import com.brirora.shop.R
import com.brirora.shop.RestoreFailedException
import com.brirora.shop.ShopBackup
import com.brirora.shop.SplashActivity
import com.google.android.material.snackbar.Snackbar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Kind 0 backs up to [uri]; any other kind restores from it. */
class BackupRestoreCoroutine(
    private val activity: BackupActivity,
    private val uri: Uri,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 0) activity.runBackup(uri) else activity.runRestore(uri)
}

/**
 * Runs the backup on IO and reports the result.
 */
suspend fun BackupActivity.runBackup(uri: Uri) {
    val err = runCatching {
        withContext(Dispatchers.IO) {
            ShopBackup.write(this@runBackup, uri)
        }
    }.exceptionOrNull()
    // Loading is cleared on both outcomes here.
    if (err == null) {
        setLoading(false)
        refreshInfo()
        val anchor = binding.root
        Snackbar.make(anchor, anchor.resources.getText(R.string.backup_done), Snackbar.LENGTH_LONG).show()
    } else {
        setLoading(false)
        // A failure without a message fills the format with an empty string.
        Snackbar.make(binding.root, getString(R.string.backup_failed, err.message ?: ""), Snackbar.LENGTH_LONG).show()
    }
}

/**
 * Restores the backup on IO; on success restarts the app from the splash screen and kills the process.
 */
suspend fun BackupActivity.runRestore(uri: Uri) {
    val err = runCatching {
        withContext(Dispatchers.IO) {
            ShopBackup.restore(this@runRestore, uri)
        }
    }.exceptionOrNull()

    if (err == null) {
        // Clearing the task leaves the splash screen as the only activity in a new task.
        val intent = Intent(this, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finishAffinity()
        // Ending the process means nothing loaded before the restore stays in memory; loading is
        // never cleared on this path.
        Process.killProcess(Process.myPid())
    } else {
        setLoading(false)
        // A RestoreFailedException shows the restore message; any other error shows the backup message with
        // its text.
        val msg = if (err is RestoreFailedException) getString(R.string.restore_failed) else getString(R.string.backup_failed, err.message ?: "")
        Snackbar.make(binding.root, msg, Snackbar.LENGTH_LONG).show()
    }
}
