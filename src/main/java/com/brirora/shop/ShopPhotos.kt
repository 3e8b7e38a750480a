package com.brirora.shop

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The photos that tell a stranger what the goods and the shop look like.
 *
 * The bytes land in Firebase Storage, one file per product plus one for the
 * shop's logo, and the download address of each file is remembered on this
 * device so that the shop's data can carry it.
 *
 * A photo is downscaled *before* it leaves the phone; what is sent is a copy,
 * and the original stays where it is.
 */
object ShopPhotos {

    private const val TAG = "ShopPhotos"

    private const val WORK_PHOTOS = "shop_photo_sync"

    /**
     * Photo runs have their own worker: each one waits before it starts, and
     * backs off between retries.
     */
    private const val BACKOFF_SECONDS = 30L
    private const val PHOTO_DELAY_SECONDS = 30L

    /**
     * How long one Storage call is awaited before we stop waiting for it.
     */
    private const val UPLOAD_TIMEOUT_MS = 60_000L

    /**
     * How many photos one worker run will even look at, for withdrawals and
     * for uploads each.
     */
    private const val PHOTOS_PER_RUN = 20

    /**
     * The longest edge sent, in pixels.
     */
    const val MAX_EDGE = 800

    /**
     * The JPEG quality of the copy that is sent.
     */
    const val JPEG_QUALITY = 80

    /**
     * The largest file an upload will attempt.
     */
    private const val MAX_UPLOAD_BYTES = 2L * 1024 * 1024

    // — the logo ——————————————————————————————————————————————

    // The logo's address is kept in SharedPreferences, so it survives a restart.
    private const val PREFS = "shop_photos"
    private const val KEY_LOGO_URL = "logo_url"

    /** What it was made *from*, so a change of photo is a change of bytes. */
    private const val KEY_LOGO_PATH = "logo_path"

    /**
     * The address of the logo, if one has been uploaded.
     */
    fun logoUrl(context: Context): String? = prefs(context)
        .getString(KEY_LOGO_URL, null)
        ?.takeIf { it.isNotBlank() }

    /**
     * Sends the logo if it has changed, and drops it if it has been taken down.
     *
     * Decides by *what it was made from*, not by whether there is a URL: a logo
     * replaced today must not go on pointing at the one replaced before.
     * Returns whether the remembered address changed as a result.
     */
    suspend fun syncLogo(context: Context): Boolean {
        if (!ShopSync.isEnabled(context)) return false

        // A photo path whose file is gone counts as no photo, so a deleted logo file leads to the
        // uploaded copy being withdrawn.
        val path = ProfileRepository.currentProfile().photoPath
            ?.takeIf { File(it).exists() }
        // A null path equal to a null stored path means no logo was ever sent and none is wanted,
        // so there is nothing to do. A path that differs from the stored one, null included, means
        // the logo changed.
        if (path == prefs(context).getString(KEY_LOGO_PATH, null)) return false

        // Reached only when a logo had been recorded and is no longer wanted.
        if (path == null) return withdrawLogo(context)

        // On any failure the stored path is left untouched, so the next run sees the same
        // difference and tries again.
        val bytes = downscale(path) ?: return false
        val url = runCatching { upload(logoRef(context), bytes) }
            .onFailure { Log.w(TAG, "logo: not uploaded — ${it.message}") }
            .getOrNull()
            ?: return false

        // The address is written down before it can be used for anything,
        // and the file it came from is remembered with it so that changing
        // the logo is seen as the reason to send it again.
        prefs(context).edit()
            .putString(KEY_LOGO_URL, url)
            .putString(KEY_LOGO_PATH, path)
            .apply()
        Log.i(TAG, "logo: uploaded")
        return true
    }

