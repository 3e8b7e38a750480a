package app.shop

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.brirora.shop.ShopPhotoWorker
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.storageMetadata
import java.util.concurrent.TimeUnit

/**
 * Uploads shop photos to Firebase Storage.
 *
 *  * **Logo** — the profile picture, uploaded when it changes and removed when it is gone.
 *
 *  * **Product photos** — at most [MAX_PER_RUN] per run; each uploaded photo is also offered to the
 *    shared barcode catalogue.
 */
object ShopPhotoUploader {

    private const val TAG = "ShopPhotos"

    /** The prefs file recording what was last uploaded, so a sync uploads only what has changed. */
    private const val PREFS = "shop_photos"
    private const val KEY_LOGO_URL = "logo_url"
    private const val KEY_LOGO_PATH = "logo_path"

    private const val MAX_PER_RUN = 20

    private const val TIMEOUT_MS = 60_000L

    private const val MAX_IMAGE_BYTES = 2L * 1024 * 1024

    fun storage(): StorageReference = FirebaseStorage.getInstance().reference

    fun logoStorageRef(context: Context): StorageReference =
        storage().child("shops/${ShopIdHelper.shopId(context)}/logo.jpg")

    fun productPhotoStorageRef(context: Context, productId: String): StorageReference =
        storage().child("shops/${ShopIdHelper.shopId(context)}/products/$productId.jpg")

    /**
     * Schedules the photo worker. Mobile data is used only when the seller allowed it in settings;
     * [replaceExisting] replaces an already queued run instead of keeping it.
     */
    fun schedulePhotoSync(context: Context, replaceExisting: Boolean) {
        // When the setting has never been saved it reads as false, so photos wait for an unmetered
        // network.
        val networkType = if (context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("photos_on_mobile_data", false)
        ) NetworkType.CONNECTED else NetworkType.UNMETERED
        val request = OneTimeWorkRequestBuilder<ShopPhotoWorker>()
            .setConstraints(Constraints.Builder().setRequiredNetworkType(networkType).build())
            .setInitialDelay(30, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .build()
        // With KEEP, a run already queued keeps its own constraints and delay, and this request is
        // dropped.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "shop_photo_sync",
            if (replaceExisting) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
            request,
        )
    }

    /**
     * Adds the product photo to the shared catalogue under its barcode, when the catalogue entry
     * exists and has no picture yet. Best-effort: failures are only logged.
     */
    suspend fun attachProductPhoto(context: Context, barcode: String, jpeg: ByteArray) {
        if (barcode.isBlank()) return

        // EAN-13 codes with a restricted-circulation prefix (02, 20–29) are not sent to the catalogue.
        val raw = barcode.trim()
        // take(2).toInt() runs only after the all-digits check, so it cannot fail to parse. For
        // example, "2012345678901" is skipped, while "4006381333931" is sent.
        val gs1ShopProduct = raw.length == 13 && raw.all { it.isDigit() } &&
                (raw.startsWith("02") || raw.take(2).toInt() in 20..29)
        if (gs1ShopProduct) return

        val shopId = ShopIdHelper.shopId(context)
        runCatching {
            val catalog = FirebaseFirestore.getInstance()
                .collection("catalog").document(barcode)

            // Only an existing entry without a picture gets one.
            val existing = catalog.get(Source.SERVER).awaitTaskWithTimeout(TIMEOUT_MS)
            if (!existing.exists() || !existing.getString("imageUrl").isNullOrBlank()) {
                return@runCatching
            }

            // Each shop writes to its own object under the barcode, so shops never overwrite each
            // other's upload.
            val file = storage().child("catalog/$barcode/$shopId/front.jpg")
            val url = runCatching { uploadImageBytes(file, jpeg) }

                // When the upload fails, fall back to the URL of the object already stored there.
                .getOrElse { file.downloadUrl.awaitTaskWithTimeout(TIMEOUT_MS).toString() }
            catalog.update(
                mapOf(
                    "imageUrl" to url,
                    "imageShopId" to shopId,
                    "imageAt" to System.currentTimeMillis(),
                )
            ).awaitTaskWithTimeout(TIMEOUT_MS)

            Log.i(TAG, "catalog: picture added for $barcode")
        }.onFailure { Log.w(TAG, "catalog: picture for $barcode not added — ${it.message}") }
    }

    /**
     * Uploads the profile picture when it has changed, or removes it when it is gone.
     * True when the stored logo was changed.
     */
    suspend fun uploadLogo(context: Context): Boolean {
        if (!ShopSync.isSyncEnabled(context)) return false
        val path = ProfileRepository.getProfile().logoPath?.takeIf { java.io.File(it).exists() }
        val last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LOGO_PATH, null)
        // A logo file that no longer exists counts as null here. If nothing is recorded and no
        // file exists, both sides are null and there is nothing to do.
        if (path == last) return false

