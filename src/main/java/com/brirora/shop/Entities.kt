package com.brirora.shop

/**
 * Two minutes.
 */
const val ORDER_ACCEPT_WINDOW_MS = 120_000L

/** Bill number prefixed with its bill prefix when one is set (e.g. "S-42"), else bare. */
val Sale.billLabel: String
    get() = if (billPrefix.isBlank()) billNumber.toString() else "$billPrefix-$billNumber"

/** Display label for an item: its name when captured, otherwise the barcode. */
val InventoryItem.label: String get() = name.ifBlank { barcode }

/** Category breadcrumb for display, e.g. "Groceries › Biscuits". Blank parts drop out. */
val InventoryItem.categoryPath: String
    get() = listOf(department, category).filter { it.isNotBlank() }.joinToString(" › ")

/** Value of everything held for this item at its current selling price. */
val InventoryItem.stockValue: Double get() = unitType.total(price, stock)

/** What this item's on-hand stock cost the shop. */
val InventoryItem.stockCostValue: Double get() = unitType.total(costPrice, stock)

/** How this item's stock sits relative to its own low-stock line. */
val InventoryItem.stockLevel: StockLevel
    get() = when {
        // Zero or negative stock is OUT, checked before LOW so a non-negative reorder level never
        // masks it.
        stock <= 0 -> StockLevel.OUT
        // Inclusive: stock exactly at the reorder level counts as LOW.
        stock <= reorderLevel -> StockLevel.LOW
        else -> StockLevel.IN_STOCK
    }

/** NEW, ACCEPTED and READY orders are still open. */
fun OrderStatus.isOpen(): Boolean =
    this == OrderStatus.NEW || this == OrderStatus.ACCEPTED || this == OrderStatus.READY

/** Epoch-millis at which a new order lapses unaccepted. */
val OnlineOrder.acceptDeadline: Long get() = placedAt + ORDER_ACCEPT_WINDOW_MS

/** Milliseconds left on this order's accept countdown at [now]. */
fun OnlineOrder.acceptMillisLeft(now: Long = System.currentTimeMillis()): Long =
    (acceptDeadline - now).coerceAtLeast(0L)

/**
 * The status a listing should surface right now: identical to [status] except that a
 * [OrderStatus.NEW] order whose [acceptMillisLeft] has run out reads [OrderStatus.EXPIRED].
 * This is a pure read-side reconciliation; no write happens when it lapses.
 */
val OnlineOrder.effectiveStatus: OrderStatus
    get() = if (status == OrderStatus.NEW && acceptMillisLeft() == 0L) OrderStatus.EXPIRED else status

/** A short `m:ss` countdown, rounding partial seconds up. */
fun formatCountdown(millis: Long): String {
    // Rounds up, e.g. 1 ms gives "0:01" and 61,001 ms gives 62 s, "1:02". Negative input under one
    // second gives "0:00".
    val total = ((millis + 999L) / 1000L).toInt()
    // Minutes are not wrapped into hours, so 3,600 s shows "60:00".
    return "%d:%02d".format(total / 60, total % 60)
}
