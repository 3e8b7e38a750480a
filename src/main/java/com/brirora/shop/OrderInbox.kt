package com.brirora.shop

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
        items = items.filterNotNull(),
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
