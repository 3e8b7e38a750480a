/*
 * Helpers for a shop app: money, number, time and phone formatting, stock and order-status
 * display, coercion of loosely typed Firebase map values into Kotlin types, subscription and
 * payment parsing, shop payload building, photo and QR-code bitmap work, and guarded dialogs. The
 * numeric coercers (asInt, asPositiveLong, asTimestampMillis, asStringOrEmpty) feed
 * parseSubscription and parsePayment. stockLevel drives bindStockBadge, remainingMillis drives
 * effectiveStatus, and formatRupees drives priceLabel. The only shared state is the pair of India
 * coordinate ranges read by toGeoPoint.
 */
package app.shop

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import coil.Coil
import coil.request.ImageRequest
import com.brirora.shop.BillActivity
import com.brirora.shop.BooksOp
import com.brirora.shop.CoordinateResult
import com.brirora.shop.Entitlement
import com.brirora.shop.InventoryItem
import com.brirora.shop.MemberRole
import com.brirora.shop.Membership
import com.brirora.shop.OnlineOrder
import com.brirora.shop.OnlineSettingsState
import com.brirora.shop.OrderDetailActivity
import com.brirora.shop.OrderStatus
import com.brirora.shop.Payment
import com.brirora.shop.PhotoTarget
import com.brirora.shop.PlanState
import com.brirora.shop.ProductDetailActivity
import com.brirora.shop.R
import com.brirora.shop.Refusal
import com.brirora.shop.ShopActivity
import com.brirora.shop.ShopIdentity
import com.brirora.shop.ShopLocation
import com.brirora.shop.ShopMemberRow
import com.brirora.shop.ShopMembers
import com.brirora.shop.ShopProfile
import com.brirora.shop.StockLevel
import com.brirora.shop.SubscriptionActivity
import com.brirora.shop.SubscriptionRefusalSheet
import com.brirora.shop.SyncOpKind
import com.brirora.shop.UnitType
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import java.io.ByteArrayOutputStream
import java.io.File
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Inclusive latitude band used only for the inIndia flag in toGeoPoint.
 */
private val indiaLatRange = 6.0..38.0

private val indiaLngRange = 68.0..98.0

/**
 * A NEW order whose two-minute window has run out is reported as EXPIRED without changing the
 * stored status; every other status is returned as is.
 */
fun effectiveStatus(order: OnlineOrder): OrderStatus =
    if (order.status == OrderStatus.NEW && remainingMillis(order) == 0L) OrderStatus.EXPIRED
    else order.status

/**
 * A name that is empty or only whitespace falls back to the barcode.
 */
fun displayName(item: InventoryItem): String = item.name.ifBlank { item.barcode }

/**
 * Any unit other than KG is labelled per piece, e.g. price 45.5 with KG gives "₹45.50 / kg".
 */
fun priceLabel(item: InventoryItem): String = buildString {
    append(formatRupees(item.price))
    append(if (item.unitType == UnitType.KG) " / kg" else " / pc")
}

/**
 * The branch order matters: zero or negative stock is OUT even when reorderLevel is higher, and
 * stock equal to reorderLevel counts as LOW (stock 5, reorderLevel 5 gives LOW).
 */
fun stockLevel(item: InventoryItem): StockLevel = when {
    item.stock <= 0L -> StockLevel.OUT
    item.stock <= item.reorderLevel -> StockLevel.LOW
    else -> StockLevel.IN_STOCK
}

fun stockValue(item: InventoryItem): Double = item.unitType.total(item.price, item.stock)

/**
 * The product_id extra is put with a null value, so the key is present but carries no id.
 */
fun billIntent(context: Context): Intent =
    Intent(context, BillActivity::class.java).putExtra("product_id", null as String?)

fun orderDetailIntent(context: Context, orderId: String): Intent =
    Intent(context, OrderDetailActivity::class.java)
        .putExtra("order_id", orderId)

fun productDetailIntent(context: Context, productId: String): Intent =
    Intent(context, ProductDetailActivity::class.java)
        .putExtra("product_id", productId)

