// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (firebase-auth, not served here):
// the credential already belongs to another account.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }
}
