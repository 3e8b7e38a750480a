// Stand-in for Firestore's Source (firebase-firestore, not served here): where a get() reads from; the
// in-memory store is server and cache at once.
package com.google.firebase.firestore;

public enum Source {
    DEFAULT,
    SERVER,
    CACHE
}