/**
 * This tests the raw status, so a NEW order past its window still counts as active unless the
 * caller passes effectiveStatus(order).
 */
fun isActiveStatus(status: OrderStatus): Boolean =
    status == OrderStatus.NEW || status == OrderStatus.ACCEPTED || status == OrderStatus.READY

/**
 * The shop id keeps one base key separate per shop, e.g. base "coupon" for shop "s1" gives
 * "coupon_s1".
 */
fun scopedKey(activity: SubscriptionActivity, base: String): String =
    "${base}_${ShopIdentity.shopId(activity)}"

/**
 * The when covers every OrderStatus with no else, so adding a status will not compile until it
 * gets a label here.
 */
fun statusLabel(status: OrderStatus, context: Context): String = context.getString(
    when (status) {
        OrderStatus.NEW -> R.string.order_status_new
        OrderStatus.ACCEPTED -> R.string.order_status_accepted
        OrderStatus.READY -> R.string.order_status_ready
        OrderStatus.DELIVERED -> R.string.order_status_delivered
        OrderStatus.CANCELLED -> R.string.order_status_cancelled
        OrderStatus.EXPIRED -> R.string.order_status_expired
    },
)

/**
 * The same drawable serves as placeholder and error image, so a blank path (null data) or an
 * unreadable file leaves the placeholder showing.
 */
fun loadImageFile(view: ImageView, path: String) {
    val fallback = R.drawable.ic_image_placeholder
    Coil.imageLoader(view.context).enqueue(
        ImageRequest.Builder(view.context)
            .data(if (path.isBlank()) null else File(path))
            .target(view)
            .placeholder(fallback)
            .error(fallback)
            .build(),
    )
}

/**
 * Only the path is made and nothing is written; the nanoTime suffix keeps repeated calls for the
 * same target from reusing a name.
 */
fun createPhotoFile(context: Context, target: PhotoTarget): File {
    val dir = File(context.filesDir, "photos").apply { mkdirs() }
    return File(dir, "${target.name.lowercase()}_${System.nanoTime()}.jpg")
}

/**
 * Spaces, dashes and other non-digits are dropped, and a leading plus is kept. For example "+91
 * 98765 43210" gives "+919876543210", and "098765 43210" gives "9876543210" after the trunk zero
 * is removed.
 */
fun normalizePhone(input: String): String {
    val trimmed = input.trim()
    val plus = trimmed.startsWith("+")
    val digits = trimmed.filter { it.isDigit() }
    if (digits.isEmpty()) return ""
    if (plus) return "+$digits"

    // The leading zero is removed only when there are exactly 11 digits and the second digit is 6
    // to 9; every other digit string is returned unchanged.
    return if (digits.length == 11 && digits[0] == '0' && digits[1] in '6'..'9') digits.drop(1) else digits
}

/**
 * For Ending, 0 days maps to "today", 1 to "tomorrow" and any other count, negatives included, to
 * the formatted days string. States not listed give an empty string.
 */
fun subscriptionNotice(context: Context, state: PlanState): String = when (state) {
    is PlanState.Ending -> when (val days = state.daysLeft) {
        0 -> context.getString(R.string.subscription_notice_today)
        1 -> context.getString(R.string.subscription_notice_tomorrow)
        else -> context.getString(R.string.subscription_notice_days, days)
    }
    is PlanState.Ended -> context.getString(R.string.subscription_notice_ended)
    PlanState.NotPurchased -> context.getString(R.string.subscription_notice_not_purchased)
    is PlanState.Stale -> context.getString(R.string.subscription_state_stale)
    PlanState.Suspended -> context.getString(R.string.subscription_state_suspended)
    else -> ""
}

/**
 * This is a plain cast, so a numeric string such as "5" gives null.
 */
fun asNumber(value: Any?): Number? = value as? Number

fun couponPrefs(activity: SubscriptionActivity): SharedPreferences =
    activity.getSharedPreferences("first_payment_coupon", Context.MODE_PRIVATE)

/**
 * Any encoder or bitmap failure, such as a size that is too small or content that is too long, is
 * caught by runCatching and returned as null.
 */
