/*
 * Keeps the shop's subscription verdict and decides from it whether billing and item editing are
 * open and which banner to show. A check reads the shop's subscription document from Firestore
 * under a mutex. It stores the verdict in the "subscription" preferences file and in memory,
 * mirrors three of its fields into the app database, then caches the plan's price list and the
 * best live coupon. Reads go through getState, which loads the preferences once, and compare the
 * verdict's due date with the device clock corrected by a stored server skew.
 */
package app.shop

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.brirora.shop.Coupon
import com.brirora.shop.Dates
import com.brirora.shop.Entitlement
import com.brirora.shop.PlanBill
import com.brirora.shop.PlanDocument
import com.brirora.shop.PlanLine
import com.brirora.shop.PlanState
import com.brirora.shop.Shop
import com.brirora.shop.ShopIdentity
import com.brirora.shop.SubscriptionStatus
import com.brirora.shop.asMillis
import com.brirora.shop.asWholeNumber
import com.brirora.shop.await
import com.brirora.shop.entitlementFromServer
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

/**
 * The shop's subscription: the last verdict is cached in preferences and
 * mirrored into the database.
 */
object SubscriptionManager {

    // region State + preferences

    private const val PREFS = "subscription"

    /**
     * In-memory copy of the verdict. It is null before loading and also when no verdict was ever
     * saved. It is volatile so a write made on the IO dispatcher is seen by readers on other
     * threads.
     */
    @Volatile var cachedState: Entitlement? = null

    /**
     * Set once the preferences have been read or a verdict saved. forget resets it so the next
     * read reloads from the preferences.
     */
    @Volatile var stateLoaded = false

    /**
     * Serializes remote checks in remoteFlagCheck. A kotlinx Mutex is not reentrant, so code that
     * holds it must not call remoteFlagCheck again.
     */
    val refreshMutex = Mutex()

    /** The plan's default lines, shown before the server has sent its own list. */
    val PLANS = listOf(
        PlanLine("BILLING", "Billing and bills", 10, false, 10),
        PlanLine("ITEMS", "Adding and editing items", 7, false, 20),
        PlanLine("ONLINE", "Your shop page and online orders", 10, false, 30),
        PlanLine("REPORTS", "Reports and sales history", 3, false, 40),
        PlanLine("KHATA", "Khata — your credit ledger", 0, true, 50),
        PlanLine("BACKUP", "Backup, restore and export", 0, true, 60),
        PlanLine("QR", "Your shop's QR code", 0, true, 70),
        PlanLine("CUSTAPP", "The Bazaarly app for your customers", 0, true, 80),
    )

    /**
     * Everything this object keeps lives in this one private file: the verdict, the clock skew,
     * the price list and the shown coupon. That is why forget clears all of it.
     */
    @JvmStatic
    fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @Synchronized
    fun refreshState(context: Context) {
        // Only the first call loads. It is synchronized so two threads racing here read once.
        // saveState also sets the flag, so a later call never replaces a newer in-memory verdict
        // with the stored one.
        if (stateLoaded) return
        cachedState = readState(prefs(context))
        stateLoaded = true
    }

    fun readState(prefs: SharedPreferences): Entitlement? {
        // ever_read is written only by saveState, so a fresh or cleared file yields null rather
        // than a blank verdict.
        if (!prefs.getBoolean("ever_read", false)) return null
        // Zero marks a missing price or time, and -1 marks a missing amount due or employee cap,
        // matching the defaults saveState writes. So an amount due of 0 survives the round trip,
        // while a price of 0 reads back as null.
        return Entitlement(
            status = prefs.getString("status", "") ?: "",
            plan = prefs.getString("plan", "") ?: "",
            priceInr = prefs.getInt("price_inr", 0).takeIf { it > 0 },
            currentPeriodStart = prefs.getLong("current_period_start", 0L).takeIf { it > 0 },
            currentPeriodEnd = prefs.getLong("current_period_end", 0L).takeIf { it > 0 },
            entitlementEndsAt = prefs.getLong("entitlement_ends_at", 0L).takeIf { it > 0 },
            warnDays = prefs.getInt("warn_days", 3),
            note = prefs.getString("note", "") ?: "",
            lastPaymentAt = prefs.getLong("last_payment_at", 0L),
            lastPaymentRef = prefs.getString("last_payment_ref", "") ?: "",
            couponCode = prefs.getString("coupon_code", "") ?: "",
            couponDiscountInr = prefs.getInt("coupon_discount_inr", 0),
            amountDueInr = prefs.getInt("amount_due_inr", -1).takeIf { it >= 0 },
            maxEmployees = prefs.getInt("max_employees", -1).takeIf { it >= 0 },
            checkedAt = prefs.getLong("checked_at", 0L),
        )
    }

