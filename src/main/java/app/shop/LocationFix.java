/*
 * Immutable LocationValue holding a latitude, a longitude and an accuracy. Two fixes are equal
 * only when all three doubles match, hashCode mixes the same three fields, and toString labels the
 * value Found.
 */
package app.shop;

public final class LocationFix implements LocationValue {
    public final double accuracyM;
    public final double latitude;
    public final double longitude;

    public LocationFix(double d, double d2, double d3) {
        this.latitude = d;
        this.longitude = d2;
        this.accuracyM = d3;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationFix)) {
            return false;
        }
        LocationFix locationFix = (LocationFix) obj;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, unlike ==.
        return Double.compare(this.latitude, locationFix.latitude) == 0 && Double.compare(this.longitude, locationFix.longitude) == 0 && Double.compare(this.accuracyM, locationFix.accuracyM) == 0;
    }

    @Override
    public final int hashCode() {
        return Double.hashCode(this.accuracyM) + d4.d_2.c(this.longitude, Double.hashCode(this.latitude) * 31, 31);
    }

    @Override
    public final String toString() {
        return "Found(lat=" + this.latitude + ", lng=" + this.longitude + ", accuracyM=" + this.accuracyM + ")";
    }
}
