package com.brirora.shop

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.util.Log

private const val CONTACTS_TAG = "Contacts"

/**
 * Reads the name and number of a picked contact. Null when nothing could be
 * read or both fields are blank.
 */
fun readContact(context: Context, uri: Uri): PickedContact? = try {
    // A null cursor makes the whole result null.
    context.contentResolver.query(
        uri,
        arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER),
        null,
        null,
        null,
    )?.use { cursor ->
        if (!cursor.moveToFirst()) return@use null
        // A null column reads as an empty string.
        val name = cursor.getString(0).orEmpty().trim()
        val number = normalisePickedPhone(cursor.getString(1).orEmpty())
        if (name.isBlank() && number.isBlank()) null else PickedContact(name, number)
    }
} catch (_: Throwable) {
    Log.i(CONTACTS_TAG, "contacts: the chosen contact could not be read")
    null
}

/**
 * Reduces whatever a contact record holds to the digits of a dialable number:
 * separators and spaces are dropped, an 11-digit number written as `0` followed
 * by a mobile starting with 6-9 loses its leading `0`, and a number written with
 * a leading `+` keeps it in front of its digits.
 */
fun normalisePickedPhone(raw: String): String {
    val trimmed = raw.trim()
    // The '+' is checked after trimming, so leading spaces do not hide it.
    val international = trimmed.startsWith("+")
    val digits = trimmed.filter(Char::isDigit)
    if (digits.isEmpty()) return ""
    // International numbers skip the leading-zero rule.
    if (international) return "+$digits"
    // For example, "098765 43210" becomes "9876543210", and "+91 98765-43210" becomes
    // "+919876543210".
    return if (digits.length == 11 && digits[0] == '0' && digits[1] in '6'..'9') digits.drop(1) else digits
}
