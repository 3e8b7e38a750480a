// Stand-in for Firebase Auth's AuthResult (firebase-auth, not served here): the outcome of a sign-in or link.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
