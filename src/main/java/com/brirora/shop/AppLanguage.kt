package com.brirora.shop

/**
 * The app's own languages.
 *
 * Each keeps its native-script name as well as its English name, so a
 * shopkeeper on the wrong locale can still find her own language.
 */
enum class AppLanguage(val tag: String, val nativeName: String, val englishName: String) {
    /**
     * The tag is a BCP 47 language code. Native names stay unlocalized, so they read the same
     * under every locale.
     */
    ENGLISH("en", "English", "English"),
    HINDI("hi", "हिन्दी", "Hindi"),
    BENGALI("bn", "বাংলা", "Bengali"),
    MARATHI("mr", "मराठी", "Marathi"),
    TELUGU("te", "తెలుగు", "Telugu"),
    TAMIL("ta", "தமிழ்", "Tamil"),
    GUJARATI("gu", "ગુજરાતી", "Gujarati"),
    KANNADA("kn", "ಕನ್ನಡ", "Kannada"),
    PUNJABI("pa", "ਪੰਜਾਬੀ", "Punjabi"),
    ;
}
