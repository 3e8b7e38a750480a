package com.brirora.shop

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * Where photos live: app-private storage. One directory, one naming scheme.
 */
object ProductPhotos {
    /** A fresh, empty file that the camera write can fill. */
    fun newFile(context: Context, target: PhotoTarget): File {
        // Locale.ROOT keeps the prefix the same on every device locale. For example, a target name
        // "LOGO" gives "logo_<nanoTime>.jpg".
        val dir = File(context.filesDir, "photos").apply { mkdirs() }
        return File(dir, "${target.name.lowercase(Locale.ROOT)}_${System.nanoTime()}.jpg")
    }
}
