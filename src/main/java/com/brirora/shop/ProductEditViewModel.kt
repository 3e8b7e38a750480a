package com.brirora.shop

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch

/**
 * Edit state for the add/edit product form.
 *
 * Every editable field — photo paths, the expiry date, the supplier id, the unit type — lives in
 * the SavedStateHandle, not in fragment fields, so it survives rotation.
 *
 * Pending-photo discipline: a camera capture writes a brand-new file before it is known to have
 * succeeded. That path lives in SavedStateHandle too, so a rotation mid-capture keeps it, and a
 * cancelled/failed capture deletes exactly the file it wrote — never a previous photo, which is
 * only ever cleaned up after a capture has *succeeded*.
 */
class ProductEditViewModel(private val state: SavedStateHandle) : ViewModel() {

    private val repository: ShopRepository get() = Shop.repository

    val productId: String? = state.get<String>(ARG_PRODUCT_ID)

    /** The row being edited, read once; null when adding a product. */
    val original: InventoryItem? = repository.findById(productId)

    /** Whether this is an add (true) or an edit (false). */
    val isNew: Boolean get() = original == null

    // region — photos

    val frontPhotoPath: LiveData<String?> = state.getLiveData(PhotoTarget.FRONT.key)
    val ingredientsPhotoPath: LiveData<String?> = state.getLiveData(PhotoTarget.INGREDIENTS.key)

    // endregion

    // region — expiry

    /** Empty on a new product. */
    val expiryDate: LiveData<Long?> = state.getLiveData(KEY_EXPIRY)

    fun setExpiryDate(millis: Long?) = state.set(KEY_EXPIRY, millis)

    // endregion

    // region — unit type

    val unitTypeName: LiveData<String> = state.getLiveData(
        KEY_UNIT_TYPE,
        (original?.unitType ?: UnitType.PIECE).name,
    )

    /**
     * Falls back to PIECE when nothing is stored; valueOf throws on a name that is not a UnitType.
     */
    var unitType: UnitType
        get() = UnitType.valueOf(state.get<String>(KEY_UNIT_TYPE) ?: UnitType.PIECE.name)
        set(value) = state.set(KEY_UNIT_TYPE, value.name)

    // endregion

    // region — supplier (stored by id)

    val supplierId: LiveData<String?> = state.getLiveData(KEY_SUPPLIER)

    fun setSupplier(id: String?) = state.set(KEY_SUPPLIER, id)

    // endregion

    val saving: LiveData<Boolean> = state.getLiveData(KEY_SAVING, false)

    /** The item once its save has returned; observed by the screen shown then, even one recreated mid-save. */
    val saved = MutableLiveData<InventoryItem>()

    init {
        // Seed the form from the row being edited only once per saved state, so a rotation
        // does not overwrite what the user has changed.
        if (state.get<Boolean>(KEY_INITIALISED) != true) {
            // Marked before seeding, so a later restore never copies the row over the user's
            // edits.
            state[KEY_INITIALISED] = true
            original?.let { product ->
                state[PhotoTarget.FRONT.key] = product.frontPhotoPath.ifBlank { null }
                state[PhotoTarget.INGREDIENTS.key] = product.ingredientsPhotoPath.ifBlank { null }
                state[KEY_EXPIRY] = product.expiryDate
                state[KEY_SUPPLIER] = product.supplierId
            }
        }
        // Reset on every creation: a save cut short by process death would otherwise restore as
        // saving forever, with no coroutine left to clear it.
        state[KEY_SAVING] = false
    }

    // region — photos

    /** A fresh destination for a photo the user has just asked to take. */
    fun newPhotoFile(context: Context, target: PhotoTarget): File {
        val file = ProductPhotos.newFile(context, target)
        // Recorded before the camera writes anything, so a rotation mid-capture still knows which
        // file to keep or delete.
        state[KEY_PENDING_PATH] = file.absolutePath
        state[KEY_PENDING_TARGET] = target.name
        return file
    }

