// Stand-in for Firestore's Query (firebase-firestore, not served here): filters, order, cursors and limit
// over one collection of the in-memory store, read once or listened to.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.Executor;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    static final Executor MAIN_THREAD = new Executor() {
        private Handler handler;

        @Override
        public synchronized void execute(Runnable command) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(command);
        }
    };

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters;
    private final List<Object[]> orders;
    private final long limit;
    private final List<Object> startAfter;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, Collections.emptyList(), Collections.emptyList(), -1, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Object[]> filters, List<Object[]> orders,
            long limit, List<Object> startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    // — filters —

    public Query whereEqualTo(String field, Object value) {
        return where(FieldPath.fromDotSeparatedPath(field), "==", value);
    }

    public Query whereEqualTo(FieldPath fieldPath, Object value) {
        return where(fieldPath, "==", value);
    }

    public Query whereNotEqualTo(String field, Object value) {
        return where(FieldPath.fromDotSeparatedPath(field), "!=", value);
    }

    public Query whereLessThan(String field, Object value) {
        return where(FieldPath.fromDotSeparatedPath(field), "<", value);
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return where(FieldPath.fromDotSeparatedPath(field), "<=", value);
    }

    public Query whereGreaterThan(String field, Object value) {
        return where(FieldPath.fromDotSeparatedPath(field), ">", value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(FieldPath.fromDotSeparatedPath(field), ">=", value);
    }

    public Query whereIn(String field, List<? extends Object> values) {
        return where(FieldPath.fromDotSeparatedPath(field), "in", values);
    }

    public Query whereIn(FieldPath fieldPath, List<? extends Object> values) {
        return where(fieldPath, "in", values);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(FieldPath.fromDotSeparatedPath(field), "array-contains", value);
    }

    private Query where(FieldPath field, String op, Object value) {
        Object parsed;
        if (op.equals("in")) {
            if (!(value instanceof List) || ((List<?>) value).isEmpty()) {
                throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
            }
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(field.isDocumentId() ? documentId(element) : Values.parse(element, field.toString(), false));
            }
            parsed = list;
        } else {
            parsed = field.isDocumentId() ? documentId(value) : Values.parse(value, field.toString(), false);
        }
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[] {field, op, parsed});
        return new Query(firestore, collectionPath, more, orders, limit, startAfter);
    }

    private static Object documentId(Object value) {
        return value instanceof DocumentReference ? ((DocumentReference) value).getId() : value;
    }

    // — order, cursor, limit —

    public Query orderBy(String field) {
        return orderBy(FieldPath.fromDotSeparatedPath(field), Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return orderBy(FieldPath.fromDotSeparatedPath(field), direction);
    }

    public Query orderBy(FieldPath fieldPath) {
        return orderBy(fieldPath, Direction.ASCENDING);
    }

    public Query orderBy(FieldPath fieldPath, Direction direction) {
        if (startAfter != null) {
            throw new IllegalStateException("Invalid query. You must not call Query.startAfter() before calling "
                    + "Query.orderBy().");
        }
        List<Object[]> more = new ArrayList<>(orders);
        more.add(new Object[] {fieldPath, direction});
        return new Query(firestore, collectionPath, filters, more, limit, startAfter);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must "
                    + "be positive.");
        }
        return new Query(firestore, collectionPath, filters, orders, limit, startAfter);
    }

    public Query startAfter(Object... fieldValues) {
        List<Object[]> effective = effectiveOrders();
        if (fieldValues.length > effective.size()) {
            throw new IllegalArgumentException("Too many arguments provided to startAfter(). The number of "
                    + "arguments must be less than or equal to the number of orderBy() clauses.");
        }
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < fieldValues.length; i++) {
            FieldPath field = (FieldPath) effective.get(i)[0];
            values.add(field.isDocumentId() ? documentId(fieldValues[i])
                    : Values.parse(fieldValues[i], field.toString(), false));
        }
        return new Query(firestore, collectionPath, filters, orders, limit, values);
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        if (!snapshot.exists()) {
            throw new IllegalArgumentException("Can't use a DocumentSnapshot for a document that doesn't exist "
                    + "for startAfter().");
        }
        List<Object> values = new ArrayList<>();
        for (Object[] order : effectiveOrders()) {
            values.add(valueOf((FieldPath) order[0], snapshot.getId(), snapshot.data));
        }
        return new Query(firestore, collectionPath, filters, orders, limit, values);
    }

    // — reading —

    public Task<QuerySnapshot> get() {
        return get(Source.DEFAULT);
    }

    public Task<QuerySnapshot> get(Source source) {
        List<QueryDocumentSnapshot> documents = snapshots(firestore.store.run(this));
        List<DocumentChange> changes = new ArrayList<>();
        for (int i = 0; i < documents.size(); i++) {
            changes.add(new DocumentChange(documents.get(i), DocumentChange.Type.ADDED, -1, i));
        }
        return Tasks.forResult(new QuerySnapshot(this, documents, changes));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return addSnapshotListener(MAIN_THREAD, listener);
    }

    public ListenerRegistration addSnapshotListener(Executor executor, EventListener<QuerySnapshot> listener) {
        return firestore.store.watch(new QueryWatch(executor, listener));
    }

    private List<QueryDocumentSnapshot> snapshots(List<Map.Entry<String, Map<String, Object>>> entries) {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : entries) {
            documents.add(new QueryDocumentSnapshot(firestore, entry.getKey(), entry.getValue()));
        }
        return documents;
    }

    /** Hands on the results whenever the set of matching documents or their data changes. */
    private final class QueryWatch extends DocumentStore.Watch {
        private final EventListener<QuerySnapshot> listener;
        private List<Map.Entry<String, Map<String, Object>>> last = Collections.emptyList();

        QueryWatch(Executor executor, EventListener<QuerySnapshot> listener) {
            super(executor);
            this.listener = listener;
        }

        @Override
        void evaluate(NavigableMap<String, Map<String, Object>> documents, boolean initial, List<Runnable> deliveries) {
            List<Map.Entry<String, Map<String, Object>>> now = execute(documents);
            List<QueryDocumentSnapshot> snapshots = snapshots(now);
            List<DocumentChange> changes = new ArrayList<>();
            List<String> working = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> entry : last) {
                working.add(entry.getKey());
            }
            List<String> paths = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> entry : now) {
                paths.add(entry.getKey());
            }
            for (Map.Entry<String, Map<String, Object>> entry : last) {
                if (!paths.contains(entry.getKey())) {
                    int oldIndex = working.indexOf(entry.getKey());
                    working.remove(oldIndex);
                    changes.add(new DocumentChange(new QueryDocumentSnapshot(firestore, entry.getKey(), entry.getValue()),
                            DocumentChange.Type.REMOVED, oldIndex, -1));
                }
            }
            for (int i = 0; i < now.size(); i++) {
                String path = now.get(i).getKey();
                int oldIndex = working.indexOf(path);
                if (oldIndex < 0) {
                    working.add(i, path);
                    changes.add(new DocumentChange(snapshots.get(i), DocumentChange.Type.ADDED, -1, i));
                } else if (!Values.equal(before(path), now.get(i).getValue())) {
                    working.remove(oldIndex);
                    working.add(i, path);
                    changes.add(new DocumentChange(snapshots.get(i), DocumentChange.Type.MODIFIED, oldIndex, i));
                }
            }
            last = now;
            if (initial || !changes.isEmpty()) {
                QuerySnapshot snapshot = new QuerySnapshot(Query.this, snapshots, changes);
                deliver(deliveries, () -> listener.onEvent(snapshot, null));
            }
        }

        private Map<String, Object> before(String path) {
            for (Map.Entry<String, Map<String, Object>> entry : last) {
                if (entry.getKey().equals(path)) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }

    // — evaluation against the store —

    List<Map.Entry<String, Map<String, Object>>> execute(NavigableMap<String, Map<String, Object>> documents) {
        String prefix = collectionPath + "/";
        List<Object[]> effective = effectiveOrders();
        List<Map.Entry<String, Map<String, Object>>> results = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry
                : documents.subMap(prefix, true, prefix + Character.MAX_VALUE, false).entrySet()) {
            String id = entry.getKey().substring(prefix.length());
            if (id.indexOf('/') >= 0 || !matches(id, entry.getValue(), effective)) {
                continue;
            }
            results.add(new java.util.AbstractMap.SimpleImmutableEntry<>(entry.getKey(), entry.getValue()));
        }
        results.sort((a, b) -> compareByOrders(effective, id(a.getKey()), a.getValue(), id(b.getKey()), b.getValue()));
        if (startAfter != null) {
            List<Map.Entry<String, Map<String, Object>>> after = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> entry : results) {
                if (compareToCursor(effective, id(entry.getKey()), entry.getValue()) > 0) {
                    after.add(entry);
                }
            }
            results = after;
        }
        if (limit > 0 && results.size() > limit) {
            results = new ArrayList<>(results.subList(0, (int) limit));
        }
        return results;
    }

    private String id(String path) {
        return path.substring(collectionPath.length() + 1);
    }

    private boolean matches(String id, Map<String, Object> data, List<Object[]> effective) {
        for (Object[] filter : filters) {
            Object value = valueOf((FieldPath) filter[0], id, data);
            if (value == Values.Missing.INSTANCE || !test(value, (String) filter[1], filter[2])) {
                return false;
            }
        }
        for (Object[] order : effective) {
            if (valueOf((FieldPath) order[0], id, data) == Values.Missing.INSTANCE) {
                return false;
            }
        }
        return true;
    }

    private static boolean test(Object value, String op, Object operand) {
        switch (op) {
            case "==":
                return Values.equal(value, operand);
            case "!=":
                return value != null && !Values.equal(value, operand);
            case "in":
                return Values.indexOf((List<?>) operand, value) >= 0;
            case "array-contains":
                return value instanceof List && Values.indexOf((List<?>) value, operand) >= 0;
            default:
                if (Values.typeOrder(value) != Values.typeOrder(operand)) {
                    return false;
                }
                int c = Values.compare(value, operand);
                switch (op) {
                    case "<":
                        return c < 0;
                    case "<=":
                        return c <= 0;
                    case ">":
                        return c > 0;
                    default:
                        return c >= 0;
                }
        }
    }

    /** The explicit orders, the inequality field when nothing else orders, and the document id last. */
    private List<Object[]> effectiveOrders() {
        List<Object[]> effective = new ArrayList<>(orders);
        if (effective.isEmpty()) {
            for (Object[] filter : filters) {
                if (Arrays.asList("<", "<=", ">", ">=", "!=").contains((String) filter[1])) {
                    effective.add(new Object[] {filter[0], Direction.ASCENDING});
                    break;
                }
            }
        }
        boolean byId = false;
        for (Object[] order : effective) {
            byId |= ((FieldPath) order[0]).isDocumentId();
        }
        if (!byId) {
            Object last = effective.isEmpty() ? Direction.ASCENDING : effective.get(effective.size() - 1)[1];
            effective.add(new Object[] {FieldPath.documentId(), last});
        }
        return effective;
    }

    private static Object valueOf(FieldPath field, String id, Map<String, Object> data) {
        return field.isDocumentId() ? id : Values.get(data, field.segments);
    }

    private static int compareByOrders(List<Object[]> effective, String idA, Map<String, Object> a, String idB,
            Map<String, Object> b) {
        for (Object[] order : effective) {
            FieldPath field = (FieldPath) order[0];
            int c = Values.compare(valueOf(field, idA, a), valueOf(field, idB, b));
            if (c != 0) {
                return order[1] == Direction.DESCENDING ? -c : c;
            }
        }
        return 0;
    }

    private int compareToCursor(List<Object[]> effective, String id, Map<String, Object> data) {
        for (int i = 0; i < startAfter.size(); i++) {
            Object[] order = effective.get(i);
            int c = Values.compare(valueOf((FieldPath) order[0], id, data), startAfter.get(i));
            if (c != 0) {
                return order[1] == Direction.DESCENDING ? -c : c;
            }
        }
        return 0;
    }
}
