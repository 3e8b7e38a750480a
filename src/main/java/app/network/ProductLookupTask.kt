/*
 * Runs one of several jobs chosen by `kind` on an untyped `data` object: it can maintain a disk
 * cache under its lock, cancel a tracked request and detach its observers, look up a barcode
 * through a product HTTP API, notify the shop listener, or call a `Callable`. `data` must have the
 * type that the chosen `kind` expects, or the cast throws `ClassCastException`.
 */
package app.network

import app.request.RequestTracker
import app.shop.ProductLookupFailed
import app.shop.ProductNotFound
import app.shop.ShopRepository
import app.shop.parseProductJson
import okio.blackholeSink
import okio.buffer
import org.json.JSONException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class ProductLookupTask(
    val data: Any,
    val kind: Int,
) {
    /**
     * Kinds 0, 1 and 3 return `Unit`. Kind 2 returns a parsed product, `ProductNotFound` or
     * `ProductLookupFailed`. Any other kind returns whatever the `Callable` returns.
     */
    suspend fun run(): Any? = when (kind) {
        0 -> {
            val cache = data as DiskCache
            synchronized(cache) {
                // Does nothing on a cache that is not yet initialized or is already closed.
                if (cache.initialized && !cache.closed) {
                    try {
                        cache.trimToSize()
                    } catch (e: IOException) {
                        // A failed trim only sets a flag and does not skip the rebuild check
                        // below.
                        cache.trimFailed = true
                    }
                    try {
                        // Rebuilds only once the count reaches 2000, so 1999 operations skip it
                        // and 2000 trigger it.
                        if (cache.operationCount >= 2000) cache.rebuild()
                    } catch (e: IOException) {
                        cache.rebuildFailed = true
                        // further writes are discarded
                        cache.writer = blackholeSink().buffer()
                    }
                }
            }
            Unit
        }
        1 -> {
            val tracker = data as RequestTracker
            val request = tracker.current
            if (request != null) {
                val registry = request.registry
                request.job.cancel(null)
                val target = request.target
                if (target != null) registry.removeObserver(target)
                registry.removeObserver(request)
            }
            // Cleared even when no request was current, so a repeated call is harmless.
            tracker.current = null
            Unit
        }
        2 -> {
            val barcode = data as String
            // Only strings of 8 to 14 digits reach the network. For example, "12345" has length 5
            // and returns `ProductNotFound` with no request made.
            if (barcode.length in 8..14 && barcode.all { it.isDigit() }) fetchProductFromApi(barcode) else ProductNotFound
        }
        3 -> { (data as ShopRepository).shopListener.onListen(); Unit }
        else -> (data as java.util.concurrent.Callable<*>).call()
    }

    private fun fetchProductFromApi(barcode: String): Any {
        // The base URL can be overridden with the `shop.openfoodfacts.url` system property. The
        // barcode is appended to it, and the `fields` query narrows the JSON returned.
        val connection = URL(
            System.getProperty("shop.openfoodfacts.url", "https://world.openfoodfacts.org/api/v2/product/") + barcode +
                "?fields=product_name,product_name_en,generic_name,brands,quantity,categories_hierarchy,image_front_url,image_ingredients_url"
        ).openConnection() as HttpURLConnection
        connection.connectTimeout = 8000
        connection.readTimeout = 15000
        connection.setRequestProperty("User-Agent", "MyStoreInventory/1.0 (Android)")
        // Timeouts throw `IOException` subclasses. Those, bad JSON and any status other than 200
        // or 404 all become `ProductLookupFailed`, and the connection is disconnected in every
        // case.
        return try {
            connection.setRequestProperty("Accept", "application/json")
            when (connection.responseCode) {
                200 -> {
                    val body = connection.inputStream.bufferedReader().use { it.readText() }
                    parseProductJson(body)
                }
                404 -> ProductNotFound
                else -> ProductLookupFailed
            }
        } catch (e: IOException) {
            ProductLookupFailed
        } catch (e: JSONException) {
            ProductLookupFailed
        } finally {
            connection.disconnect()
        }
    }
}
