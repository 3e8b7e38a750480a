/*
 * Immutable record of a position: latitude, longitude, a nullable accuracyM, a LocationSource and
 * an updatedAt long. All five fields are covered by equals and hashCode.
 */
package app.shop;

public final class ShopLocation {
    public final double lat;
    public final double lng;

    public final Double accuracyM;
    public final LocationSource source;
    public final long updatedAt;

    public ShopLocation(double lat, double lng, Double accuracyM, LocationSource source, long updatedAt) {
        this.lat = lat;
        this.lng = lng;
        this.accuracyM = accuracyM;
        this.source = source;
        this.updatedAt = updatedAt;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShopLocation)) {
            return false;
        }

        ShopLocation other = (ShopLocation) o;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // keeps equals consistent with Double.hashCode.
        if (Double.compare(lat, other.lat) != 0) {
            return false;
        }
        if (Double.compare(lng, other.lng) != 0) {
            return false;
        }
        if (!cc.j.a(accuracyM, other.accuracyM)) {
            return false;
        }
        if (source != other.source) {
            return false;
        }
        return updatedAt == other.updatedAt;
    }

    @Override
    public final int hashCode() {
        int latPart = Double.hashCode(lat) * 31;
        int lngPart = d4.d_2.c(lng, latPart, 31);
        Double accuracy = accuracyM;

        // A null accuracyM contributes 0, the same as an accuracy of 0.0, so those two cases hash
        // alike but are still unequal.
        int accuracyPart = (lngPart + (accuracy == null ? 0 : accuracy.hashCode())) * 31;
        int sourcePart = (source.hashCode() + accuracyPart) * 31;

        // updatedAt is mixed in last through Long.hashCode, which folds its high and low 32 bits
        // together.
        return Long.hashCode(updatedAt) + sourcePart;
    }

    @Override
    public final String toString() {
        return a0.u_2.m(new StringBuilder("ShopLocation(lat=").append(lat).append(", lng=").append(lng)
            .append(", accuracyM=").append(accuracyM).append(", source=").append(source).append(", updatedAt="), updatedAt, ")");
    }
}
