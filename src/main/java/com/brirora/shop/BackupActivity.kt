package com.brirora.shop

import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import app.shop.DialogUtils
import app.shop.runBackup
import app.shop.runRestore

import com.brirora.shop.databinding.ActivityBackupBinding

import kotlinx.coroutines.launch

/**
 * Backs the shop up to a zip file the user picks, and restores from one (see [ShopBackup]).
 */
class BackupActivity : ShopActivity() {

    lateinit var binding: ActivityBackupBinding

    val createBackupLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { uri ->
        // No file chosen: nothing happens.
        if (uri == null) return@registerForActivityResult
        setLoading(true)
        lifecycleScope.launch { runBackup(uri) }
    }

    val restoreBackupLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) return@registerForActivityResult
        // Restoring replaces every record on this phone, so it is confirmed first.
        DialogUtils.showConfirmDialog(
            this,
            getString(R.string.restore_confirm_title),
            getString(R.string.restore_confirm_body),
            getString(R.string.restore_action),
        ) {
            setLoading(true)
            lifecycleScope.launch { runRestore(uri) }
        }
    }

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
        binding.backupButton.setOnClickListener { createBackupLauncher.launch(ShopBackup.suggestedFileName()) }
        binding.restoreButton.setOnClickListener {
            restoreBackupLauncher.launch(arrayOf("application/zip", "application/octet-stream"))
        }
        // Nothing in the app schedules backups by itself, so the automatic backup section stays hidden.
        binding.autoTitle.visibility = View.GONE
        binding.autoBody.visibility = View.GONE
        binding.autoButton.visibility = View.GONE
        setLoading(false)
        refreshInfo()
    }

    /** While loading, the progress bar shows and both buttons are disabled. */
    fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.backupButton.isEnabled = !loading
        binding.restoreButton.isEnabled = !loading
    }

    /** Shows when the last backup finished, or that there has been none. */
    fun refreshInfo() {
        val last = BackupPrefs.lastBackup(this)
        binding.lastBackup.text = if (last == null) getString(R.string.alert_backup_never_title)
        else getString(R.string.sync_last_backup, Dates.formatDateTime(last))
    }
}
