/*
 * Shows purchase lines in a RecyclerView, one row per line with name, quantity, cost price and
 * line total. New lists go through ListAdapter, which diffs them against the old list off the main
 * thread and animates the changes. A row tap calls onEdit and the close button calls onRemove,
 * each with the line the row shows at tap time; the adapter never changes the list itself.
 */
package com.brirora.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brirora.shop.databinding.ViewSimpleRowBinding

class PurchaseLineAdapter(
    private val onEdit: (PurchaseLine) -> Unit,
    private val onRemove: (PurchaseLine) -> Unit,
) : ListAdapter<PurchaseLine, PurchaseLineAdapter.Holder>(Diff) {

    class Holder(val binding: ViewSimpleRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ViewSimpleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = Holder(binding)
        /**
         * Listeners are set once per holder and look up the line at tap time, because the holder
         * is later rebound to other positions.
         */
        binding.root.setOnClickListener {
            lineAt(holder)?.let(onEdit)
        }
        binding.action.setOnClickListener {
            lineAt(holder)?.let(onRemove)
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val line = getItem(position)
        val context = holder.itemView.context
        holder.binding.apply {
            title.text = line.name
            subtitle.text = context.getString(
                R.string.bill_line_price,
                line.unitType.format(line.quantity),
                Rupees.format(line.costPrice) + if (line.unitType == UnitType.KG) "/kg" else "",
            )
            subtitle.visibility = View.VISIBLE
            amount.text = Rupees.format(line.lineTotal)
            amount.visibility = View.VISIBLE
            action.visibility = View.VISIBLE
            action.setImageResource(R.drawable.ic_close)
        }
    }

    private fun lineAt(holder: Holder): PurchaseLine? {
        // The position is NO_POSITION while a row is being removed or not yet laid out, and the
        // tap is then ignored.
        val position = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION } ?: return null
        return getItem(position)
    }

    private object Diff : DiffUtil.ItemCallback<PurchaseLine>() {
        /**
         * Lines match by productId alone, so an edited line updates in place.
         */
        override fun areItemsTheSame(oldItem: PurchaseLine, newItem: PurchaseLine) = oldItem.productId == newItem.productId
        override fun areContentsTheSame(oldItem: PurchaseLine, newItem: PurchaseLine) = oldItem == newItem
    }
}
