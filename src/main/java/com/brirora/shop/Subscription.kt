/*
 * Decodes untyped subscription, plan, coupon and payment document maps into typed values, and
 * turns the subscription banner state into display text. Every decoder reads numbers and times
 * through asWholeNumber, asMillis and asTypedDate, so they all share the same rules for numbers
 * and dates. entitlementFromServer hands off to decodeEntitlement, and decodePlan builds its lines
 * with decodePlanLine. chooseCoupon ranks coupons that decodeCoupon has built. subscriptionSummary
 * reads Subscription.getBanner and passes the Ending case to noticeText.
 */
package com.brirora.shop

import android.content.Context
import com.google.firebase.Timestamp
import java.util.Date
import kotlin.math.floor

/** The shop's subscription, as the Kotlin code names it. */
typealias Subscription = app.shop.SubscriptionManager

/** Entitlement from the status document; a missing document reads as never purchased. */
fun entitlementFromServer(exists: Boolean, data: Map<String, Any>?, checkedAt: Long): Entitlement {
    // A missing document decodes a map that holds only a status, so every other field takes the
    // same default a blank document would give, while checkedAt is still recorded.
    val decoded = if (exists) {
        decodeEntitlement(data, checkedAt)
    } else {
        // No record = never purchased.
        decodeEntitlement(mapOf("status" to "NOT_PURCHASED"), checkedAt)
    }
    return decoded
}

/** Unknown or malformed fields fall back to blanks, nulls or defaults. */
internal fun decodeEntitlement(data: Map<String, Any>?, checkedAt: Long): Entitlement {
    val status = data?.get("status") as? String ?: ""
    val plan = data?.get("plan") as? String ?: ""
    // A price of zero or less becomes null, not 0.
    val priceInr = data?.get("priceInr").asWholeNumber()?.takeIf { it > 0 }
    val currentPeriodStart = data?.get("currentPeriodStart").asMillis()
    val currentPeriodEnd = data?.get("currentPeriodEnd").asMillis()
    val entitlementEndsAt = data?.get("entitlementEndsAt").asMillis()
    // A missing value, or one outside 1..14 such as 0 or 30, becomes 3.
    val warnDays = data?.get("warnDays").asWholeNumber()?.takeIf { it in 1..14 } ?: 3
    val noteForShopkeeper = data?.get("noteForShopkeeper") as? String ?: ""
    // A missing or non-positive payment time becomes 0L, while the period fields above stay null
    // in that case.
    val lastPaymentAt = data?.get("lastPaymentAt").asMillis() ?: 0L
    val lastPaymentRef = data?.get("lastPaymentRef") as? String ?: ""
    val couponCode = data?.get("couponCode") as? String ?: ""
    val couponDiscountInr = data?.get("couponDiscountInr").asWholeNumber() ?: 0
    // A negative amount due clamps to 0, but a missing one stays null.
    val amountDueInr = data?.get("amountDueInr").asWholeNumber()?.coerceAtLeast(0)
    // A limit of 0 is kept; only negative values become null.
    val maxEmployees = data?.get("maxEmployees").asWholeNumber()?.takeIf { it >= 0 }
    return Entitlement(
        status, plan, priceInr, currentPeriodStart, currentPeriodEnd, entitlementEndsAt,
        warnDays, noteForShopkeeper, lastPaymentAt, lastPaymentRef, couponCode,
        couponDiscountInr, amountDueInr, maxEmployees, checkedAt
    )
}

/** Null when there is no document or no positive price; one malformed line empties the list. */
fun decodePlan(data: Map<String, Any>?): PlanDocument? {
    val d = data ?: return null
    // A missing or non-positive price rejects the whole document, not just its lines.
    val priceInr = d["priceInr"].asWholeNumber()?.takeIf { it > 0 } ?: return null
    val rows = d["lines"] as? List<*> ?: emptyList<Any>()
    @Suppress("UNCHECKED_CAST")
    val lines = rows.map { decodePlanLine(it as Map<String, Any>) }
    // The list is all or nothing: one rejected line drops every line. Otherwise lines sort
    // ascending by sortOrder, and sortedBy is stable, so ties keep document order.
    val kept = if (lines.any { it == null }) emptyList() else lines.filterNotNull().sortedBy { it.sortOrder }
    return PlanDocument(priceInr, kept, instructions(d), vpa(d))
}

/** Blank unless written. */
private fun instructions(data: Map<String, Any>): String =
    data["payInstructions"] as? String ?: ""

private fun vpa(data: Map<String, Any>): String =
    data["payVpa"] as? String ?: ""

private fun decodePlanLine(row: Map<String, Any>): PlanLine? {
    // Each of the four required fields rejects the line when it is missing or has the wrong type.
    val key = row["key"] as? String ?: return null
    val label = row["label"] as? String ?: return null
    val amountInr = row["amountInr"].asWholeNumber() ?: return null
    val kind = row["kind"] as? String ?: return null
    // A negative amount rejects the line. Only a kind of exactly "FREE" marks it free, and a
    // missing sortOrder sorts as 0.
    return if (amountInr < 0) null else PlanLine(key, label, amountInr, kind == "FREE", row["sortOrder"].asWholeNumber() ?: 0)
}

