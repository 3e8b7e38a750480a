/*
 * Builds the flat maps written for the shop's synced collections and decodes maps read back, with
 * every builder stamping "updatedAtMs" from the caller's now. Product writes come in three forms:
 * productCreate for a full document, productDiff for changed editable fields only, and
 * productTombstone for deletion. applyProductDiff overlays either kind of product document onto a
 * local item and leaves its stock alone. The private editableFields map feeds productCreate,
 * productDiff and editRows, so a field added there shows up in all three. Decoders skip or default
 * malformed values rather than throwing.
 */
package com.brirora.shop

/**
 * Document builders and decoders for the shop's synced collections.
 */
object Books {
    const val CUSTOMERS = "customers"
    const val DELETED_PRODUCTS = "deletedProducts"
    const val DRAFTS = "drafts"
    const val EDITS = "edits"
    const val EXPIRE_AT = "expireAt"
    const val INVITES = "shopInvites"
    const val LEDGER = "ledger"
    const val LIVE = "live"
    const val MEMBERS = "members"
    const val MOVEMENTS = "movements"
    const val PRODUCTS = "products"
    const val PRODUCT_COSTS = "productCosts"
    const val PURCHASES = "purchases"
    const val SALES = "sales"
    const val SETTINGS = "settings"
    const val SETTINGS_DOC = "shop"
    const val SHOP_DATA = "shopData"
    const val STOCK_DOC = "stock"
    const val SUPPLIERS = "suppliers"

    /**
     * editRows walks this list, so it sets the order of edit rows, and a key that editableFields
     * produces but this list lacks is never logged as an edit; today both hold the same eleven
     * keys.
     */
    val EDITABLE_PRODUCT_FIELDS = listOf(
        "name",
        "barcode",
        "brand",
        "packSize",
        "department",
        "category",
        "unitType",
        "price",
        "mrp",
        "reorderLevel",
        "expiryDate",
    )

    /** Entries kept in a cost document's history. */
    const val COST_HISTORY_MAX = 20

    /** Expiring collections and their lifetimes in days. */
    val TTL_DAYS = mapOf(
        SALES to 45L,
        MOVEMENTS to 45L,
        EDITS to 30L,
    )

    /** Epoch ms at which a doc of [collection] with [createdAt] should be auto-deleted. */
    fun expiryFor(collection: String, createdAt: Long?): Long? {
        // Collections not in TTL_DAYS never get an expiry.
        val days = TTL_DAYS[collection] ?: return null
        // A missing, zero or negative creation time yields no expiry, so such documents are not
        // scheduled for deletion.
        if (createdAt == null || createdAt <= 0) return null
        // days is a Long, so the product stays in Long; for SALES created at 1_000, this gives
        // 1_000 + 45 * 86_400_000 = 3_888_001_000.
        return createdAt + days * 86_400_000L
    }

    /** Root shop document. */
    fun rootDocument(shopId: String, shopName: String, employeeCount: Int, nextBillPrefix: Long, now: Long) =
        mapOf(
            "shopId" to shopId,
            "shopName" to shopName,
            "employeeCount" to employeeCount.toLong(),
            "nextBillPrefix" to nextBillPrefix,
            "updatedAtMs" to now,
        )

    /** Shop profile and online settings, flat. */
    fun settingsDocument(profile: ShopProfile, settings: OnlineSettingsState, isOpen: Boolean, now: Long) =
        mapOf(
            "name" to profile.name,
            "description" to profile.description,
            "phone" to profile.phone,
            "address" to profile.address,
            "isOpen" to isOpen,
            "acceptsDelivery" to settings.acceptsDelivery,
            "acceptsPickup" to settings.acceptsPickup,
            "deliveryFee" to settings.deliveryFee,
            "minimumOrder" to settings.minimumOrder,
            "radiusKm" to settings.statedRadiusKm,
            "preparationMinutes" to settings.preparationMinutes.toLong(),
            "hours" to settings.hours.map {
                // Each opening-hours entry becomes a nested map, written in the order the settings
                // list holds them.
                mapOf(
                    "day" to it.day,
                    "open" to it.open,
                    "close" to it.close,
                    "closed" to it.closed,
                )
            },
            "updatedAtMs" to now,
        )

