/*
 * Shows section headers and detail rows together in a RecyclerView, diffing each submitted list
 * with Diff. getItemViewType picks a view type for each row, onCreateViewHolder inflates the
 * binding for that type, and onBindViewHolder fills it in, so the casts in the bind step depend on
 * those two mappings agreeing. Holders are recycled, so every bind sets each optional view's
 * visibility, colour and listener, not only those the row supplies.
 */
package com.brirora.shop

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brirora.shop.databinding.ViewSectionHeaderBinding
import com.brirora.shop.databinding.ViewSimpleRowBinding

/** Flat list of section headers and data rows, each type with its own view holder. */
class SimpleRowAdapter : ListAdapter<ListRow, RecyclerView.ViewHolder>(Diff) {

    /**
     * Rows with the same key are treated as one row that moved or changed. A header and an item
     * never count as having the same contents.
     */
    private object Diff : DiffUtil.ItemCallback<ListRow>() {
        override fun areItemsTheSame(oldItem: ListRow, newItem: ListRow): Boolean =
            oldItem.key == newItem.key

        override fun areContentsTheSame(oldItem: ListRow, newItem: ListRow): Boolean =
            when {
                oldItem is ListRow.Header && newItem is ListRow.Header -> oldItem.title == newItem.title
                oldItem is ListRow.Item && newItem is ListRow.Item -> oldItem.run {
                    // Lambdas are compared by identity, so rows built with new onClick or onAction
                    // instances count as changed and are rebound.
                    title == newItem.title && subtitle == newItem.subtitle && extra == newItem.extra &&
                        amount == newItem.amount && badge == newItem.badge && icon == newItem.icon &&
                        amountColor == newItem.amountColor && iconColor == newItem.iconColor &&
                        iconBackground == newItem.iconBackground && actionIcon == newItem.actionIcon &&
                        onClick == newItem.onClick && onAction == newItem.onAction
                }
                else -> false
            }
    }

    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is ListRow.Header) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than TYPE_HEADER gets the row layout. attachToRoot is false because
        // RecyclerView adds the view itself.
        return if (viewType == TYPE_HEADER) {
            HeaderHolder(ViewSectionHeaderBinding.inflate(inflater, parent, false))
        } else {
            ItemHolder(ViewSimpleRowBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        when (val row = getItem(position)) {
            is ListRow.Header -> (holder as HeaderHolder).binding.title.setText(row.title)
            is ListRow.Item -> (holder as ItemHolder).binding.apply {
                title.setText(row.title)
                subtitle.setText(row.subtitle)
                // A blank subtitle is hidden, while extra and amount below are hidden only when
                // they are null.
                subtitle.visibility = if (row.subtitle.isNotBlank()) View.VISIBLE else View.GONE
                extra.setText(row.extra)
                extra.visibility = if (row.extra != null) View.VISIBLE else View.GONE
                amount.setText(row.amount)
                amount.visibility = if (row.amount != null) View.VISIBLE else View.GONE
                // Without a colour the amount falls back to R.color.ink, so a recycled view never
                // keeps an earlier row's colour.
                amount.setTextColor(ContextCompat.getColor(context, row.amountColor ?: R.color.ink))
                iconBackground.visibility = if (row.icon != null) View.VISIBLE else View.GONE
                row.icon?.let { icon.setImageResource(it) }
                // A null iconColor sets the tint to null, which clears any tint left from an
                // earlier row.
                icon.imageTintList = row.iconColor?.let {
                    ColorStateList.valueOf(ContextCompat.getColor(context, it))
                }
                iconBackground.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, row.iconBackground ?: R.color.surface_variant)
                )
                badge.visibility = if (row.badge != null) View.VISIBLE else View.GONE
                // Badge text and colours are set only when a badge is present. Otherwise the badge
                // is hidden, so old values stay out of sight.
                row.badge?.let { spec ->
                    badge.setText(spec.text)
                    badge.setTextColor(ContextCompat.getColor(context, spec.textColor))
                    badge.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, spec.backgroundColor)
                    )
                }
                action.visibility = if (row.actionIcon != null) View.VISIBLE else View.GONE
                row.actionIcon?.let { action.setImageResource(it) }
                // Listeners are replaced on every bind and capture this row, so a reused view
                // calls the current row's callbacks. A null callback makes the click do nothing.
                action.setOnClickListener { row.onAction?.invoke() }
                root.isClickable = row.onClick != null
                root.setOnClickListener { row.onClick?.invoke() }
            }
        }
    }

    class HeaderHolder(val binding: ViewSectionHeaderBinding) : RecyclerView.ViewHolder(binding.root)
    class ItemHolder(val binding: ViewSimpleRowBinding) : RecyclerView.ViewHolder(binding.root)

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
