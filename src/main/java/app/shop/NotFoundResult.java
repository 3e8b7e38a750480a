/*
 * StepResult for a lookup that found nothing. It carries only the LookupTrail that led there, and
 * equality, hashing and the text form all come from that trail.
 */
package app.shop;

public final class NotFoundResult implements StepResult {
    public final LookupTrail trail;

    public NotFoundResult(LookupTrail lookupTrail) {
        this.trail = lookupTrail;
    }

    @Override
    public final LookupTrail getTrail() {
        return this.trail;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NotFoundResult)) {
            return false;
        }
        if (cc.j.a(this.trail, ((NotFoundResult) obj).trail)) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The hash is the trail's own hash, so the trail must be non-null.
        return this.trail.hashCode();
    }

    public final String toString() {
        return "NotFound(trail=" + this.trail + ")";
    }
}
