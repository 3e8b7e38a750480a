// Stand-in for Firestore's ListenerRegistration (firebase-firestore, not served here): removes a
// snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