fun qrCodeBitmap(size: Int, content: String): Bitmap? = runCatching {
    val hints = mapOf(
        EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
        EncodeHintType.MARGIN to 1,
        EncodeHintType.CHARACTER_SET to "UTF-8",
    )
    val matrix = MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
    // Pixels are stored row by row, so index i maps to column i % size and row i / size; with size
    // 200, i = 401 gives x 1, y 2. Set modules become opaque black and all others opaque white.
    val pixels = IntArray(size * size) { i ->
        val x = i % size
        val y = i / size
        if (matrix[x, y]) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
    }
    Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
}.getOrNull()

/**
 * Showing after state is saved would throw, so the call is skipped. The tag check stops a second
 * sheet from stacking on one already showing. The refusal travels as its enum name under
 * "refusal".
 */
fun showRefusalDialog(fm: FragmentManager, target: Refusal) {
    if (fm.isStateSaved) return
    if (fm.findFragmentByTag("subscription_refusal") != null) return
    SubscriptionRefusalSheet()
        .apply { arguments = Bundle().apply { putString("refusal", target.name) } }
        .show(fm, "subscription_refusal")
}

/**
 * The callback is registered even when showRefusalDialog returned early, so an already-showing
 * sheet still finishes the activity when it goes away. Passing false watches only this manager's
 * direct fragments.
 */
fun showRefusalWhenReady(activity: ShopActivity, target: Refusal) {
    val fm = activity.supportFragmentManager

    showRefusalDialog(fm, target)

    // Closes the screen once the refusal sheet goes away.
    fm.registerFragmentLifecycleCallbacks(
        object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is SubscriptionRefusalSheet) {
                    // Unregistering before finish means the callback runs once and stops holding
                    // the activity.
                    fm.unregisterFragmentLifecycleCallbacks(this)

                    activity.finish()
                }
            }
        },
        false,
    )
}

fun buildShopPayload(
    shopId: String,
    profile: ShopProfile,
    delivery: OnlineSettingsState,
    isOpen: Boolean,
    location: ShopLocation?,
    photoUrl: String,
    ordersPaused: Boolean,
    now: Long,
): Map<String, Any?> {
    // Keys here and below form the uploaded document shape, so renaming a key changes what readers
    // of the document see.
    val deliveryMap = mapOf(
        "acceptsDelivery" to delivery.acceptsDelivery,
        "acceptsPickup" to delivery.acceptsPickup,
        "deliveryFee" to delivery.deliveryFee,
        "minimumOrder" to delivery.minimumOrder,

        "radiusKm" to delivery.radiusKm.takeIf { it > 0.0 },
        "preparationMinutes" to delivery.preparationMinutes,
    )
    // One map per hours entry, kept in the same order as delivery.hours.
    val days = delivery.hours.map {
        mapOf("day" to it.day,
            "open" to it.open,
            "close" to it.close,
            "closed" to it.closed,
        )
    }
    val hoursMap = mapOf(
        "timezone" to "Asia/Kolkata",
        "days" to days,
    )
    // An empty map makes the + below add nothing, so the "location" key is absent, not null, when
    // there is no location.
    val locMap = if (location == null) emptyMap()
    else mapOf(
        "location" to mapOf(

            "lat" to location.lat,
            "lng" to location.lng,
            "accuracyM" to location.accuracyM,
            "source" to location.source.name,
            "updatedAt" to location.updatedAt,
        ),
    )
    // Map + builds a new map; only "location" can come from locMap, and it does not clash with any
    // base key. The timezone and appVersion values are fixed strings.
    return mapOf(
        "shopId" to shopId,
        "name" to profile.name,
        "description" to profile.description,
        "photoUrl" to photoUrl,
        "isOpen" to isOpen,
        "ordersPaused" to ordersPaused,
        "phone" to profile.phone,
        "address" to profile.address,
        "delivery" to deliveryMap,
        "hours" to hoursMap,
        "updatedAt" to now,
        "appVersion" to "2.8 (11)",
    ) + locMap
}

