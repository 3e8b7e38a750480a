/*
 * Publishes this phone's shop to Firestore and records which account owns it. start schedules
 * hourly and one-shot WorkManager jobs, then launches a first shop publish and a syncNow. syncNow
 * runs three steps in order and stops at the first result that is not DONE: publishShopSummary,
 * withdrawDeletedProducts and syncChangedProducts. Products are grouped into shard documents by
 * shardSlugFor and written by publishShards; stock goes to a separate document through
 * publishStock. The set of published shard slugs is kept in app state so that shards which have
 * since emptied are deleted on the next publish. claimShop checks the shopClaims document on the
 * server, and resolveClaim decides the result.
 */
package app.shop

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.brirora.shop.ShopSyncWorker
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * ShopSync — publishes this shop to Firestore:
 *
 *   shops/{shopId}                      — the shop document itself
 *   shops/{shopId}/catalogue/{shard}    — product shards, 200 products each
 *   shops/{shopId}/live/stock           — in-stock quantities
 *   shops/{shopId}/meta/shelf           — categories, counts and shard summary
 */
object ShopSync {

    /** Shop id whose claim was last confirmed on this phone. */
    var claimedShopId: String? = null
    /**
     * Job running the syncNow launched by start. Each start call cancels it and clears it before
     * launching a new one.
     */
    private var watchJob: Job? = null
    /**
     * Scope passed to the latest start call. It stays null until start runs, and while it is null
     * resumeIfEntitled skips its immediate publish.
     */
    private var syncScope: CoroutineScope? = null

    /**
     * Set only through publishClaimState in claimShop, and reset to Idle by start when sync is
     * off. resolveClaim does not publish here itself; its callers do.
     */
    private val _claimState = MutableStateFlow<ClaimResult>(ClaimResult.Idle)
    val claimState: StateFlow<ClaimResult> = _claimState

    /**
     * Wall-clock time in ms of the last successful shop document write. It starts at 0 in each
     * process and is set only by publishShopSummary.
     */
    private val _publishedAt = MutableStateFlow(0L)
    val publishedAt: StateFlow<Long> = _publishedAt

    /**
     * syncNow holds syncMutex and then, through publishShopSummary, shopMutex, so the two locks
     * are always taken in that order. fetchMutex guards only readOrFetch.
     */
    private val syncMutex = Mutex()
    private val shopMutex = Mutex()
    private val fetchMutex = Mutex()
    val photoMutex = Mutex()

    // ── Public API ─────────────────────────────────────────────────────────

    /**
     * Claim the shop for the signed-in account [uid], so this phone can
     * publish it. An existing claim by someone else is reported, not taken.
     */
    suspend fun claimShop(context: Context, shopId: String, uid: String): ClaimResult {
        // claimedShopId lives only in memory. After a process restart this shortcut misses and the
        // owner is read from the server again.
        val current = _claimState.value
        if (current is ClaimResult.Claimed && current.uid == uid && claimedShopId == shopId) {
            return current
        }
        val claimRef = FirebaseFirestore.getInstance().collection("shopClaims").document(shopId)
        // The read uses Source.SERVER, so a cached copy cannot report an old owner. Any failure,
        // including the 30 s timeout, publishes Failed with the exception message, or an empty
        // string if the message is null.
        val remote = runCatching { awaitTaskWithTimeout(claimRef.get(Source.SERVER), 30_000L) }.getOrElse {
            Log.i("ShopSync", "claim: cannot be read yet — ${it.message}")
            val failed = ClaimResult.Failed(it.message ?: "")
            publishClaimState(failed)
            return failed
        }
        // If an owner is already recorded, resolveClaim decides the result and nothing is written.
        val owner = remote.getString("ownerUid")
        if (owner != null) {
            val decided = resolveClaim(context, shopId, uid, owner)
            publishClaimState(decided)
            return decided
        }
        // Nothing is recorded yet, so this tries to create the claim with this uid. claimedAt uses
        // the phone's clock.
        val claim = runCatching {
            val data = buildMap<String, Any> {
                put("shopId", shopId)
                put("ownerUid", uid)
                put("claimedAt", System.currentTimeMillis())
                ShopManager.signedInEmail(context)?.let { put("ownerPhone", it) }
            }
            awaitTaskWithTimeout(claimRef.set(data), 30_000L)
        }
        val outcome = claim.exceptionOrNull()
        // On success the uid is stored persistently and the shop id is kept in memory, which
        // enables the shortcut at the top on later calls.
        if (outcome == null) {
            Log.i("ShopSync", "claim: $shopId is now owned by $uid")
            ShopManager.saveClaimedUid(context, uid)
            claimedShopId = shopId
            val ok = ClaimResult.Claimed(uid)
            publishClaimState(ok)
            return ok
        }
        // A permission-denied write triggers one more server read. If that read finds an owner,
        // that owner decides the result. Any other error, or a read that finds no owner, falls
        // through to Failed with the write's error message.
        if (outcome is FirebaseFirestoreException &&
            outcome.code == FirebaseFirestoreException.Code.PERMISSION_DENIED) {
            // Refused: someone may have claimed it in the meantime.
            val otherOwner = runCatching {
                awaitTaskWithTimeout(claimRef.get(Source.SERVER), 30_000L).getString("ownerUid")
            }.getOrNull()
            if (otherOwner != null) {
                val decided = resolveClaim(context, shopId, uid, otherOwner)
                publishClaimState(decided)
                return decided
            }
        }
        val failed = ClaimResult.Failed(outcome.message ?: "")
        publishClaimState(failed)
        return failed
    }

