package app.shop

/**
 * Applies the cost price and supplier of each entry to the stored product, keeping the stored
 * value where a field is missing.
 */
internal class CostPriceUpdater(
    private val entries: ArrayList<Pair<String, Map<String, Any>>>,
    private val store: ShopRepository2,
) {
    suspend fun run() {
        for ((barcode, fields) in entries) {
            // Barcodes with no stored product are skipped, not created.
            val stored = store.db.productDao().findProduct(barcode) ?: continue
            // The stored cost price is kept whenever asDouble yields null.
            val added = asDouble(fields["costPrice"]) ?: stored.costPrice
            // A supplierId that is not a String keeps the stored supplier.
            val supplier = fields["supplierId"] as? String ?: stored.supplierId
            store.db.productDao().saveProduct(
                stored.copy(
                    costPrice = added,
                    supplierId = supplier,
                ),
            )
        }
    }
}
