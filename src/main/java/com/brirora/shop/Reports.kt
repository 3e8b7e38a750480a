package com.brirora.shop

/** The reporting maths. Pure — takes what it needs, the UI formats it. */
object Reports {

    /** Summarise a list of sales for a period. */
    fun summarize(sales: List<SaleWithItems>): SalesSummary {
        val total = sales.sumOf { it.sale.total }
        val cost = sales.sumOf { it.sale.costTotal }
        val count = sales.size
        // Every payment mode gets an entry, 0.0 when no sale used it, so the breakdown always
        // lists all modes.
        val byMode = PaymentMode.entries.associateWith { mode ->
            sales.filter { it.sale.paymentMode == mode }.sumOf { it.sale.total }
        }
        // Profit is only meaningful if every sale recorded a cost.
        val missing = sales.any { sale -> sale.items.any { it.costPrice <= 0 } }
        return SalesSummary(total, cost, count, byMode, missing)
    }

    /** Top sellers by revenue from a list of sales, best first. */
    fun topSellers(sales: List<SaleWithItems>, limit: Int): List<TopSeller> =
        sales.flatMap { it.items }
            .groupBy { it.productId ?: "name:${it.name}" }
            .map { (_, lines) ->
                val first = lines.first()
                // Name and unit type come from the group's first line. Lines without a product id
                // are grouped by name, so each distinct name stays separate.
                TopSeller(
                    productId = first.productId,
                    name = first.name,
                    unitType = first.unitType,
                    quantity = lines.sumOf { it.quantity },
                    revenue = lines.sumOf { it.lineTotal },
                )
            }
            .sortedByDescending { it.revenue }
            .take(limit)

    /** Dead stock — goods with quantity that no sale references in the window. */
    fun notSelling(
        products: List<InventoryItem>,
        soldProductIds: Set<String>,
        since: Long,
    ): List<InventoryItem> =
        products
            .filter { it.stock > 0 && it.id !in soldProductIds && it.createdAt < since }
            .sortedByDescending { it.stockValue } // biggest money on the shelf first

    /** Items that should be on a purchase order, out-of-stock first, then by name. */
    fun reorderList(products: List<InventoryItem>): List<InventoryItem> =
        products
            .filter { it.stock <= it.reorderLevel }
            .sortedWith(compareBy({ it.stock > 0 }, { it.label.lowercase() }))

    /** How much to order: enough to bring stock back to twice the reorder level. */
    fun suggestedOrder(item: InventoryItem): Long {
        val target = item.reorderLevel * 2
        // Never less than one step. With reorderLevel 5 and stock 12, the target 10 gives -2, so
        // one step is ordered anyway.
        val need = maxOf(target - item.stock, item.unitType.step)
        // Round up to a whole selling unit.
        val unit = item.unitType.step
        // Ceiling to a whole multiple of the step, e.g. need 7 with step 5 gives 10.
        return ((need + unit - 1) / unit) * unit
    }

    /**
     * Where an item stands against its [expiryDate]. Reported, never enforced.
     */
    fun expiryStatus(item: InventoryItem, now: Long = System.currentTimeMillis()): ExpiryStatus {
        val expiry = item.expiryDate ?: return ExpiryStatus.NONE
        val days = Dates.daysUntil(expiry, now)
        return when {
            // Checks run narrowest first: exactly 7 days is still WITHIN_7_DAYS, and 8 falls
            // through to WITHIN_30_DAYS.
            days < 0 -> ExpiryStatus.EXPIRED
            days <= EXPIRY_SOON_DAYS -> ExpiryStatus.WITHIN_7_DAYS
            days <= EXPIRY_UPCOMING_DAYS -> ExpiryStatus.WITHIN_30_DAYS
            else -> ExpiryStatus.LATER
        }
    }

    /** How close an expiry has to be to count as "coming up". */
    const val EXPIRY_UPCOMING_DAYS = 30

    /** The narrow end — expiry within a week. */
    const val EXPIRY_SOON_DAYS = 7

    /** The default "not selling" window. */
    const val NOT_SELLING_DAYS = 30
}
