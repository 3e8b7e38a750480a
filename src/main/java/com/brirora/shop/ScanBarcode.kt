/*
 * Wraps ScannerActivity as an activity-result contract. The chosen StockMode goes out as its enum
 * name in the "mode" extra and comes back, with the scanned barcode, as a ScanResult.
 */
package com.brirora.shop

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Starts the scanner for a [StockMode] and resolves to what it saw. Cancelling resolves to null. */
class ScanBarcode : ActivityResultContract<StockMode, ScanResult?>() {

    override fun createIntent(context: Context, input: StockMode): Intent =
        Intent(context, ScannerActivity::class.java)
            .putExtra("mode", input.name)

    override fun parseResult(resultCode: Int, intent: Intent?): ScanResult? {
        if (resultCode != Activity.RESULT_OK || intent == null) {
            return null
        }
        val barcode = intent.getStringExtra("barcode") ?: return null
        // A missing mode or barcode gives null, the same as cancelling, but a mode name that
        // matches no StockMode constant makes valueOf throw IllegalArgumentException.
        val mode = intent.getStringExtra("mode")?.let(StockMode::valueOf)
            ?: return null
        return ScanResult(mode, barcode)
    }
}