    /** Stock count carried in [data], if any. */
    fun sharedStock(data: Map<String, Any?>): Long? = asCount(data["stock"])

    /**
     * Only a Boolean true counts, so a missing key, null or the string "true" all read as not
     * deleted.
     */
    fun isDeleted(data: Map<String, Any?>): Boolean = data["deleted"] == true

    /** Full document for a newly created product. */
    fun productCreate(item: InventoryItem, now: Long) =
        item.editableFields() + mapOf(
            "stock" to item.stock,
            "createdAt" to item.createdAt,
            "updatedAt" to item.updatedAt,
            "deleted" to false,
            "updatedAtMs" to now,
        )

    /**
     * Only fields that actually changed, with the product's own updatedAt.
     * An empty map means nothing changed and nothing should be written.
     */
    fun productDiff(before: InventoryItem, after: InventoryItem, now: Long): Map<String, Any?> {
        // Values are compared through editableFields, so unitType is compared by its name string;
        // stock is not among these fields, and a stock-only change yields an empty diff.
        val old = before.editableFields()
        val changed = after.editableFields().filter { (key, value) -> old[key] != value }
        // Returning early keeps a write that would carry nothing but timestamps from being
        // produced.
        if (changed.isEmpty()) return emptyMap()
        // For a price change from 10.0 to 12.0, the result is {price=12.0,
        // updatedAt=after.updatedAt, updatedAtMs=now}.
        return changed + mapOf(
            "updatedAt" to after.updatedAt,
            "updatedAtMs" to now,
        )
    }

    /**
     * [at] is when the deletion happened and [now] is when it is written; the editable fields are
     * left untouched in the stored document.
     */
    fun productTombstone(byUid: String, at: Long, now: Long) = mapOf(
        "deleted" to true,
        "deletedBy" to byUid,
        "deletedAt" to at,
        "updatedAtMs" to now,
    )

    /**
     * unitType is stored by enum name, which decodeUnitType later matches back.
     */
    private fun InventoryItem.editableFields(): Map<String, Any?> = mapOf(
        "name" to name,
        "barcode" to barcode,
        "brand" to brand,
        "packSize" to packSize,
        "department" to department,
        "category" to category,
        "unitType" to unitType.name,
        "price" to price,
        "mrp" to mrp,
        "reorderLevel" to reorderLevel,
        "expiryDate" to expiryDate,
    )

    /**
     * Overlay a product document (full or diff) onto [existing]. Stock is
     * never read from product documents; the local stock is kept.
     */
    fun applyProductDiff(existing: InventoryItem, data: Map<String, Any?>): InventoryItem =
        existing.copy(
            name = data["name"] as? String ?: existing.name,
            barcode = data["barcode"] as? String ?: existing.barcode,
            brand = data["brand"] as? String ?: existing.brand,
            packSize = data["packSize"] as? String ?: existing.packSize,
            department = data["department"] as? String ?: existing.department,
            category = data["category"] as? String ?: existing.category,
            unitType = decodeUnitType(data["unitType"], existing.unitType),
            price = asMoney(data["price"]) ?: existing.price,
            mrp = asMoney(data["mrp"]) ?: existing.mrp,
            reorderLevel = asCount(data["reorderLevel"]) ?: existing.reorderLevel,
            expiryDate = if (data.containsKey("expiryDate")) asCount(data["expiryDate"]) else existing.expiryDate,
            updatedAt = asCount(data["updatedAt"]) ?: existing.updatedAt,
        )

    /**
     * Only an exact enum name matches; null, non-strings and unknown names give [fallback], and
     * applyProductDiff passes the item's current type so a bad value changes nothing.
     */
    fun decodeUnitType(value: Any?, fallback: UnitType = UnitType.PIECE): UnitType =
        UnitType.entries.firstOrNull { it.name == value } ?: fallback

    /** A cost price in effect from [from] onward. */
    data class CostAsAt(val from: Long, val costPrice: Double)

