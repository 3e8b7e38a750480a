package com.brirora.shop

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.SetOptions

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.math.BigDecimal
import java.math.RoundingMode

/** Upper bound on an order's line count, checked before any line is parsed. */
private const val MAX_ORDER_ITEMS = 200

/**
 * Builds an [IncomingOrder] from an order document's fields, or returns null
 * when the payload is malformed. A missing placedAt falls back to the receipt
 * time, and a placedAt later than the receipt time is clamped to it.
 */
fun incomingOrder(id: String, data: Map<String, Any?>, receivedAt: Long): IncomingOrder? {
    // A missing or non-list items field rejects the whole order.
    val rawItems = data["items"] as? List<*> ?: return null
    // The size is checked before any line is parsed, so an oversized payload costs no per-line
    // work.
    if (rawItems.isEmpty() || rawItems.size > MAX_ORDER_ITEMS) return null
    val items = rawItems.map(::orderLine)
    // One malformed line rejects the whole order rather than being dropped.
    if (items.any { it == null }) return null

    // Mode has no default. Any other or missing value rejects the order.
    val mode = when (data["mode"] as? String) {
        "DELIVERY" -> OrderMode.DELIVERY
        "PICKUP" -> OrderMode.PICKUP
        else -> return null
    }
    // A sent total is used as is, even when it differs from the line sum. The sum is computed only
    // when the total is absent.
    val total = (data["total"] as? Number)?.toDouble() ?: items.filterNotNull().sumOf(CartLine::lineTotal)
    if (total < 0.0) return null
    // For example, placedAt 5000 with receivedAt 4000 becomes 4000.
    val placedAt = ((data["placedAt"] as? Number)?.toLong() ?: receivedAt).coerceAtMost(receivedAt)
    return IncomingOrder(
        id = id,
        customerUid = data["customerUid"] as? String ?: "",
        customerName = data["customerName"] as? String ?: "",
        customerPhone = data["customerPhone"] as? String ?: "",
        address = data["address"] as? String ?: "",
        mode = mode,
        // An unknown status falls back to NEW.
        status = OrderStatus.entries.firstOrNull { it.name == data["status"] as? String }
            ?: OrderStatus.NEW,
        note = data["note"] as? String ?: "",
        total = total,
        // A negative delivery fee is clamped to zero.
        deliveryFee = (data["deliveryFee"] as? Number)?.toDouble()?.coerceAtLeast(0.0) ?: 0.0,
        placedAt = placedAt,
        updatedAt = (data["updatedAt"] as? Number)?.toLong() ?: placedAt,
        customerToken = data["customerToken"] as? String ?: "",
        lines = items.filterNotNull(),
    )
}

/** Parses one line item; null when it isn't a map or its quantity isn't positive. */
private fun orderLine(raw: Any?): CartLine? {
    val data = raw as? Map<*, *> ?: return null
    // For example, 2.5 becomes 3, while 0.4 becomes 0 and is rejected below.
    val quantity = baseUnits(data["quantity"] as? Number) ?: return null
    if (quantity <= 0L) return null
    return CartLine(
        productId = data["productId"] as? String ?: "",
        name = data["name"] as? String ?: "",
        unitType = if (data["unitType"] == "KG") UnitType.KG else UnitType.PIECE,
        quantity = quantity,
        price = (data["price"] as? Number)?.toDouble() ?: 0.0,
        costPrice = 0.0,
    )
}

/** Rounds a quantity to whole base units, half up. */
private fun baseUnits(value: Number?): Long? =
    value?.let { BigDecimal.valueOf(it.toDouble()).setScale(0, RoundingMode.HALF_UP).toLong() }

/**
 * Inbound online ordering on the shop side: orders arrive from the shop's Firestore
 * collection and are stored once, keyed by their document id. Status changes made
 * here are pushed back to the shop's and the customer's copy of the order.
 */
object OrderInbox {

    private const val TAG = "OrderInbox"
    private const val CHANNEL_ID = "orders"
    private const val PREFS = "order_inbox"
    private const val KEY_LAST_SEEN = "last_seen_at"

    /** How far back the inbox reads at most; applied as a floor under the shop's enabled-at. */
    private const val LOOK_BACK_MS = 2L * 24 * 60 * 60 * 1000

    private const val WORK_POLL = "order_poll"

    /** Poll period while push delivery is not proven. */
    private const val POLL_MINUTES = 15L
    /** Poll period once push delivery is proven. */
    private const val BACKSTOP_MINUTES = 60L

    private var listener: ListenerRegistration? = null
    private var pusher: Job? = null
    private var starter: Job? = null

