/*
 * Static helpers that also look up a unit type by name and build a composite sale key.
 * productColumns lists the same eleven keys, in the same order, that productToValues writes, and
 * productSyncValues extends that product map with stock, timestamps, a deleted flag and an update
 * stamp.
 */
package app.shop;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the field maps for inventory items and ledger entries.
 */
public abstract class ShopMappings {
    public static final List productColumns;
    /**
     * Maps sales and movements to 45 and edits to 30, all as long values.
     */
    public static final Object retentionDays;

    static {
        productColumns = pb.k_2.A(new String[]{
                "name", "barcode", "brand", "packSize", "department",
                "category", "unitType", "price", "mrp", "reorderLevel", "expiryDate",
        });
        final ob.Pair[] pairs = new ob.Pair[3];
        pairs[0] = new ob.Pair("sales", 45L);
        pairs[1] = new ob.Pair("movements", 45L);
        pairs[2] = new ob.Pair("edits", 30L);
        retentionDays = pb.MapsKt.V(pairs);
    }

    /** Returns the unit type whose name equals the given value, or the fallback when none does. */
    public static UnitType findEnumByName(final Object name,
                                          final UnitType fallback) {
        cc.Intrinsics.e(fallback, "fallback");
        final vb.b_2 entries = UnitType.entries;
        final cc.a_2 it = new cc.a_2(entries, 3);
        Object candidate;
        // The loop stops at the first entry whose name matches, so later entries are never
        // checked; if none matches, candidate ends up null and the fallback is returned.
        do {
            if (!it.hasNext()) {
                candidate = null;
                break;
            }
            candidate = it.next();
        } while (!cc.Intrinsics.a(((UnitType) candidate).name(), name));
        final UnitType match = (UnitType) candidate;
        if (match == null) {
            return fallback;
        }
        return match;
    }

    public static Map productToValues(final InventoryItem item) {
        final ob.Pair[] pairs = new ob.Pair[11];
        pairs[0] = new ob.Pair("name", item.name);
        pairs[1] = new ob.Pair("barcode", item.barcode);
        pairs[2] = new ob.Pair("brand", item.brand);
        pairs[3] = new ob.Pair("packSize", item.packSize);
        pairs[4] = new ob.Pair("department", item.department);
        pairs[5] = new ob.Pair("category", item.category);
        // unitType is stored by its enum name, which findEnumByName can turn back into a UnitType,
        // falling back when the name is unknown.
        pairs[6] = new ob.Pair("unitType", item.unitType.name());
        pairs[7] = new ob.Pair("price", item.price);
        pairs[8] = new ob.Pair("mrp", item.mrp);
        pairs[9] = new ob.Pair("reorderLevel", item.reorderLevel);
        pairs[10] = new ob.Pair("expiryDate", item.expiryDate);
        return pb.MapsKt.V(pairs);
    }

    public static Map ledgerEntryToValues(final LedgerEntry entry,
                                          final String byUid, final long updatedAtMs) {
        cc.Intrinsics.e(byUid, "byUid");
        final ob.Pair[] pairs = new ob.Pair[8];
        // The entry's docId is written under the key entryId, while byUid and updatedAtMs come
        // from the caller rather than from the entry.
        pairs[0] = new ob.Pair("entryId", entry.docId);
        pairs[1] = new ob.Pair("customerId", entry.customerId);
        pairs[2] = new ob.Pair("amount", entry.amount);
        pairs[3] = new ob.Pair("saleId", entry.saleId);
        pairs[4] = new ob.Pair("note", entry.note);
        pairs[5] = new ob.Pair("createdAt", entry.createdAt);
        pairs[6] = new ob.Pair("byUid", byUid);
        pairs[7] = new ob.Pair("updatedAtMs", updatedAtMs);
        return pb.MapsKt.V(pairs);
    }

    public static LinkedHashMap productSyncValues(final InventoryItem item, final long updatedAtMs) {
        cc.Intrinsics.e(item, "item");
        final Map values = productToValues(item);
        final ob.Pair[] pairs = new ob.Pair[5];
        // The eleven product fields come first and these five follow, both maps being handed
        // together to pb.MapsKt.X.
        pairs[0] = new ob.Pair("stock", item.stock);
        pairs[1] = new ob.Pair("createdAt", item.createdAt);
        pairs[2] = new ob.Pair("updatedAt", item.updatedAt);
        // deleted is always written as false here, so a synced product map never marks the item
        // deleted.
        pairs[3] = new ob.Pair("deleted", false);
        pairs[4] = new ob.Pair("updatedAtMs", updatedAtMs);
        return pb.MapsKt.X(values, pb.MapsKt.V(pairs));
    }

    public static String saleKey(final int index,
                                 final String saleId) {
        cc.Intrinsics.e(saleId, "saleId");
        // The index follows the sale id after a colon: saleKey(2, "s7") gives "s7:2".
        return saleId + ":" + index;
    }

}
