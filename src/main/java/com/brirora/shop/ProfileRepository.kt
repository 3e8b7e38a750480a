/*
 * Keeps the shop profile in a private SharedPreferences file and mirrors it in a LiveData. init
 * must run before save: it opens the file once and loads every key, with blank strings and a null
 * photo path for missing values. save writes all fields, deletes the previous photo file when the
 * path changes, then publishes the new profile. saveNow also commits the name synchronously.
 */
package com.brirora.shop

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File

/** Singleton wrapper around SharedPreferences for the shop's profile. */
object ProfileRepository {
    private const val KEY_NAME = "name"
    private const val KEY_GST = "gst"
    private const val KEY_DESCRIPTION = "description"
    private const val KEY_PHOTO = "photo_path"

    private const val KEY_PHONE = "phone"
    private const val KEY_ADDRESS = "address"

    private const val KEY_OWNER_NAME = "owner_name"
    private const val KEY_EMAIL = "email"

    private var prefs: SharedPreferences? = null
    /**
     * Starts as a blank profile, so currentProfile returns a value even before init runs.
     */
    private val _profile = MutableLiveData(ShopProfile("", "", "", null))
    val profile: LiveData<ShopProfile> = _profile

    fun init(context: Context) {
        // Later calls are ignored, so the first context's file and loaded values stay in use.
        if (prefs != null) return
        prefs = context.getSharedPreferences("shop_profile", Context.MODE_PRIVATE)
        val p = prefs!!
        _profile.value = ShopProfile(
            name = p.getString(KEY_NAME, "") ?: "",
            gst = p.getString(KEY_GST, "") ?: "",
            description = p.getString(KEY_DESCRIPTION, "") ?: "",
            photoPath = p.getString(KEY_PHOTO, null),
            phone = p.getString(KEY_PHONE, "") ?: "",
            address = p.getString(KEY_ADDRESS, "") ?: "",
            ownerName = p.getString(KEY_OWNER_NAME, "") ?: "",
            email = p.getString(KEY_EMAIL, "") ?: ""
        )
    }

    /** Saves the profile, then writes the shop name to disk synchronously via commit. */
    fun saveNow(profile: ShopProfile) {
        save(profile)
        // Runs after save's queued apply; commit blocks until the name key is written.
        prefs?.edit()?.putString(KEY_NAME, profile.name)?.commit()
    }

    fun save(profile: ShopProfile) {
        val p = checkNotNull(prefs) { "ProfileRepository.init() not called" }
        
        // Delete old photo file if path changed or removed
        val oldPhoto = _profile.value?.photoPath
        // Example: old "a.jpg" with new null or "b.jpg" deletes a.jpg, while an unchanged path
        // keeps the file.
        if (oldPhoto != null && oldPhoto != profile.photoPath) {
            File(oldPhoto).delete()
        }

        p.edit()
            .putString(KEY_NAME, profile.name)
            .putString(KEY_GST, profile.gst)
            .putString(KEY_DESCRIPTION, profile.description)
            .putString(KEY_PHOTO, profile.photoPath)
            .putString(KEY_PHONE, profile.phone)
            .putString(KEY_ADDRESS, profile.address)
            .putString(KEY_OWNER_NAME, profile.ownerName)
            .putString(KEY_EMAIL, profile.email)
            .apply()
        // This is a LiveData setValue, so save must be called on the main thread.
        _profile.value = profile
    }

    fun currentProfile(): ShopProfile = checkNotNull(_profile.value)
}