    /** Deletes the uploaded logo; a logo that is already gone counts as removed. */
    private suspend fun withdrawLogo(context: Context): Boolean {
        val removed = runCatching { logoRef(context).delete().await(UPLOAD_TIMEOUT_MS) }
            .recoverCatching { error -> if (error.isObjectMissing()) Unit else throw error }

        // The keys stay in place on failure, so the withdrawal is attempted again on the next run.
        if (removed.isFailure) {
            Log.w(TAG, "logo: not removed — ${removed.exceptionOrNull()?.message}")
            return false
        }
        // apply() updates the in-memory values at once and writes to disk in the background.
        prefs(context).edit()
            .remove(KEY_LOGO_URL)
            .remove(KEY_LOGO_PATH)
            .apply()
        return true
    }

    // — product photos —————————————————————————————————————————

    /**
     * Removes photos that are no longer wanted, then sends product photos that
     * have not yet gone and records where they came out. One failure costs that
     * picture one attempt, never the sweep.
     *
     * Returns true only when every file looked at has settled one way or the
     * other — uploaded, or withdrawn — and the repository reports no photo work
     * still pending ([ShopRepository.photoWorkPending]).
     *
     * What is sent is a *copy*, downscaled before it goes — see [downscale].
     */
    suspend fun syncProductPhotos(context: Context): Boolean {
        // With sync switched off there is no photo work to finish, so this reports done rather
        // than failed.
        if (!ShopSync.isEnabled(context)) return true

        // A shop that has not been claimed has nowhere for its photos to go.
        // This is not "failed", and it is not reported as pending work.
        if (ShopIdentity.claimedByUid(context) == null) return true

        var progress = false
        // Whether every *file* has reached a verdict.
        var settled = true
        val repository = Shop.repository

        // Withdrawals first. A file that is already missing from Storage is
        // just as withdrawn as one that was deleted now.
        val stale = repository.stalePhotos(PHOTOS_PER_RUN)
        // Only confirmed withdrawals pass the filter. A failed delete stays stale in the
        // repository and is picked up by a later run.
        val withdrawn = stale.filter { job ->
            runCatching { productRef(context, job.productId).delete().await(UPLOAD_TIMEOUT_MS) }
                .let { it.isSuccess || it.exceptionOrNull()?.isObjectMissing() == true }
        }
        repository.forgetProductPhotos(withdrawn.map { it.productId })
        progress = progress || withdrawn.isNotEmpty()
        // Partial withdrawal still lets the uploads below go ahead, but the run does not count as
        // finished.
        if (withdrawn.size < stale.size) settled = false

        for (product in repository.productsNeedingPhotoUpload(PHOTOS_PER_RUN)) {
            val file = product.frontPhotoPath
            val bytes = downscale(file)
            if (bytes == null) {
                // A photo the file system has lost is not going to arrive, and
                // it must not be counted as pending work forever: it is
                // recorded with an empty address.
                Log.w(TAG, "photos: ${product.id} has no readable file")
                repository.rememberProductPhoto(ProductPhoto(product.id, file, "", System.currentTimeMillis()))
                progress = true
                continue
            }

            val address = runCatching { upload(productRef(context, product.id), bytes) }
                .onFailure { Log.w(TAG, "photos: ${product.id} not uploaded — ${it.message}") }
                .getOrNull()
            // Nothing is remembered for a failed upload, so the product still needs its photo and
            // is selected again next run.
            if (address == null) {
                settled = false
                continue
            }

            repository.rememberProductPhoto(ProductPhoto(product.id, file, address, System.currentTimeMillis()))
            progress = true
        }

        // A photo landing or going away is a change to what the shop's data
        // should carry, so the sync is told there is something to send.
        if (progress) ShopSync.nudge(context)

        // Done only when nothing failed here and no photo work is left.
        if (!settled) return false
        return !repository.photoWorkPending()
    }

    /**
     * Queues a photo run on an unmetered network (or any network when the seller allowed mobile
     * data in settings), unless one is already queued, so that photos taken one after another do
     * not keep pushing the run further ahead. [replaceExisting] replaces a queued run, so a changed
     * network choice takes effect.
     */
    fun schedule(context: Context, replaceExisting: Boolean = false) {
        // With exponential backoff from 30 s, retries wait about 30 s, 60 s, 120 s and so on.
        val request = OneTimeWorkRequest.Builder(ShopPhotoWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(if (context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                        .getBoolean("photos_on_mobile_data", false)) NetworkType.CONNECTED else NetworkType.UNMETERED)
                    .build(),
            )
            .setInitialDelay(PHOTO_DELAY_SECONDS, TimeUnit.SECONDS)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                BACKOFF_SECONDS,
                TimeUnit.SECONDS,
            )
            .build()

