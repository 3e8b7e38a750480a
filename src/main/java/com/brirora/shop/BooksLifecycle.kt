/*
 * Drives a resumable, paged download of a shop's collections and derives the shop's sync state
 * from it. Progress is an immutable BooksProgress: nextStep picks the first unfinished step in
 * plan order, resumeCursor recovers its cursor, and afterPage returns the updated progress after
 * each page. encode and decode persist that progress as JSON. state ranks denial, shop presence,
 * billing readiness, connectivity and queued writes, and canBill turns the result into a yes or no
 * for selling.
 */
package com.brirora.shop

import org.json.JSONArray
import org.json.JSONObject

object BooksLifecycle {

    const val PROGRESS_KEY = "books_bootstrap"

    // History windows, in days.
    const val HISTORY_DAYS = 45L
    const val EDIT_HISTORY_DAYS = 30L

    // Bootstrap order; every step marked unlocksBilling must finish before selling.
    val PLAN: List<BootstrapStep> = listOf(
        BootstrapStep(1, "members", 100, unlocksBilling = true),
        BootstrapStep(2, "settings", 10, unlocksBilling = true),
        BootstrapStep(3, "products", 500, unlocksBilling = true),
        BootstrapStep(4, "live", 10, unlocksBilling = true),
        BootstrapStep(5, "deletedProducts", 500, unlocksBilling = true),
        BootstrapStep(6, "customers", 500, unlocksBilling = true),
        // Transactional history, not needed for billing.
        BootstrapStep(7, "productCosts", 500, unlocksBilling = false),
        BootstrapStep(8, "ledger", 500, unlocksBilling = false),
        BootstrapStep(9, "sales", 500, unlocksBilling = false),
        BootstrapStep(10, "movements", 500, unlocksBilling = false),
        BootstrapStep(11, "suppliers", 500, unlocksBilling = false),
        BootstrapStep(11, "purchases", 500, unlocksBilling = false),
        BootstrapStep(12, "edits", 500, unlocksBilling = false),
        BootstrapStep(13, "drafts", 100, unlocksBilling = false),
    )

    /**
     * Derived from PLAN, so it holds the six collections from members to customers, and changing a
     * step's flag changes what billingUnlocked requires.
     */
    val BILLING_COLLECTIONS = PLAN.filter { it.unlocksBilling }.map { it.collection }.toSet()

    /**
     * Completion is set containment, so extra names in completedCollections are ignored and step
     * numbers play no part.
     */
    fun isComplete(progress: BooksProgress): Boolean =
        progress.completedCollections.containsAll(PLAN.map { it.collection })

    fun billingUnlocked(progress: BooksProgress): Boolean =
        progress.completedCollections.containsAll(BILLING_COLLECTIONS)

    fun needsBootstrap(progress: BooksProgress): Boolean = !isComplete(progress)

    // The first step in plan order whose collection is not yet complete.
    fun nextStep(progress: BooksProgress): BootstrapStep? =
        PLAN.firstOrNull { it.collection !in progress.completedCollections }

    // A cursor is only meaningful for the collection it was taken in.
    fun resumeCursor(progress: BooksProgress, step: BootstrapStep): String? =
        progress.cursor.takeIf { progress.collection == step.collection }

    /**
     * When done, the collection joins the completed set and the cursor is cleared. Otherwise the
     * cursor is stored with its collection, so resumeCursor ignores it for any other step. fetched
     * accumulates in both cases: pages of 500 and then 120 give 620.
     */
    fun afterPage(progress: BooksProgress, step: BootstrapStep, cursor: String?, fetched: Int, done: Boolean): BooksProgress =
        if (done) {
            progress.copy(
                completedCollections = progress.completedCollections + step.collection,
                collection = null,
                cursor = null,
                fetched = progress.fetched + fetched,
            )
        } else {
            progress.copy(collection = step.collection, cursor = cursor, fetched = progress.fetched + fetched)
        }

    /**
     * Checks run in priority order. A denial beats everything, and billing readiness comes before
     * connectivity, so an offline shop without the billing steps reports BOOTSTRAPPING, not
     * OFFLINE.
     */
    fun state(
        hasShop: Boolean,
        progress: BooksProgress,
        online: Boolean,
        denied: Boolean,
        queuedWrites: Int,
    ): BooksState = when {
        denied -> BooksState.DENIED
        !hasShop -> BooksState.COLD
        progress.completedCollections.isEmpty() && !billingUnlocked(progress) -> BooksState.COLD
        !billingUnlocked(progress) -> BooksState.BOOTSTRAPPING
        !online -> BooksState.OFFLINE
        // This check is reached only when the shop is online with billing unlocked, so pending
        // writes mark the shop as recovering rather than steady.
        queuedWrites > 0 -> BooksState.RECOVERING
        else -> BooksState.STEADY
    }

    // Selling is allowed only in these states.
    fun canBill(state: BooksState): Boolean = when (state) {
        BooksState.STEADY, BooksState.OFFLINE, BooksState.RECOVERING -> true
        BooksState.COLD, BooksState.BOOTSTRAPPING, BooksState.DENIED -> false
    }

    // A permission denial on the membership document after a completed pass means
    // the member was removed; any other denial is a plain refusal.
    fun verdict(permissionDenied: Boolean, onMembershipDocument: Boolean, passCompleted: Boolean): BooksFailure = when {
        // Any failure that is not a permission denial counts as a transport problem, whichever
        // document it hit.
        !permissionDenied -> BooksFailure.Transport
        onMembershipDocument && passCompleted -> BooksFailure.NoLongerAMember
        else -> BooksFailure.Refused
    }

    fun encode(progress: BooksProgress): String = JSONObject().apply {
        // Sorting keeps the stored text identical for the same set, whatever the set's iteration
        // order.
        put("completed", JSONArray(progress.completedCollections.sorted()))
        put("collection", progress.collection ?: JSONObject.NULL)
        put("cursor", progress.cursor ?: JSONObject.NULL)
        put("fetched", progress.fetched)
    }.toString()

    fun decode(stored: String?): BooksProgress {
        // Null, blank or unparseable text all give a default BooksProgress.
        if (stored.isNullOrBlank()) return BooksProgress()
        return runCatching {
            val json = JSONObject(stored)
            val completedArray = json.optJSONArray("completed") ?: JSONArray()
            val completed = (0 until completedArray.length())
                .mapNotNull { completedArray.optString(it).takeIf(String::isNotBlank) }
                .toSet()
            BooksProgress(
                completedCollections = completed,
                collection = json.optString("collection").takeIf(String::isNotBlank),
                cursor = json.optString("cursor").takeIf(String::isNotBlank),
                fetched = json.optInt("fetched", 0),
            )
        }.getOrDefault(BooksProgress())
    }
}
