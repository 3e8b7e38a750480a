// Stand-in for Firebase Auth's FirebaseUser (firebase-auth, not served here): one account of the
// stand-in Auth service, anonymous until a phone number is linked.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    volatile String phoneNumber;
    private int tokens;

    FirebaseUser(FirebaseAuth auth, String uid, String phoneNumber) {
        this.auth = auth;
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isAnonymous() {
        return phoneNumber == null;
    }

    public String getProviderId() {
        return "firebase";
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }

    /** The token names the user and the time it was made; the replacement backend reads the uid from it. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        long now = System.currentTimeMillis() / 1000L;
        String token;
        synchronized (this) {
            token = "standin-id-token." + uid + "." + now + "." + (++tokens);
        }
        return com.google.android.gms.tasks.Tasks.forResult(new GetTokenResult(token, now + 3600L));
    }
}
