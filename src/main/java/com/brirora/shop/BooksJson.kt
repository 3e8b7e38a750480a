/*
 * Converts field maps to JSON text and back, recursing through nested maps and lists and mapping
 * null to JSONObject.NULL and back. On decode, numbers are normalised so callers see a predictable
 * type: Long for whole numbers, and Double for numbers under the decimal keys.
 */
package com.brirora.shop

import org.json.JSONArray
import org.json.JSONObject

object BooksJson {

    // These keys carry decimal money or coordinates and always decode as Double.
    // Any other whole number decodes as a Long.
    val DECIMAL_KEYS = setOf(
        "price",
        "mrp",
        "costPrice",
        "total",
        "amount",
        "deliveryFee",
        "minimumOrder",
        "radiusKm",
        "lat",
        "lng",
    )

    fun encode(fields: Map<String, Any?>): String = toJson(fields).toString()

    /**
     * Any parse failure, including text that is not a JSON object, gives an empty map instead of
     * an exception.
     */
    fun decode(payload: String): Map<String, Any?> = runCatching { fromJson(JSONObject(payload)) }.getOrDefault(emptyMap())

    private fun toJson(fields: Map<String, Any?>): JSONObject =
        JSONObject().also { o -> fields.forEach { (k, v) -> o.put(k, wrap(v)) } }

    private fun wrap(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is Map<*, *> -> JSONObject().also { o -> value.forEach { (k, v) -> o.put(k.toString(), wrap(v)) } }
        is List<*> -> JSONArray().also { a -> value.forEach { a.put(wrap(it)) } }
        else -> value
    }

    private fun fromJson(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { key -> unwrap(key, json.get(key)) }

    private fun unwrap(key: String, value: Any?): Any? = when {
        value == null || value == JSONObject.NULL -> null
        value is JSONObject -> fromJson(value)
        // Array elements keep the enclosing key, so a list under "price" decodes to Doubles, while
        // nested objects switch to their own keys.
        value is JSONArray -> (0 until value.length()).map { unwrap(key, value.get(it)) }
        key in DECIMAL_KEYS && value is Number -> value.toDouble()
        value is Int -> value.toLong()
        else -> value
    }
}
