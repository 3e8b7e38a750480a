/*
 * Base activity that pins the text scale for every screen built on it. On each start, except on
 * the consent screen, it sends the user to the shop account screen when no signed-in email is
 * found.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.brirora.shop.ConsentActivity;
import com.brirora.shop.ShopAccountActivity;

import jvm.Intrinsics;

public abstract class BaseShopActivity extends h.k_2 {

    public boolean isConsentScreen() {
        return this instanceof ConsentActivity;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Screens other than consent need a signed-in shop account.
        if (!isConsentScreen()) {
            // Skipping an activity that is already finishing avoids launching the account screen
            // again for a screen on its way out. Flags 0x10008000 are NEW_TASK | CLEAR_TASK, so
            // the account screen replaces the whole task and back cannot return here.
            if (!isFinishing()) {
                if (ShopManager.signedInEmail(this) == null) {
                    startActivity(new Intent(this, ShopAccountActivity.class).addFlags(0x10008000));
                    finish();
                }
            }
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        Intrinsics.e(newBase, "newBase");

        // Pin the font scale to 1.
        if (newBase.getResources().getConfiguration().fontScale != 1.0f) {
            // The configuration is copied so the one owned by newBase is left unchanged. For
            // example, a system scale of 1.3 gives a context laid out at 1.0.
            Configuration ogConfig = new Configuration(newBase.getResources().getConfiguration());
            ogConfig.fontScale = 1.0f;
            Context newContext = newBase.createConfigurationContext(ogConfig);
            Intrinsics.d(newContext, "createConfigurationContext(...)");
            super.attachBaseContext(newContext);
        } else {
            super.attachBaseContext(newBase);
        }
    }

    public BaseShopActivity() {
        // Register the appcompat saved-state provider and the context listener.
        ((n.r_2) d.c).f("androidx:appcompat", new h.i(this));
        k(new h.j(this));
    }
}
