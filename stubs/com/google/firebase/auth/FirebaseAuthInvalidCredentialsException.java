// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (firebase-auth, not served here):
// a malformed phone number, or a wrong or unknown verification code.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String code, String message) {
        super(code, message);
    }
}
