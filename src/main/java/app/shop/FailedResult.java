/*
 * Value type for a failed claim result that carries an error message and compares, hashes and
 * prints by that message.
 */
package app.shop;

public final class FailedResult implements ClaimResult {

    public final String error;

    public FailedResult(String error) {
        this.error = error;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FailedResult)) {
            return false;
        } else {
            FailedResult otherResult = (FailedResult) other;
            // Two instances are equal when cc.j.a accepts their error values.
            if (!cc.j.a(this.error, otherResult.error)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Throws NullPointerException if error is null, so a message must be supplied.
        return this.error.hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Produces text such as Failed(error=timeout).
        builder.append("Failed(error=");
        builder.append(this.error);
        builder.append(')');
        return builder.toString();
    }
}