    /** Compare the claim's owner with [uid]; the shop is ours only if they match. */
    fun resolveClaim(context: Context, shopId: String, uid: String, owner: String): ClaimResult {
        // A uid that is already stored is never overwritten here, even when it differs from this
        // uid; only an empty slot is filled.
        if (owner == uid) {
            if (ShopManager.claimedUid(context) == null) {
                ShopManager.saveClaimedUid(context, uid)
            }
            claimedShopId = shopId
            return ClaimResult.Claimed(uid)
        }
        // claimedShopId is left as it was when the shop belongs to someone else.
        Log.w("ShopSync", "claim: $shopId belongs to $owner, not to $uid")
        return ClaimResult.TakenByAnother(owner)
    }

    private fun publishClaimState(state: ClaimResult) {
        _claimState.value = state
    }

    /**
     * Close the shop and pause its orders once its plan has run out. Runs
     * only once; a shop that was never published is just marked as dark.
     */
    suspend fun retireIfLapsed(context: Context): SyncOutcome {
        // A non-zero went-dark time means this already ran, so it returns DONE without touching
        // the network. A shop with no recorded publish time gets only the local mark.
        if (prefs(context).getLong(KEY_WENT_DARK_AT, 0L) > 0) return SyncOutcome.DONE
        if (prefs(context).getLong(KEY_SHOP_PUBLISHED_AT, 0L).takeIf { it > 0L } == null) {
            prefs(context).edit().putLong(KEY_WENT_DARK_AT, System.currentTimeMillis()).apply()
            return SyncOutcome.DONE
        }
        val result = runCatching {
            // The merge write changes only these four fields. serverUpdatedAt is filled in by the
            // server.
            val data = mapOf<String, Any>(
                "isOpen" to false,
                "ordersPaused" to true,
                "updatedAt" to System.currentTimeMillis(),
                "serverUpdatedAt" to FieldValue.serverTimestamp(),
            )
            awaitTaskWithTimeout(shopDocument(context).set(data, SetOptions.merge()), 30_000L)
        }
        // The went-dark time is stored only on success, so a failed pause is tried again on the
        // next call. mapFailure turns permission-denied into BLOCKED and any other error into
        // TRY_AGAIN.
        result.exceptionOrNull()?.let {
            Log.w("ShopSync", "shop: could not be paused — ${it.message}")
        }
        if (result.isSuccess) {
            Log.i("ShopSync", "shop: paused — the plan has run out")
            prefs(context).edit().putLong(KEY_WENT_DARK_AT, System.currentTimeMillis()).apply()
        }
        return mapFailure(result.exceptionOrNull())
    }

