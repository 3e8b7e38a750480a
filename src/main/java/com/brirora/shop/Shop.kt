package com.brirora.shop

/** Process-wide handle to the shop's repository. */
object Shop {
    /**
     * Must be assigned before first use. Reading it earlier throws.
     */
    lateinit var repository: ShopRepository
}
