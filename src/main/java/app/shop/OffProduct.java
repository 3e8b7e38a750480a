/*
 * Immutable product details: five required text fields plus two optional image URLs. equals and
 * hashCode both use all seven fields, and toString lists them by name in declaration order.
 */
package app.shop;

import dateformat.DateFormatter;
import hashing.Hashing;
import app.callbacks.PriceFormatter;
import runtime.Intrinsics;
import textformat.StringFormat;

public final class OffProduct {
    public final String name;
    public final String brand;
    public final String packSize;
    public final String department;
    public final String category;
    public final String frontImageUrl;
    public final String ingredientsImageUrl;

    public OffProduct(String name, String brand, String packSize, String department, String category, String frontImageUrl, String ingredientsImageUrl) {
        // Construction fails at once if any of the five text fields is null; only the two image
        // URLs may be null.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(brand, "brand");
        Intrinsics.checkNotNullParameter(packSize, "packSize");
        Intrinsics.checkNotNullParameter(department, "department");
        Intrinsics.checkNotNullParameter(category, "category");
        this.name = name;
        this.brand = brand;
        this.packSize = packSize;
        this.department = department;
        this.category = category;
        this.frontImageUrl = frontImageUrl;
        this.ingredientsImageUrl = ingredientsImageUrl;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffProduct)) {
            return false;
        }
        OffProduct off = (OffProduct) obj;
        // Fields are compared one at a time in declaration order, and the first difference returns
        // false.
        if (!Intrinsics.areEqual(this.name, off.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.brand, off.brand)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packSize, off.packSize)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.department, off.department)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.category, off.category)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.frontImageUrl, off.frontImageUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ingredientsImageUrl, off.ingredientsImageUrl)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The name hash is multiplied by 31. Brand, packSize, department and category are then
        // folded in one after another through Hashing.mix with factor 31.
        int c10 = Hashing.mix(Hashing.mix(Hashing.mix(Hashing.mix(this.name.hashCode() * 31, 31, this.brand), 31, this.packSize), 31, this.department), 31, this.category);
        String str = this.frontImageUrl;
        int i10 = 0;
        // A null frontImageUrl adds 0. The running sum is multiplied by 31 before the ingredients
        // URL hash is added, and that hash is also 0 when the URL is null.
        int hashCode = (c10 + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.ingredientsImageUrl;
        if (str2 != null) {
            i10 = str2.hashCode();
        }
        return hashCode + i10;
    }

    public String toString() {
        // The text is built in steps: the first call covers name and brand, each appendPair adds
        // two more fields, and finish adds the last URL and the closing parenthesis.
        StringBuilder g10 = StringFormat.startBuilder("OffProduct(name=", this.name, ", brand=", this.brand, ", packSize=");
        DateFormatter.appendPair(g10, this.packSize, ", department=", this.department, ", category=");
        DateFormatter.appendPair(g10, this.category, ", frontImageUrl=", this.frontImageUrl, ", ingredientsImageUrl=");
        return PriceFormatter.finish(g10, this.ingredientsImageUrl, ")");
    }
}