    suspend fun saveState(context: Context, entitlement: Entitlement) {
        // apply writes to disk in the background. The in-memory fields below are set right after,
        // so readers in this process see the new verdict at once.
        prefs(context).edit()
            .putBoolean("ever_read", true)
            .putString("status", entitlement.status)
            .putString("plan", entitlement.plan)
            .putInt("price_inr", entitlement.priceInr ?: 0)
            .putLong("current_period_start", entitlement.currentPeriodStart ?: 0L)
            .putLong("current_period_end", entitlement.currentPeriodEnd ?: 0L)
            .putLong("entitlement_ends_at", entitlement.entitlementEndsAt ?: 0L)
            .putInt("warn_days", entitlement.warnDays)
            .putString("note", entitlement.note)
            .putLong("last_payment_at", entitlement.lastPaymentAt)
            .putString("last_payment_ref", entitlement.lastPaymentRef)
            .putString("coupon_code", entitlement.couponCode)
            .putInt("coupon_discount_inr", entitlement.couponDiscountInr)
            .putInt("amount_due_inr", entitlement.amountDueInr ?: -1)
            .putInt("max_employees", entitlement.maxEmployees ?: -1)
            .putLong("checked_at", entitlement.checkedAt)
            .apply()
        cachedState = entitlement
        stateLoaded = true

        // Keep the verdict in the database too.
        runCatching {
            // Only the status, end date and check time are mirrored, all as strings.
            // restoreFromDatabase parses the times back with toLongOrNull.
            Shop.repository.putAppState(
                mapOf(
                    "sub_entitlement_ends_at" to
                        (entitlement.entitlementEndsAt?.toString() ?: ""),
                    "sub_status" to entitlement.status,
                    "sub_checked_at" to entitlement.checkedAt.toString(),
                ),
            )
        }.onFailure {
            // A failed mirror is only logged, because the preferences and memory already hold the
            // verdict.
            android.util.Log.w("Subscription", "plan: could not keep the verdict in the database — ${it.message}")
        }

        // A verdict that carries the shown code takes the shown discount with it.
        if (entitlement.couponCode.isNotBlank() &&
            entitlement.couponCode.equals(
                prefs(context).getString("shown_coupon_code", null), ignoreCase = true,
            )
        ) {
            // This runs after the mirror. The match ignores case, and when no code is shown there
            // is no match.
            clearShownCoupon(context)
        }
    }