/** Null when any required field is missing or mistyped; a missing `active` counts as active. */
fun decodeCoupon(code: String, data: Map<String, Any>?): Coupon? {
    if (data == null) {
        return null
    }
    val shopId = data["shopId"] as? String ?: return null
    // A discount of zero or less rejects the coupon.
    val discountInr = data["discountInr"].asWholeNumber()?.takeIf { it > 0 } ?: return null
    val expiresAt = data["expiresAt"].asTypedDate() ?: return null
    val redeemed = data["redeemed"] as? Boolean ?: return null
    // An active field that is present but not Boolean, such as the string "true", rejects the
    // whole coupon.
    val active = when (val raw = data["active"]) {
        null -> true
        is Boolean -> raw
        else -> return null
    }
    val label = data["label"] as? String ?: ""
    return Coupon(code, shopId, discountInr, expiresAt, redeemed, active, label)
}

/** Largest discount among this shop's active, unredeemed, unexpired coupons;
 *  earlier expiry, then code, breaks ties. */
fun chooseCoupon(coupons: List<Coupon>, shopId: String, now: Long): Coupon? = coupons.asSequence()
    .filter { it.shopId == shopId && it.active && !it.redeemed && now < it.expiresAt }
    .sortedWith(compareByDescending<Coupon> { it.discountInr }.thenBy { it.expiresAt }.thenBy { it.code })
    .firstOrNull()

/** Null without a whole-number amount; the receipt time may be a Date, Timestamp or millis. */
internal fun decodePayment(data: Map<String, Any>?): Payment? {
    if (data == null) {
        return null
    }
    val amountInr = data["amountInr"].asWholeNumber() ?: return null
    // A missing receivedAt becomes 0L, and a missing method or ref becomes blank.
    return Payment(amountInr, data["receivedAt"].asTypedDate() ?: 0L, data["method"] as? String ?: "", data["ref"] as? String ?: "")
}

/** Whole numbers only: a fractional Double reads as null. */
fun Any?.asWholeNumber(): Int? {
    val receiver = this
    return when (receiver) {
        is Int -> {
            receiver
        }

        is Long -> {
            // toInt keeps only the low 32 bits, so 4294967297L reads as 1.
            receiver.toInt()
        }

        is Double -> {
            // 5.0 reads as 5 and 5.5 as null. NaN never equals its floor, so it reads as null.
            if (receiver == floor(receiver)) {
                receiver.toInt()
            } else {
                null
            }
        }

        else -> {
            null
        }
    }
}

/** Positive epoch millis, or null. */
fun Any?.asMillis(): Long? {
    val receiver = this
    val raw = when (receiver) {
        is Long -> receiver
        is Int -> receiver.toLong()
        is Double -> receiver.toLong()
        else -> return null
    }
    // Zero and negative values read as missing.
    return raw.takeIf { it > 0L }
}

private fun Any?.asTypedDate(): Long? {
    val receiver = this
    // Date and Timestamp give their millis as they are, so an epoch-zero Date yields 0L rather
    // than null. Other values pass through asMillis.
    return when (receiver) {
        is Date -> receiver.time
        is Timestamp -> receiver.toDate().time
        else -> receiver.asMillis()
    }
}

/**
 * Each banner state maps to exactly one string. Ending reuses noticeText so its wording matches
 * the notice, and Unknown falls back to the settings body text.
 */
fun Context.subscriptionSummary(): String = when (val state = Subscription.getBanner(this)) {
    is PlanState.Active -> getString(R.string.subscription_state_active, Dates.formatDate(state.endsAt))
    is PlanState.Trial -> resources.getQuantityString(R.plurals.subscription_trial_days, state.daysLeft, state.daysLeft)
    is PlanState.Ending -> noticeText(state)
    is PlanState.Ended -> getString(R.string.subscription_state_ended, Dates.formatDate(state.endedAt))
    PlanState.NotPurchased -> getString(R.string.subscription_state_not_purchased)
    is PlanState.Unchecked -> getString(R.string.subscription_state_unchecked)
    is PlanState.Stale -> getString(R.string.subscription_state_stale)
    PlanState.Suspended -> getString(R.string.subscription_state_suspended)
    PlanState.Unknown -> getString(R.string.settings_subscription_body)
}

/** Blank for states that need no notice. */
fun Context.noticeText(state: PlanState): String = when (state) {
    is PlanState.Ending -> when (state.daysLeft) {
        // A daysLeft of 0 or 1 gets its own wording; any other count, such as 5, is formatted into
        // the general message.
        0 -> getString(R.string.subscription_notice_today)
        1 -> getString(R.string.subscription_notice_tomorrow)
        else -> getString(R.string.subscription_notice_days, state.daysLeft)
    }
    is PlanState.Ended -> getString(R.string.subscription_notice_ended)
    PlanState.NotPurchased -> getString(R.string.subscription_notice_not_purchased)
    is PlanState.Stale -> getString(R.string.subscription_state_stale)
    // Active, Trial, Unchecked and Unknown need no notice and fall through to blank.
    PlanState.Suspended -> getString(R.string.subscription_state_suspended)
    else -> ""
}
