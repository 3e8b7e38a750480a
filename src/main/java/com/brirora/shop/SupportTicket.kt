package com.brirora.shop

import java.util.UUID

/**
 * One support ticket. The whole inbox is a flat list of these.
 */
data class SupportTicket(
    @JvmField val id: String = UUID.randomUUID().toString(),

    /** Ticket number — #1, #2, … in creation order. */
    @JvmField val number: Int = 1,

    @JvmField val subject: String = "",
    @JvmField val createdAt: Long = System.currentTimeMillis(),

    /** Epoch millis when this was sent; null = not sent yet. */
    @JvmField val sentAt: Long? = null,

    /** Messages in conversation order. */
    @JvmField val messages: List<SupportMessage> = emptyList()
) {
    /**
     * Only a null sentAt counts as unsent, and read() maps 0 to null.
     */
    val isSent get() = sentAt != null
}
