package app.shop

import android.content.Context

/** [ShopManager] body of syncShop (writes shop/settings/members docs, mirrors the owner locally). */
private suspend fun ShopManager.syncShop(context: Context): Boolean {
    // Returns false before any write if there is no repository, signed-in uid or shop id.
    val repo = BooksSync.createRepository(context) ?: return false
    val ownerUid = signedInUid(context) ?: return false
    val id = shopId(context) ?: return false
    val profile = ProfileRepository.getProfile()
    val now = System.currentTimeMillis()
    // shop row: merge the name if it already exists, else create it.
    if (repo.getShop() != null) {
        // already exists: merge name only.
        repo.saveDocument(
            repo.db.shopSubcollection("shopData").document(repo.shopId),
            mapOf("shopName" to profile.name, "updatedAtMs" to now), true,
        )
    } else {
        // first creation: written without merge.
        repo.saveDocument(
            repo.db.shopSubcollection("shopData").document(repo.shopId),
            mapOf("shopId" to id, "shopName" to profile.name, "employeeCount" to 0L,
                  "nextBillPrefix" to 1L, "updatedAtMs" to now), false,
        ) || return false
    }
    // Online shop settings doc.
    val settings = OnlineSettings.settings()
    // The open flag comes from local preferences and counts as open when never set.
    val isOpen = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
        .getBoolean("shop_online", true)
    val hours = settings.hours.map { h ->
        mapOf("day" to h.day.toLong(), "open" to h.open.toLong(), "close" to h.close.toLong(), "closed" to h.closed)
    }
    // This merge write's result is not checked, so a failure here still lets the sync return true.
    repo.saveDocument(repo.shopSubcollection("settings").document("shop"), mapOf(
        "name" to profile.name, "description" to profile.description,
        "phone" to profile.phone, "address" to profile.address,
        "isOpen" to isOpen,
        "acceptsDelivery" to settings.acceptsDelivery,
        "acceptsPickup" to settings.acceptsPickup,
        "deliveryFee" to settings.deliveryFee,
        "minimumOrder" to settings.minimumOrder,
        // a radius of 0 or less is sent as null
        "radiusKm" to (settings.radiusKm.takeIf { it > 0.0 }),
        "preparationMinutes" to settings.preparationMinutes.toLong(),
        "hours" to hours,
        "updatedAtMs" to now), true)
    // Owner member doc for the signed-in owner
    val ownerName = profile.ownerName.ifBlank { profile.name }
    // The owner is always active and approved with bill prefix 0. A blank owner name falls back to
    // the shop name.
    var owner: Membership = Membership(
        id = ownerUid, role = MemberRole.OWNER, name = ownerName,
        email = signedInEmail(context) ?: "",
        billPrefix = ShopStore.billPrefix(0),
        active = true, approved = true,
        joinedAtMs = now, updatedAtMs = now,
    )
    // A merge write keeps any existing member fields that are not in this map.
    repo.saveDocument(repo.shopSubcollection("members").document(ownerUid),
        ShopStore.userToMap(owner, now), true)
    // Mirror the owner locally.
    RepositoryHolder.repository.upsertMembers(listOf(owner), "2.8", now)
    // The session takes the same owner record that was just mirrored locally.
    ShopStore.updateSession(owner)
    return true
}
