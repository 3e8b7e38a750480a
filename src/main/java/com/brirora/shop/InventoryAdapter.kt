/*
 * Shows a flat list of InventoryRow entries as three kinds of rows: department headers, category
 * headers and product rows. Lists are handed to ListAdapter, which diffs them with Diff, matching
 * rows by key and redrawing those whose contents differ. Product-row taps go to the three
 * callbacks given at construction. Each tap looks up the row by the holder's current position
 * instead of a captured item, so listeners set once at creation stay correct after rebinding.
 */
package com.brirora.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.shop.DialogUtils
import com.brirora.shop.databinding.ItemCategoryHeaderBinding
import com.brirora.shop.databinding.ItemDepartmentHeaderBinding
import com.brirora.shop.databinding.ItemInventoryBinding

/**
 * The shelf list as the shop's editing view: departments with their categories
 * underneath, each product carrying its stock and +/- controls.
 */
internal class InventoryAdapter(
    private val onAdjust: (InventoryItem, Long) -> Unit,
    private val onSetCount: (InventoryItem) -> Unit,
    private val onOpen: (InventoryItem) -> Unit
) : ListAdapter<InventoryRow, RecyclerView.ViewHolder>(Diff) {

    class DepartmentHolder(val binding: ItemDepartmentHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    class CategoryHolder(val binding: ItemCategoryHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    class ProductHolder(val binding: ItemInventoryBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The view type chosen here decides which holder onCreateViewHolder builds, and therefore
     * which cast succeeds in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is InventoryRow.Department -> TYPE_DEPARTMENT
        is InventoryRow.Category -> TYPE_CATEGORY
        is InventoryRow.Product -> TYPE_PRODUCT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_DEPARTMENT -> DepartmentHolder(ItemDepartmentHeaderBinding.inflate(inflater, parent, false))
            TYPE_CATEGORY -> CategoryHolder(ItemCategoryHeaderBinding.inflate(inflater, parent, false))
            else -> ProductHolder(ItemInventoryBinding.inflate(inflater, parent, false)).apply {
                binding.minus.setOnClickListener {
                    // The minus button sends the unit step negated, so onAdjust always receives a
                    // signed change to apply.
                    productAt(this)?.let { item -> onAdjust(item, -item.unitType.step) }
                }
                binding.plus.setOnClickListener {
                    productAt(this)?.let { item -> onAdjust(item, item.unitType.step) }
                }
                binding.units.setOnClickListener { productAt(this)?.let { item -> onSetCount(item) } }
                binding.root.setOnClickListener { productAt(this)?.let { item -> onOpen(item) } }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (val row = getItem(position)) {
            is InventoryRow.Department -> holder.asDepartment().binding.apply {
                name.text = row.name
                // productCount is passed twice: once to choose the plural form and once as the
                // number formatted into it.
                count.text = context.resources.getQuantityString(R.plurals.product_count, row.productCount, row.productCount)
            }
            is InventoryRow.Category -> holder.asCategory().binding.apply {
                name.text = context.getString(R.string.category_header, row.name, row.productCount)
            }
            is InventoryRow.Product -> holder.asProduct().binding.apply {
                val item = row.item
                frontPhoto.loadProductPhoto(item.frontPhotoPath)
                title.text = item.label
                // Blank parts are dropped before joining, so brand "X" with packSize "1 L" gives
                // "X · 1 L", and brand "X" alone gives "X".
                val spec = listOf(item.brand, item.packSize).filter { it.isNotBlank() }.joinToString(" · ")
                // The first two branches both yield spec. The barcode, or the loose-item text when
                // the barcode is blank, appears only when name is non-blank and spec is blank.
                val metaLine = when {
                    item.name.isBlank() -> spec
                    spec.isNotBlank() -> spec
                    else -> item.barcode.ifBlank { context.getString(R.string.loose_item) }
                }
                meta.text = metaLine
                // The line is hidden only when name and spec are both blank.
                meta.visibility = if (metaLine.isBlank()) View.GONE else View.VISIBLE
                price.text = item.priceText
                badge.bindStockBadge(item, false)

                // A null result hides the label. Otherwise first is the text and second is the
                // colour resource.
                val expiry = DialogUtils.expiryLabel(context, item)
                // The `this.` prefix reaches the binding's view, which the local expiry value
                // shadows.
                this.expiry.visibility = if (expiry == null) View.GONE else View.VISIBLE
                if (expiry != null) {
                    this.expiry.text = expiry.first
                    DialogUtils.setTextColorRes(this.expiry, expiry.second)
                }

                // Only KG stock goes through the unit's formatter. Other units show the raw count.
                units.text = if (item.unitType == UnitType.KG) item.unitType.format(item.stock) else "${item.stock}"
                // Minus is disabled at zero stock, so a tap can't request a drop below zero from
                // this row.
                minus.isEnabled = item.stock > 0
            }
        }
    }

    /** The product behind this holder, or null if it has no position or its row is not a product. */
    private fun productAt(holder: RecyclerView.ViewHolder): InventoryItem? {
        // The position is NO_POSITION while the holder is not bound to a current row; returning
        // null makes the tap a no-op.
        val index = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return null
        return (getItem(index) as? InventoryRow.Product)?.item
    }

    /**
     * These casts are safe only while getItemViewType and onCreateViewHolder map each row type to
     * its matching holder. A mismatch throws ClassCastException.
     */
    private fun RecyclerView.ViewHolder.asCategory(): CategoryHolder = this as CategoryHolder
    private fun RecyclerView.ViewHolder.asDepartment(): DepartmentHolder = this as DepartmentHolder
    private fun RecyclerView.ViewHolder.asProduct(): ProductHolder = this as ProductHolder

    private object Diff : DiffUtil.ItemCallback<InventoryRow>() {
        /**
         * Rows are the same item when their keys match. Full equality then decides whether the row
         * is redrawn.
         */
        override fun areItemsTheSame(oldItem: InventoryRow, newItem: InventoryRow) = oldItem.key == newItem.key
        override fun areContentsTheSame(oldItem: InventoryRow, newItem: InventoryRow) = oldItem == newItem
    }

    private companion object {
        const val TYPE_DEPARTMENT = 0
        const val TYPE_CATEGORY = 1
        const val TYPE_PRODUCT = 2
    }
}
