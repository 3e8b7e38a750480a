package com.brirora.shop

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

/** The app's display language, backed by the per-app locale the framework stores. */
object Languages {

    fun current(): AppLanguage {
        // An empty list, when no per-app locale is set, gives null and the device language is used;
        // a language the app does not support falls back to ENGLISH.
        val tag = AppCompatDelegate.getApplicationLocales()[0]?.language
            ?: LocaleListCompat.getAdjustedDefault()[0]?.language
        return AppLanguage.entries.firstOrNull { it.tag == tag } ?: AppLanguage.ENGLISH
    }

    /** Applies [language] to the whole app unless it is already the current one. */
    fun apply(language: AppLanguage) {
        // Setting locales recreates activities, so repeats are skipped.
        if (language == current()) return
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language.tag))
    }
}