    /** Starts listening and pushing for the current shop — nothing beyond scheduling the
     *  poll when ordering is off. Call again after the shop id changes. */
    fun start(context: Context, scope: CoroutineScope) {
        // Removes any earlier listener and push job first, so calling start again never leaves two
        // listeners or two push loops running.
        stop()
        // Runs before the enabled check so that turning ordering off also cancels the poll work.
        applyPolling(context)
        if (!ShopSync.isEnabled(context)) return
        // Only listen and push once the shop's claim has been granted.
        starter = scope.launch {
            if (ShopSync.claim(context) is ClaimResult.Claimed && isActive) {
                listen(context, scope)
                watchForAnswers(context, scope)
            }
        }
    }

    fun stop() {
        starter?.cancel()
        starter = null
        listener?.remove()
        listener = null
        pusher?.cancel()
        pusher = null
    }

    /** A snapshot listener feeds [receive] as orders land. */
    private fun listen(context: Context, scope: CoroutineScope) {
        // Fixed when the listener is created and not moved later. If ordering was enabled five
        // days ago, reading starts two days back (172,800,000 ms).
        val since = since(context)
        listener = ShopSync.shopRef(context).collection("orders")
            .whereGreaterThanOrEqualTo("placedAt", since)
            .addSnapshotListener { snapshot, error ->
                // A dead listener is logged; the poll pass still covers new orders.
                if (error != null) {
                    Log.w(TAG, "listener stopped — ${error.message}")
                    return@addSnapshotListener
                }
                val arrivals = snapshot?.documentChanges.orEmpty()
                    .filter { it.type != DocumentChange.Type.REMOVED }
                if (arrivals.isEmpty()) return@addSnapshotListener
                // receive() suspends on the repository, so it runs in the scope.
                scope.launch {
                    for (arrival in arrivals) receive(context, arrival.document.id, arrival.document.data)
                }
            }
    }

    /** Where the inbox starts reading: when ordering was enabled, but no more than
     *  [LOOK_BACK_MS] ago. */
    private fun since(context: Context): Long =
        maxOf(ShopSync.enabledAt(context), System.currentTimeMillis() - LOOK_BACK_MS)

    /**
     * Takes an order document from any path. Invalid documents are logged and dropped;
     * known orders only take a customer's cancellation while still NEW; new ones are
     * saved, marked seen and announced.
     */
    private suspend fun receive(context: Context, orderId: String, data: Map<String, Any?>) {
        val order = incomingOrder(orderId, data, System.currentTimeMillis())
        if (order == null) {
            val lines = (data["items"] as? List<*>)?.size ?: 0
            Log.w(TAG, "order $orderId refused: $lines items, mode '${data["mode"]}', total ${data["total"]}")
            return
        }

        val repo = Shop.repository
        // The listener and the poll can deliver the same document. The stored copy wins, so an
        // order is saved and announced once.
        repo.orderOnce(orderId)?.let {
            // Already stored: only a customer's cancellation of a still-new order is applied.
            if (order.status == OrderStatus.CANCELLED && it.status == OrderStatus.NEW) {
                repo.applyCustomerCancellation(orderId, order.updatedAt)
            }
            return
        }

        val saved = repo.saveIncomingOrder(
            customerName = order.customerName,
            customerPhone = order.customerPhone,
            address = order.address,
            mode = order.mode,
            note = order.note,
            lines = order.lines,
            id = order.id,
            status = order.status,
            customerUid = order.customerUid,
            customerToken = order.customerToken,
            placedAt = order.placedAt,
            total = order.total,
            deliveryFee = order.deliveryFee,
        )
        // Marked only after the order has been saved.
        markSeen(context, order.placedAt)
        // Only orders still NEW are announced.
        if (saved.status == OrderStatus.NEW) notifyNewOrder(context, saved)
        Log.i(TAG, "order ${saved.orderNumber} received (${order.lines.size} items)")
    }

    private fun markSeen(context: Context, placedAt: Long) {
        val prefs = prefs(context)
        // Only moves forward. Listener arrivals come in any order, and an older order must not
        // pull the mark back.
        if (placedAt > prefs.getLong(KEY_LAST_SEEN, 0)) {
            prefs.edit().putLong(KEY_LAST_SEEN, placedAt).apply()
        }
    }

    private fun notifyNewOrder(context: Context, order: OnlineOrder) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, posting is
        // always allowed here.
        val canNotify = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        if (!canNotify) return