    /** Publish the shards touched by products changed since their last sync. */
    suspend fun syncChangedProducts(context: Context): SyncOutcome {
        // The same instant stamps the shard documents, the stock document and markSynced.
        val now = System.currentTimeMillis()
        // The unsynced list only decides whether anything runs and which ids are marked synced
        // afterwards. The shards to write come from the whole shelved catalogue.
        val changed = repository.db.productDao().unsyncedProducts(Int.MAX_VALUE)
        if (changed.isEmpty()) return SyncOutcome.DONE

        // Products with blank names are left out of shards, stock and the shard index.
        val shelved = repository.products().filter { productName(it).isNotBlank() }
        val byShard = shelved.groupBy { shardSlugFor(it) }
        // Every current shard is republished, since a change can move products between shards,
        // by a new category or by a shift onto another page.
        val dirtyShards = byShard.keys.toMutableSet()
        // Shards published earlier that now hold no product are emptied too.
        dirtyShards.addAll(loadPublishedShards() - byShard.keys)

        // Example: if the index holds {dairy, dairy-2} and dairy now has only 150 products,
        // dairy-2 is dirty but has no products, so publishShards deletes it. Until shards and
        // stock both succeed, nothing is marked synced and the index is unchanged, so the next run
        // repeats the work.
        val shards = publishShards(context, byShard, dirtyShards, now)
        if (shards != SyncOutcome.DONE) return shards
        val stock = publishStock(context, shelved, now)
        if (stock != SyncOutcome.DONE) return stock

        val ids = changed.map { it.id }
        if (ids.isNotEmpty()) {
            repository.db.productDao().markSynced(ids, now)
        }
        // The index is saved only after all writes succeed, so a deleted slug drops out of it only
        // once its delete has gone through.
        saveShardIndex(byShard.keys)
        Log.i("ShopSync", "catalogue: ${dirtyShards.size} shard(s) published for ${changed.size} change(s)")
        // A failed shelf summary is only logged, and DONE is still returned.
        publishShelfSummary(context)
        return SyncOutcome.DONE
    }

    /** Republish the catalogue without products deleted on this phone. */
    suspend fun withdrawDeletedProducts(context: Context): SyncOutcome {
        // Deleted records are purged only after republishCatalogue returns DONE, so a failed
        // publish leaves them for the next run.
        val deleted = repository.deletedProducts()
        if (deleted.isEmpty()) return SyncOutcome.DONE
        val outcome = republishCatalogue(context)
        if (outcome != SyncOutcome.DONE) return outcome
        repository.purgeDeleted(deleted.map { it.id })
        Log.i("ShopSync", "catalogue: ${deleted.size} withdrawn")
        publishShelfSummary(context)
        return SyncOutcome.DONE
    }

    /**
     * Runs the shop document publish on the IO dispatcher.
     */
    suspend fun publishInBackground(context: Context): SyncOutcome =
        withContext(Dispatchers.IO) { publishShopSummary(context) }

    /**
     * True once any FirebaseApp has been initialised in this process.
     */
    fun isFirebaseReady(context: Context): Boolean =
        FirebaseApp.getApps(context).isNotEmpty()

    /**
     * Needs both Firebase to be ready and the sync_enabled setting, which defaults to false.
     */
    fun isSyncEnabled(context: Context): Boolean =
        isFirebaseReady(context) &&
            context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("sync_enabled", false)

    /** Record that the shop document has to be published again. */
    fun markDirty(context: Context) {
        // The flag is cleared at the start of publishShopSummary and set again if that write
        // fails.
        prefs(context).edit()
            .putBoolean(KEY_DIRTY, true)
            .apply()
    }

