// Stand-in for Firestore's DocumentReference (firebase-firestore, not served here): one document of the
// in-memory store: read, written, deleted and listened to.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.Executor;

/**
 * Addresses one document of the in-memory store by its slash-separated path: it reads the
 * document, writes it through single-mutation commits, and watches it with a listener that fires
 * only when the document's data changes.
 */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath == null || collectionPath.isEmpty()) {
            throw new IllegalArgumentException("Provided collection path must not be null or empty.");
        }
        return firestore.collection(path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return get(Source.DEFAULT);
    }

    /**
     * The Source argument is ignored here: the read comes from the in-memory store in an
     * already-complete task, whereas Firestore honours cache or server and completes later.
     */
    public Task<DocumentSnapshot> get(Source source) {
        return Tasks.forResult(new DocumentSnapshot(firestore, path, firestore.store.read(path)));
    }

    public Task<Void> set(Object data) {
        return firestore.commit(Collections.singletonList(firestore.setMutation(this, data, null)));
    }

    public Task<Void> set(Object data, SetOptions options) {
        return firestore.commit(Collections.singletonList(firestore.setMutation(this, data, options)));
    }

    public Task<Void> update(Map<String, Object> data) {
        return firestore.commit(Collections.singletonList(firestore.updateMutation(this, data)));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return firestore.commit(Collections.singletonList(
                firestore.updateMutation(this, FirebaseFirestore.pairs(field, value, moreFieldsAndValues))));
    }

    public Task<Void> delete() {
        return firestore.commit(Collections.singletonList(
                new DocumentStore.Mutation(path, DocumentStore.DELETE, null, null)));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return addSnapshotListener(Query.MAIN_THREAD, listener);
    }

    public ListenerRegistration addSnapshotListener(Executor executor, EventListener<DocumentSnapshot> listener) {
        return firestore.store.watch(new DocumentStore.Watch(executor) {
            private Map<String, Object> last;

            @Override
            void evaluate(NavigableMap<String, Map<String, Object>> documents, boolean initial,
                    List<Runnable> deliveries) {
                Map<String, Object> now = documents.get(path);
                if (!initial && (now == null ? last == null : last != null && Values.equal(now, last))) {
                    return;
                }
                last = now;
                DocumentSnapshot snapshot = new DocumentSnapshot(firestore, path, now);
                deliver(deliveries, () -> listener.onEvent(snapshot, null));
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentReference && path.equals(((DocumentReference) other).path)
                && firestore == ((DocumentReference) other).firestore;
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
