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
    @PrimaryKey @JvmField val id: String,
    @JvmField val barcode: String,
    @JvmField val frontPhotoPath: String,
    @JvmField val ingredientsPhotoPath: String,
    @JvmField val price: Double,
    @JvmField val stock: Long,
    @JvmField val updatedAt: Long,
    /** User-facing product name. */
    @JvmField val name: String = "",
    /** Brand, if any, separated from the display name. */
    @JvmField val brand: String = "",
    /** Pack size / net weight as printed, e.g. "500 ml" or "1 kg". */
    @JvmField val packSize: String = "",
    /** Department — top level of the catalogue (Beverages, Bakery, ...). */
    @JvmField val department: String = "",
    /** Category within the department (Soft Drinks, Biscuits, ...). */
    @JvmField val category: String = "",
    /** How this product is quantified; supplies the default low-stock threshold. */
    @JvmField val unitType: UnitType = UnitType.PIECE,
    /** Price we buy at. */
    @JvmField val costPrice: Double = 0.0,
    /** Maximum Retail Price. */
    @JvmField val mrp: Double = 0.0,
    /** Explicit per-product low-stock threshold. */
    @JvmField val reorderLevel: Long = unitType.lowStockAt,
    /** Expiry date in epoch millis, if known. */
    @JvmField val expiryDate: Long? = null,
    /** Preferred supplier id, if any. */
    @JvmField val supplierId: String? = null,
    /** Creation time (epoch millis). Defaults to [updatedAt]. */
    @JvmField val createdAt: Long = updatedAt,
    /** Last sync time (epoch millis). */
    @JvmField val syncedAt: Long = 0,
    /** Units offered for sharing. */
    @JvmField val sharedStock: Long = 0,
    /** Stock change not yet confirmed by the server. */
    @JvmField val pendingDelta: Long = 0,
    /** Shared-listing timestamp (epoch millis). */
    @JvmField val sharedAt: Long = 0,
)
