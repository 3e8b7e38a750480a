/*
 * Builds a plain-text dump of a support ticket: header lines with the ticket number, shop name and
 * id, app and device details and any subject, then a divider and one timestamped line per message,
 * with voice notes shown by their length.
 */
package com.brirora.shop

import android.content.Context
import android.os.Build

fun supportTicketText(context: Context, ticket: SupportTicket): String = buildString {
    // A missing or blank profile name falls back to the header title string.
    val shopName = ProfileRepository.profile.value?.name?.ifBlank { null }
        ?: context.getString(R.string.header_title)
    appendLine(context.getString(R.string.support_ticket_header, ticket.number))
    appendLine(context.getString(R.string.support_ticket_shop, shopName, ShopIdentity.shopId(context)))
    appendLine(
        context.getString(
            R.string.support_ticket_app,
            "2.6",
            9,
            "${Build.MANUFACTURER} ${Build.MODEL}",
            Build.VERSION.RELEASE
        )
    )
    if (ticket.subject.isNotBlank()) {
        appendLine(context.getString(R.string.support_ticket_subject, ticket.subject))
    }
    appendLine("--------------------------")
    for (message in ticket.messages) {
        val time = Dates.formatDateTime(message.createdAt)
        if (message.isVoice) {
            appendLine("[$time] " + context.getString(R.string.support_voice_note, message.voiceSeconds))
        } else {
            appendLine("[$time] ${message.text}")
        }
    }
}
