/*
 * Resolves a barcode into a CatalogLookup by asking sources in sequence and recording each answer
 * in a LookupTrail. A shop hit returns at once; otherwise Firebase and Open Food Facts are both
 * queried, one after the other, whatever Firebase answers. A Firebase hit is merged with the Open
 * Food Facts data, while in every other case the Open Food Facts answer alone decides whether the
 * result is Found, NotFound or Failed, with the Firebase answer kept in the trail.
 */
package com.brirora.shop

import android.content.Context
import android.util.Log

/**
 * Finds a barcode: the shop's own inventory first, then Firebase, then Open Food Facts.
 *
 * It returns the full trail of which sources were asked and what each answered.
 */
object ProductLookup {

    private const val TAG = "ProductLookup"

    suspend fun lookup(context: Context, barcode: String): CatalogLookup {
        // A blank or whitespace-only barcode asks no source and yields NotFound with an empty
        // trail.
        if (barcode.isBlank()) return CatalogLookup.NotFound(LookupTrail())

        // The shop's own inventory comes first; when it has the barcode nothing else is asked.
        val shop = Shop.repository.findByBarcode(barcode)
        if (shop != null) {
            Log.i(TAG, "shop: found $barcode -> ${shop.label}")
            return CatalogLookup.Found(
                product = CatalogProduct(
                    barcode = barcode,
                    name = shop.name,
                    brand = shop.brand,
                    packSize = shop.packSize,
                    department = shop.department,
                    category = shop.category,
                    mrp = shop.mrp,
                    sellingPrice = shop.price,
                    source = CatalogSource.SHOP,
                ),
                trail = LookupTrail(shop = SourceResult.HIT),
            )
        }
        Log.i(TAG, "shop: not in this shop's inventory ($barcode)")

        val firebase = FirebaseCatalog.lookup(context, barcode)
        val firebaseResult = firebase.trail.firebase

        // Asked even when Firebase found the product, because the merge below takes the pack size
        // and photo URLs only from Open Food Facts.
        val offResult: OffLookup = OpenFoodFacts.lookup(barcode)

        // A Firebase hit wins on the fields it has; Open Food Facts only fills the blank ones and
        // supplies the pack size and photos.
        return when (firebase) {
            is CatalogLookup.Found -> {
                val f = firebase.product
                // Null both when Open Food Facts has no entry and when its request failed.
                val off = (offResult as? OffLookup.Found)?.product
                // Example: a blank Firebase brand with an Open Food Facts brand set gives the Open
                // Food Facts brand, while a Firebase name that is set is kept. The pack size is
                // replaced outright, so without an Open Food Facts hit it becomes empty even if
                // Firebase had one.
                val merged = f.copy(
                    name = f.name.ifBlank { off?.name ?: "" },
                    brand = f.brand.ifBlank { off?.brand ?: "" },
                    packSize = off?.packSize ?: "",
                    department = f.department.ifBlank { off?.department ?: "" },
                    category = f.category.ifBlank { off?.category ?: "" },
                    frontImageUrl = off?.frontImageUrl,
                    ingredientsImageUrl = off?.ingredientsImageUrl,
                )
                // Because off is null in both of those cases, a failed Open Food Facts request is
                // recorded here as MISS rather than FAILED.
                CatalogLookup.Found(
                    product = merged,
                    trail = LookupTrail(
                        firebase = SourceResult.HIT,
                        openFoodFacts = if (off != null) SourceResult.HIT else SourceResult.MISS,
                    ),
                )
            }
            else -> {
                Log.i(
                    TAG, when (offResult) {
                        is OffLookup.Found -> "openFoodFacts: found $barcode -> ${offResult.product.name}"
                        OffLookup.NotFound -> "openFoodFacts: not found for $barcode"
                        OffLookup.Failed -> "openFoodFacts: request failed for $barcode"
                    },
                )
                // Here Firebase either missed or failed, and the outcome follows Open Food Facts
                // alone: Firebase Failed together with Open Food Facts NotFound still returns
                // NotFound, with Firebase's own answer carried in the trail.
                when (offResult) {
                    is OffLookup.Found -> CatalogLookup.Found(
                        product = CatalogProduct(
                            barcode = barcode,
                            name = offResult.product.name,
                            brand = offResult.product.brand,
                            packSize = offResult.product.packSize,
                            department = offResult.product.department,
                            category = offResult.product.category,
                            frontImageUrl = offResult.product.frontImageUrl,
                            ingredientsImageUrl = offResult.product.ingredientsImageUrl,
                            source = CatalogSource.OPEN_FOOD_FACTS,
                        ),
                        trail = LookupTrail(
                            firebase = firebaseResult,
                            openFoodFacts = SourceResult.HIT,
                        ),
                    )
                    OffLookup.NotFound -> CatalogLookup.NotFound(
                        trail = LookupTrail(
                            firebase = firebaseResult,
                            openFoodFacts = SourceResult.MISS,
                        ),
                    )
                    OffLookup.Failed -> CatalogLookup.Failed(
                        trail = LookupTrail(
                            firebase = firebaseResult,
                            openFoodFacts = SourceResult.FAILED,
                        ),
                    )
                }
            }
        }
    }
}
