package com.brirora.shop

import java.util.UUID

/**
 * One message in the direct line to support: plain text or a recorded voice note.
 */
data class SupportMessage(
    val id: String = UUID.randomUUID().toString(),
    val text: String = "",
    /** Path of a voice note recording, or "" for a text message. */
    val voicePath: String = "",
    /** Length of the voice note, in seconds. */
    val voiceSeconds: Int = 0,
    val createdAt: Long = System.currentTimeMillis()
) {
    /**
     * Only a non-blank path makes a voice note; a whitespace-only path counts as text, whatever
     * voiceSeconds holds.
     */
    val isVoice: Boolean get() = voicePath.isNotBlank()
}
