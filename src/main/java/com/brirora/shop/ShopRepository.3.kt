package com.brirora.shop

import android.content.Context
import androidx.room.withTransaction

class ShopRepository private constructor(
    private val context: Context,
    private val db: ShopDatabase,
) {

    /**
     * Adds [quantity] to the product's stock in one transaction. The price, cost price,
     * department, category and expiry given replace the stored ones; blank or missing
     * values, and a cost price that is not positive, keep the stored value.
     */
    suspend fun stockIn(
        productId: String,
        quantity: Long,
        price: Double?,
        costPrice: Double?,
        department: String,
        category: String,
        expiryDate: Long?,
    ): InventoryItem {
        require(quantity > 0L) { "Stock-in quantity must be positive" }
        // One timestamp is shared by the product's updatedAt and the movement's createdAt.
        val now = System.currentTimeMillis()
        val item = db.withTransaction {
            // Throwing here rolls back the whole transaction, so nothing is written for an unknown
            // product.
            val existing = db.products().get(productId) ?: error("Unknown product $productId")
            val updated = existing.copy(
                price = price ?: existing.price,
                stock = existing.stock + quantity,
                updatedAt = now,
                department = department.ifBlank { existing.department },
                category = category.ifBlank { existing.category },
                costPrice = costPrice?.takeIf { it > 0.0 } ?: existing.costPrice,
                expiryDate = expiryDate ?: existing.expiryDate,
                pendingDelta = existing.pendingDelta + quantity,
            )
            db.products().upsert(updated)
            val soldBy = ShopMembers.atTheTill()
            val movement = StockMovement(
                productId = productId,
                type = MovementType.STOCK_IN,
                quantity = quantity,
                createdAt = now,
                recordedBy = soldBy.uid,
            )
            db.movements().insert(movement)
            recordBooks(productOps(existing, updated, movement, soldBy, now))
            updated
        }
        // Runs only after the transaction has committed, so it is not reached when the transaction
        // throws.
        ShopBooks.nudge(context)
        return item
    }

    /**
     * Changes the product's stock by [delta], never below zero. Returns null for an
     * unknown product and the stored product unchanged when the stock stays the same.
     */
    suspend fun adjustStock(productId: String, delta: Long): InventoryItem? {
        val now = System.currentTimeMillis()
        val item = db.withTransaction {
            val existing = db.products().get(productId) ?: return@withTransaction null
            // Clamps at zero, so the applied change can be smaller than delta: stock 3 with delta
            // -5 gives 0, a change of -3.
            val stock = (existing.stock + delta).coerceAtLeast(0L)
            // No movement or books entry is written when the clamped stock is unchanged, such as
            // delta 0 or a decrease at zero stock.
            if (stock == existing.stock) return@withTransaction existing
            val updated = existing.copy(
                stock = stock,
                updatedAt = now,
                pendingDelta = existing.pendingDelta + (stock - existing.stock),
            )
            db.products().upsert(updated)
            val soldBy = ShopMembers.atTheTill()
            // The movement and pendingDelta record the applied change, not the requested delta.
            val movement = StockMovement(
                productId = productId,
                type = MovementType.ADJUSTMENT,
                quantity = stock - existing.stock,
                createdAt = now,
                recordedBy = soldBy.uid,
            )
            db.movements().insert(movement)
            recordBooks(productOps(existing, updated, movement, soldBy, now))
            updated
        }
        ShopBooks.nudge(context)
        return item
    }

    /** Fills the product's blank name, brand, pack size, department and category from [product]. */
    suspend fun updateDetails(productId: String, product: OffProduct) {
        val existing = db.products().get(productId) ?: return
        val updated = existing.copy(
            name = existing.name.ifBlank { product.name },
            brand = existing.brand.ifBlank { product.brand },
            packSize = existing.packSize.ifBlank { product.packSize },
            department = existing.department.ifBlank { product.department },
            category = existing.category.ifBlank { product.category },
        )
        // Skips the write when no blank field was filled.
        if (updated != existing) {
            db.products().upsert(updated)
        }
    }

}
