package com.brirora.shop

/** Implemented by the host of the stock sheet to be told about saves. */
interface StockSheetHost {
    /** Called after a record for [product] is saved, with a [message] for the user. */
    fun onStockSaved(product: InventoryItem, message: String)

    /** Called with a new-product draft. Default: ignore. */
    fun onStockDraftSaved(draft: ProductDraft) {}
}
