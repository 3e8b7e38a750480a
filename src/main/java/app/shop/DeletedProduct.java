/*
 * Records a product removal with its removal time and a sync time, and compares records by all
 * three values.
 */
package app.shop;

import app.hashing.HashSteps;

public final class DeletedProduct {
    public final String productId;
    public final long deletedAt;
    /**
     * Stored as given by the three-argument constructor.
     */
    public final long syncedAt;

    public DeletedProduct(String str, long j, long j2) {
        cc.j.e(str, "productId");
        this.productId = str;
        this.deletedAt = j;
        this.syncedAt = j2;
    }

    /**
     * Shorter form for a new record; syncedAt is filled with 0.
     */
    public DeletedProduct(String str, long j) {
        this(str, j, 0L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DeletedProduct) {
            DeletedProduct deletedProduct = (DeletedProduct) obj;
            if (cc.j.a(this.productId, deletedProduct.productId) && this.deletedAt == deletedProduct.deletedAt && this.syncedAt == deletedProduct.syncedAt) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes productId, deletedAt and syncedAt in that order with factor 31, covering the same
        // fields that equals compares.
        int hash = HashSteps.withLong(this.productId.hashCode() * 31, 31, this.deletedAt);
        return Long.hashCode(this.syncedAt) + hash;
    }

    @Override
    public final String toString() {
        return "DeletedProduct(productId=" + this.productId + ", deletedAt=" + this.deletedAt + ", syncedAt=" + this.syncedAt + ')';
    }
}
