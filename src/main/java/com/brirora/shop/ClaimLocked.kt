package com.brirora.shop

import android.content.Context
import kotlinx.coroutines.sync.withLock

// ---------------------------------------------------------------------------
// File-level helper functions (outside class scope)
// ---------------------------------------------------------------------------

// Sign-in happens before the lock; only claimOnce runs under the claims mutex,
// so concurrent callers claim one at a time.
internal suspend fun claimLocked(context: Context): ClaimResult {
    // Each early exit stores its result through ShopSync.remember before returning.
    if (!ShopSync.isConfigured(context)) return ShopSync.remember(ClaimResult.Disabled)
    if (ShopAccount.signedOutNumber(context) != null) {
        return ShopSync.remember(ClaimResult.SignedOut)
    }
    // A null uid becomes NoAccount, and the claims mutex is never taken.
    val uid = ShopSync.signIn(context) ?: return ShopSync.remember(ClaimResult.NoAccount)
    val shopId = ShopIdentity.shopId(context)
    return ShopSync.claims.withLock { ShopSync.claimOnce(context, shopId, uid) }
}
