/*
 * Converts org.json trees to plain Java collections and back. jsonToMap and convertJsonValue call
 * each other recursively: objects become insertion-ordered LinkedHashMaps, arrays become
 * ArrayLists, and JSON null becomes Java null. Numbers are normalised by the key they sit under.
 * toJson reverses the shape, turning maps, lists and null back into JSONObject, JSONArray and
 * JSONObject.NULL.
 */
package app.shop;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public abstract class JsonUtils {

    /** Keys whose numeric values are always read as doubles. */
    public static final Set NUMERIC_KEYS = pb.i.w0(new String[]{"price", "mrp", "costPrice",
            "total", "amount", "deliveryFee", "minimumOrder", "radiusKm", "lat", "lng"});

    /**
     * Keys are added in the order the JSONObject's iterator yields them. Each value is converted
     * with its own key, so the numeric rule applies per field at every nesting level.
     */
    public static LinkedHashMap jsonToMap(JSONObject o) {
        try {
            Iterator keys = o.keys();
            Intrinsics.checkNotNullExpressionValue(keys, "keys(...)");
            jc.a_2 keySequence = new jc.a_2(new jc.d_2(keys, 2));
            LinkedHashMap map = new LinkedHashMap();
            for (Iterator it = keySequence.iterator(); it.hasNext();) {
                Object obj = it.next();
                String str = (String) obj;
                map.put(obj, convertJsonValue(o.get(str), str));
            }
            return map;
        } catch (Throwable thrown) {
            // Rethrows JSONException and any other failure unchanged, without the method declaring
            // it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The key is passed unchanged into array elements, so every number in a "price" array becomes
     * a double as well.
     */
    public static Object convertJsonValue(Object v, String key) throws JSONException {
        if (v == null || v.equals(JSONObject.NULL)) return null;
        if (v instanceof JSONObject) return jsonToMap((JSONObject) v);
        if (v instanceof JSONArray) {
            JSONArray array = (JSONArray) v;
            hc.e_2 indices = e0.h_2.Y(0, array.length());
            List list = new ArrayList(pb.l_2.F(indices));
            Iterator it = indices.iterator();
            while (((hc.b_2) it).d) {
                list.add(convertJsonValue(array.get(((hc.b_2) it).nextInt()), key));
            }
            return list;
        }
        // Listed keys always give doubles whatever the parsed type: "price": 5 becomes 5.0.
        // Outside that set, an Integer widens to Long, so "qty": 5 becomes 5L.
        if (NUMERIC_KEYS.contains(key) && v instanceof Number)
            return ((Number) v).doubleValue();
        if (v instanceof Integer) return (long) ((Number) v).intValue();
        if (v instanceof Double) {
            if (NUMERIC_KEYS.contains(key)) {
                return v;
            }
            return v;
        }
        return v;
    }

    public static Object toJson(Object v) throws JSONException {
        if (v == null) {
            Object nullValue = JSONObject.NULL;
            Intrinsics.checkNotNullExpressionValue(nullValue, "NULL");
            return nullValue;
        }
        // Keys are stringified with String.valueOf, so a null key becomes "null" and an Integer
        // key 3 becomes "3".
        if (v instanceof Map) {
            JSONObject o = new JSONObject();
            for (Map.Entry e : ((Map<?, ?>) v).entrySet()) {
                o.put(String.valueOf(e.getKey()), toJson(e.getValue()));
            }
            return o;
        }
        if (v instanceof List) {
            JSONArray array = new JSONArray();
            Iterator it = ((List<?>) v).iterator();
            while (it.hasNext()) {
                array.put(toJson(it.next()));
            }
            return array;
        }
        // Strings, numbers, booleans and other values are returned as they are.
        return v;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
