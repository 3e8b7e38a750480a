package com.brirora.shop

/** Member rows of the source flow, mapped to memberships. */
private class ShopRepositoryFlow(
    private val source: kotlinx.coroutines.flow.Flow<List<ShopMemberRow>>,
) : kotlinx.coroutines.flow.Flow<List<Membership>> {
    /**
     * Nothing runs until collected, and each collection collects the source again.
     */
    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<List<Membership>>,
    ) = source.collect(ShopRepositoryFlowCollector(collector))
}
