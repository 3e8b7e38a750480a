/*
 * Immutable value record of one catalog product, holding prices, two optional image URLs and its
 * ProductSource. equals, hashCode and toString cover all eleven fields. A second constructor fills
 * selected fields with defaults from a bit mask and then delegates to the main one.
 */
package app.shop;

import app.format.DateFormatter;
import app.hash.Hashing;
import app.runtime.Checks;
import app.util.StringFormat;

/**
 * Catalog product fields together with the source they came from.
 */
public final class CatalogProduct {

    public final String barcode;
    public final String name;
    public final String brand;
    public final String packSize;
    public final String department;
    public final String category;
    public final double mrp;
    public final double sellingPrice;
    /**
     * Both image URLs may be null; they are the only reference fields the constructor leaves
     * unchecked.
     */
    public final String frontImageUrl;
    public final String ingredientsImageUrl;
    public final ProductSource source;

    public CatalogProduct(String barcode, String name, String brand, String packSize,
            String department, String category, double mrp, double sellingPrice,
            String frontImageUrl, String ingredientsImageUrl, ProductSource source) {
        // Rejects null for every reference field except the two image URLs; hashCode depends on
        // this, since it calls barcode.hashCode() and source.hashCode() without null guards.
        Checks.checkNotNullParameter(barcode, "barcode");
        Checks.checkNotNullParameter(name, "name");
        Checks.checkNotNullParameter(brand, "brand");
        Checks.checkNotNullParameter(packSize, "packSize");
        Checks.checkNotNullParameter(department, "department");
        Checks.checkNotNullParameter(category, "category");
        Checks.checkNotNullParameter(source, "source");

        this.barcode = barcode;
        this.name = name;
        this.brand = brand;
        this.packSize = packSize;
        this.department = department;
        this.category = category;
        this.mrp = mrp;
        this.sellingPrice = sellingPrice;
        this.frontImageUrl = frontImageUrl;
        this.ingredientsImageUrl = ingredientsImageUrl;
        this.source = source;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) { return true; }
        if (!(other instanceof CatalogProduct)) { return false; }
        final CatalogProduct that = (CatalogProduct) other;
        if (!Checks.areEqual(barcode, that.barcode)) { return false; }
        if (!Checks.areEqual(name, that.name)) { return false; }
        if (!Checks.areEqual(brand, that.brand)) { return false; }
        if (!Checks.areEqual(packSize, that.packSize)) { return false; }
        if (!Checks.areEqual(department, that.department)) { return false; }
        if (!Checks.areEqual(category, that.category)) { return false; }
        // Prices are compared with Double.compare, so NaN equals NaN, but 0.0 and -0.0 count as
        // different.
        if (Double.compare(mrp, that.mrp) != 0) { return false; }
        if (Double.compare(sellingPrice, that.sellingPrice) != 0) { return false; }
        if (!Checks.areEqual(frontImageUrl, that.frontImageUrl)) { return false; }
        if (!Checks.areEqual(ingredientsImageUrl, that.ingredientsImageUrl)) { return false; }
        // source is compared by reference rather than with equals.
        return source == that.source;
    }

    @Override
    public int hashCode() {
        // Folds every field into a 31-based running hash in the same order that equals checks
        // them; a null URL adds 0, so equal products always get equal hashes.
        int result = barcode.hashCode() * 31;
        result = Hashing.combine(result, 31, name);
        result = Hashing.combine(result, 31, brand);
        result = Hashing.combine(result, 31, packSize);
        result = Hashing.combine(result, 31, department);
        result = Hashing.combine(result, 31, category);
        result = DateFormatter.combineDouble(mrp, result, 31);
        result = DateFormatter.combineDouble(sellingPrice, result, 31);
        result = (result + (frontImageUrl == null ? 0 : frontImageUrl.hashCode())) * 31;
        result = (result + (ingredientsImageUrl == null ? 0 : ingredientsImageUrl.hashCode())) * 31;
        return source.hashCode() + result;
    }

    @Override
    public String toString() {
        // The helper calls receive values and labels alternately in output order, producing
        // CatalogProduct(barcode=…, name=…, …, source=…).
        final StringBuilder builder = StringFormat.builder("CatalogProduct(barcode=", barcode, ", name=", name, ", brand=");
        DateFormatter.appendPairs(builder, brand, ", packSize=", packSize, ", department=");
        DateFormatter.appendPairs(builder, department, ", category=", category, ", mrp=");
        builder.append(mrp);
        builder.append(", sellingPrice=");
        builder.append(sellingPrice);
        builder.append(", frontImageUrl=");
        DateFormatter.appendPairs(builder, frontImageUrl, ", ingredientsImageUrl=", ingredientsImageUrl, ", source=");
        return builder.append(source).append(")").toString();
    }

    /** Applies defaults to the parameters whose bits are set in {@code n}. */
    public CatalogProduct(final String barcode, final String name, final String brand, final String packSize,
            final String department, String category, double mrp, double sellingPrice, String frontImageUrl,
            String ingredientsImageUrl, ProductSource source, final int n) {
        // Bit 8 blanks packSize to an empty string, bits 64 and 128 zero mrp and sellingPrice, and
        // bits 256 and 512 null the two image URLs; no other bit is tested. For n = 72 (8 + 64),
        // packSize becomes "" and mrp becomes 0.0, while every other argument passes through
        // unchanged.
        this(barcode, name, brand, (n & 8) != 0 ? "" : packSize, department, category,
                (n & 64) != 0 ? 0.0 : mrp, (n & 128) != 0 ? 0.0 : sellingPrice,
                (n & 256) != 0 ? null : frontImageUrl, (n & 512) != 0 ? null : ingredientsImageUrl, source);
    }
}
