/*
 * Value holding one LookupSource per lookup source, built from two arguments plus a bit mask.
 */
package app.shop;

import cc.Intrinsics;

// Outcome of each of the three lookup sources.
public final class LookupTrail {

    public final LookupSource shop;
    public final LookupSource firebase;
    public final LookupSource openFoodFacts;

    /**
     * Bit 1 makes shop MISS, otherwise HIT. Bit 2 replaces the firebase argument with MISS. Bit 4
     * makes openFoodFacts SKIPPED, otherwise the argument is kept. So mask 0 gives HIT with both
     * arguments as passed, and mask 5 gives MISS, firebase as passed, and SKIPPED. firebase is
     * checked for null only after the mask is applied.
     */
    public LookupTrail(LookupSource firebase, LookupSource openFoodFacts, int mask) {
        LookupSource shop = LookupSource.HIT;
        if ((mask & 1) != 0) {
            shop = LookupSource.MISS;
        }
        if ((mask & 2) != 0) {
            firebase = LookupSource.MISS;
        }
        LookupSource lookupSource = (mask & 4) != 0 ? LookupSource.SKIPPED : openFoodFacts;
        Intrinsics.checkNotNullParameter(firebase, "firebase");
        this.shop = shop;
        this.firebase = firebase;
        this.openFoodFacts = lookupSource;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LookupTrail)) {
            return false;
        }
        LookupTrail lookupTrail = (LookupTrail) other;
        if (this.shop != lookupTrail.shop) {
            return false;
        }
        if (this.firebase != lookupTrail.firebase) {
            return false;
        }
        return this.openFoodFacts == lookupTrail.openFoodFacts;
    }

    public int hashCode() {
        return this.openFoodFacts.hashCode() + ((this.firebase.hashCode() + (this.shop.hashCode() * 31)) * 31);
    }

    public String toString() {
        return "LookupTrail(shop=" + this.shop + ", firebase=" + this.firebase + ", openFoodFacts=" + this.openFoodFacts + ")";
    }
}
