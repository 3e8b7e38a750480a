/*
 * Immutable record that ties a product id to a local file path, a URL and an upload time in a
 * long. The constructor rejects null strings, and equals, hashCode and toString all use the same
 * four fields.
 */
package app.shop;

import kotlin.jvm.internal.Intrinsics;
import p9.c_2;
import t.t_2;

public final class ProductPhoto {
    public final String productId;
    public final String localPath;
    public final String url;
    public final long uploadedAt;

    /**
     * The parameter order differs from the field order because uploadedAt comes first.
     * checkNotNullParameter throws if any of the three strings is null.
     */
    public ProductPhoto(long uploadedAt, String productId, String localPath, String url) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(localPath, "localPath");
        Intrinsics.checkNotNullParameter(url, "url");
        this.productId = productId;
        this.localPath = localPath;
        this.url = url;
        this.uploadedAt = uploadedAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProductPhoto)) {
            return false;
        }
        ProductPhoto productPhoto = (ProductPhoto) obj;
        if (!Intrinsics.areEqual(this.productId, productPhoto.productId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.localPath, productPhoto.localPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, productPhoto.url)) {
            return false;
        }
        return this.uploadedAt == productPhoto.uploadedAt;
    }

    @Override
    public final int hashCode() {
        // Combines the same four fields that equals compares, so photos that are equal always hash
        // alike.
        return Long.hashCode(this.uploadedAt) + c_2.c(c_2.c(this.productId.hashCode() * 31, 31, this.localPath), 31, this.url);
    }

    @Override
    public final String toString() {
        StringBuilder builder = t_2.g("ProductPhoto(productId=", this.productId, ", localPath=", this.localPath, ", url=");
        builder.append(this.url);
        builder.append(", uploadedAt=");
        builder.append(this.uploadedAt);
        builder.append(")");
        return builder.toString();
    }
}
