/*
 * Immutable record of the shop's profile as eight strings, where only photoPath may be null. The
 * no-argument form gives an all-empty profile with no photo. copy builds a new profile from
 * arguments, keeping some fields from the source according to a bit mask. equals and hashCode use
 * all eight fields.
 */
package app.shop;

import format.StringFormat;
import hashing.Hashing;
import runtime.Intrinsics;
import strings.DateFormatter;

public final class ShopProfile {
    public final String address;
    public final String description;
    public final String email;
    public final String gst;
    public final String name;
    public final String ownerName;
    public final String phone;
    public final String photoPath;

    public ShopProfile() {
        this("", "", "", null, "", "", "", "");
    }

    /**
     * Each mask bit keeps the source's field: 2 for gst, 4 for description, 8 for photoPath, 64
     * for ownerName and 128 for email. No bit is checked for name, phone or address, so those
     * always come from the arguments. For example, a mask of 10 keeps gst and photoPath and takes
     * everything else from the arguments.
     */
    public static ShopProfile copy(ShopProfile shopProfile, String name, String gst, String description, String photoPath, String phone, String address, String ownerName, String email, int mask) {
        if ((mask & 2) != 0) {
            gst = shopProfile.gst;
        }
        if ((mask & 4) != 0) {
            description = shopProfile.description;
        }
        if ((mask & 8) != 0) {
            photoPath = shopProfile.photoPath;
        }
        if ((mask & 64) != 0) {
            ownerName = shopProfile.ownerName;
        }
        if ((mask & 128) != 0) {
            email = shopProfile.email;
        }
        // The null checks run after the mask is applied, so a null argument is accepted when its
        // bit keeps the source value; photoPath is not checked and may stay null.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(gst, "gst");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(ownerName, "ownerName");
        Intrinsics.checkNotNullParameter(email, "email");
        return new ShopProfile(name, gst, description, photoPath, phone, address, ownerName, email);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShopProfile)) {
            return false;
        }
        ShopProfile shopProfile = (ShopProfile) obj;
        // areEqual compares fields null-safely, which matters for photoPath.
        return Intrinsics.areEqual(this.name, shopProfile.name) && Intrinsics.areEqual(this.gst, shopProfile.gst) && Intrinsics.areEqual(this.description, shopProfile.description) && Intrinsics.areEqual(this.photoPath, shopProfile.photoPath) && Intrinsics.areEqual(this.phone, shopProfile.phone) && Intrinsics.areEqual(this.address, shopProfile.address) && Intrinsics.areEqual(this.ownerName, shopProfile.ownerName) && Intrinsics.areEqual(this.email, shopProfile.email);
    }

    public final int hashCode() {
        // Folds the same eight fields that equals compares, so equal profiles hash alike; a null
        // photoPath contributes 0.
        int hash = Hashing.combine(Hashing.combine(this.name.hashCode() * 31, 31, this.gst), 31, this.description);
        String path = this.photoPath;
        return this.email.hashCode() + Hashing.combine(Hashing.combine(Hashing.combine((hash + (path == null ? 0 : path.hashCode())) * 31, 31, this.phone), 31, this.address), 31, this.ownerName);
    }

    public final String toString() {
        StringBuilder builder = StringFormat.builderOf("ShopProfile(name=", this.name, ", gst=", this.gst, ", description=");
        DateFormatter.appendAll(builder, this.description, ", photoPath=", this.photoPath, ", phone=");
        DateFormatter.appendAll(builder, this.phone, ", address=", this.address, ", ownerName=");
        return builder.append(this.ownerName).append(", email=").append(this.email).append(")").toString();
    }

    /**
     * Stores values as given with no null checks; copy is the path that checks them.
     */
    public ShopProfile(String name, String gst, String description, String photoPath, String phone, String address, String ownerName, String email) {
        this.name = name;
        this.gst = gst;
        this.description = description;
        this.photoPath = photoPath;
        this.phone = phone;
        this.address = address;
        this.ownerName = ownerName;
        this.email = email;
    }
}
