package com.brirora.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brirora.shop.databinding.ViewBillRowBinding

/** Bill rows of the sales list; a tap opens the bill. */
internal class BillAdapter(
    private val onOpen: (SaleWithItems) -> Unit
) : ListAdapter<SaleWithItems, BillAdapter.Holder>(Diff) {

    class Holder(val binding: ViewBillRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(ViewBillRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        // The position is read at click time; a row being removed reports NO_POSITION and the
        // click is dropped.
        holder.binding.root.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onOpen(getItem(pos))
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.bindBill(getItem(position), holder.itemView.context)
    }

    /** Rows match by sale id; contents use data-class equality. */
    private object Diff : DiffUtil.ItemCallback<SaleWithItems>() {
        override fun areItemsTheSame(oldItem: SaleWithItems, newItem: SaleWithItems): Boolean =
            oldItem.sale.id == newItem.sale.id

        override fun areContentsTheSame(oldItem: SaleWithItems, newItem: SaleWithItems): Boolean =
            oldItem == newItem
    }
}
