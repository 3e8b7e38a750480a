package com.brirora.shop

/**
 * One result from whichever catalog answered a barcode. Fields a source does not
 * know are left blank rather than inventing a value.
 *
 * The image fields are URLs, not images.
 */
data class CatalogProduct(
    val barcode: String,
    val name: String = "",
    val brand: String = "",
    val packSize: String = "",
    val department: String = "",
    val category: String = "",
    val mrp: Double = 0.0,
    val sellingPrice: Double = 0.0,
    val frontImageUrl: String? = null,
    val ingredientsImageUrl: String? = null,
    val source: CatalogSource,
)
