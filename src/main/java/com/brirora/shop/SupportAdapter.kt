/*
 * Shows a list of support messages, matching rows across updates by message id and redrawing a row
 * only when its message differs by data-class equality. Voice messages show a play button and a
 * localized length line in place of text, and tapping play hands the current message to the onPlay
 * callback.
 */
package com.brirora.shop

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brirora.shop.databinding.ViewSupportMessageBinding

/** Renders support messages; voice notes get a play button. */
class SupportAdapter(
    private val onPlay: (SupportMessage) -> Unit
) : ListAdapter<SupportMessage, SupportAdapter.Holder>(Diff) {

    class Holder(val binding: ViewSupportMessageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val holder = Holder(
            ViewSupportMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
        /**
         * The listener is set once per holder and looks up the item when clicked, because the
         * holder is rebound to other positions; a click is ignored at NO_POSITION, as when the row
         * is being removed or is not yet laid out.
         */
        holder.binding.playButton.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onPlay(getItem(pos))
        }
        return holder
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val message = getItem(position)
        val context = holder.itemView.context
        with(holder.binding) {
            playButton.isVisible = message.isVoice
            text.text = if (message.isVoice) {
                context.getString(R.string.support_voice_note, message.voiceSeconds)
            } else message.text
            time.text = Dates.formatDateTime(message.createdAt)
        }
    }

    private object Diff : DiffUtil.ItemCallback<SupportMessage>() {
        override fun areItemsTheSame(oldItem: SupportMessage, newItem: SupportMessage): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: SupportMessage, newItem: SupportMessage): Boolean =
            oldItem == newItem
    }
}
