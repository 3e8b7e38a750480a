/*
 * Wraps one PhoneVerification as a MainUiState value, and compares, hashes and prints only that
 * object.
 */
package app.shop;

public final class SentState implements MainUiState {
    public final PhoneVerification verification;

    public SentState(PhoneVerification verification) {
        this.verification = verification;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SentState)) {
            return false;
        }
        SentState sentState = (SentState) obj;
        return cc.j.a(this.verification, sentState.verification);
    }

    @Override
    public final int hashCode() {
        // verification must be non-null, because its hashCode is called directly and becomes this
        // state's hash.
        return this.verification.hashCode();
    }

    @Override
    public final String toString() {
        return "Sent(verification=" + this.verification + ")";
    }
}