        // KEEP also keeps a run that has already started, so a call made during a run adds no new
        // work.
        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_PHOTOS,
            if (replaceExisting) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
            request,
        )
    }

    /**
     * The returned Operation lets the caller wait until the cancellation has taken effect.
     */
    fun cancel(context: Context): Operation =
        WorkManager.getInstance(context).cancelUniqueWork(WORK_PHOTOS)

    // — the paths ———————————————————————————————————————————————

    private fun storage(): StorageReference = FirebaseStorage.getInstance().reference

    private fun logoRef(context: Context): StorageReference =
        storage().child("shops/${ShopIdentity.shopId(context)}/logo.jpg")

    /**
     * A product always maps to the same object name, so a new photo replaces the old file instead
     * of adding one.
     */
    private fun productRef(context: Context, productId: String): StorageReference =
        storage().child("shops/${ShopIdentity.shopId(context)}/products/$productId.jpg")

    // — the wire ——————————————————————————————————————————————

    @Throws(FirebaseFirestoreException::class)
    private suspend fun upload(ref: StorageReference, bytes: ByteArray): String {
        // Fails early, with a clear message, on a copy that is too large.
        check(bytes.size <= MAX_UPLOAD_BYTES) {
            "${bytes.size} bytes is more than the bucket accepts"
        }

        val metadata = StorageMetadata.Builder()
            .setContentType("image/jpeg")
            .build()

        // Each await has its own 60 s limit, so one upload can take up to about 120 s before it
        // gives up. An oversize copy fails the check above before any bytes are sent; at 2 × 1024
        // × 1024 that limit is 2,097,152 bytes.
        ref.putBytes(bytes, metadata).await(UPLOAD_TIMEOUT_MS)
        // The address is only requested after the bytes have landed, so a returned URL always
        // refers to the new upload.
        return ref.downloadUrl.await(UPLOAD_TIMEOUT_MS).toString()
    }

    /**
     * A JPEG copy of the picture at [path], upright (EXIF orientation applied) and at most
     * [MAX_EDGE] pixels on its longest side; null when the file is missing or does not decode.
     */
    private fun downscale(path: String): ByteArray? {
        if (!File(path).exists()) return null
        // A bounds-only decode reads the size without allocating pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        // The largest power-of-two subsample that still leaves the long side at MAX_EDGE or more.
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_EDGE) sample *= 2
        val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return null
        val degrees = runCatching {
            when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
        }.getOrElse { 0f }
        val upright = if (degrees == 0f) decoded else
            Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, Matrix().apply { postRotate(degrees) }, true)
        val longest = maxOf(upright.width, upright.height)
        // The long side becomes exactly MAX_EDGE, keeping the aspect ratio and at least 1 px a side.
        val scaled = if (longest <= MAX_EDGE) upright else Bitmap.createScaledBitmap(
            upright,
            maxOf(1, (upright.width * MAX_EDGE.toDouble() / longest).roundToInt()),
            maxOf(1, (upright.height * MAX_EDGE.toDouble() / longest).roundToInt()),
            true,
        )
        val bytes = ByteArrayOutputStream().use { out ->
            scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)
            out.toByteArray()
        }
        if (scaled !== upright) scaled.recycle()
        if (upright !== decoded) upright.recycle()
        decoded.recycle()
        return bytes
    }

    /**
     * A delete that found nothing reached the state that was being asked for,
     * just as surely as one that removed something.
     */
    private fun Throwable.isObjectMissing(): Boolean =
        this is StorageException && errorCode == StorageException.ERROR_OBJECT_NOT_FOUND

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
