/*
 * A single invoke switches on the kind fixed at construction, so each row keeps its own instance.
 * Kinds 1, 3 and 4 start other screens, 0 opens a dialog, and 2 starts a coroutine. Every other
 * value shows a confirm dialog before account deletion. Each path returns Unit without waiting for
 * the screen, dialog or coroutine it starts.
 */
package app.shop;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brirora.shop.Capabilities;
import com.brirora.shop.ConsentActivity;
import com.brirora.shop.LanguagesKt;
import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.R;
import com.brirora.shop.SettingsActivity;
import com.brirora.shop.Shop;
import com.brirora.shop.ShopAccountActivity;
import com.brirora.shop.ShopMembers;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.shop.jobs.ShopCoroutine;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Row taps of SettingsActivity: 0 language, 1 online ordering, 2 test order, 3 account,
 * 4 consent, any other kind delete account.
 */
public final class SettingsClickLambda extends Lambda implements Function0 {
    public final SettingsActivity activity;
    public final int kind;

    public SettingsClickLambda(SettingsActivity activity, int kind) {
        // The arity 0 passed to Lambda matches Function0, since invoke takes no arguments.
        super(0);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        SettingsActivity activity = this.activity;
        switch (kind) {
            case 0:
                LanguagesKt.showLanguageDialog(activity);
                break;
            case 1:
                activity.startActivity(new Intent(activity, OnlineOrderingActivity.class));
                break;
            case 2:
                // The job runs in the activity's lifecycle scope, so it is cancelled when the
                // activity is destroyed. The product list is read at tap time, not when the lambda
                // is built.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, new ShopCoroutine(activity, Shop.repository.currentProducts(), 10));
                break;
            case 3:
                activity.startActivity(new Intent(activity, ShopAccountActivity.class));
                break;
            case 4:
                activity.startActivity(ConsentActivity.intent(activity));
                break;
            default:
                // The owner flag goes with the confirm choice to the account deletion.
                boolean isOwner = ShopMembers.INSTANCE.capabilities().equals(Capabilities.Companion.getOWNER());
                // Cancel has a null listener, so it only closes the dialog. The owner flag is
                // computed when the dialog opens, not when Delete is tapped.
                new MaterialAlertDialogBuilder(activity)
                        .setTitle(R.string.settings_delete_account)
                        .setMessage(R.string.settings_delete_account_body)
                        .setNegativeButton(R.string.action_cancel, null)
                        .setPositiveButton(R.string.delete_account_confirm, new DeleteAccountClickListener(activity, isOwner, 0))
                        .show();
                break;
        }
        // Unit is the result of every branch, including the one that only shows a dialog.
        return Unit.INSTANCE;
    }
}
