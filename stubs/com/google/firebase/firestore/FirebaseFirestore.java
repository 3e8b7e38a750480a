// Stand-in for Firestore's FirebaseFirestore (firebase-firestore, not served here): a working in-memory
// document database, one per process; results come through gms Tasks, listeners on the main thread.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wraps one in-memory DocumentStore: it builds references from checked paths and turns writes into
 * mutations that the store commits at once, returning Tasks that are already finished.
 */
public class FirebaseFirestore {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final FirebaseApp app;
    final DocumentStore store = new DocumentStore();

    FirebaseFirestore(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseFirestore getInstance() {
        return FirebaseApp.getInstance().get(FirebaseFirestore.class);
    }

    public static FirebaseFirestore getInstance(FirebaseApp app) {
        return app.get(FirebaseFirestore.class);
    }

    public FirebaseApp getApp() {
        return app;
    }

    public CollectionReference collection(String collectionPath) {
        String path = normalise(collectionPath);
        if (path.split("/").length % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an "
                    + "odd number of segments, but " + path + " has " + path.split("/").length);
        }
        return new CollectionReference(this, path);
    }

    public DocumentReference document(String documentPath) {
        String path = normalise(documentPath);
        if (path.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even "
                    + "number of segments, but " + path + " has " + path.split("/").length);
        }
        return new DocumentReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> updateFunction) {
        // Runs the function once, on the calling thread, while holding the store lock, so it never
        // meets contention or retries; Firestore runs it off the main thread and retries on
        // conflict.
        try {
            return Tasks.forResult(store.exclusive(() -> {
                Transaction transaction = new Transaction(this);
                TResult result = updateFunction.apply(transaction);
                store.commit(transaction.mutations);
                return result;
            }));
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    // — shared by references, batches and transactions —

    Task<Void> commit(List<DocumentStore.Mutation> mutations) {
        try {
            store.commit(mutations);
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    @SuppressWarnings("unchecked")
    DocumentStore.Mutation setMutation(DocumentReference reference, Object data, SetOptions options) {
        check(reference);
        // Only maps are accepted here; Firestore also maps plain Java objects to fields.
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> (the stand-in "
                    + "stores maps only), but it was " + (data == null ? "null" : data.getClass().getName()));
        }
        Map<String, Object> parsed = (Map<String, Object>) Values.parse(data, "", true);
        if (options == null) {
            refuseDelete(parsed, "");
        }
        // Any SetOptions is applied as a full merge, so merge field lists are ignored, unlike in
        // Firestore.
        return new DocumentStore.Mutation(reference.getPath(), options == null ? DocumentStore.SET : DocumentStore.MERGE,
                parsed, null);
    }

    DocumentStore.Mutation updateMutation(DocumentReference reference, Map<?, Object> data) {
        check(reference);
        Map<List<String>, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<?, Object> entry : data.entrySet()) {
            FieldPath field = entry.getKey() instanceof FieldPath ? (FieldPath) entry.getKey()
                    : FieldPath.fromDotSeparatedPath((String) entry.getKey());
            fields.put(field.segments, Values.parse(entry.getValue(), field.toString(), true));
        }
        return new DocumentStore.Mutation(reference.getPath(), DocumentStore.UPDATE, null, fields);
    }

    static Map<Object, Object> pairs(Object field, Object value, Object[] more) {
        if (more.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of "
                    + "arguments that alternate between field names and values");
        }
        Map<Object, Object> map = new LinkedHashMap<>();
        map.put(field, value);
        for (int i = 0; i < more.length; i += 2) {
            map.put(more[i], more[i + 1]);
        }
        return map;
    }

    void check(DocumentReference reference) {
        if (reference.getFirestore() != this) {
            throw new IllegalArgumentException("Provided document reference is from a different Cloud Firestore "
                    + "instance.");
        }
    }

    private static void refuseDelete(Map<String, Object> data, String path) {
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String field = path.isEmpty() ? entry.getKey() : path + "." + entry.getKey();
            if (entry.getValue() instanceof FieldValue.DeleteFieldValue) {
                throw new IllegalArgumentException("Invalid data. FieldValue.delete() can only be used with update() "
                        + "and set() with SetOptions.merge() (found in field " + field + ")");
            }
            if (entry.getValue() instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> nested = (Map<String, Object>) entry.getValue();
                refuseDelete(nested, field);
            }
        }
    }

    private static String normalise(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Provided path must not be null or empty.");
        }
        String trimmed = path.replaceAll("^/+|/+$", "");
        if (trimmed.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        return trimmed;
    }

    static String autoId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return id.toString();
    }

    static List<DocumentStore.Mutation> copy(List<DocumentStore.Mutation> mutations) {
        return new ArrayList<>(mutations);
    }
}
