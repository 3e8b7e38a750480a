/*
 * Keeps the current list of product drafts in a shared state flow and copies it to a JSON file.
 * findById scans the flow's current list. Every change goes through saveAll, which first replaces
 * the flow value and then rewrites the whole file from the new list. parseUnits turns that JSON
 * text back into drafts and fills defaults for missing fields. removeById and deleteById build on
 * saveAll to drop drafts. The static file must be assigned before the first save; otherwise the
 * write is skipped while the in-memory list still changes.
 */
package app.shop;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class LocalDataStore {
    /**
     * Target of every save; while it is null, saveAll updates the flow but writes nothing.
     */
    public static File file;
    /**
     * Holds the current draft list: findById and removeById read its value, and saveAll replaces
     * it.
     */
    public static final oc.v_2 stateFlow;
    public static final oc.q_2 flowCollector;
    public static final ob.h_2 scope;
    static {
        oc.v_2 MutableStateFlow = oc.w_2.a(pb.r_2.a);
        stateFlow = MutableStateFlow;
        flowCollector = new oc.q_2(MutableStateFlow);
        scope = e0.h_2.B(StartupProvider.USER_STATE);
    }

    /**
     * Deletes the matching draft's photo files only when a draft with this id exists, but
     * removeById runs in every case, so an unknown id still rewrites the file with an unchanged
     * list.
     */
    public static void deleteById(String draftId) {
        cc.j.e(draftId, "id");
        ProductDraft findById = findById(draftId);
        if (findById != null) {
            // removes the draft's photo files that were set
            for (Object path : pb.k_2.A(new String[]{findById.frontPhotoPath, findById.ingredientsPhotoPath})) {
                String str = (String) path;
                // Blank paths are skipped, so a draft with no front or ingredients photo deletes
                // no file for that slot.
                if (!kc.e_2.h0(str)) {
                    new File(str).delete();
                }
            }
        }
        removeById(draftId);
    }

    /**
     * Returns the first draft in the current list whose draftId equals the id, or null when the id
     * is null or nothing matches.
     */
    public static ProductDraft findById(String draftId) {
        Object obj;
        ProductDraft productDraft = null;
        if (draftId != null) {
            Iterator it = ((List) stateFlow.getValue()).iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (cc.j.a(((ProductDraft) obj).draftId, draftId)) {
                    break;
                }
            }
            productDraft = (ProductDraft) obj;
        }
        return productDraft;
    }

    /**
     * Rebuilds drafts from JSON array text written by saveAll, one draft per element in index
     * order. Malformed JSON or a non-object element is rethrown unchecked through sneakyThrow, so
     * the caller never gets a partial list.
     */
    public static ArrayList parseUnits(String str) {
        try {
            JSONArray jsonArray = new JSONArray(str);
            hc.e_2 until = e0.h_2.Y(0, jsonArray.length());
            ArrayList arrayList = new ArrayList(pb.l_2.F(until));
            Iterator it = until.iterator();
            while (true) {
                hc.b_2 indexIterator = (hc.b_2) it;
                if (!indexIterator.d) {
                    return arrayList;
                }
                JSONObject jSONObject = jsonArray.getJSONObject(indexIterator.nextInt());
                vb.b_2 enumEntries = UnitType.ENTRIES;
                enumEntries.getClass();
                cc.a_2 enumIterator = new cc.a_2(enumEntries, 3);
                Object obj;
                while (true) {
                    if (!enumIterator.hasNext()) {
                        obj = null;
                        break;
                    }
                    Object next = enumIterator.next();
                    if (cc.j.a(((UnitType) next).name(), jSONObject.optString("unitType"))) {
                        obj = next;
                        break;
                    }
                }
                UnitType unitType = (UnitType) obj;
                // A unitType that is missing or matches no UnitType constant name falls back to
                // PIECE.
                if (unitType == null) {
                    unitType = UnitType.PIECE;
                }
                String ifBlank = jSONObject.optString("id");
                // A blank id gets a fresh random UUID, so a stored draft without an id receives a
                // different id on each parse.
                if (kc.e_2.h0(ifBlank)) {
                    ifBlank = UUID.randomUUID().toString();
                }
                cc.j.d(ifBlank, "ifBlank(...)");
                String optString2 = jSONObject.optString("productId");
                cc.j.b(optString2);
                // a blank or literal "null" product id means no linked product
                String productId = !kc.e_2.h0(optString2) && !optString2.equals("null") ? optString2 : null;
                String optString3 = jSONObject.optString("barcode");
                cc.j.d(optString3, "optString(...)");
                String optString4 = jSONObject.optString("name");
                cc.j.d(optString4, "optString(...)");
                String optString5 = jSONObject.optString("brand");
                cc.j.d(optString5, "optString(...)");
                String optString6 = jSONObject.optString("packSize");
                cc.j.d(optString6, "optString(...)");
                String optString7 = jSONObject.optString("department");
                cc.j.d(optString7, "optString(...)");
                String optString8 = jSONObject.optString("category");
                cc.j.d(optString8, "optString(...)");
                // A missing quantity takes the resolved unit type's default, so it follows the
                // PIECE fallback above.
                long optLong = jSONObject.optLong("quantity", unitType.defaultQuantity);
                String optString9 = jSONObject.optString("price");
                cc.j.d(optString9, "optString(...)");
                String optString10 = jSONObject.optString("costPrice");
                cc.j.d(optString10, "optString(...)");
                String optString11 = jSONObject.optString("frontPhotoPath");
                cc.j.d(optString11, "optString(...)");
                String optString12 = jSONObject.optString("ingredientsPhotoPath");
                cc.j.d(optString12, "optString(...)");
                long optLong2 = jSONObject.optLong("expiryDate", 0L);
                Long valueOf = Long.valueOf(optLong2);
                // Zero, negative and missing expiry dates all become null.
                if (optLong2 <= 0) {
                    valueOf = null;
                }
                // A missing updatedAt is stamped with the current time.
                arrayList.add(new ProductDraft(ifBlank, productId, optString3, optString4, optString5, optString6, optString7, optString8, unitType, optLong, optString9, optString10, optString11, optString12, valueOf, jSONObject.optLong("updatedAt", System.currentTimeMillis())));
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Keeps every draft whose id differs, so all duplicates of the id are removed, then saves; a
     * non-matching id still causes a full save.
     */
    public static void removeById(String draftId) {
        cc.j.e(draftId, "id");
        Iterable iterable = (List) stateFlow.getValue();
        ArrayList arrayList = new ArrayList<>();
        for (Object obj : iterable) {
            if (!cc.j.a(((ProductDraft) obj).draftId, draftId)) {
                arrayList.add(obj);
            }
        }
        saveAll(arrayList);
    }

    /**
     * Publishes the list to the flow, then serialises each draft in list order into one JSON array
     * that overwrites the file. The key names must stay in step with those parseUnits reads.
     */
    public static void saveAll(ArrayList drafts) {
        try {
            // Observers see the new list even if the file write below fails.
            stateFlow.G(drafts);
            JSONArray jSONArray = new JSONArray();
            Iterator it = drafts.iterator();
            while (true) {
                if (!it.hasNext()) {
                    try {
                        File file = LocalDataStore.file;
                        if (file != null) {
                            String jSONArray2 = jSONArray.toString();
                            cc.j.d(jSONArray2, "toString(...)");
                            zb.j.a0(file, jSONArray2);
                            return;
                        }
                        cc.j.h("file");
                        throw null;
                    } catch (Throwable th) {
                        // A failed write or an unset file lands here rather than in the outer
                        // catch, and the flow keeps the new list.
                        f8.b_2.t(th);
                        return;
                    }
                } else {
                    ProductDraft draft = (ProductDraft) it.next();
                    // A null productId is dropped by JSONObject.put, and parseUnits reads the
                    // absent key back as null.
                    jSONArray.put(new JSONObject().put("id", draft.draftId).put("productId", draft.productId).put("barcode", draft.barcode).put("name", draft.name).put("brand", draft.brand).put("packSize", draft.packSize).put("department", draft.department).put("category", draft.category).put("unitType", draft.unitType.name()).put("quantity", draft.quantity).put("price", draft.price).put("costPrice", draft.costPrice).put("frontPhotoPath", draft.frontPhotoPath).put("ingredientsPhotoPath", draft.ingredientsPhotoPath).put("expiryDate", draft.expiryDate).put("updatedAt", draft.updatedAt));
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable propagate unchanged; the RuntimeException
        // return type only allows callers to write throw.
        throw (T) thrown;
    }
}
