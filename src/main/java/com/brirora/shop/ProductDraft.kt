/*
 * Holds an editable product record and derives from it whether anything was entered, which photos
 * exist and a display label. The label tries the name, then the linked product's label, then the
 * barcode.
 */
package com.brirora.shop

import android.content.Context
import java.util.UUID

/**
 * Each construction gets a fresh id and timestamp unless they are passed, and quantity defaults
 * from the chosen unitType.
 */
data class ProductDraft(
    val id: String = UUID.randomUUID().toString(),
    val productId: String? = null,
    val barcode: String = "",
    val name: String = "",
    val brand: String = "",
    val packSize: String = "",
    val department: String = "",
    val category: String = "",
    val unitType: UnitType = UnitType.PIECE,
    val quantity: Long = unitType.defaultQuantity,
    val price: String = "",
    val costPrice: String = "",
    val frontPhotoPath: String = "",
    val ingredientsPhotoPath: String = "",
    val expiryDate: Long? = null,
    val updatedAt: Long = System.currentTimeMillis()
) {
    /**
     * Barcode, brand, packSize, productId and quantity are ignored, so a draft holding only a
     * scanned barcode reports no content.
     */
    val hasContent: Boolean
        get() = name.isNotBlank() || price.isNotBlank() || costPrice.isNotBlank() ||
            frontPhotoPath.isNotBlank() || ingredientsPhotoPath.isNotBlank() ||
            department.isNotBlank() || category.isNotBlank() || expiryDate != null

    /**
     * Blank paths are dropped, giving zero to two entries with the front photo first.
     */
    val photoPaths: List<String>
        get() = listOf(frontPhotoPath, ingredientsPhotoPath).filter(String::isNotBlank)

    fun label(context: Context): String = name.ifBlank {
        when {
            // A linked product that can't be resolved falls back to "unnamed", not to the barcode
            productId != null -> Shop.repository.findById(productId)?.label
                ?: context.getString(R.string.draft_unnamed)
            // Reached only when productId is null.
            barcode.isNotBlank() -> context.getString(R.string.barcode_value, barcode)
            else -> context.getString(R.string.draft_unnamed)
        }
    }
}
