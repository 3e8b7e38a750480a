/*
 * Orders shop objects for sorting. The kind chooses both the type the two arguments are cast to
 * and the key they are compared by. Arguments of the wrong type throw ClassCastException. Every
 * branch goes through compareValues, so each key uses its natural order, and branches that pass b
 * before a give descending order.
 */
package app.shop;

import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;
import androidx.documentfile.provider.DocumentFile;
import com.brirora.shop.InventoryItem;
import com.brirora.shop.Membership;
import com.brirora.shop.Payment;
import com.brirora.shop.PlanLine;
import com.brirora.shop.StoreCategories;
import com.brirora.shop.TopSeller;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// Comparators for the shop's lists, selected by kind
public final class SortComparator implements Comparator {
    /**
     * Fixed at construction. Values 0 to 14 select specific orderings, and any other value
     * compares Map.Entry keys.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object a, Object b) {
        int value;
        switch (this.kind) {
            case 0: {
                DocumentFile other = (DocumentFile) b;
                Long otherValue = other.lastModified();
                DocumentFile current = (DocumentFile) a;
                // b is passed first, so newer modification times sort before older ones.
                value = ComparisonsKt.compareValues(otherValue, current.lastModified());
                break;
            }
            case 1: {
                // Lowercased with Locale.ROOT so that "apple" and "Apple" compare equal and the
                // result does not depend on the device language. Kinds 4 and 8 use the same
                // ordering.
                String left = ShopHelpersKt.displayName((InventoryItem) a).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(left, "toLowerCase(...)");
                String right = ShopHelpersKt.displayName((InventoryItem) b).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(right, "toLowerCase(...)");
                value = ComparisonsKt.compareValues(left, right);
                break;
            }
            case 2:
                // The earliest expiry date comes first.
                value = ComparisonsKt.compareValues(((InventoryItem) a).expiryDate, ((InventoryItem) b).expiryDate);
                break;
            case 3: {
                String left = (String) a;
                List<String> cats = StoreCategories.INSTANCE.getDepartments();
                // Departments are ordered by their position in the fixed department list. Names
                // that are not in the list get Integer.MAX_VALUE and sort after all known ones.
                // For example, with the list [Dairy, Bakery], "Bakery" (1) comes before "Toys"
                // (MAX_VALUE). Two unknown names compare equal, so a stable sort keeps their input
                // order.
                Integer leftIdx = cats.indexOf(left);
                Integer leftKey = leftIdx.intValue() >= 0 ? leftIdx : null;
                int leftValue = leftKey != null ? leftKey.intValue() : Integer.MAX_VALUE;
                String right = (String) b;
                Integer rightIdx = cats.indexOf(right);
                Integer rightKey = rightIdx.intValue() >= 0 ? rightIdx : null;
                value = ComparisonsKt.compareValues(leftValue, rightKey != null ? rightKey.intValue() : Integer.MAX_VALUE);
                break;
            }
            case 4: {
                String left = ShopHelpersKt.displayName((InventoryItem) a).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(left, "toLowerCase(...)");
                String right = ShopHelpersKt.displayName((InventoryItem) b).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(right, "toLowerCase(...)");
                value = ComparisonsKt.compareValues(left, right);
                break;
            }
            case 5:
                // The lowest stock comes first.
                value = ComparisonsKt.compareValues(((InventoryItem) a).stock, ((InventoryItem) b).stock);
                break;
            case 6:
                // b is passed first, so the highest stockValue comes first. Kind 9 uses the same
                // ordering.
                value = ComparisonsKt.compareValues(ShopHelpersKt.stockValue((InventoryItem) b), ShopHelpersKt.stockValue((InventoryItem) a));
                break;
            case 7:
                // The most recently updated item comes first.
                value = ComparisonsKt.compareValues(((InventoryItem) b).updatedAt, ((InventoryItem) a).updatedAt);
                break;
            case 8: {
                String left = ShopHelpersKt.displayName((InventoryItem) a).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(left, "toLowerCase(...)");
                String right = ShopHelpersKt.displayName((InventoryItem) b).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(right, "toLowerCase(...)");
                value = ComparisonsKt.compareValues(left, right);
                break;
            }
            case 9:
                value = ComparisonsKt.compareValues(ShopHelpersKt.stockValue((InventoryItem) b), ShopHelpersKt.stockValue((InventoryItem) a));
                break;
            case 10:
                // The highest revenue comes first.
                value = ComparisonsKt.compareValues(((TopSeller) b).getRevenue(), ((TopSeller) a).getRevenue());
                break;
            case 11:
                // b is passed first, and false orders before true, so memberships that own the
                // shop come before those that do not.
                value = ComparisonsKt.compareValues(((Membership) b).getOwnsShop(), ((Membership) a).getOwnsShop());
                break;
            case 12:
                // Ascending by id, for a stable order that does not depend on display fields.
                value = ComparisonsKt.compareValues(((InventoryItem) a).id, ((InventoryItem) b).id);
                break;
            case 13:
                // The most recently received payment comes first.
                value = ComparisonsKt.compareValues(((Payment) b).getReceivedAt(), ((Payment) a).getReceivedAt());
                break;
            case 14:
                // Ascending sortOrder, so plan lines keep their defined sequence.
                value = ComparisonsKt.compareValues(((PlanLine) a).getSortOrder(), ((PlanLine) b).getSortOrder());
                break;
            default:
                // The keys are compared as Strings in case-sensitive natural order, so "Zeta"
                // sorts before "alpha".
                value = ComparisonsKt.compareValues((String) ((Map.Entry) a).getKey(), (String) ((Map.Entry) b).getKey());
                break;
        }
        return value;
    }
}
