/*
 * Holds the purchase lines being edited and backs them with the saved-state handle so they can be
 * restored later. The constructor rebuilds the lines from a JSON array stored under the lines key.
 * setLines publishes a new list and writes it back in the same JSON shape, and findLine searches
 * the current list by product id. Supplier and saving state are also tied to the handle under
 * their own keys.
 */
package app.shop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.util.CursorColumns;
import app.util.IndexIterator;
import app.util.IndexRange;
import app.util.ListUtils;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ProductLinesViewModel extends ViewModel {
    private static final String KEY_LINES = "lines";
    private static final String KEY_SAVING = "saving";
    private static final String KEY_SUPPLIER = "supplier";
    public final MutableLiveData lines;
    public final MutableLiveData publishedLines;
    public final SavedStateHandle savedState;
    public final MutableLiveData saving;
    public final MutableLiveData supplier;

    public ProductLinesViewModel(SavedStateHandle state) throws JSONException {
        Intrinsics.checkNotNullParameter(state, "state");
        this.savedState = state;
        String strFromState = (String) this.savedState.get(KEY_LINES);
        // A missing entry means no lines were saved, so parsing starts from an empty array.
        if (strFromState == null) {
            strFromState = "[]";
        }
        JSONArray array = new JSONArray(strFromState);
        IndexRange until = CursorColumns.until(0, array.length());
        ArrayList list = new ArrayList(ListUtils.defaultSize(until));
        Iterator iter = until.iterator();
        while (true) {
            IndexIterator indexIter = (IndexIterator) iter;
            if (!indexIter.hasNext) {
                break;
            }
            int index = indexIter.nextInt();
            // Each element must be an object holding all five keys; a missing key or a wrong type
            // makes the constructor throw JSONException.
            JSONObject item = array.getJSONObject(index);
            String id = item.getString("productId");
            Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
            String name = item.getString("name");
            Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
            String unitTypeName = item.getString("unitType");
            Intrinsics.checkNotNullExpressionValue(unitTypeName, "getString(...)");
            // valueOf throws IllegalArgumentException when the stored name matches no UnitType
            // constant.
            UnitType unitType = UnitType.valueOf(unitTypeName);
            list.add(new PurchaseLine(id, name, unitType, item.getLong("quantity"), item.getDouble("costPrice")));
        }
        MutableLiveData lineState = new MutableLiveData(list);
        this.lines = lineState;
        // Both fields refer to the same LiveData, so observers of publishedLines see every change
        // made by setLines.
        this.publishedLines = this.lines;
        this.supplier = this.savedState.c(null, KEY_SUPPLIER, false);
        this.saving = this.savedState.c(Boolean.FALSE, KEY_SAVING, true);
        this.savedState.e(Boolean.FALSE, KEY_SAVING);
    }

    /**
     * Linear scan that returns the first line with an equal productId, or null when nothing
     * matches or no list has been set.
     */
    public final PurchaseLine findLine(String productId) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        List currentLines = (List) this.lines.getValue();
        Iterable iter = currentLines == null ? EmptyList.INSTANCE : currentLines;
        Iterator it = iter.iterator();
        Object result;
        while (true) {
            boolean conditionResult;
            if (it.hasNext()) {
                result = it.next();
                conditionResult = Intrinsics.areEqual(((PurchaseLine) result).productId, productId);
            } else {
                result = null;
                break;
            }
            if (conditionResult) {
                break;
            }
        }
        PurchaseLine outerResult = (PurchaseLine) result;
        return outerResult;
    }

    public final void setLines(List newLines) {
        try {
            // The LiveData is updated before the JSON is built, so if serialization throws,
            // observers already hold newLines while the saved copy keeps the previous list;
            // setValue must be called on the main thread.
            this.lines.setValue(newLines);
            JSONArray array = new JSONArray();
            Iterator i = newLines.iterator();
            while (i.hasNext()) {
                PurchaseLine line = (PurchaseLine) i.next();
                // Keys and types match what the constructor reads, so a saved list is restored
                // field for field; JSONObject.put rejects a NaN or infinite costPrice with
                // JSONException.
                array.put(new JSONObject().put("productId", line.productId).put("name", line.name).put("unitType", line.unitType.name()).put("quantity", line.quantity).put("costPrice", line.costPrice));
            }
            SavedStateHandle savedState = this.savedState;
            String json = array.toString();
            Intrinsics.checkNotNullExpressionValue(json, "toString(...)");
            savedState.e(json, KEY_LINES);
        } catch (Throwable thrown) {
            // Any failure, including a checked JSONException, is rethrown as is, without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable propagates unchanged;
        // the method never returns normally.
        throw (T) thrown;
    }
}
