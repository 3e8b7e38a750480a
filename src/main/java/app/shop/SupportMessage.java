/*
 * Holds one support message: an id, its text, an optional voice recording path with its length in
 * seconds, and the creation time in epoch milliseconds. Equality compares all five fields, and
 * hashCode combines the same five. The secondary constructor fills in a random UUID id and the
 * current time, and takes a mask that replaces chosen arguments with empty or zero defaults.
 */
package app.shop;

import java.util.UUID;

public final class SupportMessage {
    public final long createdAt;
    public final String id;
    public final String text;
    public final String voicePath;
    public final int voiceSeconds;

    public SupportMessage(String id, String text, String voicePath, int voiceSeconds, long createdAt) {
        this.id = id;
        this.text = text;
        this.voicePath = voicePath;
        this.voiceSeconds = voiceSeconds;
        this.createdAt = createdAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SupportMessage)) {
            return false;
        }
        SupportMessage supportMessage = (SupportMessage) obj;
        return cc.j.a(this.id, supportMessage.id) && cc.j.a(this.text, supportMessage.text) && cc.j.a(this.voicePath, supportMessage.voicePath) && this.voiceSeconds == supportMessage.voiceSeconds && this.createdAt == supportMessage.createdAt;
    }

    @Override
    public final int hashCode() {
        // The id hash is multiplied by 31 before text, voicePath and voiceSeconds are folded in,
        // and createdAt's hash is added last.
        return Long.hashCode(this.createdAt) + p9.c_2.a(this.voiceSeconds, p9.c_2.c(p9.c_2.c(this.id.hashCode() * 31, 31, this.text), 31, this.voicePath), 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = t.t_2.g("SupportMessage(id=", this.id, ", text=", this.text, ", voicePath=");
        builder.append(this.voicePath);
        builder.append(", voiceSeconds=");
        builder.append(this.voiceSeconds);
        builder.append(", createdAt=");
        return a0.u_2.m(builder, this.createdAt, ")");
    }

    // Bits 2, 4 and 8 of mask select the defaults for text, voicePath and voiceSeconds.
    public SupportMessage(String text, int voiceSeconds, int mask, String voicePath) {
        // For example, mask 6 sets bits 2 and 4, so text and voicePath become empty strings while
        // voiceSeconds keeps its argument; bit 1 is never examined.
        this(UUID.randomUUID().toString(), (mask & 2) != 0 ? "" : text, (mask & 4) != 0 ? "" : voicePath, (mask & 8) != 0 ? 0 : voiceSeconds, System.currentTimeMillis());
    }
}