    /** One-shot sync, replacing any one already waiting. */
    fun enqueueSyncNow(context: Context) {
        // When sync is off, nothing is enqueued.
        if (!isSyncEnabled(context)) return
        // The job needs a network connection, waits 10 s and backs off exponentially from 30 s.
        // REPLACE swaps out a job that is still waiting, so several calls within the delay
        // collapse into one run, timed from the last call.
        val now = OneTimeWorkRequest.Builder(ShopSyncWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .setInitialDelay(10L, TimeUnit.SECONDS)
            .setBackoffCriteria(
                BackoffPolicy.EXPONENTIAL,
                30L,
                TimeUnit.SECONDS
            )
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork("shop_sync_now", ExistingWorkPolicy.REPLACE, now)
    }

    /** Firestore form of one product inside a catalogue shard. */
    fun toFirestoreMap(product: Product, photoUrl: String?): Map<String, Any?> {
        // The cap is 10_000 for KG products and 10 otherwise. Subtracting the keys drops available
        // and maxOrder from the result, so a shard entry holds the listed fields, a photoUrl that
        // may be null, and the id.
        val cap = if (product.unitType == app.UnitType.KG) 10_000L else 10L
        return mapOf(
            "name" to productName(product),
            "brand" to product.brand,
            "packSize" to product.packSize,
            "department" to product.department,
            "category" to product.category,
            "price" to product.price,
            "mrp" to product.mrp,
            "unitType" to product.unitType.name,
            "photoUrl" to photoUrl,
            "available" to (product.stock > 0L),
            "maxOrder" to product.stock.coerceIn(0L, cap),
            "updatedAt" to product.updatedAt,
        ) - listOf("available", "maxOrder") + ("id" to product.id)
        // Availability is published in live/stock, not in the shard.
    }

    /** Publish again after the owner has an active plan and is not signed out. */
    fun resumeIfEntitled(context: Context) {
        // Runs only when sync is on, the plan gives access, and no non-blank signed_out_number is
        // stored. An immediate publish is also launched only if start has supplied a scope and a
        // claimed uid is stored.
        if (isSyncEnabled(context) && SubscriptionManager.hasAccess(context)) {
            val account = context.getSharedPreferences("shop_account", Context.MODE_PRIVATE)
            val signedOut = account.getString("signed_out_number", null)?.takeIf { it.isNotBlank() }
            if (signedOut == null) {
                markDirty(context)
                enqueueSyncNow(context)
                val scope = syncScope
                if (scope != null && ShopManager.claimedUid(context) != null) {
                    scope.launch(Dispatchers.IO) { publishShopSummary(context) }
                    return
                }
            }
        }
    }

    /**
     * Same as the first two steps of resumeIfEntitled, without the plan and sign-out checks.
     */
    fun requestSync(context: Context) {
        if (!isSyncEnabled(context)) return
        markDirty(context)
        enqueueSyncNow(context)
    }

    /**
     * Set up the periodic sync (or cancel all sync work when it is off) and
     * start a first publish in [scope].
     */
    fun start(context: Context, scope: CoroutineScope) {
        // The scope is kept for resumeIfEntitled, and the old watch job is cancelled so only this
        // call's syncNow is tracked.
        syncScope = scope
        watchJob?.cancel()
        watchJob = null
        val workManager = WorkManager.getInstance(context)
        // Turning sync off cancels all three unique jobs. Turning it on schedules an hourly job
        // with KEEP, so repeated start calls do not reset an existing schedule.
        if (!isSyncEnabled(context)) {
            workManager.cancelUniqueWork("shop_sync")
            workManager.cancelUniqueWork("shop_sync_now")
            WorkManager.getInstance(context).cancelUniqueWork("shop_photo_sync")
        } else {
            val periodic = PeriodicWorkRequest.Builder(ShopSyncWorker::class.java, 1L, TimeUnit.HOURS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30L, TimeUnit.SECONDS)
                .build()
            workManager.enqueueUniquePeriodicWork("shop_sync", ExistingPeriodicWorkPolicy.KEEP, periodic)
        }
        // When sync is off, the claim state is reset to Idle and nothing is launched.
        if (!isSyncEnabled(context)) {
            _claimState.value = ClaimResult.Idle
            return
        }
        // Both launched coroutines call publishShopSummary. shopMutex makes them run one after the
        // other, and the enqueued worker runs about 10 s later.
        markDirty(context)
        enqueueSyncNow(context)
        scope.launch { publishShopSummary(context) }
        watchJob = scope.launch { syncNow(context) }
    }

    /** Full sync, one at a time. */
    suspend fun syncNow(context: Context): SyncOutcome = syncMutex.withLock {
        // Each step returns early on anything but DONE. The result of syncChangedProducts is
        // returned as it is.
        withContext(Dispatchers.IO) {
            val summary = publishShopSummary(context)
            if (summary != SyncOutcome.DONE) return@withContext summary
            val withdrawn = withdrawDeletedProducts(context)
            if (withdrawn != SyncOutcome.DONE) return@withContext withdrawn
            syncChangedProducts(context)
        }
    }

    /** [cached] if it has a value, else [fetch], with only one caller at a time. */
    suspend fun readOrFetch(cached: () -> String?, fetch: suspend () -> String?): String? =
        fetchMutex.withLock { cached() ?: fetch() }

    // ── Internal ───────────────────────────────────────────────────────────

    fun shopDocument(context: Context): DocumentReference =
        FirebaseFirestore.getInstance()
            .collection("shops")
            .document(ShopManager.shopId(context))

    /**
     * Null maps to DONE, permission-denied to BLOCKED, and every other error, timeouts included,
     * to TRY_AGAIN.
     */
    private fun mapFailure(error: Throwable?): SyncOutcome =
        if (error == null) SyncOutcome.DONE else if
                (error is FirebaseFirestoreException &&
                 error.code == FirebaseFirestoreException.Code.PERMISSION_DENIED
                ) SyncOutcome.BLOCKED else SyncOutcome.TRY_AGAIN

    /**
     * Write the given shards; an empty shard is deleted. Stops at the first
     * shard that fails.
     */
    suspend fun publishShards(
        context: Context,
        byShard: Map<String, List<Product>>,
        shards: Set<String>,
        now: Long,
    ): SyncOutcome {
        // Photo paths are looked up for every product in byShard, not only those in the shards
        // being written.
        if (shards.isEmpty()) return SyncOutcome.DONE
        val photoMap = repository.getPhotoPathsByProduct(byShard.values.flatten().map { it.id })
        val catalogue = shopDocument(context).collection(CATALOGUE_SUB)
        // Shards are written in sorted slug order. A failure returns at once, and shards already
        // written stay written.
        for (shardSlug in shards.sorted()) {
            val shard = byShard[shardSlug] ?: emptyList()
            val doc = catalogue.document(shardSlug)
            val result = runCatching {
                // groupBy only produces non-empty groups, so a shard is empty only when its slug
                // is missing from byShard, meaning it was published before.
                if (shard.isEmpty()) {
                    awaitTaskWithTimeout(doc.delete(), 30_000L)
                } else {
                    val products = shard.map { toFirestoreMap(it, photoMap[it.id]) }
                    // The shard's category is taken from its first product. set without merge
                    // replaces the whole document.
                    val data = mapOf<String, Any?>(
                        "category"  to shard.first().category,
                        "count"     to shard.size,
                        "products"  to products,
                        "updatedAt" to now
                    )
                    awaitTaskWithTimeout(doc.set(data), 30_000L)
                }
            }
            result.exceptionOrNull()?.let {
                Log.w("ShopSync", "catalogue: $shardSlug refused — ${it.message}")
            }
            if (result.isFailure) return mapFailure(result.exceptionOrNull())
        }
        return SyncOutcome.DONE
    }

    /** Publish the shop document itself. */
    suspend fun publishShopSummary(context: Context): SyncOutcome {
        return shopMutex.withLock {
            // The dirty flag is cleared before the write, and a failure sets it again through
            // markDirty.
            prefs(context).edit().putBoolean(KEY_DIRTY, false).apply()

            val location = OwnShop.location()
            val entitled = SubscriptionManager.hasAccess(context)
            val clock = System.currentTimeMillis()
            val shopId = ShopManager.shopId(context)
            val profile = ProfileRepository.get()
            val shop = OwnShop.current()
            // Online needs sync on, plan access, and the shop_online setting, which defaults to
            // true. expired is simply the inverse of access.
            val enabled = isSyncEnabled(context) &&
                entitled &&
                context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                    .getBoolean("shop_online", true)

            var payload = buildShopPayload(
                shopId = shopId,
                profile = profile,
                shop = shop,
                online = enabled,
                location = location,
                logoUrl = context.getSharedPreferences("shop_photos", Context.MODE_PRIVATE)
                    .getString("logo_url", null)
                    ?.takeIf { it.isNotBlank() },
                expired = !entitled,
                now = clock,
            ) + ("serverUpdatedAt" to FieldValue.serverTimestamp())
            // A merge write would keep an old location, so an explicit field delete removes it
            // when none is known.
            if (location == null) {
                payload = payload + ("location" to FieldValue.delete())
            }

            val outcome = runCatching {
                // Merge leaves fields that are not in the payload unchanged.
                awaitTaskWithTimeout(shopDocument(context).set(payload, SetOptions.merge()), 30_000L)
            }.onFailure {
                Log.w("ShopSync", "shop: not published — ${it.message}")
                markDirty(context)
            }.exceptionOrNull()
            // Only a successful write records the publish time, which retireIfLapsed reads,
            // updates the flow, and checks clock skew against clock, the time taken before the
            // write.
            mapFailure(outcome).also {
                if (it != SyncOutcome.DONE) return@also
                val now = System.currentTimeMillis()
                prefs(context).edit().putLong(KEY_SHOP_PUBLISHED_AT, now).apply()
                _publishedAt.value = now
                updateClockSkew(context, clock)
            }
        }
    }

    /**
     * Read the server's timestamp from the shop document, no more than once
     * a day, and store how far it is from this phone's clock.
     */
    private suspend fun updateClockSkew(context: Context, nowLocal: Long) {
        // The skew keys are kept in SubscriptionManager's prefs, not in shop_sync. A stored time
        // of 0 always counts as older than DAY_MS, so the first call checks.
        val prefs = SubscriptionManager.prefs(context)
        if (System.currentTimeMillis() - prefs.getLong(KEY_CLOCK_SKEW_AT, 0L) <= DAY_MS) return

        // A failed read or a missing timestamp returns without storing anything, so the next
        // publish tries again.
        val stamped = runCatching {
            awaitTaskWithTimeout(shopDocument(context).get(Source.SERVER), 30_000L)
                .getTimestamp("serverUpdatedAt")
        }.getOrNull() ?: return
        // Skew is server minus local. For example, a local 1_000_000 ms and a server stamp of
        // 1_004_000 ms store 4_000. Because clock was taken before the write, the skew includes
        // the write's delay.
        val server = stamped.toDate().time
        if (server <= 0L || nowLocal <= 0L) return

        prefs.edit()
            .putLong(KEY_CLOCK_SKEW_MS, server - nowLocal)
            .putLong(KEY_CLOCK_SKEW_AT, System.currentTimeMillis())
            .apply()
    }

    private suspend fun publishShelfSummary(context: Context) {
        // Only products with non-blank names and categories are counted, so productCount can be
        // smaller than the number of products in the shards.
        val products = repository.products()
            .filter { productName(it).isNotBlank() }
        val withCategory = products.filter { it.category.isNotBlank() }
        val counts = withCategory.groupingBy { it.category }.eachCount()

        // Shard summary for client-side filtering
        val shards = products.groupBy { shardSlugFor(it) }
        // Each shard entry holds its first product's category and the shard's size.
        val shardsMeta = shards.mapValues { mapOf("category" to it.value.first().category, "count" to it.value.size) }

        val productCount = counts.values.sum()

        // set replaces the shelf document, and a failure is only logged.
        val shelf = mapOf<String, Any?>(
            "categories"   to counts.keys.sorted(),
            "counts"       to counts,
            "shards"       to shardsMeta,
            "productCount" to productCount,
            "updatedAt"    to System.currentTimeMillis(),
        )
        runCatching {
            awaitTaskWithTimeout(shopDocument(context)
                .collection(META_SUB)
                .document(META_SHELF)
                .set(shelf), 30_000L)
        }.onFailure {
            Log.w("ShopSync", "products: shelf summary not written — ${it.message}")
        }
    }

    /**
     * Write the live stock map to `shops/{shopId}/live/stock`.
     *
     * Schema: { available: { "<productId>": stock, ... }, updatedAt: long }
     * Only products with stock above zero are listed.
     */
    private suspend fun publishStock(
        context: Context,
        products: List<Product>,
        now: Long,
    ): SyncOutcome {
        // Example: a KG product with 12_500 in stock gives 10_000, another with 3 gives 3, and
        // negative stock gives 0. With associate, a repeated id keeps its last value.
        val availability = products.associate { product ->
            val cap = if (product.unitType == app.UnitType.KG) 10_000L else 10L
            product.id to product.stock.coerceIn(0L, cap)
        }

        val outcome = runCatching {
            val data = mapOf(
                "available" to availability.filter { it.value > 0 },
                "updatedAt" to now,
            )
            // set replaces the document, so products no longer listed disappear from it.
            awaitTaskWithTimeout(shopDocument(context)
                .collection(LIVE_SUB)
                .document(LIVE_STOCK)
                .set(data), 30_000L)
        }.onFailure {
            Log.w("ShopSync", "stock: not published — ${it.message}")
        }.exceptionOrNull()

        return mapFailure(outcome)
    }

    /**
     * Load the shard slugs written the last time the catalogue was
     * published, so shards that have since emptied can be removed.
     */
    private suspend fun loadPublishedShards(): Set<String> {
        // Slugs are stored joined by the NUL character. A missing value gives an empty set, and
        // blank pieces, such as those from an empty stored string, are dropped.
        val raw = repository.getAppState(APP_STATE_PUBLISHED_SHARDS)
            ?: return emptySet()
        return raw.split('\u0000').filter { it.isNotBlank() }.toSet()
    }

    private suspend fun saveShardIndex(shards: Set<String>) {
        // Sorting makes the same set always produce the same stored string.
        repository.setAppState(
            mapOf(APP_STATE_PUBLISHED_SHARDS to shards.sorted().joinToString("\u0000"))
        )
    }

    /** Publish every shard, including ones published before that are now empty. */
    suspend fun republishCatalogue(context: Context): SyncOutcome {
        // Unlike syncChangedProducts, this does not check for unsynced products and does not mark
        // any as synced.
        val now = System.currentTimeMillis()
        val shelved = repository.products().filter { productName(it).isNotBlank() }
        val byShard = shelved.groupBy { shardSlugFor(it) }
        // The union of current and previously published slugs makes publishShards delete the
        // shards that have emptied.
        val shards = byShard.keys + loadPublishedShards()
        val outcome = publishShards(context, byShard, shards, now)
        if (outcome != SyncOutcome.DONE) return outcome
        val stock = publishStock(context, shelved, now)
        if (stock != SyncOutcome.DONE) return stock
        saveShardIndex(byShard.keys)
        return SyncOutcome.DONE
    }

    /**
     * Shard a product lands in, as a slug of its category. A category with
     * more than 200 products is split into "-2", "-3", … pages.
     */
    fun shardSlugFor(product: Product): String {
        // Example: " Fresh Fruit & Veg " becomes "fresh-fruit-veg", and a category with no letters
        // or digits becomes "uncategorised".
        val clean = product.category.trim().lowercase()
            .replace(Regex("[^a-z0-9]+"), "-")
            .trim('-')
            .take(60)
            .ifBlank { "uncategorised" }

        // Paging counts only products with non-blank names in the same category, compared after
        // trimming and ignoring case, ordered by id. Positions 0–199 keep the plain slug, 200–399
        // get "-2", and 450 gets "-3". A product not found in that list gets the plain slug.
        val all = repository.products()
            .filter {
                productName(it).isNotBlank() &&
                    it.category.trim().equals(product.category.trim(), ignoreCase = true)
            }
            .sortedWith(compareBy { it.id })
        val position = all.indexOfFirst { it.id == product.id }
        if (position >= 0) {
            val page = position / MAX_PRODUCTS_PER_SHARD
            if (page != 0) return "$clean-${page + 1}"
        }
        return clean
    }

    /**
     * Keys in the shop_sync prefs. The two clock-skew keys are stored in SubscriptionManager's
     * prefs instead.
     */
    private const val KEY_DIRTY = "shop_dirty"
    private const val KEY_SHOP_PUBLISHED_AT = "shop_published_at"
    private const val KEY_WENT_DARK_AT = "went_dark_at"
    private const val KEY_CLOCK_SKEW_MS = "clock_skew_ms"
    private const val KEY_CLOCK_SKEW_AT = "clock_skew_at"
    private const val APP_STATE_PUBLISHED_SHARDS = "published_shards"
    private const val CATALOGUE_SUB = "catalogue"
    private const val META_SUB = "meta"
    private const val META_SHELF = "shelf"
    private const val LIVE_SUB = "live"
    private const val LIVE_STOCK = "stock"
    /**
     * Page size used by shardSlugFor. A category spills into a new shard after every 200 products.
     */
    private const val MAX_PRODUCTS_PER_SHARD = 200
    private const val DAY_MS = 86_400_000L

    /**
     * Holds the dirty flag, the last publish time and the went-dark time.
     */
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("shop_sync", Context.MODE_PRIVATE)
}
