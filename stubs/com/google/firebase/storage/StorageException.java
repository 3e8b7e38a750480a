// Stand-in for Firebase Storage's StorageException (firebase-storage, not served here): a failed Storage
// call with its error code.
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

/**
 * Carries a failed Storage call's error code, one of the constants here, and its HTTP status; only
 * a retry-limit failure counts as recoverable.
 */
public class StorageException extends FirebaseException {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;
    public static final int ERROR_BUCKET_NOT_FOUND = -13011;
    public static final int ERROR_PROJECT_NOT_FOUND = -13012;
    public static final int ERROR_QUOTA_EXCEEDED = -13013;
    public static final int ERROR_NOT_AUTHENTICATED = -13020;
    public static final int ERROR_NOT_AUTHORIZED = -13021;
    public static final int ERROR_RETRY_LIMIT_EXCEEDED = -13030;
    public static final int ERROR_INVALID_CHECKSUM = -13031;
    public static final int ERROR_CANCELED = -13040;

    private final int errorCode;
    private final int httpResultCode;

    StorageException(int errorCode, String message, int httpResultCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.httpResultCode = httpResultCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getHttpResultCode() {
        return httpResultCode;
    }

    public boolean getIsRecoverableException() {
        return errorCode == ERROR_RETRY_LIMIT_EXCEEDED;
    }
}