/**
 * Null and every non-String value become "".
 */
fun asStringOrEmpty(value: Any?): String = value as? String ?: ""

/**
 * Only the exact, case-sensitive role "OWNER" maps to OWNER; any other string, blank included,
 * becomes STAFF.
 */
fun toShopInfo(row: ShopMemberRow): Membership = Membership(
    uid = row.uid,
    role = if (row.role == "OWNER") MemberRole.OWNER else MemberRole.STAFF,
    name = row.name,
    phone = row.phone,
    billPrefix = row.billPrefix,
    canSeeCost = row.canSeeCost,
    canSeeReports = row.canSeeReports,
    active = row.active,
    joinedAt = row.joinedAt,
    lastSeenAt = row.lastSeenAt,
    inviteCode = row.inviteCode,
)

/**
 * The window is 120000 ms from placedAt by the device clock. With placedAt 1,000,000 and now
 * 1,090,000, 30,000 is left; from 1,120,000 on the result is clamped to 0, which effectiveStatus
 * checks for.
 */
fun remainingMillis(order: OnlineOrder): Long {
    val left = order.placedAt + 120000L - System.currentTimeMillis()
    return if (left < 0L) 0L else left
}

/**
 * A Double is truncated toward zero (12.9 gives 12); Float, String and other types give null.
 */
fun asLong(value: Any?): Long? = when (value) {
    is Long -> value
    is Int -> value.toLong()
    is Double -> value.toLong()
    else -> null
}

fun asDouble(value: Any?): Double? = when (value) {
    is Double -> value
    is Long -> value.toDouble()
    is Int -> value.toDouble()
    else -> null
}

/**
 * The lenient variants currently behave exactly like asLong and asDouble.
 */
fun asLongLenient(value: Any?): Long? = asLong(value)

fun asDoubleLenient(value: Any?): Double? = asDouble(value)

/**
 * Returns true at once when the member can see reports. Otherwise it shows a notice only if the
 * activity can still host a dialog, and returns false either way, so callers must stop on false.
 */
fun ensureReportsCapability(fragment: Fragment): Boolean {
    val activity = fragment.requireActivity()
    if (ShopMembers.capabilities().canSeeReports) return true
    if (!activity.isFinishing && !activity.supportFragmentManager.isStateSaved) {
        MaterialAlertDialogBuilder(activity)
            .setTitle(R.string.capability_title)
            .setMessage(R.string.capability_no_reports)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
    return false
}

/**
 * A Double is truncated before the test, so 0.5 becomes 0 and gives null, as do zero and
 * negatives.
 */
fun asPositiveLong(value: Any?): Long? = when (value) {
    is Long -> value.takeIf { it > 0 }
    is Int -> value.toLong().takeIf { it > 0 }
    is Double -> value.toLong().takeIf { it > 0 }
    else -> null
}

/**
 * Date and Timestamp values convert to epoch milliseconds with no positivity check; plain numbers
 * must be positive.
 */
fun asTimestampMillis(value: Any?): Long? = when (value) {
    is java.util.Date -> value.time
    is Timestamp -> value.toDate().time
    else -> asPositiveLong(value)
}

/**
 * A Double is accepted only when it is whole: 3.0 gives 3 and 3.5 gives null.
 */
fun asInt(value: Any?): Int? = when (value) {
    is Int -> value
    is Long -> value.toInt()
    is Double -> if (value == floor(value)) value.toInt() else null
    else -> null
}

suspend fun awaitTaskWithTimeout(task: Task<*>, timeoutMs: Long): Any? {
    // runCatching always yields a non-null Result, so withTimeoutOrNull returns null only on
    // timeout, which becomes a DEADLINE_EXCEEDED exception. A task failure is kept in the Result
    // and rethrown by getOrThrow.
    val outcome = withTimeoutOrNull(timeoutMs) { runCatching { task.await() } }
        ?: throw FirebaseFirestoreException(
            "Timed out waiting for the server",

            FirebaseFirestoreException.Code.DEADLINE_EXCEEDED,
        )
    return outcome.getOrThrow()
}

/**
 * Each level has a foreground colour and a lighter tint used as the background tint.
 */
fun bindStockBadge(view: TextView, item: InventoryItem, showValue: Boolean) {
    val level = stockLevel(item)
    val (fg, bg) = when (level) {
        StockLevel.IN_STOCK -> R.color.success to R.color.success_tint
        StockLevel.LOW -> R.color.warning to R.color.warning_tint
        StockLevel.OUT -> R.color.danger to R.color.danger_tint
    }

    // OUT text wins over showValue. With showValue on, LOW stock shows the amount, but the warning
    // colours still mark it.
    view.text = when {
        level == StockLevel.OUT -> view.context.getString(R.string.badge_out_of_stock)
        showValue -> view.context.getString(
            R.string.in_stock_value,
            item.unitType.format(item.stock),
        )
        level == StockLevel.LOW -> view.context.getString(R.string.badge_low_stock)
        else -> view.context.getString(R.string.badge_in_stock)
    }
    view.setTextColor(ContextCompat.getColor(view.context, fg))
    view.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(view.context, bg))
}

