package com.brirora.shop

import java.util.UUID

/**
 * One message in the direct line to support: plain text or a recorded voice note.
 */
data class SupportMessage(
    @JvmField val id: String = UUID.randomUUID().toString(),
    @JvmField val text: String = "",
    /** Path of a voice note recording, or "" for a text message. */
    @JvmField val voicePath: String = "",
    /** Length of the voice note, in seconds. */
    @JvmField val voiceSeconds: Int = 0,
    @JvmField val createdAt: Long = System.currentTimeMillis()
) {
    /**
     * Only a non-blank path makes a voice note; a whitespace-only path counts as text, whatever
     * voiceSeconds holds.
     */
    val isVoice: Boolean get() = voicePath.isNotBlank()
}
