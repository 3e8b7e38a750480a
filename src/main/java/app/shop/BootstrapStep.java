/*
 * Holds one numbered step with a collection name, a page size and an unlocks-billing flag,
 * compared by value over all four fields.
 */
package app.shop;

import app.hashing.HashSteps;

public final class BootstrapStep {
    public final int step;
    public final String collection;
    public final int pageSize;
    public final boolean unlocksBilling;

    /**
     * Argument order is step, pageSize, collection, unlocksBilling, unlike the field order;
     * swapping the two ints still compiles.
     */
    public BootstrapStep(int i, int i2, String str, boolean z) {
        this.step = i;
        this.collection = str;
        this.pageSize = i2;
        this.unlocksBilling = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BootstrapStep) && this.step == ((BootstrapStep) obj).step && this.collection.equals(((BootstrapStep) obj).collection) && this.pageSize == ((BootstrapStep) obj).pageSize && this.unlocksBilling == ((BootstrapStep) obj).unlocksBilling;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in the order step, collection, pageSize, unlocksBilling with factor
        // 31; withInt takes the field first and the running hash second, unlike withString.
        int hash = HashSteps.withString(Integer.hashCode(this.step) * 31, 31, this.collection);
        int hash2 = HashSteps.withInt(this.pageSize, hash, 31);
        return Boolean.hashCode(this.unlocksBilling) + hash2;
    }

    @Override
    public final String toString() {
        return "BootstrapStep(step=" + this.step + ", collection=" + this.collection + ", pageSize=" + this.pageSize + ", unlocksBilling=" + this.unlocksBilling + ')';
    }
}
