package com.brirora.shop

/** The shop's own profile, as the owner fills it in. [photoPath] is the only field that may be null. */
data class ShopProfile(
    val name: String = "",
    val gst: String = "",
    val description: String = "",
    val photoPath: String? = null,
    val phone: String = "",
    val address: String = "",
    val ownerName: String = "",
    val email: String = "",
)
