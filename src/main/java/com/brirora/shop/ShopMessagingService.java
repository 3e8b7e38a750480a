package com.brirora.shop;

import android.content.Context;
import android.os.BaseBundle;

import androidx.lifecycle.b_2;

import app.shop.PushTokens;
import app.shop.ShopManager;

import cc.j;

import com.google.firebase.messaging.FirebaseMessagingService;

import da.u_2;

import lc.g0_2;
import lc.o0_2;

import qc.e_2;

import v9.s_2;

public final class ShopMessagingService extends FirebaseMessagingService {
    /**
     * Work launched for incoming messages runs in this scope, which lives as long as the service.
     */
    public final e_2 serviceScope = g0_2.b(u_2.F(g0_2.d(), o0_2.b));

    @Override
    public final void c(s_2 message) {
        // Build the data map lazily from the bundle, skipping transport keys.
        if (message.b == null) {
            BaseBundle bundle = message.a;
            w0.e_2 arrayMap2 = new w0.e_2(0);
            for (String str : bundle.keySet()) {
                Object obj = bundle.get(str);
                // Values that are not strings are left out of the map.
                if (obj instanceof String) {
                    String value = (String) obj;
                    // For example, "shopId" is kept, while "google.message_id", "gcm.n.e" and
                    // "from" are dropped.
                    if (!str.startsWith("google.") && !str.startsWith("gcm.") && !str.equals("from")
                            && !str.equals("message_type") && !str.equals("collapse_key")) {
                        arrayMap2.put(str, value);
                    }
                }
            }
            message.b = arrayMap2;
        }
        String str2 = (String) message.b.get("shopId");

        // A message without shopId is handled for any shop. One naming a shop other than the
        // stored ID returns here, before the timestamp is written.
        if (str2 != null) {
            ShopManager manager = ShopManager.shopIdHelper;
            Context applicationContext = getApplicationContext();
            j.d(applicationContext, "getApplicationContext(...)");
            if (!str2.equals(manager.storedShopId(applicationContext))) {
                return;
            }
        }
        PushTokens pushTokens = PushTokens.instance;
        Context applicationContext2 = getApplicationContext();
        j.d(applicationContext2, "getApplicationContext(...)");
        // Mode 0 keeps the "push" file private to the app. apply() writes it in the background.
        applicationContext2.getSharedPreferences("push", 0).edit().putLong("last_push_at", System.currentTimeMillis())
                .apply();
        b_2 action = new b_2(this, null, 5);
        g0_2.s(serviceScope, null, action, 3);
    }

    @Override
    public final void d(String token) {
        // The token is only null-checked; startTokenSync receives just the context.
        j.e(token, "token");
        PushTokens pushTokens = PushTokens.instance;
        Context applicationContext = getApplicationContext();
        j.d(applicationContext, "getApplicationContext(...)");
        PushTokens.startTokenSync(applicationContext);
    }
}
