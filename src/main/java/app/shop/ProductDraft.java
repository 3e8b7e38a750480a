/*
 * Holds a product draft as sixteen immutable fields. They run from the id, product link, barcode
 * and naming and category text to unit type, quantity, price strings, photo paths, expiry and
 * update time. The constructor copies its arguments without checks, so the non-null annotations
 * are not enforced at construction. displayName builds a label from the draft itself and, when
 * productId is set, from the product found through ServiceLocator's repository. equals, hashCode
 * and toString cover all sixteen fields in declaration order.
 */
package app.shop;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cc.Intrinsics;
import com.brirora.shop.R;

/**
 * A product being drafted. It may be linked to an existing [Product]
 * through [productId].
 */
public final class ProductDraft {

    @NonNull
    public final String id;

    /** The [Product] this draft is linked to, or null. */
    @Nullable
    public final String productId;

    @NonNull
    public final String barcode;

    @Nullable
    public final String name;
    @Nullable
    public final String brand;
    @Nullable
    public final String packSize;
    @Nullable
    public final String department;
    @Nullable
    public final String category;

    @NonNull
    public final UnitType unitType;
    public final long quantity;

    /**
     * Prices are kept as text; this class never parses them.
     */
    @Nullable
    public final String price;

    @Nullable
    public final String costPrice;

    @Nullable
    public final String frontPhotoPath;

    @Nullable
    public final String ingredientsPhotoPath;

    /**
     * Null when no expiry is recorded; a null expiry then contributes 0 to hashCode.
     */
    @Nullable
    public final Long expiryDate;

    public final long updatedAt;

    /**
     * id and unitType must not be null, because hashCode calls hashCode on both directly.
     */
    public ProductDraft(
            @NonNull String id,
            @Nullable String productId,
            @NonNull String barcode,
            @Nullable String name,
            @Nullable String brand,
            @Nullable String packSize,
            @Nullable String department,
            @Nullable String category,
            @NonNull UnitType unitType,
            long quantity,
            @Nullable String price,
            @Nullable String costPrice,
            @Nullable String frontPhotoPath,
            @Nullable String ingredientsPhotoPath,
            @Nullable Long expiryDate,
            long updatedAt
    ) {
        this.id = id;
        this.productId = productId;
        this.barcode = barcode;
        this.name = name;
        this.brand = brand;
        this.packSize = packSize;
        this.department = department;
        this.category = category;
        this.unitType = unitType;
        this.quantity = quantity;
        this.price = price;
        this.costPrice = costPrice;
        this.frontPhotoPath = frontPhotoPath;
        this.ingredientsPhotoPath = ingredientsPhotoPath;
        this.expiryDate = expiryDate;
        this.updatedAt = updatedAt;
    }

    /**
     * Name to show for this draft: its own name, else the linked product's
     * name, else its barcode, else a generic placeholder.
     */
    public final String displayName(Context context) {
        String name = this.name;
        // The draft's own name is returned whenever kc.e_2.h0 reports false for it; otherwise the
        // steps below decide the label.
        if (!kc.e_2.h0(name)) return name;

        String productId = this.productId;
        // Once productId is set the barcode is no longer consulted: a missing product, or a null
        // display name for it, gives the unnamed placeholder.
        if (productId != null) {
            // The repository is queried on every call; nothing from the lookup is cached on the
            // draft.
            Product token = ServiceLocator.repository.findById(productId);
            String name1 = token != null ? ServiceLocator.displayName(token) : null;
            return name1 != null
                    ? name1
                    : context.getString(R.string.draft_unnamed);
        }

        String barcode = this.barcode;
        // Without a link, a barcode that passes the same kc.e_2.h0 test is formatted into
        // barcode_value, and one that fails it falls back to draft_unnamed.
        return !kc.e_2.h0(barcode)
                ? context.getString(R.string.barcode_value, barcode)
                : context.getString(R.string.draft_unnamed);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductDraft)) return false;
        ProductDraft other = (ProductDraft) o;
        // String fields and the boxed expiry use Intrinsics.areEqual, so nulls match each other;
        // unitType is compared by reference and the long fields by value.
        return Intrinsics.areEqual(id, other.id)
                && Intrinsics.areEqual(productId, other.productId)
                && Intrinsics.areEqual(barcode, other.barcode)
                && Intrinsics.areEqual(name, other.name)
                && Intrinsics.areEqual(brand, other.brand)
                && Intrinsics.areEqual(packSize, other.packSize)
                && Intrinsics.areEqual(department, other.department)
                && Intrinsics.areEqual(category, other.category)
                && unitType == other.unitType
                && quantity == other.quantity
                && Intrinsics.areEqual(price, other.price)
                && Intrinsics.areEqual(costPrice, other.costPrice)
                && Intrinsics.areEqual(frontPhotoPath, other.frontPhotoPath)
                && Intrinsics.areEqual(ingredientsPhotoPath, other.ingredientsPhotoPath)
                && Intrinsics.areEqual(expiryDate, other.expiryDate)
                && updatedAt == other.updatedAt;
    }

    @Override
    public final int hashCode() {
        int result = id.hashCode() * 31;
        int textHash = p9.c_2.c(p9.c_2.c(p9.c_2.c(p9.c_2.c(p9.c_2.c(p9.c_2.c(
                (result + (productId == null ? 0 : productId.hashCode())) * 31, 31, barcode), 31, name), 31, brand),
                31, packSize), 31, department), 31, category);
        int detailHash = p9.c_2.c(p9.c_2.c(p9.c_2.c(p9.c_2.c(p9.c_2.b((unitType.hashCode() + textHash) * 31, 31,
                quantity), 31, price), 31, costPrice), 31, frontPhotoPath), 31, ingredientsPhotoPath);
        // The running total is multiplied by 31 after each field, and updatedAt is added last with
        // no multiply.
        int withExpiry = (detailHash + (expiryDate != null ? expiryDate.hashCode() : 0)) * 31;
        return Long.hashCode(updatedAt) + withExpiry;
    }

    @NonNull
    @Override
    public final String toString() {
        // Null fields appear as null in the text, since string concatenation renders a null
        // reference that way.
        return "ProductDraft(id=" + id + ", productId=" + productId + ", barcode=" + barcode + ", name=" + name
                + ", brand=" + brand + ", packSize=" + packSize + ", department=" + department + ", category="
                + category + ", unitType=" + unitType + ", quantity=" + quantity + ", price=" + price
                + ", costPrice=" + costPrice + ", frontPhotoPath=" + frontPhotoPath + ", ingredientsPhotoPath="
                + ingredientsPhotoPath + ", expiryDate=" + expiryDate + ", updatedAt=" + updatedAt + ")";
    }
}
