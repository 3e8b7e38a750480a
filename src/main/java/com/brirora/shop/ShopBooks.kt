package com.brirora.shop

import android.content.Context
import android.util.Log
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The shop's books engine: it queues local ops for the shared books, pulls
 * the books into the local replica, and keeps snapshot listeners and a
 * periodic worker running while books are enabled.
 *
 * Firestore rejections route through [BooksLifecycle.verdict]: a refused
 * membership revokes the phone's copy.
 */
object ShopBooks {

    private const val TAG = "ShopBooks"
    private const val PREFS = "books"
    private const val KEY_SEEDED = "seeded_existing"
    private const val WORK_PERIODIC = "shop_books"
    private const val WORK_NUDGE = "shop_books_now"
    private const val BACKOFF_SECONDS = 30L
    /** Period of the background sweep. */
    private const val SWEEP_MINUTES = 15L
    /** Rows pushed per batch. */
    private const val DRAIN_LIMIT = 200
    /** Prefix of the app-state key holding each catch-up watermark. */
    private const val CATCHUP_KEY_PREFIX = "catchup_since_"
    private const val CATCHUP_LIMIT = 50
    private const val HEARTBEAT_INTERVAL_MS = 3600000L

    /**
     * The state stays COLD until the first recompute.
     */
    private val _state = MutableStateFlow(BooksState.COLD)
    val state: StateFlow<BooksState> = _state

    /** How far the first pull got. */
    private val _progress = MutableStateFlow(BooksProgress())
    val progress: StateFlow<BooksProgress> = _progress

    /** Rows still waiting to land on the shop's books. */
    private val _queued = MutableStateFlow(0)
    val queued: StateFlow<Int> = _queued

    private var scope: CoroutineScope? = null
    private var online = true
    private var denied = false
    private var lastHeartbeatAt = 0L

    /**
     * One pass at a time. A sale billed while the periodic worker is
     * already running must not drain the same rows twice.
     */
    private val passes = Mutex()

    /**
     * The attached snapshot listeners, keyed by collection, so a repeat
     * attach only adds what is missing.
     */
    private val listeners = mutableMapOf<String, ListenerRegistration>()

    /** Pulled newer-than-watermark on every pass. */
    private val CATCHUP_COLLECTIONS = listOf("sales", "movements")

    /** Kept current by snapshot listeners once billing is unlocked. */
    private val LIVE_COLLECTIONS = listOf(
        "products", "live", "members", "customers", "deletedProducts", "settings",
    )


    /** True when there are books to keep — a configured catalogue and the flag on. */
    fun isEnabled(context: Context): Boolean =
        FirebaseCatalog.isConfigured(context) && AppSettings.booksEnabled(context)

    /**
     * The gate the billing entry points ask. With books off, bills are
     * always allowed; with books on, the lifecycle state decides.
     */
    fun canBill(context: Context): Boolean = !isEnabled(context) || BooksLifecycle.canBill(_state.value)

    /**
     * Wake the books: publish state, run a pass and keep the periodic work
     * scheduled.
     */
    fun start(context: Context, scope: CoroutineScope) {
        // The scope is stored even when books are off, so a later toggle in [onEnabledChanged] can
        // wake them.
        this.scope = scope
        if (!isEnabled(context)) {
            stop()
            return
        }
        scope.launch(Dispatchers.IO) {
            ShopBooks._progress.value =
                BooksLifecycle.decode(Shop.repository.appState("books_bootstrap"))
            // Int.MAX_VALUE fetches every pending op, so the count is uncapped.
            ShopBooks._queued.value = Shop.repository.pendingSyncOps(Int.MAX_VALUE).size
            // Computing the state before the pass means it reflects the restored progress even if the pass
            // returns early.
            recomputeState(context)
            runPass(context)
        }
        applyWork(context)
    }

    /** Detach all snapshot listeners. */
    fun stop() {
        listeners.values.forEach { it.remove() }
        listeners.clear()
    }

