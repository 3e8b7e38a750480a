// Stand-in for Firebase Auth's FirebaseAuth (firebase-auth, not served here): a sign-in service kept in
// memory for the process: anonymous accounts, phone sign-in with a logged SMS code, linking, sign-out.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps accounts, sent codes and the signed-in user in memory, and every Task it returns is
 * already complete, unlike Firebase Auth, which works through its backend. Only a
 * PhoneAuthCredential signs in or links; any other credential fails with
 * ERROR_OPERATION_NOT_ALLOWED. A code request checks the number against an E.164 pattern and
 * stores a random six-digit code under a new verification id. It writes that code to the log, then
 * posts onCodeSent and, after the timeout, onCodeAutoRetrievalTimeOut. onVerificationCompleted is
 * never called, and any resend token in the options is ignored.
 */
public class FirebaseAuth {
    /** The log tag under which each "sent" SMS code is written. */
    static final String TAG = "FirebaseAuthStandIn";

    private final FirebaseApp app;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, FirebaseUser> usersByPhone = new HashMap<>();
    /** Verification id → {phone number, code} of each code sent and not yet used. */
    private final Map<String, String[]> sentCodes = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile FirebaseUser currentUser;

    FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseAuth getInstance() {
        return FirebaseApp.getInstance().get(FirebaseAuth.class);
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return app.get(FirebaseAuth.class);
    }

    public FirebaseApp getApp() {
        return app;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        FirebaseUser user = currentUser;
        return user == null ? null : user.getUid();
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user;
        synchronized (this) {
            user = currentUser;
            if (user == null || !user.isAnonymous()) {
                user = new FirebaseUser(this, newUid(), null);
            }
        }
        setCurrentUser(user);
        return Tasks.forResult(result(user));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        synchronized (this) {
            String phone;
            try {
                phone = redeem(credential);
            } catch (FirebaseAuthException e) {
                return Tasks.forException(e);
            }
            user = usersByPhone.get(phone);
            if (user == null) {
                user = new FirebaseUser(this, newUid(), phone);
                usersByPhone.put(phone, user);
            }
        }
        setCurrentUser(user);
        return Tasks.forResult(result(user));
    }

    public void signOut() {
        setCurrentUser(null);
    }

    public Task<Void> updateCurrentUser(FirebaseUser user) {
        setCurrentUser(user);
        return Tasks.forResult(null);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        main.post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    // — the service behind the public calls —

    Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        synchronized (this) {
            if (user.getPhoneNumber() != null) {
                return Tasks.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                        "User has already been linked to the given provider."));
            }
            String phone;
            try {
                phone = verify(credential);
            } catch (FirebaseAuthException e) {
                return Tasks.forException(e);
            }
            String[] sent = sentCodes.remove(((PhoneAuthCredential) credential).verificationId);
            if (usersByPhone.containsKey(phone)) {
                // The refused link uses up the code; the error carries a fresh credential for the number.
                String verificationId = UUID.randomUUID().toString();
                sentCodes.put(verificationId, sent);
                return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                        "This credential is already associated with a different user account.",
                        new PhoneAuthCredential(verificationId, sent[1])));
            }
            user.phoneNumber = phone;
            usersByPhone.put(phone, user);
        }
        if (currentUser == user) {
            notifyListeners();
        }
        return Tasks.forResult(result(user));
    }

    void sendCode(PhoneAuthOptions options) {
        PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        String phone = options.phoneNumber;
        if (!phone.matches("\\+[1-9][0-9]{6,14}")) {
            main.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_PHONE_NUMBER", "The format of the phone number provided is incorrect. "
                            + "Please enter the phone number in a format that can be parsed into E.164 format.")));
            return;
        }
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(java.util.Locale.ROOT, "%06d", random.nextInt(1_000_000));
        synchronized (this) {
            sentCodes.put(verificationId, new String[] {phone, code});
        }
        Log.i(TAG, "SMS to " + phone + ": your verification code is " + code);
        PhoneAuthProvider.ForceResendingToken token = new PhoneAuthProvider.ForceResendingToken(phone);
        main.post(() -> callbacks.onCodeSent(verificationId, token));
        main.postDelayed(() -> callbacks.onCodeAutoRetrievalTimeOut(verificationId), options.timeoutMillis);
    }

    /** The phone number a credential proves, using up its code. */
    private String redeem(AuthCredential credential) throws FirebaseAuthException {
        String phone = verify(credential);
        sentCodes.remove(((PhoneAuthCredential) credential).verificationId);
        return phone;
    }

    /** The phone number a credential proves; a wrong code or an unknown verification id fails. */
    private String verify(AuthCredential credential) throws FirebaseAuthException {
        if (!(credential instanceof PhoneAuthCredential)) {
            throw new FirebaseAuthException("ERROR_OPERATION_NOT_ALLOWED",
                    "This operation is not allowed. Only phone sign-in is enabled for this project.");
        }
        PhoneAuthCredential phoneCredential = (PhoneAuthCredential) credential;
        String[] sent = sentCodes.get(phoneCredential.verificationId);
        if (sent == null) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_ID",
                    "The verification ID used to create the phone auth credential is invalid.");
        }
        if (!sent[1].equals(phoneCredential.getSmsCode())) {
            throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                    "The verification code from SMS/TOTP is invalid. Please check and enter the correct "
                            + "verification code again.");
        }
        return sent[0];
    }

    private void setCurrentUser(FirebaseUser user) {
        boolean changed = currentUser != user;
        currentUser = user;
        if (changed) {
            notifyListeners();
        }
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            main.post(() -> listener.onAuthStateChanged(this));
        }
    }

    private String newUid() {
        byte[] bytes = new byte[21];
        random.nextBytes(bytes);
        return android.util.Base64.encodeToString(bytes, android.util.Base64.URL_SAFE | android.util.Base64.NO_WRAP)
                .replace("-", "A").replace("_", "B");
    }

    private static AuthResult result(FirebaseUser user) {
        return () -> user;
    }
}