    /**
     * Brings back the verdict kept in the database, unless the cached one was
     * checked at the same time or later.
     */
    suspend fun restoreFromDatabase(app: Context) {
        // A missing or unparsable check time returns from the whole function. Any thrown error
        // becomes null and also returns, so the cache stays untouched in both cases.
        val restored = runCatching {
            val checkedAt = Shop.repository.appState("sub_checked_at")?.toLongOrNull() ?: return
            val status = Shop.repository.appState("sub_status") ?: ""
            val endsAt = Shop.repository.appState("sub_entitlement_ends_at")?.toLongOrNull()
            // Only the status, end date and check time come back. The plan, price, payment and
            // coupon fields get blanks, and warnDays is 3.
            Entitlement(
                status = status,
                plan = "",
                priceInr = null,
                currentPeriodStart = null,
                currentPeriodEnd = null,
                entitlementEndsAt = endsAt,
                warnDays = 3,
                note = "",
                lastPaymentAt = 0L,
                lastPaymentRef = "",
                couponCode = "",
                couponDiscountInr = 0,
                amountDueInr = null,
                maxEmployees = null,
                checkedAt = checkedAt,
            )
        }.getOrNull() ?: return
        if (!stateLoaded) refreshState(app)
        val current = cachedState
        // Example: with a cached checkedAt of 1_700 and a restored one of 1_600, the cache is
        // kept; a restored 1_800 replaces it.
        if (current != null && current.checkedAt >= restored.checkedAt) return
        // saveState also writes the three fields back to the database. It leaves the shown coupon
        // alone here, since the restored couponCode is blank.
        saveState(app, restored)
    }

    /**
     * The device clock corrected by the last measured skew; the skew is used
     * only for 30 days after it was measured and only when above a minute.
     */
    @JvmStatic
    fun serverNowMillis(context: Context): Long {
        val now = System.currentTimeMillis()
        val skew = prefs(context).getLong("clock_skew_ms", 0L)
        val skewAt = prefs(context).getLong("clock_skew_at", 0L)
        // Example: a skew of 120_000 measured two days ago gives now plus two minutes. A skew of
        // 45_000, or any skew measured more than 2_592_000_000 ms (30 days) ago, gives the plain
        // device time.
        val useSkew = skewAt > 0L &&
            System.currentTimeMillis() - skewAt <= 2_592_000_000L &&
            abs(skew) > 60_000L
        return now + if (useSkew) skew else 0L
    }

    /** True when the clock skew was last measured more than a day ago, or never. */
    fun skewIsStale(context: Context): Boolean =
        System.currentTimeMillis() - prefs(context).getLong("clock_skew_at", 0L) > 86_400_000L

    /**
     * Stores how far the server's clock [serverMs] is from this phone's [localMs], taken when
     * the stamped write was sent. A zero or negative time on either side is skipped.
     */
    fun noteServerTime(context: Context, serverMs: Long, localMs: Long) {
        if (serverMs <= 0L || localMs <= 0L) return
        // A positive skew means the server is ahead. For example, serverMs 1_000_120_000 and
        // localMs 1_000_000_000 store 120_000. The measure time is the device clock at this call,
        // and serverNowMillis and skewIsStale age the skew against it.
        prefs(context).edit()
            .putLong("clock_skew_ms", serverMs - localMs)
            .putLong("clock_skew_at", System.currentTimeMillis())
            .apply()
    }

    /**
     * Forgets the kept verdict, as when this phone leaves its shop; the next read finds none
     * until the next check.
     */
    fun forget(context: Context) {
        // commit writes synchronously, so the clear is on disk before this returns.
        prefs(context).edit().clear().commit()
        cachedState = null
        // Resetting the flag makes the next getState reread the now empty file and get null.
        stateLoaded = false
    }

    /**
     * True once any FirebaseApp has been initialized in this process.
     */
    fun isFirebaseReady(context: Context): Boolean =
        FirebaseApp.getApps(context).isNotEmpty()

    /** Today's local date as a number such as 20240131. */
    @JvmStatic
    fun todayKey(): Int {
        val now = System.currentTimeMillis()
        val zone = TimeZone.getDefault()
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // English locale keeps the digits in a form toInt can parse.
        val format = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
        format.timeZone = zone
        return format.format(Date(now)).toInt()
    }

    // endregion State + preferences

    // region Reading the state