        if (path == null) return removeLogo(context)

        val jpeg = compressImageFile(path) ?: return false
        return runCatching { uploadImageBytes(logoStorageRef(context), jpeg) }
            .onSuccess {
                // The prefs are written only after a successful upload. A failed run therefore
                // leaves the old path in place, and the next run retries.
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_LOGO_URL, it)
                    .putString(KEY_LOGO_PATH, path)
                    .apply()
                Log.i(TAG, "logo: uploaded")
            }
            .onFailure { Log.w(TAG, "logo: not uploaded — ${it.message}") }
            .isSuccess
    }

    /**
     * A logo that is already missing counts as removed, so the prefs are cleared. Any other error
     * keeps them so the removal is retried.
     */
    suspend fun removeLogo(context: Context): Boolean =
        runCatching { logoStorageRef(context).delete().awaitTaskWithTimeout(TIMEOUT_MS) }
            .recoverCatching { e ->
                if ((e as? StorageException)?.errorCode != StorageException.ERROR_OBJECT_NOT_FOUND) {
                    throw e
                }
            }
            .onSuccess {
                context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .remove(KEY_LOGO_URL).remove(KEY_LOGO_PATH).apply()
            }
            .onFailure { Log.w(TAG, "logo: not removed — ${it.message}") }
            .isSuccess

    /**
     * Removes stale product photos from Storage and uploads new ones. True when nothing is left to
     * do, and also when sync is off or the shop is not claimed.
     */
    suspend fun syncProductPhotos(context: Context): Boolean {
        if (!ShopSync.isSyncEnabled(context)) return true
        if (ShopIdHelper.claimedUid(context) == null) return true

        var changed = false
        var complete = true

        // Photos whose product is gone or no longer has a photo: delete the Storage object, an
        // object that is already missing counts as deleted.
        val stale = repository.staleProductPhotos(MAX_PER_RUN)
        // Only photos whose object is gone leave the repository. The rest stay stale and are
        // picked again on the next run.
        val removed = stale.filter { photo ->
            val deleted = runCatching {
                productPhotoStorageRef(context, photo.productId)
                    .delete()
                    .awaitTaskWithTimeout(TIMEOUT_MS)
            }
            val missing = deleted.exceptionOrNull()
                ?.let { it as? StorageException }
                ?.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND
            deleted.isSuccess || missing
        }
        repository.deleteProductPhotos(removed.map { it.productId })
        changed = changed || removed.isNotEmpty()
        if (removed.size < stale.size) complete = false

        val candidates = repository.productsAwaitingPhotoUpload(MAX_PER_RUN)

        for (product in candidates) {
            val path = product.frontPhotoPath
            val jpeg = compressImageFile(path)
            if (jpeg == null) {
                // The file is gone: record an empty url so the product is not picked again.
                Log.w(TAG, "photos: ${product.id} has no readable file")
                // The local path is stored with the empty url, which keeps the product out of
                // later candidate lists.
                repository.photoUploaded(ProductPhoto(System.currentTimeMillis(), product.id, path, ""))
                changed = true
                continue
            }

            runCatching { uploadImageBytes(productPhotoStorageRef(context, product.id), jpeg) }
                .onSuccess { url ->
                    repository.photoUploaded(ProductPhoto(System.currentTimeMillis(), product.id, path, url))
                    changed = true
                    // Offer the photo to the shared catalogue as well.
                    attachProductPhoto(context, product.barcode, jpeg)
                }
                .onFailure {
                    Log.w(TAG, "photos: ${product.id} not uploaded — ${it.message}")
                    // A failed upload is left unrecorded, so the product stays a candidate for the
                    // next run.
                    complete = false
                }
        }

        // This runs only when the repository changed, so a run with nothing to do triggers no
        // further sync.
        if (changed) ShopSync.enqueueSyncNow(context)

        // Candidates are capped at MAX_PER_RUN, so a fully successful run can still leave photos
        // pending. That case returns false.
        return complete && !repository.hasPendingPhotos()
    }

    /** Uploads JPEG bytes to [ref] and returns the download URL. */
    suspend fun uploadImageBytes(ref: StorageReference, jpeg: ByteArray): String {
        // The limit is 2 MiB (2,097,152 bytes). It is checked before any network call, and callers
        // inside runCatching see it as an ordinary failure.
        if (jpeg.size > MAX_IMAGE_BYTES) {
            throw IllegalStateException("${jpeg.size} bytes is more than the bucket accepts")
        }

        val metadata = storageMetadata {
            contentType = "image/jpeg"
        }

        // Each await has its own TIMEOUT_MS, so one upload can take up to two minutes in total,
        // counting the put and the URL lookup.
        ref.putBytes(jpeg, metadata).awaitTaskWithTimeout(TIMEOUT_MS)
        return ref.downloadUrl.awaitTaskWithTimeout(TIMEOUT_MS).toString()
    }
}
