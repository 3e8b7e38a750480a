package com.brirora.shop

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The shop profile's edit session.
 *
 * The tricky part is the photo: camera, gallery and removal all produce *files*, and a file
 * needs cleaning up in every path where the user doesn't save — cancel, discard, or the screen
 * dying without either. So every file handled during the session is either still referenced by
 * [photoChoice] (live) or deleted.
 */
class ProfileViewModel(private val state: SavedStateHandle) : ViewModel() {

    /**
     * The photo chosen this session: null = untouched, "" = removed, else a file path.
     *
     * SavedStateHandle's getter returns a live mirror LiveData that writes through to the saved
     * bundle — that is what survives recreation.
     */
    val photoChoice: LiveData<String?> = state.getLiveData(KEY_PHOTO_CHOICE)

    private val _importing = MutableLiveData(false)
    val importing: LiveData<Boolean> = _importing

    /** One-shot: a gallery import failed; the Activity shows feedback and calls back. */
    private val _importFailed = MutableLiveData(false)
    val importFailed: LiveData<Boolean> = _importFailed

    /** The photo the screen should show right now. */
    fun displayedPhotoPath(saved: ShopProfile): String? = when (val choice = photoChoice.value) {
        null -> saved.photoPath // untouched this session
        "" -> null              // removed this session
        else -> choice          // chosen this session
    }

    // region Camera capture (two-phase)

    /** Prepare a destination file; its path survives process death via the handle. */
    fun newCameraFile(context: Context): File {
        val file = newPhotoFile(context)
        // Stored before the camera launches, so after process death onCameraResult() can still
        // find the file and keep or delete it.
        state[KEY_CAMERA_PATH] = file.absolutePath
        return file
    }

    /** The capture finished (or didn't). Keep or discard the file accordingly. */
    fun onCameraResult(success: Boolean) {
        // remove() both reads and clears the key, so a second result, or a result after
        // cancelCamera(), finds nothing and returns without touching any file.
        val path = state.remove<String>(KEY_CAMERA_PATH) ?: return
        val file = File(path)
        // A zero-length file means nothing was written even if success was reported, so it is
        // deleted rather than chosen.
        if (success && file.length() > 0) {
            setChoice(path)
        } else {
            file.delete()
        }
    }

    /** No capture result will arrive: don't leak the file. */
    fun cancelCamera() {
        state.remove<String>(KEY_CAMERA_PATH)?.let { File(it).delete() }
    }

    // endregion

    // region Gallery import (copy off the main thread)

    fun importPhoto(context: Context, uri: Uri) {
        // Application context: the copy must not pin the Activity past recreation.
        val appContext = context.applicationContext
        _importing.value = true
        viewModelScope.launch {
            var copied: String? = null
            val path = try {
                withContext(Dispatchers.IO) { copyToPhotoFile(appContext, uri).also { copied = it } }
            } catch (e: CancellationException) {
                // The session ended during the copy: the new file is never chosen, so delete it.
                copied?.let { File(it).delete() }
                throw e
            }
            _importing.value = false
            // This runs back on the main thread after withContext, where setting LiveData.value is
            // allowed.
            if (path != null) setChoice(path) else _importFailed.value = true
        }
    }

    fun importFailureShown() {
        _importFailed.value = false
    }

    // endregion

    fun removePhoto() = setChoice("")

    /** Persist the typed fields + the session's photo decision, and end the session. */
    fun save(name: String, gst: String, description: String, phone: String, address: String) {
        val saved = checkNotNull(ProfileRepository.profile.value)
        ProfileRepository.save(
            saved.copy(name, gst, description, displayedPhotoPath(saved), phone, address)
        )
        // Session over: the choice is now the truth.
        state[KEY_PHOTO_CHOICE] = null
    }

    /** The session ends without a save — no orphans stay on disk. */
    override fun onCleared() {
        discardPendingPhoto()
        // Deletes a camera file whose result will never arrive.
        cancelCamera()
    }

    /** Replace the pending photo file; the one it replaces is deleted. */
    private fun setChoice(value: String) {
        // The earlier pending file is always a fresh session file and is deleted here. The saved
        // profile's photo is never pending because a null choice means untouched.
        discardPendingPhoto()
        state[KEY_PHOTO_CHOICE] = value
    }

    private fun discardPendingPhoto() {
        // "" marks a removal and has no file, so it is skipped.
        photoChoice.value?.takeIf { it.isNotEmpty() }?.let { File(it).delete() }
    }

    /** Stream [uri] into a fresh profile photo file; null on any failure (file removed). */
    private fun copyToPhotoFile(context: Context, uri: Uri): String? {
        val file = newPhotoFile(context)
        // Any IOException or SecurityException, including a partial copy, deletes the new file and
        // returns null. No half-written photo is kept.
        return try {
            val input = context.contentResolver.openInputStream(uri)
                ?: throw IOException("Cannot open $uri")
            input.use { source ->
                FileOutputStream(file).use { source.copyTo(it) }
            }
            file.absolutePath
        } catch (_: IOException) {
            file.delete()
            null
        } catch (_: SecurityException) {
            file.delete()
            null
        }
    }

    private fun newPhotoFile(context: Context) =
        File(File(context.filesDir, "photos").apply { mkdirs() }, "shop_${System.currentTimeMillis()}.jpg")

    private companion object {
        const val KEY_CAMERA_PATH = "camera_path"
        const val KEY_PHOTO_CHOICE = "photo_choice"
    }
}
