/*
 * Backs a product-entry screen whose form values live in a SavedStateHandle, so they survive
 * recreation and are exposed as LiveData under the same keys that the methods write. On creation,
 * init clears a leftover LOADING lookup and the saving flag, then copies a stored draft into the
 * state once. Unit type and product resolution go through the shared repository. A product's unit
 * type takes precedence over the saved one. Photos are downloaded into per-slot files, and
 * onCleared deletes those the draft does not use.
 */
package app.shop

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException

class ProductEntryViewModel(
    application: Application,
    private val savedState: SavedStateHandle,
) : AndroidViewModel(application) {

    val barcode: String = (savedState["barcode"] as String?).orEmpty()

    val unitType: MutableLiveData<String> = savedState.getLiveData("unit_type", "PIECE")
    /**
     * The default comes from currentUnitType(), which calls findProduct() and reads barcode, so
     * barcode must be initialised above this line.
     */
    val quantity: MutableLiveData<Long> = savedState.getLiveData("quantity", currentUnitType().defaultQuantity)

    val frontPhotoPath: MutableLiveData<String> = savedState.getLiveData("front_photo_path")
    val ingredientsPhotoPath: MutableLiveData<String> = savedState.getLiveData("ingredients_photo_path")
    val expiry: MutableLiveData<String> = savedState.getLiveData("expiry")
    val saving: MutableLiveData<Boolean> = savedState.getLiveData("saving", false)

    val lookupState: MutableLiveData<String> = savedState.getLiveData("lookup_state", LookupState.IDLE.name)
    val lookupTrail: MutableLiveData<String?> = savedState.getLiveData<String?>("lookup_trail", null)
    /**
     * Null when there is no draft_id or the store has no matching draft; the seeding in init is
     * then skipped.
     */
    private val draft = DraftStore.load(savedState["draft_id"] as String?)
    var ready: Boolean = false

    /**
     * Written back once, so recreation keeps the same id instead of drawing a new UUID.
     */
    val draftOwnId: String = (savedState["draft_own_id"] as String?)
        ?: (draft?.draftId ?: UUID.randomUUID().toString()).also { savedState["draft_own_id"] = it }

    init {
        // Reset to IDLE so a restored screen does not stay stuck in LOADING.
        if (currentLookupState() == LookupState.LOADING) {
            savedState["lookup_state"] = "IDLE"
        }
        savedState["saving"] = false
        // The draft_seeded flag makes seeding run once per saved state, so edits made after the
        // first creation are not overwritten on recreation.
        if (draft != null && savedState["draft_seeded"] as Boolean? != true) {
            savedState["draft_seeded"] = true
            val seededUnitType = draft.unitType
            val seededName = draft.name
            val seededBrand = draft.brand
            savedState["unit_type"] = seededUnitType.name
            savedState["quantity"] = draft.quantity
            savedState["expiry"] = draft.expiryDate
            // Blank draft paths become null so the slot counts as empty and storePhoto can still
            // fill it.
            savedState["front_photo_path"] = if (!draft.frontPhotoPath.isBlank()) draft.frontPhotoPath else null
            savedState["ingredients_photo_path"] = if (!draft.ingredientsPhotoPath.isBlank()) draft.ingredientsPhotoPath else null
            savedState["off_name"] = seededName
            savedState["off_brand"] = seededBrand
            savedState["off_pack_size"] = draft.packSize
            val seededDept = draft.department
            val seededCategory = draft.category
            savedState["off_department"] = seededDept
            savedState["off_category"] = seededCategory
            // One non-blank field is enough: name "" with brand "Acme" still marks the lookup
            // FOUND.
            if (!seededName.isBlank() || !seededBrand.isBlank()) {
                savedState["lookup_state"] = LookupState.FOUND.name
                savedState["auto_capture_started"] = true
            }
        }
    }

    fun currentLookupState(): LookupState =
        LookupState.valueOf((savedState["lookup_state"] as String?) ?: LookupState.IDLE.name)

    fun currentUnitType(): UnitType =
        findProduct()?.unitType ?: UnitType.valueOf((savedState["unit_type"] as String?) ?: "PIECE")

    fun findProduct(): Product? =
        repository().productById(savedState["product_id"] as String?)
            ?: repository().productById(savedState["saved_id"] as String?)
            ?: repository().productByBarcode(barcode)

    fun setQuantity(quantity: Long) {
        // Clamped to the unit's range: with maxQuantity 100, an input of 150 stores 100 and -5
        // stores 0. Unchanged values are not written, which avoids a redundant LiveData emission.
        val validated = quantity.coerceIn(0L, currentUnitType().maxQuantity)
        val existingQuantity = this.quantity.value
        if (existingQuantity == null || existingQuantity != validated) {
            savedState["quantity"] = validated
        }
    }

    // Saves the image from url into the slot's file, unless the slot already holds one.
    @Suppress("UNCHECKED_CAST")
    private suspend fun storePhoto(context: Context, slot: PhotoSlot, url: String) {
        // A slot that is already filled keeps its photo, and nothing is downloaded.
        if (savedState.get<Any>(slot.key) != null) return
        val file = AppContainer.photoFile(context, slot)
        val stored = try {
            withContext(
                Dispatchers.IO,
                androidx.lifecycle.v_2(url, file, null, 2) as suspend CoroutineScope.() -> Boolean
            )
        } catch (e: CancellationException) {
            // Removes the partly written file before passing the cancellation on.
            file.delete()
            throw e
        }
        when {
            !stored -> file.delete()
            // The slot was filled during the download, so the existing photo wins and this file is
            // dropped.
            savedState.get<Any>(slot.key) != null -> file.delete()
            else -> savedState[slot.key] = file.absolutePath
        }
    }

    private fun appContext(): Context = getApplication<Application>().applicationContext

    override fun onCleared() {
        // Photo files still referenced by a slot (unless the stored draft uses them) or as pending
        // are deleted along with the ViewModel.
        PhotoSlot.entries.forEach { slot ->
            (savedState[slot.key] as String?)
                ?.takeIf { it != draft?.frontPhotoPath && it != draft?.ingredientsPhotoPath }
                ?.let { File(it).delete() }
        }
        // The pending photo is not owned by any slot, so its file and target are cleared here too.
        savedState.remove<String>("pending_photo_path")?.let { File(it).delete() }
        savedState.remove<Any>("pending_photo_target")
    }

    companion object {
        private fun repository(): ShopRepository = AppContainer.repository
    }
}
