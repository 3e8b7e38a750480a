/*
 * Shows each cart row in a RecyclerView and turns its buttons into callbacks. Listeners are
 * attached once per holder and look up the current row when clicked. Binding fills the text, the
 * stock warning and which stepper buttons work. Diff treats rows with the same product id as one
 * item.
 */
package com.brirora.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brirora.shop.databinding.ViewCartLineBinding

/**
 * One row per line of the cart.
 */
class CartAdapter(
    private val onStep: (CartLine, Long) -> Unit,
    private val onEdit: (CartLine) -> Unit,
    private val onRemove: (CartLine) -> Unit
) : ListAdapter<CartRow, CartAdapter.Holder>(Diff) {

    class Holder(val binding: ViewCartLineBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(ViewCartLineBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        // Listeners resolve the row at click time: positions shift as lines are removed.
        fun rowOf() = holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
            ?.let { getItem(it) }

        holder.binding.minus.setOnClickListener {
            // Minus passes the negated unit step, so the callback receives a signed delta.
            rowOf()?.let { onStep(it.line, -it.line.unitType.step) }
        }
        holder.binding.plus.setOnClickListener {
            rowOf()?.let { onStep(it.line, it.line.unitType.step) }
        }
        holder.binding.quantity.setOnClickListener { rowOf()?.let { onEdit(it.line) } }
        holder.binding.remove.setOnClickListener { rowOf()?.let { onRemove(it.line) } }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = getItem(position)
        val line = row.line
        val context = holder.itemView.context
        with(holder.binding) {
            name.text = line.name

            // Kilogram lines get a "/kg" suffix on the unit price; other units show the plain
            // price.
            price.text = context.getString(
                R.string.bill_line_price,
                line.unitType.format(line.quantity),
                Rupees.format(line.price) + if (line.unitType == UnitType.KG) "/kg" else ""
            )
            lineTotal.text = Rupees.format(line.lineTotal)

            quantity.text = line.unitType.toInput(line.quantity)

            // The warning shows only when the cart quantity exceeds what is available, though its
            // text is set either way.
            error.isVisible = row.overStock
            error.text = context.getString(
                R.string.bill_not_enough_stock,
                line.unitType.format(row.available),
                line.name
            )

            // Minus stays off at one step or less, so the quantity never steps down to zero here;
            // for example, step 1 and quantity 1 disables it.
            minus.isEnabled = line.quantity > line.unitType.step
            // Plus is on only if one more step fits the stock: quantity 4, step 1 and available 5
            // allows it, but at 5 it turns off.
            plus.isEnabled = line.quantity + line.unitType.step <= row.available
        }
    }

    private object Diff : DiffUtil.ItemCallback<CartRow>() {
        override fun areItemsTheSame(oldItem: CartRow, newItem: CartRow) =
            oldItem.line.productId == newItem.line.productId

        /**
         * Data class equality compares both line and available, so a stock change alone also
         * rebinds the row.
         */
        override fun areContentsTheSame(oldItem: CartRow, newItem: CartRow) = oldItem == newItem
    }
}
