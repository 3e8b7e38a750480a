/*
 * Immutable value of eight launch flags, compared, hashed and printed by every field. equals and
 * hashCode read the same eight flags, so equal states always hash alike, and two states can be
 * compared to detect a change.
 */
package app.shop;

import d4.DateFormatter;

// Flags that decide where a launch lands.
public final class LaunchState {

    /**
     * Each flag is set once in the constructor and never changes.
     */
    public final boolean consented;
    public final boolean accountsAvailable;
    public final boolean signedIn;
    public final boolean signedOut;
    public final boolean hasShopId;
    public final boolean hasShopName;
    public final boolean hasProducts;
    public final boolean isMember;

    public LaunchState(boolean consented, boolean accountsAvailable, boolean signedIn,
                boolean signedOut, boolean hasShopId, boolean hasShopName, boolean hasProducts, boolean isMember) {
        this.consented = consented;
        this.accountsAvailable = accountsAvailable;
        this.signedIn = signedIn;
        this.signedOut = signedOut;
        this.hasShopId = hasShopId;
        this.hasShopName = hasShopName;
        this.hasProducts = hasProducts;
        this.isMember = isMember;
    }

    /**
     * Compares the flags in declaration order and returns false at the first that differs.
     * isMember is compared last and decides the result when all the others match.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LaunchState)) {
            return false;
        }
        LaunchState launchState = (LaunchState) other;
        if (this.consented != launchState.consented) {
            return false;
        }
        if (this.accountsAvailable != launchState.accountsAvailable) {
            return false;
        }
        if (this.signedIn != launchState.signedIn) {
            return false;
        }
        if (this.signedOut != launchState.signedOut) {
            return false;
        }
        if (this.hasShopId != launchState.hasShopId) {
            return false;
        }
        if (this.hasShopName != launchState.hasShopName) {
            return false;
        }
        if (this.hasProducts != launchState.hasProducts) {
            return false;
        }
        return this.isMember == launchState.isMember;
    }

    public int hashCode() {
        // Starts from consented's hash times 31, then folds in accountsAvailable through
        // hasProducts in order using DateFormatter.combineBoolean with a factor of 31. isMember's
        // hash is added last, with no factor.
        return Boolean.hashCode(this.isMember) + DateFormatter.combineBoolean(DateFormatter.combineBoolean(DateFormatter.combineBoolean(DateFormatter.combineBoolean(DateFormatter.combineBoolean(DateFormatter.combineBoolean(Boolean.hashCode(this.consented) * 31, 31, this.accountsAvailable), 31, this.signedIn), 31, this.signedOut), 31, this.hasShopId), 31, this.hasShopName), 31, this.hasProducts);
    }

    public String toString() {
        // Lists all eight flags by name in declaration order.
        return "LaunchState(consented=" + this.consented + ", accountsAvailable=" + this.accountsAvailable + ", signedIn=" + this.signedIn + ", signedOut=" + this.signedOut + ", hasShopId=" + this.hasShopId + ", hasShopName=" + this.hasShopName + ", hasProducts=" + this.hasProducts + ", isMember=" + this.isMember + ")";
    }
}
