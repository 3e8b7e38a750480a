/*
 * Shows a single-choice dialog listing every AppLanguage with the current one checked, and on a
 * tap dismisses it and hands the choice to Languages.apply, which ignores a language that is
 * already active.
 */
@file:JvmName("LanguagesKt")

package com.brirora.shop

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun Context.showLanguageDialog() {
    val languages = AppLanguage.entries
    val labels = languages.map {
        if (it == AppLanguage.ENGLISH) it.nativeName
        else "${it.nativeName} · ${it.englishName}"
    }
    // Languages.current() always returns an entry of AppLanguage.entries, so this index is never
    // -1.
    val current = languages.indexOf(Languages.current())
    MaterialAlertDialogBuilder(this)
        .setTitle(R.string.language_title)
        .setSingleChoiceItems(labels.toTypedArray(), current) { dialog, which ->
            dialog.dismiss()
            Languages.apply(languages[which])
        }
        .setNegativeButton(R.string.action_cancel, null)
        .show()
}