    fun getState(context: Context): Entitlement? {
        // Loads the kept verdict on first use.
        if (!stateLoaded) refreshState(context)
        val state = cachedState
        // Test payments only count when the key id is a Razorpay test key.
        if ("".startsWith("rzp_test_")) {
            val testPrefs = prefs(context)
            val paidUntil = testPrefs.getLong("test_paid_until", 0L)
            if (paidUntil > serverNowMillis(context)) {
                if (state != null && (state.status == "SUSPENDED" ||
                        (state.status != "NOT_PURCHASED" &&
                            state.endsAt >= paidUntil))
                ) {
                    return state // the server already caught up
                }
                val paidAt = testPrefs.getLong("test_paid_at", 0L)
                return Entitlement(
                    status = "ACTIVE",
                    plan = "MONTHLY_V1",
                    priceInr = state?.priceInr,
                    currentPeriodStart = paidAt.takeIf { it > 0 },
                    currentPeriodEnd = paidUntil,
                    entitlementEndsAt = paidUntil,
                    warnDays = state?.warnDays ?: 3,
                    note = "",
                    lastPaymentAt = paidAt,
                    lastPaymentRef = testPrefs.getString("test_paid_ref", "") ?: "",
                    couponCode = "",
                    couponDiscountInr = 0,
                    amountDueInr = null,
                    maxEmployees = state?.maxEmployees,
                    checkedAt = maxOf(state?.checkedAt ?: 0L, paidAt),
                )
            }
        }
        return state
    }

    /** The gate the billing entry points ask. */
    fun canBill(context: Context): Boolean = hasAccessAt(getState(context), serverNowMillis(context))

    /** The gate adding and editing items asks. */
    fun canEditItems(context: Context): Boolean = hasAccessAt(getState(context), serverNowMillis(context))

    /**
     * Access without the grace week: a due date that has passed closes the
     * shop once a check at or after that date stood.
     */
    @JvmStatic
    fun hasAccessAt(entitlement: Entitlement?, now: Long): Boolean {
        // No verdict yet means open, so a phone that has never finished a check is not locked out.
        if (entitlement == null) return true
        return when (entitlement.status) {
            "SUSPENDED", "NOT_PURCHASED" -> false
            else -> when {
                // The cases run in order. Example with endsAt E: any time before E is open. After
                // E the shop closes only if checkedAt is at or past E; a verdict checked before E
                // keeps it open.
                entitlement.beforePlanBegan(now) -> true
                now < entitlement.endsAt -> true
                entitlement.checkedAt >= entitlement.endsAt -> false
                else -> true
            }
        }
    }

    /**
     * When the check could not be made, the last verdict stands until its end
     * date plus a week.
     */
    @JvmStatic
    fun hasAccess(context: Context): Boolean {
        val entitlement = getState(context)
        val now = serverNowMillis(context)
        // Same order as hasAccessAt, plus a limit of 604_800_000 ms (seven days) when no check has
        // come since the due date.
        if (entitlement == null) return true

        return when (entitlement.status) {
            "SUSPENDED", "NOT_PURCHASED" -> false
            else -> when {
                entitlement.beforePlanBegan(now) -> true
                now < entitlement.endsAt -> true
                entitlement.checkedAt >= entitlement.endsAt -> false
                // Example: with checkedAt before E, a now of E plus three days is open, and E plus
                // eight days is closed.
                now < entitlement.endsAt + 604_800_000L -> true
                else -> false
            }
        }
    }

    fun getStatus(context: Context): SubscriptionStatus {
        val entitlement = getState(context)
        val now = serverNowMillis(context)
        // No verdict gives UNKNOWN here, while the access gates treat the same case as open.
        if (entitlement == null) return SubscriptionStatus.UNKNOWN

        return when (entitlement.status) {
            "NOT_PURCHASED" -> SubscriptionStatus.NOT_PURCHASED
            "SUSPENDED" -> SubscriptionStatus.EXPIRED
            else -> {
                // Any status other than the two closing ones needs an end date. Without one the
                // result is UNKNOWN rather than ACTIVE.
                if (entitlement.entitlementEndsAt == null) return SubscriptionStatus.UNKNOWN
                val endsAt = entitlement.endsAt
                when {
                    entitlement.beforePlanBegan(now) -> SubscriptionStatus.UNKNOWN
                    now < endsAt -> SubscriptionStatus.ACTIVE
                    // Not checked since the due date: not yet known.
                    entitlement.checkedAt < endsAt -> SubscriptionStatus.UNKNOWN
                    else -> SubscriptionStatus.EXPIRED
                }
            }
        }
    }