/**
 * Branch order gives each input one result: unreadable values first, then out-of-range values,
 * then exactly (0, 0), then valid points.
 */
fun toGeoPoint(lat: Double, lng: Double): CoordinateResult = when {
    // This check comes first because NaN fails every range test and would otherwise be reported as
    // OffTheEarth.
    lat.isInfinite() || lat.isNaN() || lng.isInfinite() || lng.isNaN() -> CoordinateResult.Unreadable
    // The ranges are inclusive, so latitude 90 and longitude -180 are accepted.
    lat !in -90.0..90.0 || lng !in -180.0..180.0 -> CoordinateResult.OffTheEarth
    // Only an exact zero pair is flagged; (0.0, 0.1) passes as Ok.
    lat == 0.0 && lng == 0.0 -> CoordinateResult.NullIsland
    else -> CoordinateResult.Ok(lat, lng, inIndia = lat in indiaLatRange && lng in indiaLngRange)
}

/**
 * The pair is foreground then tint background, as in bindStockBadge; NEW and EXPIRED share the
 * danger colours.
 */
fun statusColors(status: OrderStatus): Pair<Int, Int> = when (status) {
    OrderStatus.NEW -> R.color.danger to R.color.danger_tint
    OrderStatus.ACCEPTED -> R.color.brand_dark to R.color.brand_tint
    OrderStatus.READY -> R.color.warning to R.color.warning_tint

    OrderStatus.DELIVERED -> R.color.success to R.color.success_tint
    OrderStatus.CANCELLED -> R.color.ink_secondary to R.color.surface_variant
    OrderStatus.EXPIRED -> R.color.danger to R.color.danger_tint
}

/**
 * The opId depends only on collection and docId, so two creates for the same document get the same
 * id, e.g. "orders/abc".
 */
fun buildCreateOp(
    collection: String,
    docId: String,
    fields: Map<String, Any>,
    createdAt: Long,
) = BooksOp(
    opId = "$collection/$docId",
    kind = SyncOpKind.CREATE,
    collection = collection,
    docId = docId,
    fields = fields,
    createdAt = createdAt,
)

/**
 * A null map gives empty strings, null optionals, lastPaymentAt 0 and warnDays 3. warnDays outside
 * 1..14 also falls back to 3.
 */