    /**
     * takeLast keeps the last 20 entries by list position, not by their from values, so the
     * caller's ordering decides which are dropped; with 25 entries the first 5 are not written.
     */
    fun productCostDocument(
        productId: String,
        costPrice: Double,
        supplierId: String?,
        history: List<CostAsAt>,
        now: Long,
    ) = mapOf(
        "productId" to productId,
        "costPrice" to costPrice,
        "supplierId" to supplierId,
        "history" to history.takeLast(COST_HISTORY_MAX).map { mapOf("from" to it.from, "costPrice" to it.costPrice) },
        "updatedAtMs" to now,
    )

    /**
     * A missing or non-list history decodes as an empty list.
     */
    fun decodeCostHistory(data: Map<String, Any?>): List<CostAsAt> = (data["history"] as? List<*>)
        ?.mapNotNull { row ->
            val entry = row as? Map<*, *> ?: return@mapNotNull null
            // Rows that are not maps or lack a usable from are dropped; a row with an unreadable
            // costPrice is kept with 0.0.
            CostAsAt(asCount(entry["from"]) ?: return@mapNotNull null, asMoney(entry["costPrice"]) ?: 0.0)
        } ?: emptyList()

    fun costAsAt(history: List<CostAsAt>, current: Double, at: Long): Double {
        // The latest entry at or before [at]; failing that the earliest entry,
        // and the current price only when there is no history at all.
        val applicable = history.filter { it.from <= at }
        // With entries from 100 at 5.0 and from 200 at 6.0, at 150 gives 5.0, at 250 gives 6.0, at
        // 50 finds nothing applicable and falls back to the earliest, 5.0, and an empty history
        // gives current.
        return applicable.maxByOrNull { it.from }?.costPrice
            ?: history.minByOrNull { it.from }?.costPrice
            ?: current
    }

    /** Diff [before] → [after] into per-field edit rows. */
    fun editRows(before: InventoryItem, after: InventoryItem, byUid: String, byName: String, at: Long): List<BooksEdit> {
        // The from and to values come from editableFields, so a unitType change is logged as enum
        // name strings.
        val old = before.editableFields()
        val new = after.editableFields()
        // A price change on product p1 at 500 yields one row with opId "p1:price:500".
        return EDITABLE_PRODUCT_FIELDS
            .filter { old[it] != new[it] }
            .map { field ->
                BooksEdit(
                    opId = "${after.id}:$field:$at",
                    productId = after.id,
                    field = field,
                    from = old[field],
                    to = new[field],
                    byUid = byUid,
                    byName = byName,
                    at = at,
                )
            }
    }

    /**
     * The edit time is stored under atLocal, the key decodeEdit reads it back from.
     */
    fun editDocument(edit: BooksEdit, now: Long) = mapOf(
        "productId" to edit.productId,
        "field" to edit.field,
        "from" to edit.from,
        "to" to edit.to,
        "byUid" to edit.byUid,
        "byName" to edit.byName,
        "atLocal" to edit.at,
        "opId" to edit.opId,
        "updatedAtMs" to now,
    )

    /**
     * Decode an edit doc for the feed. Two edits to the same field in the
     * same millisecond have identical from/to/at, so the stored opId is what
     * keeps them apart; the fallback applies only to docs without one.
     */
    fun decodeEdit(data: Map<String, Any?>): BooksEdit? {
        // Documents without a string productId or field cannot be shown and decode as null.
        val productId = data["productId"] as? String ?: return null
        val field = data["field"] as? String ?: return null
        // The fallback id has no time part, so every such document for one product and field
        // shares the same id.
        val opId = data["opId"] as? String ?: "$productId:$field"
        // Missing author fields become empty strings and a missing time becomes 0.
        return BooksEdit(
            opId = opId,
            productId = productId,
            field = field,
            from = data["from"],
            to = data["to"],
            byUid = data["byUid"] as? String ?: "",
            byName = data["byName"] as? String ?: "",
            at = asCount(data["atLocal"]) ?: 0L,
        )
    }

