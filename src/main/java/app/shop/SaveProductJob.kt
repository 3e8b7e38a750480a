/*
 * Stocks in an inventory item through the repository, then marks it as saved in the view model's
 * handle, deletes the draft and passes the stock-in result to the callback.
 */
package app.shop

class SaveProductJob(
    val owner: ProductEntryViewModel,
    val item: InventoryItem,
    val expiryMillis: Long,
    val price: Double,
    val discount: Double?,
    val sku: String,
    val barcode: String,
    val callback: RestockAlert,
) {
    suspend fun run(): Unit {
        val saved = owner.handle
        val repo = ProductEntryViewModel.getRepository()
        val expiry = owner.expiry.value
        val stockIn = repo.stockIn(item.id, expiryMillis, price, discount, sku, barcode, expiry)
        // These steps run only after stockIn returns, so if it throws, saving is never reset to
        // false.
        saved.set("saved_as_product", true)
        LocalDataStore.removeById(owner.draftOwnId)
        saved.set("saving", false)
        callback.invoke(stockIn)
    }
}
