package com.brirora.shop

import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Client for the public Open Food Facts product API.
 *
 * All network and file IO runs on [Dispatchers.IO].
 */
object OpenFoodFacts {

    private val PRODUCT_URL get() = System.getProperty("shop.openfoodfacts.url", "https://world.openfoodfacts.org/api/v2/product/")

    // Only the fields that [parse] reads are requested.
    private const val FIELDS =
        "product_name,product_name_en,generic_name,brands,quantity," +
        "categories_hierarchy,image_front_url,image_ingredients_url"

    private const val USER_AGENT = "MyStoreInventory/1.0 (Android)"
    private const val CONNECT_TIMEOUT_MS = 8_000
    private const val READ_TIMEOUT_MS = 15_000

    /** Looks a barcode up. [OffLookup.Failed] means the lookup couldn't be completed,
     *  not that the product is unknown. */
    suspend fun lookup(barcode: String): OffLookup = withContext(Dispatchers.IO) {
        // Anything but 8 to 14 digits is reported as NotFound without a request, so only digits
        // ever reach the URL path.
        if (barcode.length !in 8..14 || !barcode.all { it.isDigit() }) {
            return@withContext OffLookup.NotFound
        }
        val connection = open("$PRODUCT_URL$barcode?fields=$FIELDS")
        try {
            // Headers must be set before responseCode sends the request.
            connection.setRequestProperty("Accept", "application/json")
            when (connection.responseCode) {
                HttpURLConnection.HTTP_OK ->
                    connection.inputStream.bufferedReader().use { parse(it.readText()) }
                HttpURLConnection.HTTP_NOT_FOUND -> OffLookup.NotFound
                else -> OffLookup.Failed
            }
        } catch (e: IOException) {
            // Timeouts are IOExceptions too, so they end up as Failed, not NotFound.
            OffLookup.Failed
        } catch (e: JSONException) {
            OffLookup.Failed
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Downloads a product photo to [destination]. Prefers the full-size `.full.jpg`
     * variant, falls back to the given URL. Returns false — and deletes the file —
     * when the download fails with an IO error.
     */
    suspend fun downloadImage(url: String, destination: File): Boolean = withContext(Dispatchers.IO) {
        // "front_en.4.400.jpg" becomes "front_en.4.full.jpg"; a URL without that suffix is
        // unchanged, and distinct then leaves one candidate.
        val full = url.replace(Regex("""\.\d+\.jpg$"""), ".full.jpg")
        val candidates = listOf(full, url).distinct()
        // any stops at the first candidate that succeeds, so the fallback is fetched only if the
        // full-size one fails.
        candidates.any { download(it, destination) }
    }

    private fun download(url: String, destination: File): Boolean {
        if (!url.startsWith("https://")) return false
        val connection = open(url)
        return try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return false
            connection.inputStream.use { input ->
                destination.outputStream().use { output -> input.copyTo(output) }
            }
            // A zero-byte body counts as failure, and the next candidate overwrites the same file.
            destination.length() > 0
        } catch (e: IOException) {
            destination.delete()
            false
        } finally {
            connection.disconnect()
        }
    }

    private fun open(url: String): HttpURLConnection =
        (URL(url).openConnection() as HttpURLConnection).apply {
            connectTimeout = CONNECT_TIMEOUT_MS
            readTimeout = READ_TIMEOUT_MS
            setRequestProperty("User-Agent", USER_AGENT)
        }

    /**
     * Turns Open Food Facts' response body into an [OffLookup].
     */
    internal fun parse(body: String): OffLookup {
        val response = JSONObject(body)
        // Any status other than 1 means the product is unknown.
        if (response.optInt("status") != 1) return OffLookup.NotFound

        val product = response.optJSONObject("product") ?: return OffLookup.NotFound

        // First non-empty of the primary name, the English name and the generic name.
        val name = listOf("product_name", "product_name_en", "generic_name")
            .firstNotNullOfOrNull { key -> product.text(key).takeIf { it.isNotEmpty() } }
            .orEmpty()

        val hierarchy = product.optJSONArray("categories_hierarchy")
            ?.let { array -> (0 until array.length()).map { array.optString(it) } }
            .orEmpty()
        val (department, category) = StoreCategories.fromOpenFoodFacts(hierarchy)

        val result = OffProduct(
            name,
            // "Kit Kat, Nestle" → "Kit Kat": only the first listed brand is kept.
            product.text("brands").substringBefore(',').trim(),
            product.text("quantity"),
            department,
            category,
            product.text("image_front_url").takeIf { it.isNotEmpty() },
            product.text("image_ingredients_url").takeIf { it.isNotEmpty() },
        )

        // A 200 reply whose fields are all empty still counts as NotFound rather than Found.
        return if (result.name.isEmpty() && result.category.isEmpty()
            && result.frontImageUrl == null && result.ingredientsImageUrl == null
        ) {
            OffLookup.NotFound
        } else {
            OffLookup.Found(result)
        }
    }

    /**
     * isNull covers both a missing key and a JSON null, so a null never comes back as the text
     * "null".
     */
    private fun JSONObject.text(key: String): String =
        if (isNull(key)) "" else optString(key).trim()
}
