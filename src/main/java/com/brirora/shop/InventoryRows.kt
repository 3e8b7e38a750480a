package com.brirora.shop

object InventoryRows {

    /**
     * Expands [items] into section rows for the inventory list: a header per
     * department, a header per category inside it, then the products.
     *
     * Departments follow [StoreCategories.departments]; [uncategorisedDepartment]
     * pins to the end. Products without a category fall under
     * [noCategory], which sorts after the named categories.
     */
    fun group(
        items: List<InventoryItem>,
        uncategorisedDepartment: String,
        noCategory: String,
    ): List<InventoryRow> {
        // Listed departments sort by list position; unlisted ones tie at Int.MAX_VALUE - 1 and
        // then sort case-insensitively, landing before uncategorisedDepartment at Int.MAX_VALUE.
        val departments = compareBy<String>(
            {
                val index = StoreCategories.departments.indexOf(it)
                when {
                    index >= 0 -> index
                    it == uncategorisedDepartment -> Int.MAX_VALUE
                    else -> Int.MAX_VALUE - 1
                }
            },
            { it.lowercase() },
            { it },
        )
        // false sorts before true, so noCategory follows every named category.
        val categories = compareBy<String>({ it == noCategory }, { it.lowercase() }, { it })

        val rows = mutableListOf<InventoryRow>()
        // Blank departments merge into uncategorisedDepartment before sorting.
        items
            .groupBy { it.department.ifBlank { uncategorisedDepartment } }
            .toSortedMap(departments)
            .forEach { (department, departmentItems) ->
                rows += InventoryRow.Department(department, departmentItems.size)
                departmentItems
                    .groupBy { it.category.ifBlank { noCategory } }
                    .toSortedMap(categories)
                    .forEach { (category, categoryItems) ->
                        rows += InventoryRow.Category(department, category, categoryItems.size)
                        // Products keep their input order within a category.
                        categoryItems.forEach { rows += InventoryRow.Product(it) }
                    }
            }
        return rows
    }
}
