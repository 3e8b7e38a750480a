package app.shop

/** Takes [ttl] back off the stock of [cartId], then clears the owner's [InventoryFragment.query]. */
class CartClearer(private val cartId: String, private val ttl: Long, private val owner: InventoryFragment) {
    suspend fun clear() {
        repository.adjustStock(cartId, -ttl)
        // Cleared only after the stock adjustment, negated to take ttl off, has returned.
        owner.query = null
    }
}
