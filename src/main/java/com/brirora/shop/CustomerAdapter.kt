/*
 * Shows customers with their running balances as list rows, and passes row taps and reminder taps
 * back to the caller through the two callbacks given to the constructor. ListAdapter receives new
 * lists and uses Diff to work out which rows changed. Click listeners are attached once, when a
 * row is created. They look up the current item only when a tap happens. Binding fills in the
 * initials, phone and a coloured balance label, and shows the reminder button only for customers
 * who owe money.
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
import com.brirora.shop.databinding.ViewCustomerRowBinding

class CustomerAdapter(
    private val onClick: (CustomerWithBalance) -> Unit,
    private val onRemind: (CustomerWithBalance) -> Unit,
) : ListAdapter<CustomerWithBalance, CustomerAdapter.Holder>(Diff) {

    class Holder(val binding: ViewCustomerRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        /**
         * The position is read when the tap happens, not captured at bind time, so a recycled or
         * shifted row reports its current item. NO_POSITION, which a row can have while it is
         * being removed or before layout, is ignored.
         */
        val holder = Holder(ViewCustomerRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.binding.root.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onClick(getItem(pos))
        }
        holder.binding.remind.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onRemind(getItem(pos))
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val ctx = holder.itemView.context
        val b = holder.binding

        // Example: "ravi kumar singh" gives "R", "K", "S", and take(2) makes "RK". Double spaces
        // create empty words, and mapNotNull drops those. A blank name gives empty initials.
        b.initials.text = item.customer.name.trim().split(" ")
            .mapNotNull { it.firstOrNull()?.uppercase() }
            .take(2)
            .joinToString("")
        b.name.text = item.customer.name
        b.phone.text = item.customer.phone
        b.phone.visibility = if (item.customer.phone.isBlank()) View.GONE else View.VISIBLE

        // The ±0.001 band absorbs floating-point residue from summed amounts. For example, 0.0004
        // shows as settled. A balance of -250 shows as an advance of 250.
        val (text, textColor, tint) = when {
            item.balance > 0.001 -> Triple(
                ctx.getString(R.string.customer_due, Rupees.format(item.balance)),
                R.color.danger, R.color.danger_tint,
            )
            item.balance < -0.001 -> Triple(
                ctx.getString(R.string.customer_advance, Rupees.format(-item.balance)),
                R.color.success, R.color.success_tint,
            )
            else -> Triple(
                ctx.getString(R.string.customer_settled),
                R.color.success, R.color.success_tint,
            )
        }
        b.balance.text = text
        b.balance.setTextColor(ContextCompat.getColor(ctx, textColor))
        b.balance.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(ctx, tint))

        // Uses the same threshold as the due branch, so the reminder button appears exactly when
        // the label says an amount is due.
        b.remind.visibility = if (item.balance > 0.001) View.VISIBLE else View.GONE
    }

    /**
     * Rows are matched by customer id. Contents are compared by data-class equality over both the
     * customer and the balance, so a change in balance alone still rebinds the row.
     */
    private object Diff : DiffUtil.ItemCallback<CustomerWithBalance>() {
        override fun areItemsTheSame(oldItem: CustomerWithBalance, newItem: CustomerWithBalance) =
            oldItem.customer.id == newItem.customer.id

        override fun areContentsTheSame(oldItem: CustomerWithBalance, newItem: CustomerWithBalance) =
            oldItem == newItem
    }
}
