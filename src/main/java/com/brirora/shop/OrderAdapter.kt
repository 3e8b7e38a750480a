/*
 * Shows online orders as list rows and turns a tap on a row or on either of its two buttons into a
 * callback carrying that row's order. ListAdapter diffs each submitted list with Diff and matches
 * rows by order id. A full bind fills every view and takes the badge colours, icon tint and action
 * buttons from the effective status. A rebind that carries any payload only refreshes the
 * acceptance countdown.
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
import com.brirora.shop.databinding.ViewOrderRowBinding

internal class OrderAdapter(
    private val onOpen: (OrderWithItems) -> Unit,
    private val onPrimary: (OrderWithItems) -> Unit,
    private val onSecondary: (OrderWithItems) -> Unit,
) : ListAdapter<OrderWithItems, OrderAdapter.Holder>(Diff) {

    class Holder(val binding: ViewOrderRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(ViewOrderRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        /**
         * The order is looked up when the tap happens rather than captured here, because a holder
         * is reused for other positions.
         */
        holder.binding.root.setOnClickListener { orderFor(holder)?.let(onOpen) }
        holder.binding.primaryButton.setOnClickListener { orderFor(holder)?.let(onPrimary) }
        holder.binding.secondaryButton.setOnClickListener { orderFor(holder)?.let(onSecondary) }
        return holder
    }

    /**
     * NO_POSITION, for example on a row being removed, gives null, so the tap is dropped.
     */
    private fun orderFor(holder: Holder): OrderWithItems? =
        holder.bindingAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let(::getItem)

    /**
     * Any non-empty payload, whatever it holds, takes the countdown-only path and leaves the rest
     * of the row as it is.
     */
    override fun onBindViewHolder(holder: Holder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()) {
            bindCountdown(holder, getItem(position).order)
            return
        }
        // With no payloads, the base implementation hands off to the two-argument bind below.
        super.onBindViewHolder(holder, position, payloads)
    }

    private fun bindCountdown(holder: Holder, order: OnlineOrder) {
        val context = holder.itemView.context
        // Only NEW orders count down, and any other status counts as zero time left.
        val timeLeft = if (order.status == OrderStatus.NEW) order.acceptMillisLeft() else 0L
        // With zero or negative time left the countdown is hidden, so a lapsed window shows
        // nothing.
        holder.binding.countdown.visibility = if (timeLeft <= 0L) View.GONE else View.VISIBLE
        holder.binding.countdown.text =
            context.getString(R.string.order_accept_within, formatCountdown(timeLeft))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = getItem(position)
        val order = row.order
        val context = holder.itemView.context
        bindCountdown(holder, order)
        holder.binding.title.text = context.getString(R.string.order_title, order.orderNumber, order.customerName)
        holder.binding.subtitle.text = listOf(
            Dates.formatDateTime(order.placedAt),
            context.getString(if (order.mode == OrderMode.DELIVERY) R.string.order_delivery else R.string.order_pickup),
        ).joinToString(" · ")
        holder.binding.amount.text = Rupees.format(order.total)
        holder.binding.items.text = row.items.joinToString(", ") { "${it.name} × ${it.unitType.format(it.quantity)}" }
        // An order with no items hides this line instead of showing it empty.
        holder.binding.items.visibility = if (row.items.isEmpty()) View.GONE else View.VISIBLE

        // Badge, icon and actions follow the effective status rather than the stored one.
        val status = order.effectiveStatus
        val (textColor, bgColor) = status.colors()
        holder.binding.badge.text = status.label(context)
        holder.binding.badge.setTextColor(ContextCompat.getColor(context, textColor))
        holder.binding.badge.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, bgColor))
        holder.binding.icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, textColor))
        holder.binding.iconBackground.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, bgColor))

        holder.binding.actions.visibility = if (status.isOpen()) View.VISIBLE else View.GONE
        // Actions show only when isOpen is true. The primary label is accept for NEW, mark ready
        // for ACCEPTED and hand over for every other status.
        holder.binding.primaryButton.setText(when (status) {
            OrderStatus.NEW -> R.string.order_accept
            OrderStatus.ACCEPTED -> R.string.order_mark_ready
            else -> R.string.order_hand_over
        })
        holder.binding.secondaryButton.setText(R.string.order_cancel)
    }

    /**
     * The same order id means the same row. Contents compare the whole OrderWithItems, both the
     * order and its items, so a change in any field rebinds the row.
     */
    private object Diff : DiffUtil.ItemCallback<OrderWithItems>() {
        override fun areItemsTheSame(oldItem: OrderWithItems, newItem: OrderWithItems): Boolean =
            oldItem.order.id == newItem.order.id

        override fun areContentsTheSame(oldItem: OrderWithItems, newItem: OrderWithItems): Boolean =
            oldItem == newItem
    }
}
