package com.brirora.shop

/**
 * A list is a flat sequence of rows: headers ([Header]) and entries ([Item]).
 */
sealed interface ListRow {
    val key: String

    /** A header row showing [title]. */
    data class Header(val title: String) : ListRow {
        /**
         * The prefix keeps a header's key from matching an item's key, e.g. header "Milk" gives
         * "header:Milk" and item id "Milk" gives "item:Milk".
         */
        override val key = "header:$title"
    }

    /** An entry row; everything but [id] and [title] is optional. */
    data class Item(
        val id: String,
        val title: String,
        val subtitle: String = "",
        val extra: String? = null,
        val amount: String? = null,
        val amountColor: Int? = null,
        val icon: Int? = null,
        val iconColor: Int? = null,
        val iconBackground: Int? = null,
        val badge: BadgeSpec? = null,
        /** An optional icon for [onAction]. */
        val actionIcon: Int? = null,
        val onAction: (() -> Unit)? = null,
        val onClick: (() -> Unit)? = null,
    ) : ListRow {
        /**
         * The key depends only on id, so rows with new lambdas or titles keep their key but are no
         * longer equal.
         */
        override val key = "item:$id"
    }
}
