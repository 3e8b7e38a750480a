package com.brirora.shop

import android.content.Context
import androidx.room.withTransaction
import java.io.File
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import org.json.JSONArray

class ShopRepository(
    private val context: Context,
    internal val db: ShopDatabase,
    private val products: StateFlow<List<InventoryItem>>,
) {
    // ---- product photos --------------------------------------------------------

    /** Maps each of the given product ids to its photo URL, skipping photos without a URL. */
    suspend fun photoUrls(ids: List<String>): Map<String, String> =
        db.productPhotos().forProducts(ids)
            .filter { it.url.isNotBlank() }
            .associate { it.productId to it.url }

    // ---- key/value app state ---------------------------------------------------
    suspend fun appState(key: String): String? = db.appState().get(key)

    suspend fun putAppState(values: Map<String, String>) {
        if (values.isEmpty()) return
        db.appState().put(values.map { AppStateRow(it.key, it.value) })
    }

    // ---- online orders intake ---------------------------------------------------

    /**
     * Turns an online order into a sale built from the order items whose products are still
     * in the catalogue, then marks the order delivered and links it to the sale.
     */
    suspend fun fulfilOrder(orderId: String, paymentMode: PaymentMode, customerId: String?): Sale {
        val order = db.orders().get(orderId) ?: error("Unknown order $orderId")
        // The order row and its items are read separately. Items whose productId is null or whose
        // product is no longer in the catalogue are dropped. A missing order view leaves no lines.
        val online = db.orders().observe(orderId).first()
        val lines = online?.items.orEmpty().mapNotNull { item ->
            val product = item.productId?.let { db.products().get(it) } ?: return@mapNotNull null
            CartLine(
                productId = product.id,
                name = product.label,
                unitType = product.unitType,
                quantity = item.quantity,
                price = item.price,
                costPrice = product.costPrice,
            )
        }
        // Throws before any sale is recorded or the order is changed.
        require(lines.isNotEmpty()) { "Order has no items that are still in the catalogue" }
        // The order is marked delivered only after the sale has been completed.
        val sale = completeSale(lines, paymentMode, customerId)
        db.orders().update(order.copy(
            status = OrderStatus.DELIVERED,
            updatedAt = System.currentTimeMillis(),
            saleId = sale.id,
        ))
        return sale
    }

    /** Flushes the WAL into the main database file. */
    fun flushToDisk() {
        db.query("PRAGMA wal_checkpoint(TRUNCATE)", null).use { it.moveToFirst() }
    }

    fun closeDatabase() = db.close()

    // ---- migration from the old single-blob inventory.json ---------------

    suspend fun importLegacyInventoryIfNeeded() {
        val legacy = File(context.filesDir, "inventory.json")
        if (!legacy.exists()) return
        // Imports only into an empty products table, so existing rows are never overwritten.
        if (db.products().count() == 0) {
            val items = parseLegacyInventory(legacy.readText())
            // If parsing or the transaction throws, the file is not renamed and the import is
            // retried on the next call.
            db.withTransaction { importLegacyInventoryBlock(items) }
        }
        // Renamed rather than deleted; the new name keeps the import from running again.
        legacy.renameTo(File(context.filesDir, "inventory.json.imported"))
    }

    private fun deleteIfReplaced(oldPath: String, newPath: String) {
        // A blank path means there is no old file. An equal path is the new file itself and must
        // survive.
        if (oldPath.isNotBlank() && oldPath != newPath) File(oldPath).delete()
    }

    companion object {
        /**
         * A non-array text, a non-object entry or a missing "id" throws and aborts the whole list.
         */
        fun parseLegacyInventory(text: String): List<InventoryItem> {
            val array = JSONArray(text)
            return (0 until array.length()).map { index ->
                val json = array.getJSONObject(index)
                // A missing or unrecognised unit type falls back to PIECE.
                val unitType = runCatching { UnitType.valueOf(json.optString("unitType")) }
                    .getOrDefault(UnitType.PIECE)
                val updatedAt = json.optLong("updatedAt", System.currentTimeMillis())
                // Stock falls back to the "units" key, and is 0 when both are absent. A missing
                // updatedAt becomes the import time, which is also used as createdAt.
                InventoryItem(
                    id = json.getString("id"),
                    barcode = json.optString("barcode"),
                    frontPhotoPath = json.optString("frontPhotoPath"),
                    ingredientsPhotoPath = json.optString("ingredientsPhotoPath"),
                    price = json.optDouble("price", 0.0),
                    stock = if (json.has("stock")) json.getLong("stock") else json.optLong("units"),
                    updatedAt = updatedAt,
                    name = json.optString("name"),
                    brand = json.optString("brand"),
                    packSize = json.optString("packSize"),
                    department = json.optString("department"),
                    category = json.optString("category"),
                    unitType = unitType,
                    lowStockAt = unitType.lowStockAt,
                    createdAt = updatedAt,
                )
            }
        }
    }
}
