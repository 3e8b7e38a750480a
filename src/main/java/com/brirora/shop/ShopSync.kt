package com.brirora.shop

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.SetOptions
import com.google.firebase.firestore.Source
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Publishes the shop, its catalogue and its stock from the local database to
 * Firestore.
 *
 * The local database is the source of truth. A pending record is only flipped
 * to synced once the writes carrying it have been acknowledged, so an
 * interruption between the two merely repeats work the server already holds.
 */
object ShopSync {

    private const val TAG = "ShopSync"
    private const val PREFS = "shop_sync"
    private const val KEY_SHOP_DIRTY = "shop_dirty"

    /** The shard ids held remotely as of the last successful publish. */
    private const val KEY_SHARDS = "published_shards"
    /** When the server last accepted the displayed fields of the shop document. */
    private const val KEY_PUBLISHED_AT = "shop_published_at"
    private const val KEY_LAST_SYNC_AT = "last_sync_at"
    private const val KEY_LAST_ERROR = "last_sync_error"
    /** When sync was last switched on. */
    private const val KEY_ENABLED_AT = "sync_enabled_at"
    private const val KEY_DARK_AT = "went_dark_at"

    /** Firestore accepts at most 500 writes per batch; stay well under it. */
    private const val BATCH_SIZE = 400
    /** Products per catalogue shard, so a shard document stays well under Firestore's 1 MiB limit. */
    private const val SHARD_LIMIT = 200

    private const val WORK_PERIODIC = "shop_sync"
    private const val WORK_NUDGE = "shop_sync_now"
    private const val NUDGE_DELAY_SECONDS = 10L
    private const val BACKOFF_SECONDS = 30L

    const val SHOPS = "shops"
    const val LIVE = "live"
    const val CATALOGUE = "catalogue"
    const val META = "meta"
    private const val UNCATEGORISED = "uncategorised"
    const val STOCK = "stock"
    const val ORDERS = "orders"
    const val CUSTOMERS = "customers"
    /** Ownership claims, keyed by shop id. */
    const val SHOP_CLAIMS = "shopClaims"

    private val _claim = MutableStateFlow<ClaimResult>(ClaimResult.Disabled)
    val claim: StateFlow<ClaimResult> = _claim

    /** When the shop document was last published. */
    private val _published = MutableStateFlow(0L)
    val published: StateFlow<Long> = _published

    /** One pass at a time. */
    private val passes = Mutex()

    /** Serialises writes of the shop document. */
    private val shopWrites = Mutex()

    /** Serialises sign-in so two callers never race to create two accounts. */
    private val account = Mutex()

    /** Serialises claim checks so two would-be owners cannot both read "unowned". */
    private val claims = Mutex()

    /** Set by [start]; null until then, so everything can no-op cheaply. */
    private var scope: CoroutineScope? = null
    private var watcher: Job? = null

    /** The shop this session's claim question is about. */
    private var claimedShopId: String? = null

    fun isConfigured(context: Context) = FirebaseCatalog.isConfigured(context)

    /** Configured and switched on. */
    fun isEnabled(context: Context): Boolean =
        isConfigured(context) && AppSettings.syncEnabled(context)

    fun start(context: Context, scope: CoroutineScope) {
        this.scope = scope
        // Cancelling the earlier claim job stops a result for a previous account from landing
        // after this restart.
        watcher?.cancel()
        watcher = null
        applyWork(context)
        if (!isEnabled(context)) {
            _claim.value = ClaimResult.Disabled
            return
        }
        // Every start rewrites the shop document once.
        markShopDirty(context)
        nudge(context)
        watcher = scope.launch { claim(context) }
    }

    /** Re-aims everything at whichever account is now signed in. */
    fun onAccountChanged(context: Context) {
        val scope = this.scope ?: return
        // The inbox is stopped before restarting and started again afterwards, so it follows the
        // new account.
        OrderInbox.stop()
        start(context, scope)
        OrderInbox.start(context, scope)
    }

    /** Called when sync is switched on or off. */
    fun onEnabledChanged(context: Context) {
        val scope = this.scope ?: return
        if (isEnabled(context)) {
            // The old error is cleared so a stale "permission denied" is not shown once sync is
            // back on.
            prefs(context).edit().putLong(KEY_ENABLED_AT, System.currentTimeMillis())
                .remove(KEY_LAST_ERROR).apply()
        } else {
            OrderInbox.stop()
        }
        start(context, scope)
        OrderInbox.start(context, scope)
    }

