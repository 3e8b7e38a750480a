/*
 * Applies a stock change to one product through the shared repository, then shows a snackbar with
 * an undo action for the running total of changes. Consecutive changes to the same product add up
 * in the fragment's pending fields, and the snackbar's action and callback are built from that
 * fragment.
 */
package app.shop

import com.brirora.shop.MainActivity
import com.brirora.shop.R

internal class StockAdjustNotifier(
    private val product: InventoryItem,
    private val quantityChange: Long,
    private val fragment: InventoryFragment,
    private val activity: MainActivity
) {
    suspend fun run() {
        val repository = BackupScheduler.getSharedRepository()
        val original = repository.findById(product.id) ?: return
        val previousStock = original.stock
        val updated = repository.adjustStock(product.id, quantityChange) ?: return

        // Measured from the stored stock, so this is what adjustStock actually applied rather than
        // the requested quantityChange; when nothing changed, no snackbar is shown.
        val actualChange = updated.stock - previousStock
        if (actualChange == 0L) {
            return
        }

        // Repeated adjustments to the same product add up into one pending total.
        if (fragment.pendingSaleId == product.id) {
            fragment.pendingUnbalanced += actualChange
        } else {
            fragment.pendingSaleId = product.id
            fragment.pendingUnbalanced = actualChange
        }

        val total = fragment.pendingUnbalanced
        val unit = updated.unitType
        val message = fragment.getString(
            R.string.msg_stock_adjusted,
            unit.formatQuantity(total),
            unit.formatStock(updated.stock)
        )
        val snackbarAction = fragment.getString(R.string.undo)

        val snackbar = activity.showSnackbar(
            message,
            snackbarAction,
            LaunchOrderCoroutine(fragment, product.id, total)
        )

        snackbar.addCallback(SourceHolder(fragment))
        // Stored on the fragment so it keeps a reference to the snackbar now showing.
        fragment.playingId = snackbar
    }
}
