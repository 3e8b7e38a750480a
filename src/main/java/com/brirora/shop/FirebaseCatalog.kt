/*
 * Looks up products by barcode in a shared Firestore collection and writes products a shop creates
 * back into it. Both paths first check that a FirebaseApp exists and skip all Firestore work
 * otherwise. lookup turns Firestore's success and failure callbacks into one suspending result,
 * Found, NotFound or Failed, and records in a LookupTrail whether Firebase was skipped, missed,
 * hit or failed. contribute is fire-and-forget and writes under the barcode as document ID, so
 * reads and writes meet on the same key.
 */
package com.brirora.shop

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/** Shared barcode library (collection `catalog`). Shops read it by barcode and grow it
 *  by writing the products they add. Optional: only used when Firebase is configured. */
object FirebaseCatalog {

    private const val TAG = "ProductLookup"
    const val COLLECTION = "catalog"

    /** True only when a google-services.json was bundled into this particular build. */
    fun isConfigured(context: Context): Boolean = FirebaseApp.getApps(context).isNotEmpty()

    /**
     * Runs on the IO dispatcher and suspends until one of the two Firestore listeners resumes the
     * coroutine.
     */
    suspend fun lookup(context: Context, barcode: String): CatalogLookup = withContext(Dispatchers.IO) {
        if (!isConfigured(context)) {
            Log.i(TAG, "firebase: skipped (no google-services.json in this build)")
            // An unconfigured build is reported as NotFound rather than Failed, so callers treat
            // it as an ordinary miss; only the SKIPPED trail tells the two apart.
            return@withContext CatalogLookup.NotFound(LookupTrail(firebase = SourceResult.SKIPPED))
        }
        suspendCancellableCoroutine<CatalogLookup> { resume ->
            FirebaseFirestore.getInstance()
                .collection(COLLECTION)
                .document(barcode)
                .get()
                .addOnSuccessListener { doc ->
                    val result = if (!doc.exists()) {
                        Log.i(TAG, "firebase: not found for $barcode")
                        CatalogLookup.NotFound(LookupTrail(firebase = SourceResult.MISS))
                    } else {
                        Log.i(TAG, "firebase: found $barcode -> ${doc.getString("name")}")
                        // Missing fields fall back to an empty string or 0.0, so a document with
                        // no price yields a sellingPrice of 0.0. Documents written by contribute
                        // carry no department field, so that value comes back empty.
                        CatalogLookup.Found(
                            product = CatalogProduct(
                                barcode = barcode,
                                name = doc.getString("name").orEmpty(),
                                brand = doc.getString("brand").orEmpty(),
                                department = doc.getString("department").orEmpty(),
                                category = doc.getString("category").orEmpty(),
                                mrp = doc.getDouble("mrp") ?: 0.0,
                                sellingPrice = doc.getDouble("price") ?: 0.0,
                                source = CatalogSource.FIREBASE,
                            ),
                            trail = LookupTrail(firebase = SourceResult.HIT),
                        )
                    }
                    // Skips resuming when the waiting coroutine has already been cancelled or
                    // resumed.
                    if (resume.isActive) resume.resume(result)
                }
                .addOnFailureListener { e ->
                    Log.w(TAG, "firebase: failed for $barcode — ${e.message}")
                    if (resume.isActive) {
                        // A Firestore error becomes Failed, kept separate from a missing document.
                        resume.resume(CatalogLookup.Failed(LookupTrail(firebase = SourceResult.FAILED)))
                    }
                }
        }
    }

    /** Contribute a product the shop just created to the shared list. Fire-and-forget:
     *  errors are only logged.
     *
     *  Sends the product's own barcode and the shop's own name for it; barcodes tagged
     *  in-store are not shared. */
    fun contribute(context: Context, product: InventoryItem, shopId: String) {
        if (!isConfigured(context)) return
        // A blank barcode gives no usable document ID, so nothing is written.
        if (product.barcode.isBlank()) return
        if (InStoreBarcode.isInStore(product.barcode)) return   // tagged by this shop, not shared

        // The key names match the ones lookup reads, so "price" here becomes sellingPrice on a
        // later lookup.
        val entry = mapOf(
            "barcode" to product.barcode,
            "name" to product.label,
            "brand" to product.brand,
            "category" to product.category,
            "mrp" to product.mrp,
            "price" to product.price,
            "hsn" to "",
            "status" to "Active",
            "source" to "shop",
            "shopId" to shopId,
            "updatedAt" to System.currentTimeMillis(),
        )

        // Without a merge option, set replaces the whole document for this barcode, including one
        // an earlier contribution wrote.
        FirebaseFirestore.getInstance()
            .collection(COLLECTION)
            .document(product.barcode)
            .set(entry)
            .addOnSuccessListener {
                Log.i(TAG, "firebase: added ${product.barcode} (${product.label}) to the shared list")
            }
            .addOnFailureListener { e ->
                Log.i(TAG, "firebase: not added ${product.barcode} — ${e.message}")
            }
    }
}
