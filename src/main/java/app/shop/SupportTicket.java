/*
 * Immutable record of a support ticket: id, number, subject, creation time, an optional sent time
 * and its message list. copy$default builds a changed copy in which only sentAt and messages can
 * be replaced, chosen by bits in a mask; the other four fields are always carried over. equals and
 * hashCode cover all six fields, so a copy with a new sentAt or new messages no longer equals the
 * original.
 */
package app.shop;

import java.util.ArrayList;
import java.util.List;

import hash.Hashing;
import runtime.Intrinsics;

public final class SupportTicket {
    public final String id;
    public final List messages;
    public final int number;
    public final Long sentAt;
    public final String subject;
    public final long createdAt;

    /**
     * Only subject and messages are null-checked, so sentAt may be null, and hashCode then counts
     * it as 0.
     */
    public SupportTicket(final String id, final int number, final String subject, final long createdAt, final Long sentAt, final List messages) {
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(messages, "messages");
        this.id = id;
        this.number = number;
        this.subject = subject;
        this.createdAt = createdAt;
        this.sentAt = sentAt;
        this.messages = messages;
    }

    /**
     * Bit 0x10 keeps the old sentAt and bit 0x20 keeps the old messages, ignoring the argument
     * given for that slot. For example, mask 0x20 with sentAt 1000 gives a copy with sentAt 1000
     * and the original messages, while mask 0x30 gives a copy equal to the original.
     */
    public static SupportTicket copy$default(final SupportTicket supportTicket, final Long sentAt, final ArrayList messages, final int mask) {
        final String id = supportTicket.id;
        final int number = supportTicket.number;
        final String subject = supportTicket.subject;
        final long createdAt = supportTicket.createdAt;
        Long newSentAt = sentAt;
        // When a bit is clear, the argument is used even if it is null, so mask 0 with a null
        // sentAt clears the sent time.
        if ((mask & 0x10) != 0x0) {
            newSentAt = supportTicket.sentAt;
        }
        List newMessages = messages;
        if ((mask & 0x20) != 0x0) {
            newMessages = supportTicket.messages;
        }
        // The subject comes from a ticket that already passed this check, so only newMessages can
        // fail here, when bit 0x20 is clear and null was passed.
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(newMessages, "messages");
        return new SupportTicket(id, number, subject, createdAt, newSentAt, newMessages);
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof SupportTicket)) {
                return false;
            }
            final SupportTicket supportTicket = (SupportTicket)o;
            if (!Intrinsics.areEqual(this.id, supportTicket.id)) {
                return false;
            }
            if (this.number != supportTicket.number) {
                return false;
            }
            if (!Intrinsics.areEqual(this.subject, supportTicket.subject)) {
                return false;
            }
            if (this.createdAt != supportTicket.createdAt) {
                return false;
            }
            if (!Intrinsics.areEqual(this.sentAt, supportTicket.sentAt)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.messages, supportTicket.messages)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        final int hash = this.id.hashCode();
        // Folds id, number, subject and createdAt in order through the Hashing helpers, each step
        // with multiplier 31.
        final int withNumber = Hashing.hashInt(this.number, hash * 31, 31);
        final long createdAt = this.createdAt;
        final int withCreatedAt = Hashing.hashLong(Hashing.hashString(withNumber, 31, this.subject), 31, createdAt);
        final Long sentAt = this.sentAt;
        int hashCode;
        if (sentAt == null) {
            hashCode = 0;
        }
        else {
            hashCode = sentAt.hashCode();
        }
        // The last step adds sentAt (0 when null) and then messages, giving messages + (acc +
        // sentAtHash)*31.
        return this.messages.hashCode() + (withCreatedAt + hashCode) * 31;
    }

    @Override
    public final String toString() {
        final String id = this.id;
        final int number = this.number;
        final String subject = this.subject;
        final long createdAt = this.createdAt;
        final Long sentAt = this.sentAt;
        final List messages = this.messages;
        final StringBuilder sb = new StringBuilder("SupportTicket(id=");
        sb.append(id);
        sb.append(", number=");
        sb.append(number);
        sb.append(", subject=");
        sb.append(subject);
        sb.append(", createdAt=");
        sb.append(createdAt);
        sb.append(", sentAt=");
        // A null sentAt prints as "null", because StringBuilder.append writes a null object that
        // way.
        sb.append(sentAt);
        sb.append(", messages=");
        sb.append(messages);
        sb.append(")");
        return sb.toString();
    }
}
