/*
 * Immutable value holding a phone number together with the verification id and the optional resend
 * token from Firebase phone authentication; equality, hashing and the text form all cover the
 * three fields.
 */
package app.shop;

import com.google.firebase.auth.PhoneAuthProvider.ForceResendingToken;

import app.util.Hashing;
import app.util.StringFormat;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneVerification {
    public final String number;
    public final ForceResendingToken resendToken;
    public final String verificationId;

    public PhoneVerification(String number, String verificationId, ForceResendingToken resendToken) {
        // Only verificationId is checked for null; number and resendToken are stored as given.
        Intrinsics.checkNotNullParameter(verificationId, "verificationId");
        this.number = number;
        this.verificationId = verificationId;
        this.resendToken = resendToken;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PhoneVerification)) {
            return false;
        }
        PhoneVerification v = (PhoneVerification) other;
        if (!Intrinsics.areEqual(number, v.number)) {
            return false;
        }
        if (!Intrinsics.areEqual(verificationId, v.verificationId)) {
            return false;
        }
        if (!Intrinsics.areEqual(resendToken, v.resendToken)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashVal = number.hashCode();
        // The number's hash is scaled by 31 before the verification id is mixed in.
        int hashVal2 = Hashing.combine(hashVal * 31, 31, verificationId);
        // A null token adds nothing to the hash, so it hashes the same as a token whose hash code
        // is 0.
        if (resendToken == null) {
            return hashVal2;
        }
        int toke = resendToken.hashCode();
        return hashVal2 + toke;
    }

    public final String toString() {
        return StringFormat.builder("Verification(number=", number, ", verificationId=", verificationId, ", resendToken=").append(resendToken).append(")").toString();
    }
}