fun parseSubscription(sub: Map<String, Any?>?, nowMs: Long): Entitlement {
    val status = asStringOrEmpty(sub?.get("status"))
    val plan = asStringOrEmpty(sub?.get("plan"))
    // A non-positive or non-whole price becomes null.
    val priceInr = asInt(sub?.get("priceInr"))?.takeIf { it > 0 }
    val currentPeriodStart = asPositiveLong(sub?.get("currentPeriodStart"))
    val currentPeriodEnd = asPositiveLong(sub?.get("currentPeriodEnd"))
    val entitlementEndsAt = asPositiveLong(sub?.get("entitlementEndsAt"))
    val warnDays = asInt(sub?.get("warnDays"))?.takeIf { it in 1..14 } ?: 3
    val noteForShopkeeper = asStringOrEmpty(sub?.get("noteForShopkeeper"))

    val lastPaymentAt = asPositiveLong(sub?.get("lastPaymentAt")) ?: 0L
    val lastPaymentRef = asStringOrEmpty(sub?.get("lastPaymentRef"))
    val couponCode = asStringOrEmpty(sub?.get("couponCode"))
    val couponDiscountInr = asInt(sub?.get("couponDiscountInr")) ?: 0
    // A negative amount due is clamped to 0, while a missing one stays null.
    val amountDueInr = asInt(sub?.get("amountDueInr"))?.coerceAtLeast(0)
    // Zero employees is kept; only negative values become null.
    val maxEmployees = asInt(sub?.get("maxEmployees"))?.takeIf { it >= 0 }
    return Entitlement(
        status = status,
        plan = plan,
        priceInr = priceInr,
        currentPeriodStart = currentPeriodStart,
        currentPeriodEnd = currentPeriodEnd,
        entitlementEndsAt = entitlementEndsAt,
        warnDays = warnDays,
        note = noteForShopkeeper,
        lastPaymentAt = lastPaymentAt,
        lastPaymentRef = lastPaymentRef,
        couponCode = couponCode,
        couponDiscountInr = couponDiscountInr,
        amountDueInr = amountDueInr,
        maxEmployees = maxEmployees,
        checkedAt = nowMs,
    )
}

/**
 * Returns null when the map is missing or amountInr is absent or not whole; the other fields
 * default to 0 or "".
 */
fun parsePayment(map: Map<String, Any?>?): Payment? {
    val data = map ?: return null
    val amountInr = asInt(data["amountInr"]) ?: return null
    return Payment(
        amountInr = amountInr,
        receivedAt = asTimestampMillis(data["receivedAt"]) ?: 0L,
        method = data["method"] as? String ?: "",
        ref = data["ref"] as? String ?: "",
    )
}

/**
 * Falls back from name to phone to a fixed role word.
 */
fun memberLabel(m: Membership): String = when {
    m.name.isNotBlank() -> m.name
    m.phone.isNotBlank() -> m.phone
    m.ownsShop -> "Owner"
    else -> "Staff"
}

/**
 * Returns null when the file is missing or cannot be decoded. Otherwise it decodes at reduced
 * size, rotates upright, scales the long side to at most 800 and encodes as JPEG at quality 80.
 */
fun compressImageFile(path: String): ByteArray? {
    val source = File(path)
    if (!source.exists()) return null
    // This first pass reads only the dimensions, so the full image is never loaded just to pick a
    // sample size.
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null

    var sample = 1
    val longSide = maxOf(bounds.outWidth, bounds.outHeight)
    // The sample doubles while halving again still leaves a long side of at least 800. For 4000
    // px, 2000 gives 2, then 1000 gives 4, then 500 stops, so sample 4 decodes at about 1000.
    while (longSide / (sample * 2) >= 800) sample *= 2
    val decoded = BitmapFactory.decodeFile(
        path,
        BitmapFactory.Options().apply { inSampleSize = sample },
    ) ?: return null

    // Apply the EXIF orientation to the pixels.
    val degrees = runCatching {
        // Only the three rotation tags turn the image; mirrored and other tags, and any EXIF read
        // error, give 0 degrees.
        when (
            ExifInterface(path)
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        ) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }
    }.getOrElse { 0f }
    val upright = if (degrees != 0f) {
        val matrix = Matrix().apply { postRotate(degrees) }
        Bitmap.createBitmap(decoded, 0, 0, decoded.width, decoded.height, matrix, true)
    } else {
        decoded
    }

    val w = upright.width
    val h = upright.height
    val longestSide = maxOf(w, h)
    // The long side is brought to exactly 800, e.g. 1000×750 scales by 0.8 to 800×600, and each
    // side is at least 1 pixel.
    val (nw, nh) = if (longestSide <= 800 || longestSide <= 0) {
        w to h
    } else {
        val scale = 800.0 / longestSide
        max(1, (w * scale).roundToInt()) to max(1, (h * scale).roundToInt())
    }
    val scaled = if (nw == upright.width && nh == upright.height) {
        upright
    } else {
        Bitmap.createScaledBitmap(upright, nw, nh, true)
    }
    val bytes = ByteArrayOutputStream().use { out ->
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, out)
        out.toByteArray()
    }
    // Each intermediate bitmap is recycled only when it is a separate object, so a bitmap is never
    // recycled twice.
    if (scaled !== upright) scaled.recycle()
    if (upright !== decoded) upright.recycle()
    decoded.recycle()
    return bytes
}

