package app.shop;

import kotlin.jvm.internal.Intrinsics;
import da.u_2;
import f2.a_2;
import v3.e_2;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Comparators for the shop's lists, selected by kind
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        int value;
        switch (this.kind) {
            case 0: {
                a_2 other = (a_2) b;
                Long otherValue = e_2.s(other.a, other.b, "last_modified", 0L);
                a_2 current = (a_2) a;
                value = u_2.l(otherValue, e_2.s(current.a, current.b, "last_modified", 0L));
                break;
            }
            case 1: {
                // Lowercased with Locale.ROOT so name order does not change with the device
                // language.
                String left = ShopHelpersKt.displayName((InventoryItem) a).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(left, "toLowerCase(...)");
                String right = ShopHelpersKt.displayName((InventoryItem) b).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(right, "toLowerCase(...)");
                value = u_2.l(left, right);
                break;
            }
            case 2:
                value = u_2.l(((InventoryItem) a).expiryDate, ((InventoryItem) b).expiryDate);
                break;
            case 3: {
                // Categories sort by their position in categoryNames. Names not in the list get
                // Integer.MAX_VALUE, so they come after every known category and tie with each
                // other.
                String left = (String) a;
                List<String> cats = ProductCatalog.categoryNames;
                Integer leftIdx = cats.indexOf(left);
                Integer leftKey = leftIdx.intValue() >= 0 ? leftIdx : null;
                int leftValue = leftKey != null ? leftKey.intValue() : Integer.MAX_VALUE;
                String right = (String) b;
                Integer rightIdx = cats.indexOf(right);
                Integer rightKey = rightIdx.intValue() >= 0 ? rightIdx : null;
                value = u_2.l(leftValue, rightKey != null ? rightKey.intValue() : Integer.MAX_VALUE);
                break;
            }
            case 4: {
                String left = ShopHelpersKt.displayName((InventoryItem) a).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(left, "toLowerCase(...)");
                String right = ShopHelpersKt.displayName((InventoryItem) b).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(right, "toLowerCase(...)");
                value = u_2.l(left, right);
                break;
            }
            case 5:
                value = u_2.l(((InventoryItem) a).stock, ((InventoryItem) b).stock);
                break;
            case 6:
                value = u_2.l(ShopHelpersKt.stockValue((InventoryItem) b), ShopHelpersKt.stockValue((InventoryItem) a));
                break;
            case 7:
                value = u_2.l(((InventoryItem) b).updatedAt, ((InventoryItem) a).updatedAt);
                break;
            case 8: {
                String left = ShopHelpersKt.displayName((InventoryItem) a).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(left, "toLowerCase(...)");
                String right = ShopHelpersKt.displayName((InventoryItem) b).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(right, "toLowerCase(...)");
                value = u_2.l(left, right);
                break;
            }
            case 9:
                value = u_2.l(ShopHelpersKt.stockValue((InventoryItem) b), ShopHelpersKt.stockValue((InventoryItem) a));
                break;
            case 10:
                value = u_2.l(((TopSeller) b).revenue, ((TopSeller) a).revenue);
                break;
            case 11:
                // Arguments are reversed here, so owners come ahead of other members.
                value = u_2.l(((Membership) b).isOwner(), ((Membership) a).isOwner());
                break;
            case 12:
                value = u_2.l(((InventoryItem) a).id, ((InventoryItem) b).id);
                break;
            case 13:
                value = u_2.l(((Payment) b).receivedAt, ((Payment) a).receivedAt);
                break;
            case 14:
                value = u_2.l(((PlanLine) a).sortOrder, ((PlanLine) b).sortOrder);
                break;
            default:
                value = u_2.l((String) ((Map.Entry) a).getKey(), (String) ((Map.Entry) b).getKey());
                break;
        }
        return value;
    }
}
