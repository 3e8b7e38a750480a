/*
 * Maps each kind of refused write to four string resource ids, and picks the title and body
 * wording depending on whether the user has not yet purchased.
 */
package com.brirora.shop

/** Why a write was turned away, with separate wording for users who have not purchased. */
enum class Refusal(
    val title: Int,
    val body: Int,
    val newTitle: Int,
    val newBody: Int,
) {
    BILL(
        R.string.subscription_refusal_bill_title,
        R.string.subscription_refusal_bill_body,
        R.string.subscription_refusal_bill_new_title,
        R.string.subscription_refusal_bill_new_body,
    ),
    ITEMS(
        R.string.subscription_refusal_items_title,
        R.string.subscription_refusal_items_body,
        R.string.subscription_refusal_items_new_title,
        R.string.subscription_refusal_items_new_body,
    ),
    ;

    /**
     * For example, BILL with notPurchased true gives subscription_refusal_bill_new_title; with
     * false, subscription_refusal_bill_title.
     */
    fun title(notPurchased: Boolean) = if (notPurchased) newTitle else title

    fun body(notPurchased: Boolean) = if (notPurchased) newBody else body
}
