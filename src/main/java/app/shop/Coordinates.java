/*
 * Immutable success result of a location lookup that carries latitude, longitude and an in-India
 * flag, with field-by-field equality and a matching hash code.
 */
package app.shop;

import d4.DateFormatter;

/** A successful location result: the coordinates and whether they lie in India. */
public final class Coordinates implements LocationResult {
    public final double lat;
    public final double lng;
    public final boolean inIndia;

    public Coordinates(double lat, double lng, boolean inIndia) {
        this.lat = lat;
        this.lng = lng;
        this.inIndia = inIndia;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof Coordinates)) return false;
            Coordinates this_ = (Coordinates) o;
            // Double.compare treats NaN as equal to itself and tells 0.0 from -0.0, unlike ==,
            // which matches how Double.hashCode treats those values.
            if (Double.compare(this.lat, this_.lat) != 0) return false;
            if (Double.compare(this.lng, this_.lng) != 0) return false;
            if (this.inIndia != this_.inIndia) return false;
        }
        return true;
    }

    public int hashCode() {
        int result = Double.hashCode(this.lat) * 31;
        result = DateFormatter.combineHash(this.lng, result, 31);
        return Boolean.hashCode(this.inIndia) + result;
    }

    public String toString() {
        // The Ok( label names this as the success case of LocationResult.
        return "Ok(lat=" + this.lat + ", lng=" + this.lng + ", inIndia=" + this.inIndia + ")";
    }
}