    @JvmStatic
    fun getBanner(context: Context): PlanState {
        val entitlement = getState(context)
        val now = serverNowMillis(context)
        if (entitlement == null) return PlanState.Unknown

        // Order matters here: the status wins over the dates, and a missing end date wins over the
        // time tests.
        return when {
            entitlement.status == "NOT_PURCHASED" -> PlanState.NotPurchased
            entitlement.status == "SUSPENDED" -> PlanState.Suspended
            entitlement.entitlementEndsAt == null || entitlement.beforePlanBegan(now) -> PlanState.Unknown
            // The active banner counts down to currentPeriodEnd when it is set, and to endsAt
            // otherwise.
            now < entitlement.endsAt ->
                activeState(entitlement, now, entitlement.currentPeriodEnd ?: entitlement.endsAt)
            // The due date has passed without a check since: the grace week.
            entitlement.checkedAt < entitlement.endsAt &&
                now < entitlement.endsAt + 604_800_000L ->
                PlanState.Unchecked(
                    entitlement.endsAt,
                    entitlement.endsAt + 604_800_000L,
                )
            // Past the grace week, with still no check since the due date, the banner is Stale. A
            // check at or after the due date gives Ended instead.
            entitlement.checkedAt < entitlement.endsAt ->
                PlanState.Stale(entitlement.endsAt)
            else -> PlanState.Ended(entitlement.endsAt)
        }
    }

    private fun activeState(
        entitlement: Entitlement,
        now: Long,
        endsAt: Long,
    ): PlanState {
        // maxOf keeps the count at zero or above.
        val daysLeft = maxOf(
            0, Dates.daysUntil(endsAt, now),
        )
        val isTrial = entitlement.status == "TRIAL"

        // The warning window is tested first, so a trial inside it shows Ending with trial set.
        // Example: with warnDays 3, an end two days ahead gives Ending, and one five days ahead
        // gives Trial or Active.
        return if (now >= endsAt - entitlement.warnDays * 86_400_000L) {
            PlanState.Ending(endsAt = endsAt, daysLeft = daysLeft, trial = isTrial)
        } else if (isTrial) {
            PlanState.Trial(daysLeft = daysLeft, endsAt = endsAt)
        } else {
            PlanState.Active(daysLeft = daysLeft, endsAt = endsAt)
        }
    }

    // endregion Reading the state

    // region Refresh

    /** One check at a time; a call that lands mid-check waits its turn. */
    suspend fun remoteFlagCheck(context: Context): Boolean {
        // The return inside withLock leaves the function and releases the lock. The Firestore
        // reads run on the IO dispatcher.
        refreshMutex.withLock {
            return withContext(Dispatchers.IO) { checkSubscription(context) }
        }
    }

    /**
     * Reads the shop's subscription from the server and keeps the verdict, then the plan's price
     * list and the discount to show. False when there is no shop yet or the read failed.
     */
    private suspend fun checkSubscription(context: Context): Boolean {
        // With no shop id yet, this returns false without touching the kept verdict.
        val shopId = ShopIdentity.peekShopId(context) ?: return false
        val doc = try {
            // Source.SERVER skips Firestore's local cache, so the verdict reflects what the server
            // holds.
            FirebaseFirestore.getInstance().collection("subscriptions").document(shopId)
                .get(Source.SERVER).await(30_000L)
        } catch (e: Throwable) {
            Log.i("Subscription", "plan: could not be read — ${e.message}")
            // Any failure, including one in the await, returns false before anything is saved. The
            // previous verdict and its checkedAt stand.
            return false
        }
        // The check time passed here is the plain device clock, not serverNowMillis.
        saveState(context, entitlementFromServer(doc.exists(), doc.data, System.currentTimeMillis()))
        // Both follow-up refreshes catch and log their own failures, so the result stays true once
        // the verdict is saved. The coupon refresh runs after saveState, which may have just
        // cleared the shown coupon.
        refreshPlanInfo(context)
        refreshShownCoupon(context, shopId)
        return true
    }

