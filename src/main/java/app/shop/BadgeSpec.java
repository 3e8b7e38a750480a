/*
 * Immutable value holding a badge's text and its text and background colours as int values, with
 * equality, hashing and string form all built from those three fields.
 */
package app.shop;

public final class BadgeSpec {
    public final String text;
    public final int textColor;
    public final int backgroundColor;

    public BadgeSpec(String text, int textColor, int backgroundColor) {
        cc.j.e(text, "text");
        this.text = text;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BadgeSpec)) {
            return false;
        }
        BadgeSpec badgeSpec = (BadgeSpec) obj;
        // All three fields must match: the text goes through a helper call and the two colours are
        // compared as plain ints, so two specs that differ only in background colour are unequal.
        return cc.j.a(this.text, badgeSpec.text) && this.textColor == badgeSpec.textColor && this.backgroundColor == badgeSpec.backgroundColor;
    }

    public final int hashCode() {
        // Takes the text's hash times 31 and passes it, textColor and 31 to a helper, then adds
        // backgroundColor's hash last, so every field affects the result.
        return Integer.hashCode(this.backgroundColor) + p9.c_2.a(this.textColor, this.text.hashCode() * 31, 31);
    }

    public final String toString() {
        return a0.u_2.l(new StringBuilder("BadgeSpec(text=").append(this.text).append(", textColor=").append(this.textColor)
                .append(", backgroundColor="), this.backgroundColor, ")");
    }
}
