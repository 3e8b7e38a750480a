/*
 * Immutable value naming a till by uid, name and bill prefix, with equality, hash and text all
 * built from the three fields.
 */
package app.shop;

public final class TillIdentity {

    public final String billPrefix;
    public final String name;
    public final String uid;

    /**
     * Shared instance whose three fields are empty strings; it equals any new instance built from
     * three empty strings.
     */
    public static final TillIdentity EMPTY = new TillIdentity("", "", "");

    public TillIdentity(String uid, String name, String billPrefix) {
        cc.j.e(uid, "uid");
        cc.j.e(name, "name");
        cc.j.e(billPrefix, "billPrefix");
        this.uid = uid;
        this.name = name;
        this.billPrefix = billPrefix;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TillIdentity)) {
            return false;
        }
        TillIdentity tillIdentity = (TillIdentity) other;
        if (!cc.j.a(this.uid, tillIdentity.uid)) {
            return false;
        }
        if (!cc.j.a(this.name, tillIdentity.name)) {
            return false;
        }
        return cc.j.a(this.billPrefix, tillIdentity.billPrefix);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination; for example, uid "a" (hash 97) with empty name and
        // prefix gives (97*31+0)*31+0 = 93217.
        return (((this.uid.hashCode() * 31) + this.name.hashCode()) * 31) + this.billPrefix.hashCode();
    }

    @Override
    public String toString() {
        return "TillIdentity(uid=" + this.uid + ", name=" + this.name + ", billPrefix=" + this.billPrefix + ")";
    }
}
