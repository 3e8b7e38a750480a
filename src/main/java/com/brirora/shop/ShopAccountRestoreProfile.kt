package com.brirora.shop

/**
 * Saves [existing] under [name], taking phone and address from [fields]
 * where they are strings and keeping the existing ones otherwise.
 */
internal fun restoreProfile(
    existing: ShopProfile,
    name: String,
    fields: Map<String, Any?>
) {
    // Name is always replaced. A missing, null or non-string phone or address keeps the existing
    // value.
    ProfileRepository.saveNow(
        existing.copy(
            name = name,
            phone = fields["phone"] as? String ?: existing.phone,
            address = fields["address"] as? String ?: existing.address
        )
    )
}