    // endregion Refresh

    // region Plan

    fun getPlanPriceInr(context: Context): Int {
        // The verdict's price comes first, then the cached plan price, then 30. With neither, 30
        // equals the paid lines of PLANS, 10 + 7 + 10 + 3.
        getState(context)?.priceInr?.let { return it }
        return prefs(context).getInt("plan_price_inr", 0).takeIf { it > 0 } ?: 30
    }

    /**
     * The cached price list; its lines are used only when the paid ones add up
     * to the price.
     */
    fun getPlanOffer(activity: Context): PlanBill {
        val priceInr = getPlanPriceInr(activity)
        val json = prefs(activity).getString("plan_lines_json", null)
        val lines = if (json != null && !json.isBlank()) {
            // Any malformed entry or missing key fails the whole parse and gives no lines.
            runCatching {
                val array = JSONArray(json)
                (0 until array.length()).map { index ->
                    val item = array.getJSONObject(index)
                    PlanLine(
                        item.getString("key"),
                        item.getString("label"),
                        item.getInt("amountInr"),
                        item.getBoolean("free"),
                        item.getInt("sortOrder"),
                    )
                }
            }.getOrDefault(emptyList())
        } else {
            emptyList()
        }
        // Example: a price of 30 with paid lines of 10, 7, 10 and 3 shows every line. If the price
        // became 35, the list would be dropped and only the price returned.
        val shown = if (lines.isNotEmpty() &&
            lines.filter { !it.free }.sumOf { it.amountInr } == priceInr
        ) {
            lines
        } else {
            emptyList()
        }
        return PlanBill(shown, priceInr)
    }

    /** Fetches the plan's price list from the server and caches it. */
    suspend fun refreshPlanInfo(context: Context) {
        runCatching {
            val task = FirebaseFirestore.getInstance()
                .collection("plans")
                .document("MONTHLY_V1")
                .get(Source.SERVER)
            task.await(30_000L)
        }.onSuccess { snapshot ->
            val data = snapshot.data
            // The price must be a positive whole number. Otherwise nothing is cached and the old
            // list and price stay.
            val priceInr = data?.let { it["priceInr"].asWholeNumber() }?.takeIf { it > 0 }
            val plan = if (data != null && priceInr != null) {
                // A missing or non-list lines field gives an empty list, and the price is still
                // cached.
                val rawLines = data["lines"] as? List<*> ?: emptyList<Any?>()
                val parsed = rawLines.map { item ->
                    val line = item as? Map<*, *> ?: return@map null
                    val key = line["key"] as? String ?: return@map null
                    val label = line["label"] as? String ?: return@map null
                    // Each line needs a key, a label, a non-negative amount and a kind. Only kind
                    // FREE marks a line free, and a missing sort order becomes 0.
                    val amountInr = line["amountInr"].asWholeNumber()?.takeIf { it >= 0 } ?: return@map null
                    val kind = line["kind"] as? String ?: return@map null
                    PlanLine(key, label, amountInr, kind == "FREE", line["sortOrder"].asWholeNumber() ?: 0)
                }
                // One unreadable line drops the whole list.
                val lines = if (parsed.any { it == null }) {
                    emptyList()
                } else {
                    // sortedBy is stable, so lines with equal sort order keep the server's order.
                    parsed.filterNotNull().sortedBy { it.sortOrder }
                }
                val payInstructions = data["payInstructions"] as? String ?: ""
                val payVpa = data["payVpa"] as? String ?: ""
                PlanDocument(priceInr, lines, payInstructions, payVpa)
            } else {
                null
            }
            if (plan != null) {
                // The JSON uses the same keys getPlanOffer reads back. An empty list is stored as
                // an empty array, which getPlanOffer turns into no lines.
                val editor = prefs(context).edit().putInt("plan_price_inr", plan.priceInr)
                val array = JSONArray()
                for (line in plan.lines) {
                    array.put(
                        JSONObject()
                            .put("key", line.key)
                            .put("label", line.label)
                            .put("amountInr", line.amountInr)
                            .put("free", line.free)
                            .put("sortOrder", line.sortOrder),
                    )
                }
                editor.putString("plan_lines_json", array.toString())
                    .putLong("plan_lines_at", System.currentTimeMillis())
                    .putString("pay_instructions", plan.payInstructions)
                    .putString("pay_vpa", plan.payVpa)
                    .apply()
            }
        }.onFailure {
            Log.i("Subscription", "plan: no price list — ${it.message}")
        }
    }

