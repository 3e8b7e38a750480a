// Stand-in for Firestore's WriteBatch (firebase-firestore, not served here): writes that commit together
// or not at all.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects mutations until commit, which passes a copy of the list to FirebaseFirestore.commit and
 * marks the batch as used. After that, every add or commit throws IllegalStateException.
 */
public class WriteBatch {
    private final FirebaseFirestore firestore;
    private final List<DocumentStore.Mutation> mutations = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        return add(firestore.setMutation(documentRef, data, null));
    }

    public WriteBatch set(DocumentReference documentRef, Object data, SetOptions options) {
        return add(firestore.setMutation(documentRef, data, options));
    }

    public WriteBatch update(DocumentReference documentRef, Map<String, Object> data) {
        return add(firestore.updateMutation(documentRef, data));
    }

    public WriteBatch update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        return add(firestore.updateMutation(documentRef, FirebaseFirestore.pairs(field, value, moreFieldsAndValues)));
    }

    public WriteBatch delete(DocumentReference documentRef) {
        firestore.check(documentRef);
        return add(new DocumentStore.Mutation(documentRef.getPath(), DocumentStore.DELETE, null, null));
    }

    public Task<Void> commit() {
        verifyNotCommitted();
        committed = true;
        return firestore.commit(FirebaseFirestore.copy(mutations));
    }

    private WriteBatch add(DocumentStore.Mutation mutation) {
        verifyNotCommitted();
        mutations.add(mutation);
        return this;
    }

    private void verifyNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }
}
