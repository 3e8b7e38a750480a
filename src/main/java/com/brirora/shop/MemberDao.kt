package com.brirora.shop

import kotlinx.coroutines.flow.Flow

interface MemberDao {
    fun observeAll(): Flow<List<ShopMemberRow>>

    suspend fun all(): List<ShopMemberRow>

    /**
     * The nullable return covers a uid with no stored member.
     */
    suspend fun get(uid: String): ShopMemberRow?

    suspend fun upsertAll(members: List<ShopMemberRow>)

    suspend fun remove(uids: List<String>)

    suspend fun clear()
}