    /** Sale document with its line items. */
    fun saleDocument(sale: Sale, items: List<SaleItem>, now: Long) = mapOf(
        "saleId" to sale.id,
        "billNumber" to sale.billNumber,
        "billPrefix" to sale.billPrefix,
        "createdAt" to sale.createdAt,
        "total" to sale.total,
        "paymentMode" to sale.paymentMode.name,
        "customerId" to sale.customerId,
        "itemCount" to sale.itemCount.toLong(),
        "soldByUid" to sale.soldByUid,
        "soldByName" to sale.soldByName,
        "items" to items.map {
            // Each line's unit type is written by enum name, the same encoding decodeUnitType
            // reads.
            mapOf(
                "productId" to it.productId,
                "name" to it.name,
                "unitType" to it.unitType.name,
                "quantity" to it.quantity,
                "price" to it.price,
            )
        },
        "updatedAtMs" to now,
    )

    /** Movement document with a single line keyed by the movement's op id. */
    fun movementDocument(movement: StockMovement, now: Long) = mapOf(
        "movementId" to movement.docId,
        "type" to movement.type.name,
        "refId" to movement.refId,
        "createdAt" to movement.createdAt,
        "byUid" to movement.byUid,
        "note" to movement.note,
        "lines" to listOf(
            mapOf(
                "productId" to movement.productId,
                "delta" to movement.quantity,
                "opId" to movementOpId(movement.docId),
            ),
        ),
        "updatedAtMs" to now,
    )

    fun saleLineOpId(saleId: String, lineIndex: Int): String = "$saleId:$lineIndex"

    /** Customer document. */
    fun customerDocument(customer: Customer, now: Long) = mapOf(
        "customerId" to customer.id,
        "name" to customer.name,
        "phone" to customer.phone,
        "createdAt" to customer.createdAt,
        "updatedAtMs" to now,
    )

    /** One ledger entry document. */
    fun ledgerDocument(entry: LedgerEntry, byUid: String, now: Long) = mapOf(
        "entryId" to entry.docId,
        "customerId" to entry.customerId,
        "amount" to entry.amount,
        "saleId" to entry.saleId,
        "note" to entry.note,
        "createdAt" to entry.createdAt,
        "byUid" to byUid,
        "updatedAtMs" to now,
    )

    /**
     * Supplier documents carry the same fields as customer documents, keyed by supplierId.
     */
    fun supplierDocument(supplier: Supplier, now: Long) = mapOf(
        "supplierId" to supplier.id,
        "name" to supplier.name,
        "phone" to supplier.phone,
        "createdAt" to supplier.createdAt,
        "updatedAtMs" to now,
    )

    /**
     * Purchase lines record costPrice where sale lines record price.
     */
    fun purchaseDocument(purchase: Purchase, items: List<PurchaseItem>, now: Long) = mapOf(
        "purchaseId" to purchase.id,
        "supplierId" to purchase.supplierId,
        "billNumber" to purchase.billNumber,
        "createdAt" to purchase.createdAt,
        "total" to purchase.total,
        "itemCount" to purchase.itemCount.toLong(),
        "items" to items.map {
            mapOf(
                "productId" to it.productId,
                "name" to it.name,
                "unitType" to it.unitType.name,
                "quantity" to it.quantity,
                "costPrice" to it.costPrice,
            )
        },
        "updatedAtMs" to now,
    )

    /**
     * The deleting user comes from [byUid]; only productId and deletedAt are read from
     * [tombstone].
     */
    fun deletedProductDocument(tombstone: DeletedProduct, byUid: String, now: Long) = mapOf(
        "productId" to tombstone.productId,
        "deletedAt" to tombstone.deletedAt,
        "deletedBy" to byUid,
        "updatedAtMs" to now,
    )

    /**
     * The op id is the movement id unchanged, so a movement document's single line carries the
     * same id as its movementId.
     */
    fun movementOpId(movementId: String): String = movementId

    private fun asCount(value: Any?): Long? = value.asCount()

    private fun asMoney(value: Any?): Double? = value.asMoney()
}
