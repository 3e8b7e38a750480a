/*
 * Room access to customers and their ledger entries. Balances are never stored; the queries
 * compute them by summing the signed entry amounts per customer. The observe methods return Flows,
 * which Room re-emits after the underlying tables change. The reconciliation group works in two
 * steps: first it finds which ids or docIds already exist, then it bulk-inserts with IGNORE, so
 * rows already present locally are left untouched.
 */
package com.brirora.shop

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomerDao {
    /**
     * Every customer with their running balance: the sum of their entries' signed amounts.
     * Positive = the customer owes you. Sorted by name.
     */
    @Query(
        """
        SELECT c.id, c.name, c.phone, c.createdAt,
               COALESCE(SUM(e.amount), 0) AS balance
        FROM customers c
        LEFT JOIN ledger_entries e ON e.customerId = c.id
        GROUP BY c.id
        ORDER BY c.name COLLATE NOCASE ASC
        """,
    )
    /**
     * The LEFT JOIN keeps customers who have no entries, and COALESCE turns their NULL sum into 0.
     * Example: entries of +500 and -200 give a balance of 300.
     */
    fun observeWithBalance(): Flow<List<CustomerWithBalance>>

    @Query(
        """
        SELECT c.id, c.name, c.phone, c.createdAt,
               COALESCE(SUM(e.amount), 0) AS balance
        FROM customers c
        LEFT JOIN ledger_entries e ON e.customerId = c.id
        WHERE c.id = :id
        GROUP BY c.id
        """,
    )
    /**
     * Emits null while no customer has this id.
     */
    fun observeWithBalance(id: String): Flow<CustomerWithBalance?>

    @Query("SELECT * FROM customers WHERE id = :id")
    suspend fun get(id: String): Customer?

    /** Ledger for one customer, newest first. */
    @Query("SELECT * FROM ledger_entries WHERE customerId = :customerId ORDER BY createdAt DESC")
    fun observeLedger(customerId: String): Flow<List<LedgerEntry>>

    /**
     * Inserting a customer whose key already exists throws instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insert(customer: Customer)

    @Update
    suspend fun update(customer: Customer)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertEntry(entry: LedgerEntry)

    // ---- Reconciliation ----

    @Query("SELECT id FROM customers WHERE id IN (:ids)")
    suspend fun knownCustomerIds(ids: List<String>): List<String>

    /**
     * Matches existing entries by docId, not by the entry's primary key.
     */
    @Query("SELECT docId FROM ledger_entries WHERE docId IN (:docIds)")
    suspend fun knownEntryDocIds(docIds: List<String>): List<String>

    /**
     * Any row that conflicts with an existing key is skipped silently, and the rest of the list is
     * still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun ingest(customers: List<Customer>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun ingestEntries(entries: List<LedgerEntry>)

    @Query("DELETE FROM customers WHERE id = :id")
    suspend fun delete(id: String)
}
