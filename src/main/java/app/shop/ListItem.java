/*
 * Immutable list-row model holding display text, an optional amount and colours, icon resources, a
 * badge and two handlers, with a key built from its id. The constructor uses a bit mask to clear
 * chosen optional fields, and equals and hashCode cover all thirteen fields.
 */
package app.shop;

import bc.Function0;
import com.brirora.shop.R;
import cc.Intrinsics;
import d4.DateFormatter;
import p9.Hashing;
import t.StringFormat;

/** A list row with title, subtitle, optional amount, icon, badge and actions. */
public final class ListItem implements ListEntry {
    public final String itemId;
    public final String title;
    public final String subtitle;
    public final String extra;
    public final String amount;
    public final Integer amountColor;
    public final Integer icon;
    public final Integer iconColor;
    public final Integer iconBackground;
    public final Badge badge;
    public final Integer actionIcon;
    public final Function0 onAction;
    public final Function0 onClick;

    /** Set bits of {@code mask} leave the matching optional fields at their defaults. */
    public ListItem(String itemId, String title, String subtitle, String extra,
            String amount, Integer amountColor, Integer icon, Integer iconColor,
            Integer iconBackground, Badge badge, ItemAction onAction, Function0 onClick,
            int mask) {
        this.itemId = itemId;
        this.title = title;
        this.subtitle = subtitle;
        // A masked field becomes null when its bit is on; for example, mask 0x18 has bits 8 and
        // 0x10, so extra and amount become null while amountColor, badge, onAction and onClick
        // keep the passed values.
        this.extra = (mask & 8) != 0 ? null : extra;
        this.amount = (mask & 0x10) != 0 ? null : amount;
        this.amountColor = (mask & 0x20) != 0 ? null : amountColor;
        // itemId, title, subtitle, icon, iconColor and iconBackground ignore the mask and always
        // take the argument values.
        this.icon = icon;
        this.iconColor = iconColor;
        this.iconBackground = iconBackground;
        this.badge = (mask & 0x200) != 0 ? null : badge;
        // The action icon never comes from a parameter: it is the share drawable unless bit 0x400
        // is set, and then it is null.
        this.actionIcon = (mask & 0x400) != 0 ? null : Integer.valueOf(R.drawable.ic_share);
        this.onAction = (mask & 0x800) != 0 ? null : onAction;
        // Only the form of this test differs: onClick is kept when bit 0x1000 is clear and set to
        // null when it is on, the same rule as the other masked fields.
        this.onClick = (mask & 0x1000) == 0 ? onClick : null;
    }

    @Override
    public String getKey() {
        // The key depends on itemId alone, so two rows with the same id but different text share
        // one key.
        return StringFormat.concat("item:", this.itemId);
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (!(o instanceof ListItem)) return false;
            ListItem this_ = (ListItem) o;
            if (!Intrinsics.areEqual(this.itemId, this_.itemId)) return false;
            if (!Intrinsics.areEqual(this.title, this_.title)) return false;
            if (!Intrinsics.areEqual(this.subtitle, this_.subtitle)) return false;
            if (!Intrinsics.areEqual(this.extra, this_.extra)) return false;
            if (!Intrinsics.areEqual(this.amount, this_.amount)) return false;
            if (!Intrinsics.areEqual(this.amountColor, this_.amountColor)) return false;
            if (!Intrinsics.areEqual(this.icon, this_.icon)) return false;
            if (!Intrinsics.areEqual(this.iconColor, this_.iconColor)) return false;
            if (!Intrinsics.areEqual(this.iconBackground, this_.iconBackground)) return false;
            if (!Intrinsics.areEqual(this.badge, this_.badge)) return false;
            if (!Intrinsics.areEqual(this.actionIcon, this_.actionIcon)) return false;
            // Handlers are compared with their own equals, so two items built with different
            // function instances can be unequal even when every displayed field matches.
            if (!Intrinsics.areEqual(this.onAction, this_.onAction)) return false;
            if (!Intrinsics.areEqual(this.onClick, this_.onClick)) return false;
        }
        return true;
    }

    public int hashCode() {
        // itemId is hashed without a null check, so it must be non-null here. Each later nullable
        // field adds 0 when null, and the total is multiplied by 31 between fields, in the same
        // order that equals compares them.
        int result = Hashing.combineHash(Hashing.combineHash(this.itemId.hashCode() * 31, 31, this.title), 31, this.subtitle);
        result = (result + (this.extra == null ? 0 : this.extra.hashCode())) * 31;
        result = (result + (this.amount == null ? 0 : this.amount.hashCode())) * 31;
        result = (result + (this.amountColor == null ? 0 : this.amountColor.hashCode())) * 31;
        result = (result + (this.icon == null ? 0 : this.icon.hashCode())) * 31;
        result = (result + (this.iconColor == null ? 0 : this.iconColor.hashCode())) * 31;
        result = (result + (this.iconBackground == null ? 0 : this.iconBackground.hashCode())) * 31;
        result = (result + (this.badge == null ? 0 : this.badge.hashCode())) * 31;
        result = (result + (this.actionIcon == null ? 0 : this.actionIcon.hashCode())) * 31;
        result = (result + (this.onAction == null ? 0 : this.onAction.hashCode())) * 31;
        return result + (this.onClick == null ? 0 : this.onClick.hashCode());
    }

    public String toString() {
        StringBuilder builder = StringFormat.builderOf("Item(id=", this.itemId, ", title=", this.title, ", subtitle=");
        DateFormatter.appendAll(builder, this.subtitle, ", extra=", this.extra, ", amount=");
        return builder.append(this.amount).append(", amountColor=").append(this.amountColor).append(", icon=").append(this.icon).append(", iconColor=").append(this.iconColor).append(", iconBackground=").append(this.iconBackground).append(", badge=").append(this.badge).append(", actionIcon=").append(this.actionIcon).append(", onAction=").append(this.onAction).append(", onClick=").append(this.onClick).append(")").toString();
    }
}
