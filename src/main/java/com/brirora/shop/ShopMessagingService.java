/*
 * Handles push messages for the shop. A message that names another shop is ignored. Any other
 * message stores its receipt time and runs an order poll on a background scope, and polling is set
 * up again after the poll. A token refresh only triggers a background re-registration.
 */
package com.brirora.shop;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class ShopMessagingService extends FirebaseMessagingService {
    /**
     * SupervisorJob keeps a failed poll from cancelling the scope, so later messages can still
     * launch polls; the IO dispatcher keeps the work off the main thread.
     */
    public final CoroutineScope serviceScope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));

    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // The data map leaves out the transport's own keys: "shopId" is kept, while
        // "google.message_id", "gcm.n.e" and "from" are dropped.
        String str2 = message.getData().get("shopId");

        // A message without shopId skips the check and is handled as if it were for this shop.
        if (str2 != null) {
            Context applicationContext = getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            if (!str2.equals(ShopIdentity.INSTANCE.peekShopId(applicationContext))) {
                return;
            }
        }
        Context applicationContext2 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
        // Mode 0 is MODE_PRIVATE; apply() writes the timestamp asynchronously, and it is queued
        // before the poll is launched.
        applicationContext2.getSharedPreferences("push", 0).edit().putLong("last_push_at", System.currentTimeMillis())
                .apply();
        // The order poll runs first; the polling is scheduled again once it has finished.
        Job action = BuildersKt.launch(serviceScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> OrderInbox.INSTANCE.poll(applicationContext2, (Continuation) continuation));
        // failure is null only on normal completion, so a poll that throws or is cancelled leaves
        // polling unapplied.
        action.invokeOnCompletion(failure -> {
            if (failure == null) OrderInbox.INSTANCE.applyPolling(applicationContext2);
            return Unit.INSTANCE;
        });
    }

    @Override
    public final void onNewToken(String token) {
        // The token is only null-checked; registerAsync receives just the context and reads the
        // token itself.
        Intrinsics.checkNotNullParameter(token, "token");
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        ShopPush.INSTANCE.registerAsync(applicationContext);
    }
}