    /**
     * Queue the phone's existing catalogue as the first upload, once. A
     * latch in prefs guards it; an empty catalogue sets the latch too.
     */
    suspend fun seedFromLocal(context: Context) {
        if (!isEnabled(context)) return
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_SEEDED, false)) return

        val items = Shop.repository.awaitProducts()
        val now = System.currentTimeMillis()
        if (items.isEmpty()) {
            // Nothing to upload; set the latch all the same.
            prefs.edit().putBoolean(KEY_SEEDED, true).apply()
            return
        }
        // Every seeded op shares one timestamp.
        val ops = items.map { BooksOp.create("products", it.id, Books.productCreate(it, now), now) }
        record(context, ops)
        Log.i(TAG, "books: queued ${items.size} existing product(s) for the first upload")
        // The latch is written only after queueing returns, so a throw before this leaves the seed
        // to run again.
        prefs.edit().putBoolean(KEY_SEEDED, true).apply()
    }

    /**
     * Honour an enable / disable toggle. On: wake. Off: detach and drop the
     * periodic schedule.
     */
    fun onEnabledChanged(context: Context) {
        // This does nothing until [start] has stored a scope.
        val s = scope ?: return
        if (isEnabled(context)) {
            start(context, s)
            // The seed's prefs latch keeps repeated toggles from queueing the catalogue again.
            s.launch { seedFromLocal(context) }
        } else {
            stop()
            // Only the periodic sweep is cancelled. [nudge] and [record] already return early
            // while books are off.
            WorkManager.getInstance(context).cancelUniqueWork(WORK_PERIODIC)
        }
    }


    /** Keep the sweep alive while there are books to keep. */
    private fun applyWork(context: Context) {
        // Fifteen minutes is WorkManager's minimum period for periodic work.
        val request = PeriodicWorkRequestBuilder<ShopBooksWorker>(SWEEP_MINUTES, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_SECONDS, TimeUnit.SECONDS)
            .build()
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            WORK_PERIODIC,
            ExistingPeriodicWorkPolicy.UPDATE,
            request,
        )
    }

    /**
     * Schedule a pass to run as soon as the network allows. [REPLACE] keeps
     * a queue-burst from stacking a pass per bill.
     */
    fun nudge(context: Context) {
        if (!isEnabled(context)) return
        val request = OneTimeWorkRequestBuilder<ShopBooksWorker>()
            .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            )
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, BACKOFF_SECONDS, TimeUnit.SECONDS)
            .build()
        // REPLACE cancels any pending or running nudge before enqueueing this one. [passes] still
        // serialises the work itself.
        WorkManager.getInstance(context).enqueueUniqueWork(WORK_NUDGE, ExistingWorkPolicy.REPLACE, request)
    }


    /**
     * Queue ops for the books and nudge a pass. The ops are persisted
     * before any network work is scheduled.
     */
    suspend fun record(context: Context, ops: List<BooksOp>) {
        if (ops.isEmpty() || !isEnabled(context)) return
        Shop.repository.queueSyncOps(ops.map { it.toRow() })
        // This is a running tally only. The drain and retry replace it with a fresh count.
        _queued.value = _queued.value + ops.size
        nudge(context)
    }

    /** Re-try a row parked as refused. */
    suspend fun retry(context: Context, opId: String) {
        Shop.repository.retrySyncOp(opId)
        _queued.value = Shop.repository.pendingSyncOps(Int.MAX_VALUE).size
        nudge(context)
    }


    /** One pass at a time, on the IO dispatcher. */
    suspend fun runPass(context: Context): PassResult = passes.withLock {
        withContext(Dispatchers.IO) {
            val transport = transport(context)
            var result = PassResult.DONE
            var bootstrapDone = false

            bootstrap(context, transport).also { if (it != PassResult.DONE) result = it }
            // The first non-DONE result wins: catch-up runs only after a finished bootstrap, and a
            // later step never overwrites an earlier failure.
            if (result == PassResult.DONE) {
                // Only a finished first pull opens catch-up and the live listeners.
                bootstrapDone = true
                catchUp(context, transport).also { if (it != PassResult.DONE && result == PassResult.DONE) result = it }
            }

            // Listeners attach only when both bootstrap and catch-up came back DONE. A catch-up
            // backlog defers them to a later pass.
            if (bootstrapDone && result == PassResult.DONE) attachListeners(context, transport)

            // The drain runs whatever bootstrap or catch-up returned, so queued local ops still go
            // out while the first pull is unfinished or blocked.
            val pushedResult = drain(context, transport)
            if (pushedResult != PassResult.DONE && result == PassResult.DONE) result = pushedResult

            // The heartbeat is gated on the drain's own result, not on the pass result.
            heartbeat(context, transport, pushedResult == PassResult.DONE)
            result
        }
    }

    /**
     * Paginate the bootstrap steps in order, persisting the cursor after
     * every page.
     */
    private suspend fun bootstrap(context: Context, transport: BooksTransport): PassResult {
        while (true) {
            val step = BooksLifecycle.nextStep(_progress.value) ?: run {
                Log.i(TAG, "books: bootstrap complete — ${_progress.value.fetched} documents")
                return PassResult.DONE
            }

            val page = runCatching {
                transport.pull(step.collection, BooksLifecycle.resumeCursor(_progress.value, step), step.pageSize)
            }.getOrElse { return report(context, it, step.collection == "members") }

            apply(context, step.collection, page.documents)
            // Progress is published before it is persisted, and the state is recomputed after
            // every page.
            _progress.value = BooksLifecycle.afterPage(_progress.value, step, page.cursor, page.documents.size, page.done)
            // The cursor is durable app state, written after the page lands,
            // so the worst a kill costs is one re-read page.
            Shop.repository.putAppState(mapOf("books_bootstrap" to BooksLifecycle.encode(_progress.value)))
            recomputeState(context)
        }
    }

    /**
     * The churn collections, pulled on a per-collection `createdAt`
     * watermark. A shop with at most one member skips this.
     */
    private suspend fun catchUp(context: Context, transport: BooksTransport): PassResult {
        // Catch-up is skipped when the shop has at most one member.
        if (Shop.repository.allMembers().size <= 1) return PassResult.DONE
        var result = PassResult.DONE
        for (collection in CATCHUP_COLLECTIONS) {
            val key = CATCHUP_KEY_PREFIX + collection
            // A missing or unparsable watermark reads as 0, which pulls the collection from the
            // start.
            val since = Shop.repository.appState(key)?.toLongOrNull() ?: 0L
            val page = runCatching { transport.pullNewer(collection, since, CATCHUP_LIMIT) }
                .onFailure { Log.i(TAG, "books: could not catch up on $collection — ${it.message}") }
                .getOrNull()
            if (page == null) { result = PassResult.TRY_AGAIN; continue }
            if (page.documents.isEmpty()) continue

            apply(context, collection, page.documents)
            // The watermark is the largest numeric `createdAt` in the page. For pages of 100, 250
            // and 180 it becomes "250". Docs without a numeric `createdAt` are ignored. If none
            // has one, the watermark stays put.
            val newest = page.documents.mapNotNull { (it.fields["createdAt"] as? Number)?.toLong() }.maxOrNull()
            if (newest != null) Shop.repository.putAppState(mapOf(key to newest.toString()))
            // A full page means the backlog continues; the next pass finishes it.
            if (!page.done) result = PassResult.TRY_AGAIN
        }
        return result
    }

    /**
     * Push the outbox to the books in batches of [DRAIN_LIMIT], parking
     * refused rows and noting failed attempts.
     */
    private suspend fun drain(context: Context, transport: BooksTransport): PassResult {
        var result = PassResult.DONE
        while (true) {
            val rows = Shop.repository.pendingSyncOps(DRAIN_LIMIT)
            if (rows.isEmpty()) break
            val ops = rows.map { BooksOp.fromRow(it) }

            val outcome = transport.push(ops)
            if (outcome.acked.isNotEmpty()) {
                // Stock deltas are acknowledged before the rows leave the outbox. Only ops
                // carrying both a product id and a delta touch stock.
                ops.filter { it.opId in outcome.acked }.forEach { op ->
                    // The stock this row carried has reached the shared count.
                    val pid = op.productId
                    val delta = op.delta
                    if (pid != null && delta != null) Shop.repository.acknowledgeStockDelta(pid, delta)
                }
                Shop.repository.acknowledgeSyncOps(outcome.acked)
            }
            outcome.refused.forEach { (opId, reason) ->
                Log.w(TAG, "books: $opId refused — $reason")
                Shop.repository.refuseSyncOps(listOf(opId), reason, System.currentTimeMillis())
            }
            // BLOCKED outranks TRY_AGAIN. Refused rows are parked and the loop keeps going with
            // the next batch.
            if (outcome.refused.isNotEmpty()) result = PassResult.BLOCKED
            if (outcome.failed.isNotEmpty()) {
                Shop.repository.noteSyncAttempt(outcome.failed)
                result = if (result == PassResult.BLOCKED) PassResult.BLOCKED else PassResult.TRY_AGAIN
                // Stopping here means a batch with failures ends the drain for this pass.
                break // the failed rows wait for the next pass
            }
            // A short batch means the outbox is empty. With 450 pending rows the batches are 200,
            // 200 and 50, and then the loop stops.
            if (rows.size < DRAIN_LIMIT) break
        }
        // The count is re-read from the outbox rather than adjusted, so it matches after partial
        // acks, refusals and failures.
        _queued.value = Shop.repository.pendingSyncOps(Int.MAX_VALUE).size
        return result
    }

    /**
     * Attach a snapshot listener per live collection once billing is
     * unlocked. Keyed by collection so a repeat call attaches only what is
     * missing.
     */
    private fun attachListeners(context: Context, transport: BooksTransport) {
        if (!BooksLifecycle.billingUnlocked(_progress.value)) return
        for (collection in LIVE_COLLECTIONS) {
            if (listeners.containsKey(collection)) continue
            // Snapshots are applied on the stored scope. With no scope, a snapshot is not applied.
            // Listener callback: applies each delivered batch of documents for the collection on the IO dispatcher.
            listeners[collection] = transport.listen(collection) { documents ->
                scope?.launch(Dispatchers.IO) { apply(context, collection, documents) }
            }
        }
    }

    /**
     * Stamp this member's `lastSeenAt` at most once an hour, and only after
     * a pass that did work. Failing is silent and never blocks the pass.
     */
    private suspend fun heartbeat(context: Context, transport: BooksTransport, didWork: Boolean) {
        if (!didWork) return
        val now = System.currentTimeMillis()
        // `lastHeartbeatAt` starts at 0, so the first working pass after launch always stamps. The
        // interval is 3600000 ms, one hour.
        if (now - lastHeartbeatAt < HEARTBEAT_INTERVAL_MS) return
        val me = ShopMembers.me.value ?: return
        val outcome = runCatching {
            val op = BooksOp.diff("members", me.uid, mapOf("lastSeenAt" to now, "updatedAtMs" to now), now)
            transport.push(listOf(op))
        }.getOrNull()
        // The timestamp advances only on an ack, so a failed stamp is retried on the next working
        // pass.
        if (outcome != null && outcome.acked.isNotEmpty()) lastHeartbeatAt = now
    }


    /** Land one page of pulled docs in the local replica. */
    private suspend fun apply(context: Context, collection: String, documents: List<BooksDoc>) {
        if (documents.isEmpty()) return
        val now = System.currentTimeMillis()
        when (collection) {
            "products" -> Shop.repository.applyBooksProducts(documents.map { it.id to it.fields }, now)
            "movements" -> Shop.repository.applyBooksMovements(documents.map { it.id to it.fields })
            "sales" -> Shop.repository.applyBooksSales(documents.map { it.id to it.fields })
            "customers" -> Shop.repository.applyBooksCustomers(documents.map { it.id to it.fields })
            "suppliers" -> Shop.repository.applyBooksSuppliers(documents.map { it.id to it.fields })
            "ledger" -> Shop.repository.applyBooksLedger(documents.map { it.id to it.fields })
            "productCosts" -> Shop.repository.applyBooksCosts(documents.map { it.id to it.fields })
            "deletedProducts" -> Shop.repository.applyBooksTombstones(documents.map { it.id })
            "members" -> applyMembers(context, documents, now)
            "live" -> {
                // Only the "stock" document of "live" is applied. Other documents in that
                // collection are ignored.
                documents.firstOrNull { it.id == "stock" }
                    ?.let { Shop.repository.applyBooksStock(it.fields, now) }
            }
        }
    }

    private suspend fun applyMembers(context: Context, documents: List<BooksDoc>, now: Long) {
        val members = documents.map { ShopMembers.decodeMember(it.id, it.fields) }
        Shop.repository.saveMembers(members, "2.6 (9)", now)
        val uid = ShopAccount.currentUid(context)
        // Only this phone's own member record is adopted.
        members.firstOrNull { it.uid == uid }?.let(ShopMembers::adopt)
    }


    /** Turn a thrown Firestore error into a verdict and act on it. */
    private suspend fun report(
        context: Context,
        error: Throwable,
        onMembershipDocument: Boolean,
    ): PassResult {
        val firestore = error as? FirebaseFirestoreException
        val code = firestore?.code
        // Compare on the typed code, never the message.
        val refused = code == FirebaseFirestoreException.Code.PERMISSION_DENIED
        val failure = BooksLifecycle.verdict(refused, onMembershipDocument, true)
        return when (failure) {
            BooksFailure.Refused -> {
                Log.w(TAG, "books: refused — ${error.message}")
                // A refusal means the server answered, so the phone is treated as online.
                online = true
                PassResult.BLOCKED
            }
            BooksFailure.Transport -> {
                Log.i(TAG, "books: no network yet — ${error.message}")
                online = false
                PassResult.TRY_AGAIN
            }
            // Listeners are detached before the replica is cleared, so no snapshot lands after the
            // wipe. The cursor and progress are reset so a later join pulls from scratch. `denied`
            // is set before the state is recomputed.
            BooksFailure.NoLongerAMember -> {
                Log.w(TAG, "books: this phone is no longer on the shop — clearing its copy")
                denied = true
                stop()
                Shop.repository.clearShopReplica()
                Shop.repository.putAppState(mapOf("books_bootstrap" to ""))
                _progress.value = BooksProgress()
                ShopMembers.adopt(null)
                Subscription.forget(context)
                ShopIdentity.releaseShopId(context)
                recomputeState(context)
                PassResult.BLOCKED
            }
        }
    }

    /** Publish the one state the UI reads. */
    private fun recomputeState(context: Context) {
        // The shop counts as known once it is claimed or any collection has finished its first
        // pull.
        _state.value = BooksLifecycle.state(
            ShopIdentity.claimedByUid(context) != null || _progress.value.completedCollections.isNotEmpty(),
            _progress.value,
            online,
            denied,
            _queued.value,
        )
    }


    private var transport: BooksTransport? = null

    /**
     * The wire for the shop id held locally, blank if none. Returns `null`
     * when the catalogue is not configured.
     */
    internal fun wire(context: Context): BooksTransport? =
        wireFor(context, ShopIdentity.peekShopId(context) ?: "")

    /** The wire for a given shop id, or `null` when the catalogue is not configured. */
    internal fun wireFor(context: Context, shopId: String): BooksTransport? {
        if (!FirebaseCatalog.isConfigured(context)) return null
        return FirestoreBooks(FirebaseFirestore.getInstance(), shopId)
    }

    /** The cached books transport for this phone's shop, created on first use. */
    private fun transport(context: Context): BooksTransport {
        // The transport is cached for the life of the process with the shop id read at first use.
        // `wire` and `wireFor` build a new one on every call and do not touch the cache.
        transport?.let { return it }
        return FirestoreBooks(
            FirebaseFirestore.getInstance(),
            ShopIdentity.shopId(context),
        ).also { transport = it }
    }
}
