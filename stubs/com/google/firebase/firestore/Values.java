// Part of the Firestore stand-in (firebase-firestore, not served here): how values are stored, copied,
// compared and changed, following Firestore's rules (numbers as Long/Double, Date as Timestamp, type order).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns user values into stored form and then copies, reads, edits, compares and transforms them.
 * parse widens integer types to Long and floats to Double, turns Date into Timestamp and enums
 * into their names, and recurses into maps, building dotted field paths for error messages. Inside
 * lists it parses with sentinels disallowed, so a FieldValue in an array throws. get, set and
 * remove walk a list of path segments; get returns Missing.INSTANCE for an absent field, so a
 * stored null stays distinct. transform applies timestamps, increments that clamp to the Long
 * range on overflow, and array union or remove, matching elements with equal. compare orders
 * values first by typeOrder and then within the type.
 */
final class Values {
    private Values() {
    }

    /** User data as stored: Long, Double, Boolean, String, Timestamp, references, lists, maps, FieldValues. */
    static Object parse(Object value, String path, boolean sentinelsAllowed) {
        if (value == null || value instanceof Boolean || value instanceof String || value instanceof Timestamp
                || value instanceof DocumentReference) {
            return value;
        }
        if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof FieldValue) {
            if (!sentinelsAllowed) {
                throw new IllegalArgumentException("Invalid data. " + ((FieldValue) value).getMethodName()
                        + "() is not currently supported inside arrays (found in field " + path + ")");
            }
            return value;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Invalid data. Non-String Map key (" + entry.getKey()
                            + ") is not allowed (found in field " + path + ")");
                }
                String key = (String) entry.getKey();
                map.put(key, parse(entry.getValue(), path.isEmpty() ? key : path + "." + key, sentinelsAllowed));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(parse(element, path, false));
            }
            return list;
        }
        // Any other class ends here, including plain Java objects and Firestore Blob or GeoPoint
        // values, whereas the real Firestore SDK maps objects by their getters and public fields
        // and stores blobs and geo points.
        throw new IllegalArgumentException("Invalid data. Unsupported type: " + value.getClass().getName()
                + " (found in field " + path + ")");
    }

    /** A copy a reader may change without touching the store. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(copy(element));
            }
            return list;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> map) {
        return map == null ? null : (Map<String, Object>) copy(map);
    }

    static Object get(Map<String, Object> data, List<String> segments) {
        Object current = data;
        for (String segment : segments) {
            if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(segment)) {
                return Missing.INSTANCE;
            }
            current = ((Map<?, ?>) current).get(segment);
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    static void set(Map<String, Object> data, List<String> segments, Object value) {
        Map<String, Object> current = data;
        for (int i = 0; i < segments.size() - 1; i++) {
            Object next = current.get(segments.get(i));
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(segments.get(i), next);
            }
            current = (Map<String, Object>) next;
        }
        current.put(segments.get(segments.size() - 1), value);
    }

    static void remove(Map<String, Object> data, List<String> segments) {
        Object current = data;
        for (int i = 0; i < segments.size() - 1; i++) {
            if (!(current instanceof Map)) {
                return;
            }
            current = ((Map<?, ?>) current).get(segments.get(i));
        }
        if (current instanceof Map) {
            ((Map<?, ?>) current).remove(segments.get(segments.size() - 1));
        }
    }

    /** The value a transform leaves at a field that held [current] (Missing when absent). */
    static Object transform(FieldValue transform, Object current, Timestamp commitTime) {
        if (transform instanceof FieldValue.ServerTimestampFieldValue) {
            return commitTime;
        }
        if (transform instanceof FieldValue.NumericIncrementFieldValue) {
            Object operand = parse(((FieldValue.NumericIncrementFieldValue) transform).operand, "", false);
            if (!(current instanceof Long || current instanceof Double)) {
                return operand;
            }
            if (current instanceof Long && operand instanceof Long) {
                long a = (Long) current;
                long b = (Long) operand;
                long sum = a + b;
                if (((a ^ sum) & (b ^ sum)) < 0) {
                    return a < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
                }
                return sum;
            }
            return ((Number) current).doubleValue() + ((Number) operand).doubleValue();
        }
        boolean union = transform instanceof FieldValue.ArrayUnionFieldValue;
        List<Object> elements = union ? ((FieldValue.ArrayUnionFieldValue) transform).elements
                : ((FieldValue.ArrayRemoveFieldValue) transform).elements;
        List<Object> result = new ArrayList<>();
        if (current instanceof List) {
            result.addAll((List<?>) current);
        }
        for (Object element : elements) {
            Object parsed = parse(element, "", false);
            if (union) {
                if (indexOf(result, parsed) < 0) {
                    result.add(parsed);
                }
            } else {
                for (Iterator<Object> it = result.iterator(); it.hasNext(); ) {
                    if (equal(it.next(), parsed)) {
                        it.remove();
                    }
                }
            }
        }
        return result;
    }

    static int indexOf(List<?> list, Object value) {
        for (int i = 0; i < list.size(); i++) {
            if (equal(list.get(i), value)) {
                return i;
            }
        }
        return -1;
    }

    static boolean equal(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Long && b instanceof Long) {
                return a.equals(b);
            }
            double x = ((Number) a).doubleValue();
            double y = ((Number) b).doubleValue();
            return x == y || Double.isNaN(x) && Double.isNaN(y);
        }
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) a;
            Map<?, ?> n = (Map<?, ?>) b;
            if (m.size() != n.size()) {
                return false;
            }
            for (Map.Entry<?, ?> entry : m.entrySet()) {
                if (!n.containsKey(entry.getKey()) || !equal(entry.getValue(), n.get(entry.getKey()))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof List && b instanceof List) {
            List<?> m = (List<?>) a;
            List<?> n = (List<?>) b;
            if (m.size() != n.size()) {
                return false;
            }
            for (int i = 0; i < m.size(); i++) {
                if (!equal(m.get(i), n.get(i))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof DocumentReference && b instanceof DocumentReference) {
            return ((DocumentReference) a).getPath().equals(((DocumentReference) b).getPath());
        }
        return a == null ? b == null : a.equals(b);
    }

    /** Firestore's type order: null, booleans, numbers, timestamps, strings, references, arrays, maps. */
    static int typeOrder(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof Timestamp) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        if (value instanceof DocumentReference) {
            return 6;
        }
        if (value instanceof List) {
            return 8;
        }
        return 9;
    }

    static int compare(Object a, Object b) {
        int ta = typeOrder(a);
        int tb = typeOrder(b);
        if (ta != tb) {
            return Integer.compare(ta, tb);
        }
        switch (ta) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) {
                    return Long.compare((Long) a, (Long) b);
                }
                return compareDoubles(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 6:
                return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
            case 8: {
                List<?> m = (List<?>) a;
                List<?> n = (List<?>) b;
                for (int i = 0; i < Math.min(m.size(), n.size()); i++) {
                    int c = compare(m.get(i), n.get(i));
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(m.size(), n.size());
            }
            default: {
                List<String> ka = new ArrayList<>(((Map<String, ?>) a).keySet());
                List<String> kb = new ArrayList<>(((Map<String, ?>) b).keySet());
                java.util.Collections.sort(ka);
                java.util.Collections.sort(kb);
                for (int i = 0; i < Math.min(ka.size(), kb.size()); i++) {
                    int c = ka.get(i).compareTo(kb.get(i));
                    if (c == 0) {
                        c = compare(((Map<?, ?>) a).get(ka.get(i)), ((Map<?, ?>) b).get(kb.get(i)));
                    }
                    if (c != 0) {
                        return c;
                    }
                }
                return Integer.compare(ka.size(), kb.size());
            }
        }
    }

    private static int compareDoubles(double x, double y) {
        if (Double.isNaN(x)) {
            return Double.isNaN(y) ? 0 : -1;
        }
        if (Double.isNaN(y)) {
            return 1;
        }
        return x < y ? -1 : x > y ? 1 : 0;
    }

    /** Marks a field that is not there (a stored null is a value). */
    static final class Missing {
        static final Missing INSTANCE = new Missing();

        private Missing() {
        }
    }
}
