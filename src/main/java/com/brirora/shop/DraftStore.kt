/*
 * Keeps product drafts in one StateFlow mirrored to a JSON file. init loads the file once, then
 * save, remove and discard each build a new list from current() and pass it to write, which
 * publishes to the flow and then rewrites the whole file. File errors are swallowed, so a missing
 * or corrupt file reads as an empty list, and a write before init updates only memory.
 */
package com.brirora.shop

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * In-progress product drafts, cached in memory and persisted to a small JSON file in the
 * app's files directory. The whole list is rewritten on each change.
 */
object DraftStore {
    private const val FILE_NAME = "drafts.json"
    lateinit var file: File
    @JvmField internal val _drafts = MutableStateFlow<List<ProductDraft>>(emptyList())

    /** Newest-edited first. */
    val drafts: StateFlow<List<ProductDraft>> = _drafts.asStateFlow()

    /**
     * Lazy, so the LiveData adapter is built once, on first access.
     */
    val draftsLive: LiveData<List<ProductDraft>> by lazy { drafts.asLiveData() }

    fun init(context: Context) {
        // Repeat calls return early, so a later init never rereads the file over the in-memory
        // list.
        if (::file.isInitialized) return
        file = File(context.filesDir, FILE_NAME)
        _drafts.value = read()
    }

    fun current(): List<ProductDraft> = _drafts.value

    fun get(id: String?): ProductDraft? =
        id?.let { key -> current().find { it.id == key } }

    /** Insert or replace by id; bubbles the edited draft to the top of the bench. */
    fun save(draft: ProductDraft) {
        // Stamping and prepending keep the list ordered newest-edited first.
        val stamped = draft.copy(updatedAt = System.currentTimeMillis())
        // Any older copy with the same id is dropped, so each id appears once; saving B into [A,
        // B, C] gives [B', A, C].
        write(listOf(stamped) + current().filterNot { it.id == stamped.id })
    }

    fun remove(id: String) = write(current().filterNot { it.id == id })

    /** Discard a draft entirely: delete the photo files it captured and drop it from the bench. */
    fun discard(id: String) {
        get(id)?.photoPaths?.forEach { File(it).delete() }
        // The photo paths are read through get before this, because once the draft is removed they
        // can no longer be looked up.
        remove(id)
    }

    private fun write(drafts: List<ProductDraft>) {
        // The flow changes before the file write, so observers see the new list even if persisting
        // fails.
        _drafts.value = drafts
        val arr = JSONArray()
        drafts.forEach { d ->
            arr.put(
                JSONObject()
                    .put("id", d.id)
                    .put("productId", d.productId)
                    .put("barcode", d.barcode)
                    .put("name", d.name)
                    .put("brand", d.brand)
                    .put("packSize", d.packSize)
                    .put("department", d.department)
                    .put("category", d.category)
                    .put("unitType", d.unitType.name)
                    .put("quantity", d.quantity)
                    .put("price", d.price)
                    .put("costPrice", d.costPrice)
                    .put("frontPhotoPath", d.frontPhotoPath)
                    .put("ingredientsPhotoPath", d.ingredientsPhotoPath)
                    .put("expiryDate", d.expiryDate)
                    .put("updatedAt", d.updatedAt),
            )
        }
        runCatching { file.writeText(arr.toString()) }
    }

    private fun read(): List<ProductDraft> = runCatching {
        // Returns from read itself, since runCatching's lambda is inlined.
        if (!file.exists()) return emptyList()
        parse(file.readText())
    }.getOrDefault(emptyList())

    @Throws(JSONException::class)
    fun parse(text: String): List<ProductDraft> {
        val arr = JSONArray(text)
        return (0 until arr.length()).map { i ->
            val o = arr.getJSONObject(i)
            // A missing or unknown unit name falls back to PIECE, whose defaultQuantity then fills
            // a missing quantity.
            val unit = UnitType.entries.find { it.name == o.optString("unitType") } ?: UnitType.PIECE
            // A blank id gets a fresh UUID, blank or literal "null" productId becomes null, an
            // expiryDate of zero or less becomes null, and a missing updatedAt takes the current
            // time.
            ProductDraft(
                id = o.optString("id").ifBlank { UUID.randomUUID().toString() },
                productId = o.optString("productId").takeIf { it.isNotBlank() && it != "null" },
                barcode = o.optString("barcode"),
                name = o.optString("name"),
                brand = o.optString("brand"),
                packSize = o.optString("packSize"),
                department = o.optString("department"),
                category = o.optString("category"),
                unitType = unit,
                quantity = o.optLong("quantity", unit.defaultQuantity),
                price = o.optString("price"),
                costPrice = o.optString("costPrice"),
                frontPhotoPath = o.optString("frontPhotoPath"),
                ingredientsPhotoPath = o.optString("ingredientsPhotoPath"),
                expiryDate = o.optLong("expiryDate", 0L).takeIf { it > 0L },
                updatedAt = o.optLong("updatedAt", System.currentTimeMillis()),
            )
        }
    }
}
