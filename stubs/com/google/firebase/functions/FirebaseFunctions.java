// Stand-in for Cloud Functions' FirebaseFunctions (firebase-functions, not served here). The only callable
// the app has, createSubscriptionOrder, is billing: it answers unpaid (no order can be made), always.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

public class FirebaseFunctions {
    private final String region;

    private FirebaseFunctions(String region) {
        this.region = region;
    }

    public static FirebaseFunctions getInstance() {
        return getInstance("us-central1");
    }

    public static FirebaseFunctions getInstance(String regionOrCustomDomain) {
        FirebaseApp.getInstance();
        return new FirebaseFunctions(regionOrCustomDomain);
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    /**
     * Unlike the real library, which sends an HTTPS request, this stub ignores data and fails
     * every call: FAILED_PRECONDITION for createSubscriptionOrder, NOT_FOUND otherwise.
     */
    Task<HttpsCallableResult> call(String name, Object data) {
        if ("createSubscriptionOrder".equals(name)) {
            return Tasks.forException(new FirebaseFunctionsException(
                    "Payments are not available: no payment order can be created, the subscription stays unpaid.",
                    FirebaseFunctionsException.Code.FAILED_PRECONDITION, null));
        }
        return Tasks.forException(new FirebaseFunctionsException("NOT_FOUND: no function " + name + " in " + region,
                FirebaseFunctionsException.Code.NOT_FOUND, null));
    }
}
