package com.brirora.shop

/** The shop's own profile, as the owner fills it in. [photoPath] is the only field that may be null. */
data class ShopProfile(
    @JvmField val name: String = "",
    @JvmField val gst: String = "",
    @JvmField val description: String = "",
    @JvmField val photoPath: String? = null,
    @JvmField val phone: String = "",
    @JvmField val address: String = "",
    @JvmField val ownerName: String = "",
    @JvmField val email: String = "",
)
