package com.brirora.shop

/** What the op asks the server to do with the embedded sale. */
enum class SyncOpKind {
    /**
     * Replaying a DIFF gives the same values; replaying a DELTA applies its amount again.
     */
    CREATE,  // a new sale
    DIFF,    // a correction to a sale, by value
    DELTA    // a change to a sale, by amount
}
