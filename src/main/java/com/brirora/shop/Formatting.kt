package com.brirora.shop

import android.content.res.ColorStateList
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import coil.load
import java.io.File
import java.math.BigDecimal

// Loads the product photo, or the placeholder when there is no photo on file.
fun ImageView.loadProductPhoto(path: String) {
    // A blank path becomes null rather than File(""), so Coil shows the fallback drawable instead
    // of failing to load an empty file.
    val target = if (path.isBlank()) null else File(path)
    load(target) {
        fallback(R.drawable.ic_image_placeholder)
        error(R.drawable.ic_image_placeholder)
    }
}

// How a price reads in the price box: "40" for 40.0, "0.5" for 50 paise,
// never scientific notation.
fun formatPriceInput(price: Double): String =
    BigDecimal.valueOf(price).stripTrailingZeros().toPlainString()

// The price followed by the unit type's price suffix.
val InventoryItem.priceText: String
    get() = Rupees.format(price) + " " + unitType.priceSuffix

// The stock badge with its traffic-light colouring. [showCount] swaps the level
// label ("In stock") for the stock amount, except when the item is out of stock.
fun TextView.bindStockBadge(item: InventoryItem, showCount: Boolean) {
    val (textColor, backgroundColor) = when (item.stockLevel) {
        StockLevel.IN_STOCK -> R.color.success to R.color.success_tint
        StockLevel.LOW -> R.color.warning to R.color.warning_tint
        StockLevel.OUT -> R.color.danger to R.color.danger_tint
    }
    // OUT is tested before showCount, so an out-of-stock item always reads "out of stock" and
    // never shows a zero count.
    text = when {
        item.stockLevel == StockLevel.OUT -> context.getString(R.string.badge_out_of_stock)
        showCount -> context.getString(R.string.in_stock_value, item.unitType.format(item.stock))
        item.stockLevel == StockLevel.LOW -> context.getString(R.string.badge_low_stock)
        else -> context.getString(R.string.badge_in_stock)
    }
    setTextColor(ContextCompat.getColor(context, textColor))
    // This tints the view's existing background drawable rather than replacing it.
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, backgroundColor))
}