        // Channels exist from API 26. Creating an existing id again does not change the importance
        // the user set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance so a new order is heard.
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, context.getString(R.string.order_channel), NotificationManager.IMPORTANCE_HIGH)
                    .apply { enableVibration(true) },
            )
        }

        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_launcher_monochrome)
            .setContentTitle(context.getString(R.string.order_notification_title, order.orderNumber))
            .setContentText(
                context.getString(
                    R.string.order_notification_body,
                    order.customerName.ifBlank { context.getString(R.string.order_customer_unknown) },
                    Rupees.format(order.total),
                ),
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .setContentIntent(
                // Request code per order number, so each order gets its own intent.
                PendingIntent.getActivity(
                    context,
                    order.orderNumber,
                    // The screen is named by class name, so the inbox builds without the screens.
                    Intent().setClassName(context, "com.brirora.shop.OrderDetailActivity").putExtra("order_id", order.id)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                ),
            )
            .setAutoCancel(true)
            .build()

        // The id comes from the order id, so a repeat for the same order replaces its notification
        // rather than adding one.
        NotificationManagerCompat.from(context).notify(order.id.hashCode(), notification)
    }

    /** Pushes each pending status change upstream as it appears. */
    private fun watchForAnswers(context: Context, scope: CoroutineScope) {
        // Each emission pushes the whole pending list. A failed push stays pending and is tried
        // again on a later emission.
        pusher = scope.launch {
            Shop.repository.pendingStatusPushes().collect { pending ->
                pending.forEach { push(context, it) }
            }
        }
    }

    /** Pushes every pending status change once; asks to try again if any failed. */
    suspend fun pushPendingStatuses(context: Context): PassResult = withContext(Dispatchers.IO) {
        val pending = Shop.repository.pendingStatusPushesOnce()
        // Nothing pending returns DONE without touching the network.
        if (pending.isEmpty()) return@withContext PassResult.DONE
        // Uses map rather than all, so every change is attempted even after an earlier one fails.
        val results = pending.map { push(context, it) }
        if (results.all { it }) PassResult.DONE else PassResult.TRY_AGAIN
    }

    /**
     * Writes one status change to the shop's and the customer's copy of the order in a
     * single batch, and marks it pushed once the batch has committed.
     */
    private suspend fun push(context: Context, order: OnlineOrder): Boolean {
        val data = statusDocument(order)
        // Both copies share one batch, so either both commit or neither does.
        val batch = ShopSync.firestore().batch()
        batch.set(
            ShopSync.shopRef(context).collection("orders").document(order.id),
            data,
            SetOptions.merge(),
        )
        if (order.customerUid.isNotEmpty()) batch.set(
            ShopSync.firestore().collection("customers").document(order.customerUid)
                .collection("orders").document(order.id),
            data,
            SetOptions.merge(),
        )
        val pushed = runCatching { batch.commit().await() }
            .onFailure { Log.w(TAG, "order ${order.orderNumber}: status not delivered — ${it.message}") }
            .isSuccess
        // A failed commit marks nothing, so the change stays pending for the next pass.
        if (pushed) Shop.repository.markStatusPushed(order.id, order.updatedAt)
        return pushed
    }

    /** Schedules the poll worker while ordering is on, cancels it otherwise. */
    fun applyPolling(context: Context) {
        val work = WorkManager.getInstance(context)
        if (!ShopSync.isEnabled(context)) {
            work.cancelUniqueWork(WORK_POLL)
            return
        }
        // Hourly once push has proven to arrive, otherwise every 15 minutes.
        val periodMinutes = if (ShopPush.pushIsProven(context)) BACKSTOP_MINUTES else POLL_MINUTES
        // UPDATE changes the period of work that is already queued without cancelling it.
        work.enqueueUniquePeriodicWork(
            WORK_POLL,
            ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequestBuilder<OrderPollWorker>(periodMinutes, TimeUnit.MINUTES)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build(),
        )
        Log.i(TAG, "orders: polling every ${periodMinutes}m")
    }

    /** Claims the shop and reads orders placed after the last one seen. Not enabled or
     *  not claimed counts as done. */
    suspend fun poll(context: Context): PassResult = withContext(Dispatchers.IO) {
        if (!ShopSync.isEnabled(context)) return@withContext PassResult.DONE
        // Returning DONE here keeps the worker from retrying a shop it may not read.
        if (ShopSync.claim(context) !is ClaimResult.Claimed) return@withContext PassResult.DONE

        // Zero means nothing has been seen yet, so the look-back floor decides the start.
        val placedAfter = prefs(context).getLong(KEY_LAST_SEEN, 0L)
        val fetched = runCatching {
            ShopSync.shopRef(context).collection("orders")
                .whereGreaterThan("placedAt", maxOf(placedAfter, since(context)))
                .orderBy("placedAt", Query.Direction.ASCENDING).get().await()
        }.getOrElse {
            Log.w(TAG, "poll: nothing read — ${it.message}")
            // TRY_AGAIN means the worker runs this pass again later.
            return@withContext PassResult.TRY_AGAIN
        }
        for (doc in fetched.documents) receive(context, doc.id, doc.data.orEmpty())
        PassResult.DONE
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
