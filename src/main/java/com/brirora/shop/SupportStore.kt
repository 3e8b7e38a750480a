package com.brirora.shop

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.util.UUID
import kotlin.io.readText
import kotlin.io.writeText

/**
 * The support inbox, kept as one local JSON file in the app's files directory.
 */
object SupportStore {

    private const val FILE_NAME = "support.json"

    /**
     * Also serves as the init flag. If write runs before init, only memory changes, because the
     * file access throws inside runCatching.
     */
    lateinit var file: File

    @JvmField internal val _tickets = MutableStateFlow<List<SupportTicket>>(emptyList())

    /** Newest first. */
    val tickets: StateFlow<List<SupportTicket>> = _tickets.asStateFlow()

    /** The list as LiveData, so the screen observes it with the app's usual calls. */
    val ticketsLive: LiveData<List<SupportTicket>> by lazy { tickets.asLiveData() }

    /** Idempotent. First call loads the ticket list; later calls are no-ops. */
    fun init(context: Context) {
        // A second call returns here, so it never reloads from disk over newer in-memory changes.
        if (::file.isInitialized) return
        file = File(context.filesDir, FILE_NAME)
        _tickets.value = read()
    }

    /** Point-in-time snapshot of the ticket list. */
    fun current(): List<SupportTicket> = _tickets.value

    fun get(id: String?): SupportTicket? {
        if (id == null) return null
        return current().firstOrNull { it.id == id }
    }

    /**
     * Opens a ticket numbered one past the highest number currently in the list.
     */
    fun create(subject: String): SupportTicket {
        // An empty list gives 1, and tickets numbered 1, 2, 5 give 6. Deleting the highest ticket
        // lets its number be used again.
        val next = (current().maxOfOrNull { it.number } ?: 0) + 1
        val ticket = SupportTicket(number = next, subject = subject.trim())
        // Prepending keeps the list newest first.
        write(listOf(ticket) + current())
        return ticket
    }

    /** Appends one message without touching anything already in the ticket. */
    fun addMessage(ticketId: String, message: SupportMessage) {
        // An unknown id leaves the list unchanged, but the file is still rewritten.
        write(current().map {
            if (it.id == ticketId) it.copy(messages = it.messages + message) else it
        })
    }

    /** Stamps the ticket as sent at the current time. */
    fun markSent(ticketId: String) {
        // Calling this again overwrites the earlier sentAt.
        val now = System.currentTimeMillis()
        write(current().map {
            if (it.id == ticketId) it.copy(sentAt = now) else it
        })
    }

    /** Removes a ticket, including any voice clips it produced. */
    fun delete(ticketId: String) {
        get(ticketId)?.messages.orEmpty().forEach {
            // Runs before the ticket leaves the list, since get() can't find it afterwards. A
            // failed file delete is ignored.
            if (it.isVoice) File(it.voicePath).delete()
        }
        write(current().filterNot { it.id == ticketId })
    }

    /**
     * Memory is updated before the disk, so observers see the change even when the write fails.
     */
    private fun write(tickets: List<SupportTicket>) {
        _tickets.value = tickets

        val root = JSONArray()
        tickets.forEach { t ->
            val msgs = JSONArray()
            t.messages.forEach { m ->
                msgs.put(
                    JSONObject()
                        .put("id", m.id)
                        .put("text", m.text)
                        .put("voicePath", m.voicePath)
                        .put("voiceSeconds", m.voiceSeconds)
                        .put("createdAt", m.createdAt)
                )
            }
            // A null sentAt removes the key, and read() turns the missing key back into null.
            root.put(
                JSONObject()
                    .put("id", t.id)
                    .put("number", t.number)
                    .put("subject", t.subject)
                    .put("createdAt", t.createdAt)
                    .put("sentAt", t.sentAt)
                    .put("messages", msgs)
            )
        }

        runCatching { file.writeText(root.toString()) } // a failed disk write is ignored; memory keeps the list
    }

    private fun read(): List<SupportTicket> = runCatching {
        // Non-local return from read(), because runCatching is inline.
        if (!file.exists()) return emptyList()
        val root = JSONArray(file.readText())
        List(root.length()) { i ->
            val t = root.getJSONObject(i)
            val msgs = t.optJSONArray("messages") ?: JSONArray()
            // A missing ticket id throws, and the whole inbox then loads as empty.
            SupportTicket(
                id = t.getString("id"),
                // A missing number falls back to the ticket's position.
                number = t.optInt("number", i + 1),
                subject = t.optString("subject"),
                createdAt = t.optLong("createdAt", System.currentTimeMillis()),
                sentAt = t.optLong("sentAt", 0L).takeIf { it > 0L },
                messages = List(msgs.length()) { j ->
                    val m = msgs.getJSONObject(j)
                    // A blank id gets a fresh UUID on each load until the next write saves it.
                    SupportMessage(
                        id = m.optString("id").ifBlank { UUID.randomUUID().toString() },
                        text = m.optString("text"),
                        voicePath = m.optString("voicePath"),
                        voiceSeconds = m.optInt("voiceSeconds"),
                        createdAt = m.optLong("createdAt", System.currentTimeMillis())
                    )
                }
            )
        }
    }.getOrDefault(emptyList())   // corrupt file → empty inbox, never a crash
}
