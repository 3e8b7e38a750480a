// Stand-in for Firebase Auth's AuthCredential (firebase-auth, not served here): what signs in or links.
package com.google.firebase.auth;

public abstract class AuthCredential {
    AuthCredential() {
    }

    public abstract String getProvider();

    public abstract String getSignInMethod();
}