    /**
     * Record the outcome of a capture.
     *
     *  - [success] true  → the capture wrote a non-empty file; it is now the photo. The PREVIOUS
     *    photo, if any, is deleted — and only now that the replacement exists.
     *  - [success] false → the user cancelled, or the camera app wrote nothing. The file this
     *    call created is deleted and the previous photo is untouched.
     */
    fun onPhotoResult(success: Boolean) {
        // Taking the pending path out first makes a repeat call, or a result after
        // cancelPendingPhoto, return without touching any file.
        val path = state.remove<String>(KEY_PENDING_PATH) ?: return
        val target = state.remove<String>(KEY_PENDING_TARGET)?.let { PhotoTarget.valueOf(it) } ?: return
        val created = File(path)

        // A zero-length file counts as failure even when the camera reports success, so an empty
        // capture never replaces a photo.
        if (!success || created.length() == 0L) {
            created.delete()
            return
        }

        val previous = state.get<String>(target.key)
        // The original row's photo is never deleted here, because the stored row still refers to
        // it; only earlier captures from this form are removed.
        if (previous != null && previous != originalPath(target)) {
            File(previous).delete()
        }
        state[target.key] = path
    }

    /** Drops the pending capture, deleting the file it was going to write. */
    fun cancelPendingPhoto() {
        state.remove<String>(KEY_PENDING_PATH)?.let { File(it).delete() }
        state.remove<String>(KEY_PENDING_TARGET)
    }

    private fun originalPath(target: PhotoTarget): String? = when (target) {
        PhotoTarget.FRONT -> original?.frontPhotoPath
        PhotoTarget.INGREDIENTS -> original?.ingredientsPhotoPath
    }

    // endregion

    // region — save

    /**
     * The user has confirmed SAVE. Runs in `viewModelScope`; [saved] receives the saved item.
     */
    fun save(
        name: String,
        barcode: String,
        department: String,
        category: String,
        price: Double,
        costPrice: Double,
        mrp: Double,
        stock: Long,
        reorderLevel: Long,
    ) {
        val now = System.currentTimeMillis()
        // Editing keeps the row's id and createdAt; only a new product gets a fresh id.
        val id = original?.id ?: repository.newProductId()
        val item = InventoryItem(
            id = id,
            barcode = barcode,
            frontPhotoPath = frontPhotoPath.value ?: "",
            ingredientsPhotoPath = ingredientsPhotoPath.value ?: "",
            price = price,
            stock = stock,
            updatedAt = now,
            name = name,
            brand = original?.brand ?: "",
            packSize = original?.packSize ?: "",
            department = department,
            category = category,
            unitType = unitType,
            mrp = mrp,
            costPrice = costPrice,
            reorderLevel = reorderLevel,
            expiryDate = expiryDate.value,
            supplierId = supplierId.value,
            createdAt = original?.createdAt ?: now,
        )

        state[KEY_SAVING] = true
        viewModelScope.launch {
            repository.saveProduct(item)
            // Set only after the repository call returns; until then KEY_SAVING keeps onCleared
            // from deleting photos the row may already refer to.
            state[KEY_SAVED] = true
            state[KEY_SAVING] = false
            saved.value = item
        }
    }

    // endregion

    override fun onCleared() {
        // A capture still pending when the screen goes away is always discarded.
        cancelPendingPhoto()
        if (state.get<Boolean>(KEY_SAVED) == true || state.get<Boolean>(KEY_SAVING) == true) return

        // Not saved: the photos this form captured (anything other than the original's) are garbage.
        for (target in PhotoTarget.entries) {
            val captured = state.get<String>(target.key) ?: continue
            // Without a save, every photo this form captured is deleted, but the original's files
            // stay.
            if (captured != originalPath(target)) File(captured).delete()
        }
    }

    companion object {
        const val ARG_PRODUCT_ID = "product_id"
        private const val KEY_EXPIRY = "expiry"
        private const val KEY_INITIALISED = "initialised"
        private const val KEY_UNIT_TYPE = "unit_type"
        private const val KEY_SUPPLIER = "supplier"
        private const val KEY_PENDING_PATH = "pending_photo_path"
        private const val KEY_PENDING_TARGET = "pending_photo_target"
        private const val KEY_SAVING = "saving"
        private const val KEY_SAVED = "saved"
    }
}
