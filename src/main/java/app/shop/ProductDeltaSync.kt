/*
 * Merges Firestore product documents into the local product table one by one, in list order. A
 * document flagged as deleted soft-deletes its local row. Any other document has its fields laid
 * over the local product, or over a blank new one, and the result is upserted. Stock for existing
 * rows is set by a DAO call after that upsert.
 */
package app.shop

/**
 * Applies product deltas from Firestore to the local product table.
 */
class ProductDeltaSync(private val docsById: ArrayList<Pair<String, Map<String, Any?>>>, private val repository: ShopRepository, private val now: Long) {
    suspend fun run() {
        for ((id, fields) in docsById) {
            val dao = repository.db.draftDao()
            val local = dao.getProduct(id)
            // Only a Boolean true counts as deleted; a deleted id with no local row writes
            // nothing.
            if (fields["deleted"] == true) {
                if (local != null) dao.softDeleteProduct(id)
                continue
            }
            // Null when stock is absent or unreadable; a new row then starts at 0 and an existing
            // row skips the stock adjustment.
            val remoteQty = fields["stock"].asLongLenient()
            val base = local ?: InventoryItem(id = id, barcode = "", name = "", category = "", price = 0.0, stock = 0L, updatedAt = now)
            // Missing or mistyped fields keep the base value, but an expiryDate key holding null
            // clears the date.
            val merged = base.copy(
                name = fields["name"] as? String ?: base.name,
                barcode = fields["barcode"] as? String ?: base.barcode,
                brand = fields["brand"] as? String ?: base.brand,
                packSize = fields["packSize"] as? String ?: base.packSize,
                department = fields["department"] as? String ?: base.department,
                category = fields["category"] as? String ?: base.category,
                unitType = ShopMappings.enumOf(fields["unitType"], base.unitType),
                price = fields["price"].asDoubleLenient() ?: base.price,
                mrp = fields["mrp"].asDoubleLenient() ?: base.mrp,
                // A new local record takes the remote quantity; an existing one keeps its own here.
                stock = if (local == null) remoteQty ?: 0L else base.stock,
                reorderLevel = fields["reorderLevel"].asLongLenient() ?: base.reorderLevel,
                expiryDate = if (fields.containsKey("expiryDate")) fields["expiryDate"].asLongLenient() else base.expiryDate,
                updatedAt = fields["updatedAt"].asLongLenient() ?: base.updatedAt
            ).copy(
                openingStock = if (local == null) remoteQty ?: 0L else base.openingStock,
                createdAt = if (local == null) now else base.createdAt
            )
            dao.upsert(merged)
            // Existing products get the remote quantity through the DAO after the upsert.
            if (local != null && remoteQty != null) {
                // This runs after the upsert because the upsert writes base.stock, which would
                // overwrite an earlier adjustment.
                dao.adjustStockClamped(id, remoteQty, now)
            }
        }
    }
}
