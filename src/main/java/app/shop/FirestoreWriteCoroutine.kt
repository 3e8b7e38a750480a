/*
 * Performs a versioned local write: kind 0 upserts a customer and queues a CREATE op stamped with
 * that version; any other kind cancels an order by id.
 */
package app.shop

/** [ShopRepository] body of firestoreWrite (kind 0: customer save + pending op; otherwise: cancel a new order). */
suspend fun ShopRepository.firestoreWrite(kind: Int, target: Any, version: Long) {
    when (kind) {
        0 -> {
            val c = target as Customer
            customerDao.partialUpsert(c)
            pushPendingOps(listOf(BooksOp("customers/" + c.id, OpKind.CREATE, "customers", c.id, mapOf(
                "customerId" to c.id, "name" to c.name, "phone" to c.phone,
                "createdAt" to c.createdAt, "updatedAtMs" to version), version)))
        }
        else -> {
            val code = target as String
            val order = orderDao.findOrderById(code) ?: return
            // Only NEW orders change; a missing order or any other status returns silently, so
            // repeats are no-ops.
            if (order.status != OrderStatus.NEW) return
            orderDao.updateOrder(order.copy(status = OrderStatus.CANCELLED, updatedAtMs = version, syncStatus = null, version = version))
        }
    }
}
