package com.brirora.shop

import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope

import app.shop.BackupClickListener
import app.shop.BackupFolderCallback
import app.shop.BackupFrequency
import app.shop.DialogClickHandler
import app.shop.DialogUtils

import com.brirora.shop.databinding.ActivityBackupBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.launch

/**
 * Backs the shop up to a zip file the user picks, or automatically into a picked folder, and
 * restores from one (see [ShopBackup]).
 */
class BackupActivity : ShopActivity() {

    lateinit var binding: ActivityBackupBinding

    @JvmField val createBackupLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("application/zip"), BackupFolderCallback(this, 0))

    /** The folder for automatic backups. */
    @JvmField val pickFolderLauncher = registerForActivityResult(ActivityResultContracts.OpenDocumentTree(), BackupFolderCallback(this, 1))

    @JvmField val restoreBackupLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument(), BackupFolderCallback(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityBackupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DialogUtils.setupToolbar(
            this,
            binding.root,
            binding.appBarContainer.root,
            binding.appBarContainer.toolbar,
            binding.root,
        )
        setTitle(R.string.more_backup)
        binding.backupButton.setOnClickListener(BackupClickListener(this, 0))
        binding.restoreButton.setOnClickListener(BackupClickListener(this, 1))
        binding.autoButton.setOnClickListener(BackupClickListener(this, 2))
        binding.autoBody.setOnClickListener { chooseFrequency() }
        setLoading(false)
        refreshInfo()
        updateSummary()
    }

    /** While loading, the progress bar shows and the buttons are disabled. */
    fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.backupButton.isEnabled = !loading
        binding.restoreButton.isEnabled = !loading
        binding.autoButton.isEnabled = !loading
    }

    /** Backs up into the automatic-backup folder now, as a scheduled run does. */
    fun backupToAutoFolder() {
        setLoading(true)
        lifecycleScope.launch {
            val err = runCatching { ShopBackup.runAutoBackup(this@BackupActivity) }.exceptionOrNull()
            setLoading(false)
            refreshInfo()
            val message = if (err == null) getString(R.string.backup_done) else getString(R.string.backup_failed, err.message ?: "")
            Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).show()
        }
    }

    /** A folder was picked: automatic backups go there from now on. */
    fun refreshAutoBackup() {
        ShopBackup.scheduleAutoBackup(this)
        updateSummary()
    }

    /** The automatic backup's folder and how often it runs; empty until a folder is picked. */
    fun updateSummary() {
        val folder = ShopBackup.autoFolder(this)
        binding.autoBody.text = if (folder == null) "" else getString(
            R.string.backup_auto_summary,
            DocumentFile.fromTreeUri(this, folder)?.name ?: folder.toString(),
            getString(ShopBackup.autoFrequency(this).label),
        )
        binding.autoButton.setText(if (folder == null) R.string.backup_auto_pick else R.string.backup_auto_now)
    }

    /** Offers the frequencies; [DialogClickHandler] stores the one picked and schedules again. */
    private fun chooseFrequency() {
        val options = BackupFrequency.entries.toTypedArray()
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.backup_freq_title)
            .setSingleChoiceItems(options.map { getString(it.label) }.toTypedArray(), options.indexOf(ShopBackup.autoFrequency(this)), DialogClickHandler(0, options, this))
            .show()
    }

    /** Shows when the last backup finished, or that there has been none. */
    fun refreshInfo() {
        val last = BackupPrefs.lastBackup(this)
        binding.lastBackup.text = if (last == null) getString(R.string.alert_backup_never_title)
        else getString(R.string.sync_last_backup, Dates.formatDateTime(last))
    }
}
