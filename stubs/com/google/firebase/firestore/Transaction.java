// Stand-in for Firestore's Transaction (firebase-firestore, not served here): reads and writes that see no
// other write in between; the writes commit together when the function returns.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Queues set, update and delete as mutations in call order and reads straight from the in-memory
 * store. get throws once any write has been queued.
 */
public class Transaction {
    private final FirebaseFirestore firestore;
    final List<DocumentStore.Mutation> mutations = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        firestore.check(documentRef);
        if (!mutations.isEmpty()) {
            throw new IllegalStateException("Firestore transactions require all reads to be executed before all "
                    + "writes.");
        }
        return new DocumentSnapshot(firestore, documentRef.getPath(), firestore.store.read(documentRef.getPath()));
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        mutations.add(firestore.setMutation(documentRef, data, null));
        return this;
    }

    public Transaction set(DocumentReference documentRef, Object data, SetOptions options) {
        mutations.add(firestore.setMutation(documentRef, data, options));
        return this;
    }

    public Transaction update(DocumentReference documentRef, Map<String, Object> data) {
        mutations.add(firestore.updateMutation(documentRef, data));
        return this;
    }

    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        mutations.add(firestore.updateMutation(documentRef, FirebaseFirestore.pairs(field, value, moreFieldsAndValues)));
        return this;
    }

    public Transaction delete(DocumentReference documentRef) {
        firestore.check(documentRef);
        mutations.add(new DocumentStore.Mutation(documentRef.getPath(), DocumentStore.DELETE, null, null));
        return this;
    }

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }
}
