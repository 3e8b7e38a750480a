package com.brirora.shop

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import java.io.File
import java.util.UUID
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * View model for one stock-in sheet. Its state lives in the SavedStateHandle,
 * so it survives rotation and process death; it also holds the unsaved photo
 * temps.
 */
class StockSheetViewModel(
    application: Application,
    private val state: SavedStateHandle,
) : AndroidViewModel(application) {

    /**
     * Read on each use, so it always comes from the current Application.
     */
    private val appContext: Context get() = getApplication<Application>().applicationContext
    private val repository get() = Shop.repository

    // Kept in the SavedStateHandle, so it survives process death.
    val barcode: String = state.get<String>(ARG_BARCODE).orEmpty()

    /**
     * Resolution order: the navigation product id, then the id saved by addProduct, then a barcode
     * match. Once addProduct succeeds, the sheet resolves to the new product, so unitType and
     * setUnitType treat it as existing.
     */
    fun product(): InventoryItem? =
        repository.findById(state.get<String>(ARG_PRODUCT_ID))
            ?: repository.findById(state.get<String>(KEY_SAVED_ID)) // after adding a product
            ?: repository.findByBarcode(barcode)

    // The draft this sheet was opened from, if any.
    val draft: ProductDraft? = DraftStore.get(state.get<String>(ARG_DRAFT_ID))

    val unitTypeName: LiveData<String> = state.getLiveData(KEY_UNIT_TYPE, UnitType.PIECE.name)

    // Fixed for existing products: their stock has its own unit.
    val unitType: UnitType
        get() = product()?.unitType ?: UnitType.valueOf(state.get<String>(KEY_UNIT_TYPE) ?: UnitType.PIECE.name)

    fun setUnitType(type: UnitType) {
        if (product() != null) return // not editable for existing products
        // Reselecting the current unit does nothing, so the typed quantity is not reset.
        if (state.get<String>(KEY_UNIT_TYPE) == type.name) return
        state.set(KEY_UNIT_TYPE, type.name)
        // Reset to the natural adjustment step for the new unit.
        state.set(KEY_QUANTITY, type.defaultQuantity)
    }

    /**
     * The default applies only when the key is absent; a seeded or restored quantity wins.
     */
    val quantity: LiveData<Long> = state.getLiveData(KEY_QUANTITY, unitType.defaultQuantity)

    fun setQuantity(value: Long) {
        // Clamps to 0..maxQuantity, so -5 is stored as 0. Only a changed value is written, which
        // avoids a redundant emission.
        val clamped = value.coerceIn(0, unitType.maxQuantity)
        if (quantity.value != clamped) state.set(KEY_QUANTITY, clamped)
    }

    val frontPhotoPath: LiveData<String> = state.getLiveData(PhotoTarget.FRONT.key)
    val ingredientsPhotoPath: LiveData<String> = state.getLiveData(PhotoTarget.INGREDIENTS.key)

    // Epoch millis, or null when no expiry is set.
    val expiryDate: LiveData<Long?> = state.getLiveData(KEY_EXPIRY)

    fun setExpiryDate(millis: Long?) {
        state.set(KEY_EXPIRY, millis)
    }

    // Typed form values, kept so saveDraft can store them.
    fun stashFields(name: String, price: String, costPrice: String, department: String, category: String) {
        state.set(KEY_FIELD_NAME, name)
        state.set(KEY_FIELD_PRICE, price)
        state.set(KEY_FIELD_COST, costPrice)
        state.set(KEY_FIELD_DEPARTMENT, department)
        state.set(KEY_FIELD_CATEGORY, category)
    }

    // Whether the automatic capture was already started for this sheet;
    // kept across rotation.
    var autoCaptureStarted: Boolean
        get() = state[KEY_AUTO_STARTED] ?: false
        set(value) {
            state[KEY_AUTO_STARTED] = value
        }

    // Automatic-capture running flag, kept across rotation.
    var autoCaptureActive: Boolean
        get() = state[KEY_AUTO_ACTIVE] ?: false
        set(value) {
            state[KEY_AUTO_ACTIVE] = value
        }

    val saving: LiveData<Boolean> = state.getLiveData(KEY_SAVING, false)

    /** Name of the current lookup state, observable. */
    val lookupStateName: LiveData<String> = state.getLiveData(KEY_LOOKUP, LookupState.IDLE.name)

    /**
     * valueOf throws on an unknown name. Every write in this class stores a LookupState name.
     */
    val lookupState: LookupState
        get() = LookupState.valueOf(state.get<String>(KEY_LOOKUP) ?: LookupState.IDLE.name)

    /** Readable description of the lookup path, or null before a lookup. */
    val lookupTrail: LiveData<String?> = state.getLiveData(KEY_LOOKUP_TRAIL, null)

    private var enrichmentStarted = false

    /**
     * The started flag is not in saved state, so a new view model for the same sheet may enrich
     * again.
     */
    fun enrichExistingProductIfNeeded() {
        val current = product() ?: return
        if (enrichmentStarted) return
        if (current.barcode.isBlank()) return
        // Runs when either the name or the category is blank.
        if (current.name.isNotBlank() && current.category.isNotBlank()) return
        enrichmentStarted = true
        viewModelScope.launch {
            val result = ProductLookup.lookup(appContext, current.barcode)
            // NotFound and Failed leave the product unchanged.
            val found = result as? CatalogLookup.Found ?: return@launch
            val off = OffProduct(
                name = found.product.name,
                brand = found.product.brand,
                packSize = found.product.packSize,
                department = found.product.department,
                category = found.product.category,
                frontImageUrl = found.product.frontImageUrl,
                ingredientsImageUrl = found.product.ingredientsImageUrl,
            )
            repository.updateDetails(current.id, off)
        }
    }

    // Looked-up (or draft-seeded) details; survive rotation, empty until set.
    val lookedUpName: String get() = state.get<String>(KEY_OFF_NAME).orEmpty()
    val lookedUpBrand: String get() = state.get<String>(KEY_OFF_BRAND).orEmpty()
    val lookedUpPackSize: String get() = state.get<String>(KEY_OFF_PACK_SIZE).orEmpty()
    val lookedUpDepartment: String get() = state.get<String>(KEY_OFF_DEPARTMENT).orEmpty()
    val lookedUpCategory: String get() = state.get<String>(KEY_OFF_CATEGORY).orEmpty()
    /**
     * 0.0 when no price has been looked up.
     */
    val lookedUpPrice: Double get() = state[KEY_OFF_PRICE] ?: 0.0

    /** MRP from the catalogue; 0.0 when unknown. */
    val lookedUpMrp: Double get() = state[KEY_OFF_MRP] ?: 0.0

    fun lookUpProduct() {
        // Only IDLE starts a lookup. FOUND, NOT_FOUND and FAILED stay as they are; only init turns
        // a stale LOADING back into IDLE.
        if (lookupState != LookupState.IDLE) return // already looked up or in progress
        state[KEY_LOOKUP] = LookupState.LOADING.name
        viewModelScope.launch {
            val result = ProductLookup.lookup(appContext, barcode)
            // The trail is written for every outcome, including NotFound and Failed.
            state[KEY_LOOKUP_TRAIL] = result.trail.describe(appContext)
            if (result is CatalogLookup.Found) {
                val product = result.product
                state[KEY_OFF_NAME] = product.name
                state[KEY_OFF_BRAND] = product.brand
                state[KEY_OFF_PACK_SIZE] = product.packSize
                state[KEY_OFF_DEPARTMENT] = product.department
                state[KEY_OFF_CATEGORY] = product.category
                state[KEY_OFF_PRICE] = product.sellingPrice
                state[KEY_OFF_MRP] = product.mrp
                state[KEY_OFF_SOURCE] = product.source.name
                // Waits for both photo downloads, which run in parallel, so FOUND is published
                // only after each photo is placed or given up.
                coroutineScope {
                    product.frontImageUrl?.let { url ->
                        launch { downloadInto(appContext, PhotoTarget.FRONT, url) }
                    }
                    product.ingredientsImageUrl?.let { url ->
                        launch { downloadInto(appContext, PhotoTarget.INGREDIENTS, url) }
                    }
                }
            }
            state[KEY_LOOKUP] = when (result) {
                is CatalogLookup.Found -> LookupState.FOUND
                is CatalogLookup.NotFound -> LookupState.NOT_FOUND
                is CatalogLookup.Failed -> LookupState.FAILED
            }.name
        }
    }

    private suspend fun downloadInto(context: Context, target: PhotoTarget, url: String) {
        // User wins: never overwrite a photo they already captured.
        if (state.get<String>(target.key) != null) return
        val file = ProductPhotos.newFile(context, target)
        // A cancelled download must not leave the temp file behind.
        val downloaded = try {
            OpenFoodFacts.downloadImage(url, file)
        } catch (e: kotlinx.coroutines.CancellationException) {
            file.delete()
            throw e
        }
        if (!downloaded) {
            file.delete()
            return
        }
        // Re-check after the await; a slow download must not clobber a
        // photo captured while it was in flight.
        if (state.get<String>(target.key) == null) {
            state.set(target.key, file.absolutePath)
        } else {
            file.delete()
        }
    }

    // Remembers the pending capture so its file can still be found after a
    // process death before the result arrives.
    fun newPhotoFile(context: Context, target: PhotoTarget): File {
        val file = ProductPhotos.newFile(context, target)
        state[KEY_PENDING_PATH] = file.absolutePath
        state[KEY_PENDING_TARGET] = target.name
        return file
    }

    /**
     * The camera call came back. A failed or empty capture file is removed
     * here so the view never mistakes it for a photo.
     * @return the target a successful photo was accepted into, else null.
     */
    fun onPhotoResult(success: Boolean): PhotoTarget? {
        // Both pending keys are consumed whatever the outcome, so one result is never handled
        // twice.
        val path = state.remove<String>(KEY_PENDING_PATH) ?: return null
        val targetName = state.remove<String>(KEY_PENDING_TARGET) ?: return null
        val target = PhotoTarget.valueOf(targetName)
        val file = File(path)
        // A zero-length file counts as a failed capture even when success is true.
        if (!success || file.length() == 0L) {
            file.delete()
            return null
        }
        // Retake over an existing photo: drop the old file, no orphans.
        state.get<String>(target.key)?.let { File(it).delete() }
        state.set(target.key, path)
        return target
    }

    fun cancelPendingPhoto() {
        state.remove<String>(KEY_PENDING_PATH)?.let { File(it).delete() }
        state.remove<String>(KEY_PENDING_TARGET)
    }

    fun stockIn(
        quantity: Long,
        price: Double,
        costPrice: Double?,
        department: String,
        category: String,
        onDone: (InventoryItem) -> Unit,
    ) {
        // Without a product nothing happens: saving stays false and onDone is not called.
        val product = product() ?: return
        // Set before the launch so the view sees saving at once; it is reset on completion and in
        // init.
        state[KEY_SAVING] = true
        viewModelScope.launch {
            val updated =
                repository.stockIn(
                    product.id,
                    quantity,
                    price,
                    costPrice = costPrice,
                    department = department,
                    category = category,
                    expiryDate = expiryDate.value,
                )
            // Marks the form as done, so a later saveDraft keeps nothing, and removes the draft it
            // came from.
            markSavedAsProduct()
            state[KEY_SAVING] = false
            onDone(updated)
        }
    }

    fun addProduct(
        quantity: Long,
        price: Double,
        costPrice: Double?,
        name: String,
        department: String,
        category: String,
        onDone: (InventoryItem) -> Unit,
    ) {
        // The same instant serves as both updatedAt and createdAt.
        val now = System.currentTimeMillis()
        // Read once so unitType and reorderLevel come from the same unit.
        val type = unitType
        // Built before the launch, so photo paths and looked-up values are taken as they stand at
        // the call.
        val item = InventoryItem(
            id = repository.newProductId(),
            barcode = barcode,
            frontPhotoPath = frontPhotoPath.value.orEmpty(),
            ingredientsPhotoPath = ingredientsPhotoPath.value.orEmpty(),
            price = price,
            stock = quantity,
            updatedAt = now,
            name = name,
            brand = lookedUpBrand,
            packSize = lookedUpPackSize,
            department = department,
            category = category,
            unitType = type,
            costPrice = costPrice ?: 0.0,
            mrp = lookedUpMrp,
            reorderLevel = type.lowStockAt,
            expiryDate = expiryDate.value,
            createdAt = now,
        )
        state[KEY_SAVING] = true
        viewModelScope.launch {
            repository.saveProduct(item)
            // Contributes to the Firebase catalogue unless the details came from it. No lookup or
            // a draft-seeded form leaves lookupSource null, so it still contributes.
            if (item.barcode.isNotBlank() && lookupSource != CatalogSource.FIREBASE) {
                FirebaseCatalog.contribute(appContext, item, ShopIdentity.shopId(appContext))
            }
            // The product owns the photos now; clear this sheet's references
            // so a later clear cannot delete them.
            PhotoTarget.entries.forEach { state[it.key] = null }
            markSavedAsProduct()
            // Set after the save so product() resolves to the saved item from here on.
            state[KEY_SAVED_ID] = item.id
            state[KEY_SAVING] = false
            onDone(item)
        }
    }

    /** The catalogue the lookup result came from, else null. */
    val lookupSource: CatalogSource?
        get() = state.get<String>(KEY_OFF_SOURCE)?.let(CatalogSource::valueOf)

    private fun markSavedAsProduct() {
        state[KEY_SAVED_AS_PRODUCT] = true
        // Also runs after stockIn, so a draft the sheet was opened from does not linger.
        DraftStore.remove(draftId)
    }

    // Taken from saved state, the arriving draft, or minted once; saved so
    // resaves update the same draft.
    private val draftId: String =
        state.get<String>(KEY_DRAFT_ID) ?: (draft?.id ?: UUID.randomUUID().toString()).also {
            // Written only when minted or taken from the draft, so later instances reuse the same
            // id.
            state[KEY_DRAFT_ID] = it
        }

    // A lookup that was in flight when the process died has no coroutine to
    // land it; a spinner that never moves is worse than asking again.
    init {
        if (lookupState == LookupState.LOADING) state[KEY_LOOKUP] = LookupState.IDLE.name

        // Never inherit "saving" across process death.
        state[KEY_SAVING] = false

        // Seed the form from the draft once; the flag keeps rotation from
        // re-seeding.
        if (draft != null && state.get<Boolean>(KEY_SEEDED) != true) seed(draft)
    }

    private fun seed(draft: ProductDraft) {
        // Set first, so a re-run of init after rotation or process death does not seed again.
        state[KEY_SEEDED] = true
        state[KEY_UNIT_TYPE] = draft.unitType.name
        state[KEY_QUANTITY] = draft.quantity
        state[KEY_EXPIRY] = draft.expiryDate
        // A blank path becomes null, so the photo reads as absent and a later download may still
        // fill it.
        state[PhotoTarget.FRONT.key] = draft.frontPhotoPath.ifBlank { null }
        state[PhotoTarget.INGREDIENTS.key] = draft.ingredientsPhotoPath.ifBlank { null }
        // Draft details go into the looked-up keys, not the typed-field keys, so they surface
        // through lookedUpName and the others.
        state[KEY_OFF_NAME] = draft.name
        state[KEY_OFF_BRAND] = draft.brand
        state[KEY_OFF_PACK_SIZE] = draft.packSize
        state[KEY_OFF_DEPARTMENT] = draft.department
        state[KEY_OFF_CATEGORY] = draft.category
        if (draft.name.isNotBlank() || draft.brand.isNotBlank()) {
            // FOUND keeps lookUpProduct from overwriting the draft's details, since it only runs
            // from IDLE.
            state[KEY_LOOKUP] = LookupState.FOUND.name
            // The draft already carries the details: mark the automatic
            // capture as started so it does not run.
            state[KEY_AUTO_STARTED] = true
        }
    }

    /**
     * Keep what was captured or looked up so far. Returns the saved draft,
     * or null when the form was already saved as a product or nothing was
     * worth keeping.
     */
    fun saveDraft(): ProductDraft? {
        // A form already saved as a product is not kept as a draft.
        if (state.get<Boolean>(KEY_SAVED_AS_PRODUCT) == true) return null
        // Name, department and category come from the typed fields, while brand and pack size come
        // from the looked-up values.
        val fresh = ProductDraft(
            // Stable across rotation: re-saving updates the same draft
            // instead of stacking a new one.
            id = draftId,
            productId = product()?.id,
            barcode = barcode,
            name = state.get<String>(KEY_FIELD_NAME).orEmpty(),
            brand = lookedUpBrand,
            packSize = lookedUpPackSize,
            department = state.get<String>(KEY_FIELD_DEPARTMENT).orEmpty(),
            category = state.get<String>(KEY_FIELD_CATEGORY).orEmpty(),
            unitType = unitType,
            quantity = quantity.value ?: unitType.defaultQuantity,
            // Price values as typed.
            price = state.get<String>(KEY_FIELD_PRICE).orEmpty(),
            costPrice = state.get<String>(KEY_FIELD_COST).orEmpty(),
            frontPhotoPath = frontPhotoPath.value.orEmpty(),
            ingredientsPhotoPath = ingredientsPhotoPath.value.orEmpty(),
            expiryDate = expiryDate.value,
        )
        if (!fresh.hasContent) {
            // Nothing worth keeping: drop any earlier save of this draft.
            DraftStore.discard(draftId)
            return null
        }
        DraftStore.save(fresh)
        // The photos belong to the draft now: drop this sheet's references
        // so a later discard or clear cannot delete the files.
        PhotoTarget.entries.forEach { state[it.key] = null }
        return fresh
    }

    /** Discard this sheet's draft. */
    fun discardDraft() {
        // Marked as done, so a later saveDraft keeps nothing.
        state[KEY_SAVED_AS_PRODUCT] = true
        // Photos still referenced here belong to nothing else: delete them, then clear the keys.
        PhotoTarget.entries.forEach {
            state.get<String>(it.key)?.let(::File)?.delete()
            state[it.key] = null
        }
        DraftStore.discard(draftId)
    }

    /**
     * addProduct, saveDraft and discardDraft null these keys first, so only photos that were never
     * handed on are deleted here.
     */
    override fun onCleared() {
        // Abandoned sheet: photos still referenced here belong to nothing
        // else.
        PhotoTarget.entries.forEach { state.get<String>(it.key)?.let(::File)?.delete() }
        cancelPendingPhoto()
    }

    companion object {
        // Navigation arguments.
        const val ARG_BARCODE = "barcode"
        const val ARG_PRODUCT_ID = "product_id"
        const val ARG_DRAFT_ID = "draft_id"

        /**
         * Photo targets store their paths under their own keys in this same handle; these names
         * must not collide with them.
         */
        private const val KEY_AUTO_STARTED = "auto_capture_started"
        private const val KEY_AUTO_ACTIVE = "auto_capture_active"
        private const val KEY_PENDING_PATH = "pending_photo_path"
        private const val KEY_PENDING_TARGET = "pending_photo_target"
        private const val KEY_UNIT_TYPE = "unit_type"
        private const val KEY_QUANTITY = "quantity"
        private const val KEY_EXPIRY = "expiry"
        private const val KEY_SAVING = "saving"
        private const val KEY_LOOKUP = "lookup_state"
        private const val KEY_LOOKUP_TRAIL = "lookup_trail"
        private const val KEY_OFF_NAME = "off_name"
        private const val KEY_OFF_BRAND = "off_brand"
        private const val KEY_OFF_PACK_SIZE = "off_pack_size"
        private const val KEY_OFF_DEPARTMENT = "off_department"
        private const val KEY_OFF_CATEGORY = "off_category"
        private const val KEY_OFF_PRICE = "off_price"
        private const val KEY_OFF_MRP = "off_mrp"
        private const val KEY_OFF_SOURCE = "off_source"
        private const val KEY_SEEDED = "draft_seeded"
        // The draft's own id, kept so resaves after process death update
        // the same draft.
        private const val KEY_DRAFT_ID = "draft_own_id"
        // Set once the product is saved or the draft discarded; later
        // saveDraft calls keep nothing.
        private const val KEY_SAVED_AS_PRODUCT = "saved_as_product"
        // Id of the product added from this sheet.
        private const val KEY_SAVED_ID = "saved_id"
        private const val KEY_FIELD_NAME = "field_name"
        private const val KEY_FIELD_PRICE = "field_price"
        private const val KEY_FIELD_COST = "field_cost"
        private const val KEY_FIELD_DEPARTMENT = "field_department"
        private const val KEY_FIELD_CATEGORY = "field_category"
    }
}
