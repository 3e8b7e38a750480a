package com.brirora.shop

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The defaults for reorderLevel and createdAt read unitType and updatedAt, so those parameters
 * must stay declared before them, since Kotlin defaults can only see earlier parameters. An item
 * built without a reorderLevel takes its threshold from unitType, and one without createdAt reuses
 * updatedAt.
 */
@Entity(tableName = "products", indices = [Index("syncedAt")])
data class InventoryItem(
    @PrimaryKey val id: String,
    val barcode: String,
    val frontPhotoPath: String,
    val ingredientsPhotoPath: String,
    val price: Double,
    val stock: Long,
    val updatedAt: Long,
    /** User-facing product name. */
    val name: String = "",
    /** Brand, if any, separated from the display name. */
    val brand: String = "",
    /** Pack size / net weight as printed, e.g. "500 ml" or "1 kg". */
    val packSize: String = "",
    /** Department — top level of the catalogue (Beverages, Bakery, ...). */
    val department: String = "",
    /** Category within the department (Soft Drinks, Biscuits, ...). */
    val category: String = "",
    /** How this product is quantified; supplies the default low-stock threshold. */
    val unitType: UnitType = UnitType.PIECE,
    /** Price we buy at. */
    val costPrice: Double = 0.0,
    /** Maximum Retail Price. */
    val mrp: Double = 0.0,
    /** Explicit per-product low-stock threshold. */
    val reorderLevel: Long = unitType.lowStockAt,
    /** Expiry date in epoch millis, if known. */
    val expiryDate: Long? = null,
    /** Preferred supplier id, if any. */
    val supplierId: String? = null,
    /** Creation time (epoch millis). Defaults to [updatedAt]. */
    val createdAt: Long = updatedAt,
    /** Last sync time (epoch millis). */
    val syncedAt: Long = 0,
    /** Units offered for sharing. */
    val sharedStock: Long = 0,
    /** Stock change not yet confirmed by the server. */
    val pendingDelta: Long = 0,
    /** Shared-listing timestamp (epoch millis). */
    val sharedAt: Long = 0,
)
