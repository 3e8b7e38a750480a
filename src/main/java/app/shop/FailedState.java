/*
 * Value object carrying an int message for a failed state. Two instances are equal exactly when
 * their message values match, and toString renders Failed(message=N).
 */
package app.shop;

import app.util.StringFormat;

public final class FailedState implements ReadyMarker {
    public final int message;

    public FailedState(final int message) {
        this.message = message;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) { return true; }
        if (!(other instanceof FailedState)) { return false; }
        final FailedState that = (FailedState) other;
        return message == that.message;
    }

    @Override
    public int hashCode() {
        return (Integer.hashCode(message));
    }

    @Override
    public String toString() {
        return StringFormat.concat("Failed(message=", message, ")");
    }
}