/**
 * Uses Indian digit grouping: the last three digits, then pairs. 1234567.5 gives "₹12,34,567.50",
 * 1500 gives "₹1,500" with no ".00", and -20 gives "-₹20".
 */
fun formatRupees(amount: Double): String {
    // BigDecimal.valueOf uses the Double's decimal string, so 2.675 rounds HALF_UP to 2.68.
    val whole = BigDecimal.valueOf(amount)
        .setScale(2, RoundingMode.HALF_UP)
    val normalized = whole.abs()
    var integerPart = normalized.setScale(0, RoundingMode.DOWN).toBigInteger().toString()
    val fraction = normalized
        .remainder(BigDecimal.ONE)
        .movePointRight(2)
        .toInt()
    val sign = if (whole.signum() < 0) "-" else ""
    val frac = if (fraction == 0) "" else ".${fraction.toString().padStart(2, '0')}"
    if (integerPart.length > 3) {
        val groups = ArrayDeque<String>()
        var remainder = integerPart.dropLast(3)
        // Pairs are taken from the right of everything above the last three digits: "1234567"
        // leaves "1234", which yields "34" and then "12".
        while (remainder.length > 2) {
            groups.addFirst(remainder.takeLast(2))
            remainder = remainder.dropLast(2)
        }
        if (remainder.isNotEmpty()) groups.addFirst(remainder)
        integerPart = groups.joinToString(",") + "," + integerPart.takeLast(3)
    }
    return "$sign\u20B9$integerPart$frac"
}

fun formatDecimalRounded(value: Double): String {
    // Rounds to six places, then strips trailing zeros and prints without exponent: 1.23456789
    // gives "1.234568", 2.5 gives "2.5" and 100.0 gives "100".
    val round = BigDecimal.valueOf(value).setScale(6, RoundingMode.HALF_UP)
    // Zero is replaced by a scale-0 zero so it prints as "0".
    val clean = if (round.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else round.stripTrailingZeros()
    return clean.toPlainString()
}

fun formatDuration(millis: Long): String {
    // Partial seconds round up: 1 ms gives "0:01", 61,000 gives "1:01" and 0 gives "0:00". Minutes
    // are not capped, so 3,600,000 gives "60:00".
    val totalSeconds = ((millis + 999) / 1000).toInt()
    return "%d:%02d".format(totalSeconds / 60, totalSeconds % 60)
}

/**
 * Takes minutes from midnight: 0 gives "12:00 am", 750 gives "12:30 pm" and 1439 gives "11:59 pm".
 * The hour wraps by % 24 for values of 1440 and up.
 */
fun formatTime12h(minutes: Int): String {
    val h = (minutes / 60) % 24
    val m = minutes % 60
    val hr12 = h % 12
    return "%d:%02d %s".format(if (hr12 == 0) 12 else hr12, m, if (h < 12) "am" else "pm")
}

/**
 * Unlike formatDecimalRounded there is no rounding, so every digit of the Double's decimal form is
 * kept, e.g. 0.1 + 0.2 prints "0.30000000000000004".
 */
fun formatPlainDecimal(value: Double): String {
    return BigDecimal.valueOf(value).let { if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros() }.toPlainString()
}

/**
 * Blank parts are skipped, so a category alone prints without a separator, and two blanks give "".
 */
fun formatBreadcrumb(item: InventoryItem): String = listOf(item.department, item.category)
    .filter { it.isNotBlank() }
    .joinToString(" › ")
