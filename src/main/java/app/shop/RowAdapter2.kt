/*
 * RecyclerView adapter that renders either customer balance rows or bill lines, chosen once by
 * kind at construction. kind picks the diff callback, the row layout in onCreateViewHolder and the
 * cast and bind path in onBindViewHolder, so the submitted items must match it: CustomerBalance
 * for kind 0, BillLine otherwise. Click listeners are attached once per holder when it is created
 * and receive the holder and adapter, with a 0 or 1 flag telling the row tap from the secondary
 * button.
 */
package app.shop

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brirora.shop.R
import com.brirora.shop.databinding.ViewCustomerRowBinding

// kind 0 shows customer rows, any other kind shows bill lines
class RowAdapter2(
    val kind: Int,
    val source: Any,
    val callback: Any
) : ListAdapter<Any, RecyclerView.ViewHolder>(if (kind == 0) customerDiff else billLineDiff) {

    /**
     * Creates a holder for the layout that kind selects and wires its listeners here rather than
     * in bind, so a recycled holder is never given a second set of listeners.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (kind == 0) {
            val inflater = LayoutInflater.from(parent.context)
            val binding = ViewCustomerRowBinding.inflate(inflater, parent, false)
            val holder = CustomerViewHolder(binding)
            // Flag 0 marks a tap on the whole row and 1 a tap on the remind button.
            holder.binding.root.setOnClickListener(CustomerRowClickListener(holder, this, 0))
            holder.binding.remind.setOnClickListener(CustomerRowClickListener(holder, this, 1))
            holder
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val binding = MenuRowBinding.inflate(inflater, parent)
            val holder = BillLineViewHolder(binding)
            // Flag 0 marks a tap on the row and 1 a tap on the remove button.
            holder.binding.root.setOnClickListener(BillLineClickListener(this, holder, 0))
            holder.binding.removeButton.setOnClickListener(BillLineClickListener(this, holder, 1))
            holder
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (kind == 0) {
            val holder = holder as CustomerViewHolder
            val item = getItem(position) as CustomerBalance
            val context = holder.itemView.context
            val customer = item.customer
            val balance = item.balance
            // Takes the first letter of up to two space-separated words; for "asha  devi" the
            // split yields "asha", "" and "devi", the empty part is dropped by mapNotNull, giving
            // "AD".
            holder.binding.initials.text = customer.name.trim().split(" ").mapNotNull { it.firstOrNull()?.uppercase() }.take(2).joinToString("")
            holder.binding.name.text = customer.name
            holder.binding.phone.text = customer.phone
            holder.binding.phone.isVisible = customer.phone.isNotBlank()
            // A tolerance of 0.001 keeps rounding residue out of the due or advance states: a
            // balance of 250.0 shows as due, -40.0 as an advance of 40.0, and 0.0004 as settled.
            val (text, textColor, tint) = when {
                balance > 0.001 -> Triple(context.getString(R.string.customer_due, formatRupees(balance)), R.color.danger, R.color.danger_tint)
                balance < -0.001 -> Triple(context.getString(R.string.customer_advance, formatRupees(-balance)), R.color.success, R.color.success_tint)
                else -> Triple(context.getString(R.string.customer_settled), R.color.success, R.color.success_tint)
            }
            holder.binding.balance.text = text
            holder.binding.balance.setTextColor(ContextCompat.getColor(context, textColor))
            holder.binding.balance.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, tint))
            // The remind button only appears while money is owed.
            holder.binding.remind.isVisible = balance > 0.001
        } else {
            val holder = holder as BillLineViewHolder
            val item = getItem(position) as BillLine
            val context = holder.itemView.context
            holder.binding.name.text = item.name
            val quantity = item.unitType.format(item.quantity)
            // The "/kg" suffix is added only for KG lines, so a 120.0 per-kg price reads as the
            // formatted amount plus "/kg".
            holder.binding.price.text = context.getString(R.string.bill_line_price, quantity, formatRupees(item.price) + (if (item.unitType == UnitType.KG) "/kg" else ""))
            // Visibility is set on every bind, so a reused holder always shows its price, total
            // and remove button.
            holder.binding.price.isInvisible = false
            holder.binding.total.text = formatRupees(item.unitType.total(item.price, item.quantity))
            holder.binding.total.isInvisible = false
            holder.binding.removeButton.isInvisible = false
            holder.binding.removeButton.setImageResource(R.drawable.ic_close)
        }
    }

}