    // ── Scheduling ─────────────────────────────────────────────────

    private fun applyWork(context: Context) {
        val workManager = WorkManager.getInstance(context)
        if (!isEnabled(context)) {
            // Switching sync off cancels both scheduled passes and any photo uploads.
            workManager.cancelUniqueWork(WORK_PERIODIC)
            workManager.cancelUniqueWork(WORK_NUDGE)
            ShopPhotos.cancel(context)
            return
        }
        val periodic = PeriodicWorkRequestBuilder<ShopSyncWorker>(1, TimeUnit.HOURS)
            .setConstraints(networkOnly())
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_SECONDS, TimeUnit.SECONDS)
            .build()
        // KEEP leaves an existing schedule intact, so the next run is never pushed back.
        workManager.enqueueUniquePeriodicWork(WORK_PERIODIC, ExistingPeriodicWorkPolicy.KEEP, periodic)
    }

    /**
     * Fires one pass soon. REPLACE restarts the quiet period on every call, so a
     * screen that marks products dirty repeatedly produces a single upload once
     * it has been left alone.
     */
    fun nudge(context: Context) {
        if (!isEnabled(context)) return
        val request = OneTimeWorkRequestBuilder<ShopSyncWorker>()
            .setConstraints(networkOnly())
            .setInitialDelay(NUDGE_DELAY_SECONDS, TimeUnit.SECONDS)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_SECONDS, TimeUnit.SECONDS)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork(
            WORK_NUDGE,
            ExistingWorkPolicy.REPLACE,
            request,
        )
    }

    /** Marks the shop record as changed and triggers a publish. */
    fun publishShopSoon(context: Context) {
        if (!isEnabled(context)) return
        markShopDirty(context)
        nudge(context)
    }

    /**
     * Schedules a publish and, when this device holds the claim, also writes the
     * shop document right away.
     */
    fun publishShopNow(context: Context) {
        if (!isEnabled(context)) return
        if (!Subscription.hasAccess(context)) return
        if (ShopAccount.signedOutNumber(context) != null) return
        markShopDirty(context)
        nudge(context)
        val scope = this.scope ?: return
        // The immediate write happens only when the claim is known locally. Otherwise the
        // scheduled pass alone carries the change.
        if (ShopIdentity.claimedByUid(context) == null) return
        // This runs outside the pass lock. shopWrites still keeps it from overlapping a pass's
        // write of the shop document.
        scope.launch(Dispatchers.IO) { writeShopDocument(context) }
    }

    /** Persists the shop record as out of date so the next pass uploads it. */
    private fun markShopDirty(context: Context) {
        prefs(context).edit().putBoolean(KEY_SHOP_DIRTY, true).apply()
    }

    private fun networkOnly(): Constraints =
        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    // ── The pass ───────────────────────────────────────────────────

    /** Returns the signed-in uid, creating an account only when [accountPlan] calls for one. */
    suspend fun signIn(context: Context): String? {
        if (!isConfigured(context)) return null
        val auth = FirebaseAuth.getInstance()
        return when (accountPlan(auth.currentUser?.uid, isEnabled(context), ShopAccount.signedOutNumber(context) != null)) {
            AccountPlan.Reuse -> auth.currentUser?.uid
            AccountPlan.None -> null
            // The current uid is read again inside the lock, so a caller that waited reuses the
            // account another caller just created.
            AccountPlan.Create -> signInOnce({ currentUid() }, { auth.signInAnonymously().await().user?.uid })
        }
    }

    /**
     * Reads the current account first and only creates one when none exists,
     * under a lock so two callers never create two accounts.
     */
    internal suspend fun signInOnce(
        existing: () -> String?,
        create: suspend () -> String?,
    ): String? = account.withLock { existing() ?: create() }

    enum class AccountPlan { Reuse, Create, None }

    /** What [signIn] does with the facts it inspected. */
    internal fun accountPlan(existingUid: String?, publishes: Boolean, signedOut: Boolean): AccountPlan = when {
        // A deliberate sign-out outranks everything.
        signedOut -> AccountPlan.None
        existingUid != null -> AccountPlan.Reuse
        publishes -> AccountPlan.Create
        else -> AccountPlan.None
    }

    /** Claims the shop for the signed-in uid, once, so no one else can. */
    suspend fun claim(context: Context): ClaimResult = withContext(Dispatchers.IO) {
        if (!isEnabled(context)) return@withContext remember(ClaimResult.Disabled)
        val uid = signIn(context) ?: return@withContext remember(ClaimResult.Failed("not signed in"))
        // The claims lock keeps two checks from both reading "unowned" and both writing.
        claims.withLock { claimOnce(context, ShopIdentity.shopId(context), uid) }
    }

    /**
     * Reads the claim document from the server and writes it when nobody owns
     * the shop yet. Whoever wrote the document owns the shop.
     */
    private suspend fun claimOnce(context: Context, shopId: String, uid: String): ClaimResult {
        // A claim already settled for this uid and shop skips the server round trip.
        alreadyOurs(shopId, uid)?.let { return it }

        val ref = firestore().collection(SHOP_CLAIMS).document(shopId)
        // The read is forced to the server because a cached copy could show the shop as unowned
        // when it is not.
        val before = runCatching { ref.get(Source.SERVER).await() }.getOrElse { error ->
            Log.i(TAG, "claim: cannot be read yet — ${error.message}")
            return remember(ClaimResult.Failed(error.message.orEmpty()))
        }
        before.getString("ownerUid")?.let { return remember(settle(context, shopId, uid, it)) }

        val error = runCatching { ref.set(claimDocument(context, shopId, uid)).await() }.exceptionOrNull()
        if (error == null) {
            Log.i(TAG, "claim: $shopId is now owned by $uid")
            ShopIdentity.rememberClaim(context, uid)
            return remember(claimed(shopId, uid))
        }
        // Only a refusal suggests another owner. Any other failure is reported without a
        // read-back.
        if (!isPermissionDenied(error)) return remember(ClaimResult.Failed(error.message.orEmpty()))
        // A refused write usually means someone else claimed it first; read the owner back.
        val owner = runCatching { ref.get(Source.SERVER).await().getString("ownerUid") }.getOrNull()
            ?: return remember(ClaimResult.Failed(error.message.orEmpty()))
        return remember(settle(context, shopId, uid, owner))
    }

    private fun claimDocument(context: Context, shopId: String, uid: String): Map<String, Any> = buildMap {
        put("shopId", shopId)
        put("ownerUid", uid)
        put("claimedAt", System.currentTimeMillis())
        ShopAccount.phoneNumber(context)?.let { put("ownerPhone", it) }
    }

    private fun alreadyOurs(shopId: String, uid: String): ClaimResult? =
        (_claim.value as? ClaimResult.Claimed).takeIf { it?.uid == uid && claimedShopId == shopId }

    private fun settle(context: Context, shopId: String, uid: String, owner: String): ClaimResult = if (owner == uid) {
        // The uid is only recorded locally if nothing is recorded yet.
        if (ShopIdentity.claimedByUid(context) == null) ShopIdentity.rememberClaim(context, uid)
        claimed(shopId, uid)
    } else {
        Log.w(TAG, "claim: $shopId belongs to $owner, not to $uid")
        ClaimResult.TakenByAnother(owner)
    }

    private fun claimed(shopId: String, uid: String): ClaimResult {
        // Recording the shop lets alreadyOurs tell a claim on a different shop apart.
        claimedShopId = shopId
        return ClaimResult.Claimed(uid)
    }

    /** Publishes a claim outcome and hands it back. */
    private fun remember(result: ClaimResult): ClaimResult {
        _claim.value = result
        return result
    }

    /**
     * Runs one pass. Returns how it went, so a worker can decide whether to try
     * again. Runs on [Dispatchers.IO]; safe to call from any thread.
     */
    suspend fun runPass(context: Context): PassResult = passes.withLock {
        withContext(Dispatchers.IO) {
            if (!isEnabled(context)) return@withContext PassResult.DONE
            // A lapsed plan takes the pass down the pause path instead of publishing.
            if (!Subscription.hasAccess(context)) return@withContext goDark(context)
            // Without an account nothing can be written. The worker is told to retry.
            if (signIn(context) == null) return@withContext PassResult.TRY_AGAIN

            // Back from a paused plan: the shop document has to be reopened.
            if (prefs(context).getLong(KEY_DARK_AT, 0L) > 0L) {
                prefs(context).edit().remove(KEY_DARK_AT).apply()
                markShopDirty(context)
            }

            var result = publishShop(context)
            // The steps run in order, and each runs only if the previous step finished DONE.
            if (result == PassResult.DONE) result = withdrawDeletedProducts(context)
            if (result == PassResult.DONE) result = publishProducts(context)

            when (result) {
                PassResult.DONE -> prefs(context).edit()
                    .putLong(KEY_LAST_SYNC_AT, System.currentTimeMillis())
                    .remove(KEY_LAST_ERROR)
                    .apply()
                // TRY_AGAIN keeps whatever error was recorded before.
                PassResult.BLOCKED -> prefs(context).edit().putString(KEY_LAST_ERROR, "permission denied").apply()
                else -> Unit
            }
            result
        }
    }

    /** Pauses the public shop now; true once nothing public is left open. */
    suspend fun goDarkNow(context: Context): Boolean = withContext(Dispatchers.IO) {
        // This takes the pass lock so a pause never interleaves with a running pass.
        passes.withLock { goDark(context) == PassResult.DONE }
    }

    /** Pauses the public surface exactly once and then leaves later passes quiet. */
    private suspend fun goDark(context: Context): PassResult {
        // Once paused, later passes return DONE without writing anything.
        if (prefs(context).getLong(KEY_DARK_AT, 0L) > 0L) return PassResult.DONE

        // Never published, so there is nothing to pause.
        if (publishedAt(context) == null) {
            prefs(context).edit().putLong(KEY_DARK_AT, System.currentTimeMillis()).apply()
            return PassResult.DONE
        }

        // Merge changes only these fields and leaves the rest of the shop document in place.
        val done = runCatching {
            shopRef(context).set(
                mapOf(
                    "isOpen" to false,
                    "ordersPaused" to true,
                    "updatedAt" to System.currentTimeMillis(),
                    "serverUpdatedAt" to FieldValue.serverTimestamp(),
                ),
                SetOptions.merge(),
            ).await()
        }.onFailure { Log.w(TAG, "shop: could not be paused — ${it.message}") }

        if (done.isSuccess) {
            Log.i(TAG, "shop: paused — the plan has run out")
            // The dark mark is set only on success. A failure returns TRY_AGAIN or BLOCKED, and a
            // later pass attempts the pause again.
            prefs(context).edit().putLong(KEY_DARK_AT, System.currentTimeMillis()).apply()
        }
        return toResult(done.exceptionOrNull())
    }

    private suspend fun publishShop(context: Context): PassResult {
        if (!prefs(context).getBoolean(KEY_SHOP_DIRTY, false)) return PassResult.DONE
        return writeShopDocument(context)
    }

    /**
     * Writes everything an outside reader can see of the shop.
     *
     * Clearing the dirty flag happens under the lock, so two callers can never
     * both carry the same change.
     */
    private suspend fun writeShopDocument(context: Context): PassResult = shopWrites.withLock {
        // The flag is cleared before the document is built, not after the write. A change marked
        // during the write sets it again and goes out on a later pass, and a failed write re-marks
        // it below.
        prefs(context).edit().putBoolean(KEY_SHOP_DIRTY, false).apply()

        val location = OnlineSettings.location()
        val entitled = Subscription.hasAccess(context)
        val writtenAt = System.currentTimeMillis()
        val published = buildMap<String, Any?> {
            putAll(
                shopDocument(
                    ShopIdentity.shopId(context),
                    ProfileRepository.currentProfile(),
                    OnlineSettings.current(),
                    // Open only while sync is on, the plan is current and the
                    // shop is switched online.
                    isEnabled(context) && entitled && AppSettings.isShopOnline(context),
                    location,
                    ShopPhotos.logoUrl(context),
                    !entitled,
                    "2.6 (9)",
                    writtenAt,
                ),
            )
            // Server-side timestamp, read back by measureClock.
            put("serverUpdatedAt", FieldValue.serverTimestamp())
            // A merge keeps any field it is not given, so a cleared location has to be deleted
            // explicitly, or the old one stays visible.
            if (location == null) put("location", FieldValue.delete())
        }
        val done = runCatching { shopRef(context).set(published, SetOptions.merge()).await() }
            .onFailure { Log.w(TAG, "shop: not published — ${it.message}") }

        if (done.isFailure) {
            // Keep the change pending so a later pass retries it.
            markShopDirty(context)
            return toResult(done.exceptionOrNull())
        }

        // The publish time is recorded only after the server has acknowledged the write.
        val publishedNow = System.currentTimeMillis()
        prefs(context).edit().putLong(KEY_PUBLISHED_AT, publishedNow).apply()
        _published.value = publishedNow

        // writtenAt is the device time taken before the write, and it is compared with the
        // server's stamp.
        measureClock(context, writtenAt)

        toResult(done.exceptionOrNull())
    }

    /**
     * Publishes products that have changed.
     *
     * The unit of overwrite is a shard, not a product, so once a product has
     * changed every shard is rewritten whole from the local database, and a shard
     * published before that no longer holds anything is deleted.
     */
    private suspend fun publishProducts(context: Context): PassResult {
        // This is taken before the products are read, so the time recorded as synced never
        // postdates what was actually read.
        val startedAt = System.currentTimeMillis()
        val repository = Shop.repository

        val pending = repository.dirtyProducts(Int.MAX_VALUE)
        // No changed products means nothing is written, and the shelf summary is left as it is.
        if (pending.isEmpty()) return PassResult.DONE

        val all = repository.currentProducts().filter { it.label.isNotBlank() }
        val shards = all.groupBy { shardIdFor(it) }

        // Every current shard, since a change can move products between shards (a new category,
        // a blank name, or a shift onto another page), plus every shard published before that has
        // since emptied and so must be deleted.
        val dirtyShards = shards.keys.toMutableSet()
        // A shard that was published before but now has no local products must be deleted, or
        // buyers keep seeing it. For example, moving the last "Dairy" product to another category
        // leaves "dairy" only in the published set, so it lands here.
        dirtyShards += publishedShards() - shards.keys

        val wrote = writeShards(context, shards, dirtyShards, startedAt)
        if (wrote != PassResult.DONE) return wrote

        // The live map covers every product, so it is rebuilt whole rather than
        // patched: a field patch cannot say which keys to remove.
        val stock = publishStock(context, all, startedAt)
        if (stock != PassResult.DONE) return stock

        // Only after every write has been acknowledged. A crash before this
        // line republishes a shard the server already holds, which is harmless.
        repository.markProductsSynced(pending.map { it.id }, startedAt)
        // Same rule as the line above: if an earlier write failed, this is never reached and the
        // old shard set stays on record.
        rememberPublishedShards(shards.keys)

        Log.i(TAG, "catalogue: ${dirtyShards.size} shard(s) published for ${pending.size} change(s)")

        publishShelfSummary(context)
        return PassResult.DONE
    }

    /** Publishes every shard from local truth. One write per shard, at most. */
    private suspend fun republishEveryShard(context: Context): PassResult {
        val startedAt = System.currentTimeMillis()
        val all = Shop.repository.currentProducts().filter { it.label.isNotBlank() }
        val shards = all.groupBy { shardIdFor(it) }
        // Republishing must also empty shards that still exist on the server
        // but hold nothing locally.
        val written = shards.keys + publishedShards()
        val result = writeShards(context, shards, written, startedAt)
        if (result != PassResult.DONE) return result
        publishStock(context, all, startedAt).let { if (it != PassResult.DONE) return it }
        // The published set is only updated after the shards and the stock have both been
        // accepted. A failure keeps the old set, so emptied shards are still found next time.
        rememberPublishedShards(shards.keys)
        return PassResult.DONE
    }

    /**
     * Writes a set of shards from a shard → products map. A shard absent from
     * the map is deleted rather than left stale. The set is walked in sorted
     * order.
     */
    private suspend fun writeShards(
        context: Context,
        shards: Map<String, List<InventoryItem>>,
        written: Set<String>,
        publishedAt: Long,
    ): PassResult {
        // An empty set returns before the photo lookup.
        if (written.isEmpty()) return PassResult.DONE

        val photos = Shop.repository.photoUrls(shards.values.flatten().map { it.id })
        val catalogue = shopRef(context).collection(CATALOGUE)

        // Shards are written in sorted order and the loop stops at the first failure. Earlier
        // shards may then be updated while later ones are not. Nothing is marked synced in that
        // case, so the next pass rewrites the whole set.
        for (shard in written.sorted()) {
            val products = shards[shard].orEmpty()
            val ref = catalogue.document(shard)
            val done = runCatching {
                if (products.isEmpty()) {
                    ref.delete().await()
                } else {
                    // Without merge the shard is replaced whole, so products moved out of it are
                    // dropped.
                    ref.set(
                        mapOf(
                            "category" to products.first().category,
                            "count" to products.size,
                            "products" to products.map { productEntry(it, photos[it.id]) },
                            "updatedAt" to publishedAt,
                        ),
                    ).await()
                }
            }.onFailure { Log.w(TAG, "catalogue: $shard refused — ${it.message}") }
            if (done.isFailure) return toResult(done.exceptionOrNull())
        }
        return PassResult.DONE
    }

    /** Publishes how much of each product can be ordered; products that cannot be ordered are left out. */
    private suspend fun publishStock(
        context: Context,
        all: List<InventoryItem>,
        publishedAt: Long,
    ): PassResult {
        // Products whose maxOrder is zero or below are left out. A missing key therefore means the
        // product cannot be ordered.
        val available = all.associate<InventoryItem, String, Long> {
            it.id to it.unitType.maxOrder(it.stock)
        }.filterValues { it > 0 }

        val done = runCatching {
            // There are no merge options, so the whole document is replaced. Keys for products no
            // longer orderable disappear.
            shopRef(context).collection(LIVE).document(STOCK).set(
                mapOf("available" to available, "updatedAt" to publishedAt),
            ).await()
        }.onFailure { Log.w(TAG, "stock: not published — ${it.message}") }

        return toResult(done.exceptionOrNull())
    }

    /**
     * The shard a product is published into: a slug of its category, with an
     * overflow suffix once the category holds more than [SHARD_LIMIT] products.
     *
     * Shards are filled in product-id order, so a product keeps its shard when
     * anything else about it is edited.
     */
    private fun shardIdFor(item: InventoryItem): String {
        // This is a slug of the category. For example, "  Fruits & Veg " becomes "fruits-veg". A
        // category with no letters or digits falls back to UNCATEGORISED.
        val key = item.category.trim().lowercase(Locale.ROOT)
            .replace(Regex("[^a-z0-9]+"), "-")
            .trim('-')
            .take(60)
            .ifBlank { UNCATEGORISED }

        val peers = Shop.repository.currentProducts()
            .filter { !it.label.isBlank() && it.category.trim().equals(item.category.trim(), ignoreCase = true) }
            .sortedBy { it.id }
        val position = peers.indexOfFirst { it.id == item.id }
        // A product missing from the current set, such as one with a blank label, gets the base
        // key.
        if (position < 0) return key

        // Products are bucketed by their position among same-category peers. For example, position
        // 0–199 uses the plain key, 200–399 uses "key-2", and 450 gives part 2, so "key-3".
        val part = position / SHARD_LIMIT
        return if (part == 0) key else "$key-${part + 1}"
    }

    /**
     * The shards held remotely as of the last successful publish.
     *
     * This is what makes an emptied shard able to be deleted: without it the
     * pass has no way to know that a shard once existed and now does not.
     */
    private suspend fun publishedShards(): Set<String> {
        val raw = Shop.repository.appState(KEY_SHARDS) ?: return emptySet()
        // The stored value is NUL-separated. Blank pieces are dropped, so an empty stored string
        // reads as no shards.
        return raw.split('\u0000').filter { it.isNotBlank() }.toSet()
    }

    private suspend fun rememberPublishedShards(shards: Set<String>) {
        Shop.repository.putAppState(
            mapOf(KEY_SHARDS to shards.sorted().joinToString("\u0000")),
        )
    }

    private fun productEntry(item: InventoryItem, photoUrl: String?): Map<String, Any?> =
        productDocument(item, photoUrl) - listOf("available", "maxOrder") + ("id" to item.id)

    /**
     * The shelf summary: the categories with their product counts, and each
     * shard id mapped to its category and product count, so a buyer can open
     * the shop without reading every shard.
     */
    private suspend fun publishShelfSummary(context: Context) {
        val all = Shop.repository.currentProducts().filter { it.label.isNotBlank() }
        // Products with a blank category are left out of "counts" and "productCount". They still
        // appear in "shards" under their shard id.
        val counts = all.filter { it.category.isNotBlank() }.groupingBy { it.category }.eachCount()
        val shards = all.groupBy { shardIdFor(it) }
            .mapValues { (_, group) -> mapOf("category" to group.first().category, "count" to group.size) }

        val summary = mapOf(
            "categories" to counts.keys.sorted(),
            "counts" to counts,
            "shards" to shards,
            "productCount" to counts.values.sum(),
            "updatedAt" to System.currentTimeMillis(),
        )
        // A failed summary is only logged and the pass still counts as done. The summary is
        // rewritten on the next pass that publishes or withdraws products.
        runCatching {
            shopRef(context).collection(META).document("shelf").set(summary).await()
        }.onFailure { Log.w(TAG, "products: shelf summary not written — ${it.message}") }
    }

    /**
     * Takes pending deletions out of the public shop.
     *
     * The remote shards are corrected first and the local tombstones cleared
     * only once the server has accepted them, so a crash between the two leaves
     * the deletion outstanding rather than lost.
     */
    private suspend fun withdrawDeletedProducts(context: Context): PassResult {
        val repository = Shop.repository
        val pending = repository.pendingTombstones(Int.MAX_VALUE)
        if (pending.isEmpty()) return PassResult.DONE

        // A tombstone carries only a product id, not its shard. Rewriting every shard from local
        // data removes the product from wherever it was published.
        val published = republishEveryShard(context)
        if (published != PassResult.DONE) return published

        // Tombstones are cleared only after the server has accepted every rewritten shard.
        repository.clearTombstones(pending.map { it.productId })
        Log.i(TAG, "catalogue: ${pending.size} withdrawn")

        publishShelfSummary(context)
        return PassResult.DONE
    }

    /** Removes the public shop record. Returns false when the server did not accept the removal. */
    suspend fun removeShop(context: Context): Boolean =
        withContext(Dispatchers.IO) { runCatching { shopRef(context).delete().await() }.isSuccess }

    // ── Status ─────────────────────────────────────────────────────

    /**
     * Reads back the server timestamp of the shop write to measure clock skew,
     * when the last measurement is stale.
     */
    private suspend fun measureClock(context: Context, writtenAt: Long) {
        if (!Subscription.skewIsStale(context)) return
        // A failed read or a missing stamp skips the measurement.
        val stamped = runCatching { shopRef(context).get(Source.SERVER).await().getTimestamp("serverUpdatedAt") }
            .getOrNull() ?: return
        Subscription.noteServerTime(context, stamped.toDate().time, writtenAt)
    }

    /**
     * A stored 0 means no pass has completed yet.
     */
    fun lastSyncAt(context: Context): Long? = prefs(context).getLong(KEY_LAST_SYNC_AT, 0).takeIf { it > 0 }

    /** When the shop record was last accepted by the server. */
    fun publishedAt(context: Context): Long? = prefs(context).getLong(KEY_PUBLISHED_AT, 0).takeIf { it > 0 }

    /** Why nothing is being written, if something is being refused. */
    fun blockedBy(context: Context): String? = prefs(context).getString(KEY_LAST_ERROR, null)
    /**
     * Any failure reading the account is treated as signed out.
     */
    fun currentUid(): String? = runCatching { FirebaseAuth.getInstance().currentUser?.uid }.getOrNull()

    fun enabledAt(context: Context): Long = prefs(context).getLong(KEY_ENABLED_AT, 0L)

    internal fun firestore(): FirebaseFirestore = FirebaseFirestore.getInstance()

    internal fun shopRef(context: Context): DocumentReference =
        firestore().collection(SHOPS).document(ShopIdentity.shopId(context))

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    // ── Errors ─────────────────────────────────────────────────────

    private fun isPermissionDenied(error: Throwable?): Boolean =
        error is FirebaseFirestoreException &&
            error.code == FirebaseFirestoreException.Code.PERMISSION_DENIED

    private fun toResult(error: Throwable?): PassResult = when {
        // DONE is returned only when there was no error. A permission refusal is BLOCKED, and
        // every other failure is TRY_AGAIN.
        error == null -> PassResult.DONE
        // Retrying cannot change a refusal.
        isPermissionDenied(error) -> PassResult.BLOCKED
        else -> PassResult.TRY_AGAIN
    }
}
