// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (firebase-auth, not served here):
// the credential already belongs to another account; it carries a credential to sign in with.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    private final AuthCredential updatedCredential;

    public FirebaseAuthUserCollisionException(String code, String message, AuthCredential updatedCredential) {
        super(code, message);
        this.updatedCredential = updatedCredential;
    }

    /** The credential to sign in with instead of the one the refused call used up. */
    public AuthCredential getUpdatedCredential() {
        return updatedCredential;
    }
}