    // endregion Plan

    // region Coupons

    /**
     * Looks up the shop's unredeemed coupons and remembers the best live one
     * to show: the highest discount, then the earliest expiry.
     */
    suspend fun refreshShownCoupon(context: Context, shopId: String) {
        // The query asks the server for at most 20 of this shop's unredeemed coupons.
        runCatching {
            val task = FirebaseFirestore.getInstance()
                .collection("coupons")
                .whereEqualTo("shopId", shopId)
                .whereEqualTo("redeemed", false)
                .limit(20L)
                .get(Source.SERVER)
            task.await(30_000L).documents
        }.onSuccess { documents ->
            val coupons = documents.mapNotNull { document ->
                val code = document.id
                val data = document.data ?: return@mapNotNull null
                val couponShopId = data["shopId"] as? String ?: return@mapNotNull null
                val discountInr = data["discountInr"].asWholeNumber()?.takeIf { it > 0 } ?: return@mapNotNull null
                val expiresAt = data["expiresAt"].asMillis() ?: return@mapNotNull null
                val redeemed = data["redeemed"] as? Boolean ?: return@mapNotNull null
                // A missing active field counts as active. A non-boolean value drops the coupon,
                // as do a missing shop id, a missing or non-positive discount, or a missing
                // expiry.
                val active = when (val value = data["active"]) {
                    null -> true
                    is Boolean -> value
                    else -> return@mapNotNull null
                }
                val label = data["label"] as? String ?: ""
                Coupon(code, couponShopId, discountInr, expiresAt, redeemed, active, label)
            }
            // Expiry is checked against the skew-corrected clock, and the shop id and flags are
            // checked again on the client.
            val now = serverNowMillis(context)
            val best = coupons
                .filter { it.shopId == shopId && it.active && !it.redeemed && now < it.expiresAt }
                .maxWithOrNull { first, second ->
                    var order = compareValues(first.discountInr, second.discountInr)
                    // Ties on discount favour the earlier expiry, then the smaller code. Example:
                    // of two 50-rupee coupons expiring on day 10 and day 5, the day-5 one is
                    // shown.
                    if (order == 0) order = compareValues(second.expiresAt, first.expiresAt)
                    if (order == 0) order = compareValues(second.code, first.code)
                    order
                }
            // When no coupon is live, the shown one is cleared. A failed query leaves the shown
            // coupon as it was.
            if (best == null) {
                clearShownCoupon(context)
            } else {
                prefs(context).edit()
                    .putString("shown_coupon_code", best.code)
                    .putString("shown_coupon_label", best.label)
                    .putInt("shown_coupon_discount_inr", best.discountInr)
                    .putLong("shown_coupon_at", System.currentTimeMillis())
                    .apply()
            }
        }.onFailure {
            Log.i("Subscription", "plan: no discount to show — ${it.message}")
        }
    }

    fun clearShownCoupon(context: Context) {
        // Removes only the four shown-coupon keys, leaving the verdict and the price list in
        // place.
        prefs(context).edit()
            .remove("shown_coupon_code")
            .remove("shown_coupon_label")
            .remove("shown_coupon_discount_inr")
            .remove("shown_coupon_at")
            .apply()
    }

    // endregion Coupons

}
