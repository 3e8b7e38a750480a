package com.brirora.shop

/**
 * A row in the drill-down inventory browser. Departments and categories are
 * navigation folders; products carry the sellable data.
 */
sealed interface InventoryRow {
    /**
     * Each key is prefixed by its row kind, so rows of different kinds never share a key.
     */
    val key: String

    data class Department(val name: String, val productCount: Int) : InventoryRow {
        override val key get() = "department:$name"
    }

    data class Category(
        val department: String,
        val name: String,
        val productCount: Int,
    ) : InventoryRow {
        /**
         * Includes the department, so equal category names under different departments get
         * distinct keys.
         */
        override val key get() = "category:$department/$name"
    }

    data class Product(val item: InventoryItem) : InventoryRow {
        override val key get() = "product:${item.id}"
    }
}
