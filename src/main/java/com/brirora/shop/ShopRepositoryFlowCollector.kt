package com.brirora.shop

/**
 * Maps each emitted list of member rows to memberships and passes it on.
 */
private class ShopRepositoryFlowCollector(
    private val collector: kotlinx.coroutines.flow.FlowCollector<List<Membership>>,
) : kotlinx.coroutines.flow.FlowCollector<List<ShopMemberRow>> {
    /**
     * Each list is mapped whole, and an empty list is passed on empty.
     */
    override suspend fun emit(value: List<ShopMemberRow>) {
        collector.emit(value.map { it.toMembership() })
    }
}
