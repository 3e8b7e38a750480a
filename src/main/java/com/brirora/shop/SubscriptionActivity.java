/*
 * Drives the subscription screen. It inflates the layout into one shared binding, gives each tap
 * target a listener tagged with an index, and fills the state card, price breakdown and discount
 * rows from values kept in SubscriptionManager preferences. Background work runs as
 * SubscriptionCoroutine jobs on the lifecycle scope: index 0 at start-up, 1 from loadPlans and 2
 * after a successful payment. Coupon entry flips scoped flags in the coupon preferences and then
 * redraws pricing, while payment results either restore the pay button or switch it to a
 * confirming label. Methods that touch views read the binding field and throw if it is still null,
 * so they must not run before onCreate assigns it.
 */
package com.brirora.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.NoWhenBranchMatchedException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.shop.SubscriptionManager;
import app.shop.SubscriptionClickListener;
import app.shop.SubscriptionEditorListener;
import app.shop.SubscriptionCoroutine;
import app.shop.ShopHelpersKt;
import app.shop.DialogUtils;

import kotlin.Pair;

import com.brirora.shop.databinding.ActivitySubscriptionBinding;
import com.brirora.shop.databinding.IncludeToolbarBinding;
import com.brirora.shop.databinding.ViewPlanRowBinding;

/**
 * Screen activity built on ShopActivity. Every view access in this class goes through the binding
 * field, and each read is checked for null separately. A call that arrives before onCreate
 * therefore fails with Kotlin's UninitializedPropertyAccessException naming "binding", not with a
 * NullPointerException deep inside a view call.
 */
public final class SubscriptionActivity extends ShopActivity {
    public static final int initialCode = 0;

    /**
     * Generated view binding for activity_subscription. It is null until onCreate assigns it. Each
     * method re-reads the field before every view access rather than keeping a local copy, which
     * is why the nested null checks and matching throws appear throughout.
     */
    public ActivitySubscriptionBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        // Edge-to-edge drawing is turned on before super.onCreate and before any content view is
        // set, so the window is already configured when the layout is attached.
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent and attachToRoot false, so layout params come from the root
        // element alone. The root is then cast to LinearLayout, which throws ClassCastException if
        // the layout's root element is ever changed to another type.
        View inflate = layoutInflater.inflate(R.layout.activity_subscription, null, false);
                                                                                        LinearLayout linearLayout5 = (LinearLayout) inflate;
                                                                                                                        // The binding is built from the tree that was just
                                                                                                                        // inflated, before setContentView. The views the
                                                                                                                        // binding points at are therefore the same instances
                                                                                                                        // that go on screen. Inflating a second time here
                                                                                                                        // would leave the binding pointing at views that are
                                                                                                                        // never shown.
                                                                                                                        this.binding = ActivitySubscriptionBinding.bind(inflate);
                                                                                                                        setContentView(linearLayout5);
                                                                                                                        ActivitySubscriptionBinding activitySubscriptionBinding = this.binding;
                                                                                                                        if (activitySubscriptionBinding != null) {
                                                                                                                            LinearLayout linearLayout8 = activitySubscriptionBinding.root;
                                                                                                                            // Kotlin's runtime check throws a
                                                                                                                            // NullPointerException with the message "root" if
                                                                                                                            // the binding's root is null. Otherwise execution
                                                                                                                            // carries on with that root.
                                                                                                                            Intrinsics.checkNotNullExpressionValue(linearLayout8, "root");
                                                                                                                            ActivitySubscriptionBinding activitySubscriptionBinding2 = this.binding;
                                                                                                                            if (activitySubscriptionBinding2 != null) {
                                                                                                                                IncludeToolbarBinding toolbarBinding = activitySubscriptionBinding2.appBarContainer;
                                                                                                                                LinearLayout linearLayout9 = (LinearLayout) toolbarBinding.appBar;
                                                                                                                                MaterialToolbar materialToolbar = (MaterialToolbar) toolbarBinding.toolbar;
                                                                                                                                // Hands the toolbar helper the screen root in both
                                                                                                                                // the second and last argument positions, together
                                                                                                                                // with the included app bar container and its
                                                                                                                                // MaterialToolbar. setTitle runs only after the
                                                                                                                                // helper has had the toolbar.
                                                                                                                                DialogUtils.setupToolbar(this, linearLayout8, linearLayout9, materialToolbar, linearLayout8);
                                                                                                                                setTitle(R.string.subscription_title);
                                                                                                                                ActivitySubscriptionBinding activitySubscriptionBinding3 = this.binding;
                                                                                                                                if (activitySubscriptionBinding3 != null) {
                                                                                                                                    // The six tap targets share one listener class and
                                                                                                                                    // differ only by the integer passed here, 0 to 5 in
                                                                                                                                    // this order: pay, copy, call, refresh, coupon
                                                                                                                                    // button and coupon offer. The index is the only
                                                                                                                                    // thing that tells these clicks apart. Reusing an
                                                                                                                                    // index for another view makes the two views
                                                                                                                                    // indistinguishable to the listener.
                                                                                                                                    activitySubscriptionBinding3.payButton.setOnClickListener(new SubscriptionClickListener(this, 0));
                                                                                                                                    ActivitySubscriptionBinding activitySubscriptionBinding4 = this.binding;
                                                                                                                                    if (activitySubscriptionBinding4 != null) {
                                                                                                                                        activitySubscriptionBinding4.copyButton.setOnClickListener(new SubscriptionClickListener(this, 1));
                                                                                                                                        ActivitySubscriptionBinding activitySubscriptionBinding5 = this.binding;
                                                                                                                                        if (activitySubscriptionBinding5 != null) {
                                                                                                                                            activitySubscriptionBinding5.callButton.setOnClickListener(new SubscriptionClickListener(this, 2));
                                                                                                                                            ActivitySubscriptionBinding activitySubscriptionBinding6 = this.binding;
                                                                                                                                            if (activitySubscriptionBinding6 != null) {
                                                                                                                                                activitySubscriptionBinding6.refreshButton.setOnClickListener(new SubscriptionClickListener(this, 3));
                                                                                                                                                ActivitySubscriptionBinding activitySubscriptionBinding7 = this.binding;
                                                                                                                                                if (activitySubscriptionBinding7 != null) {
                                                                                                                                                    activitySubscriptionBinding7.couponButton.setOnClickListener(new SubscriptionClickListener(this, 4));
                                                                                                                                                    ActivitySubscriptionBinding activitySubscriptionBinding8 = this.binding;
                                                                                                                                                    if (activitySubscriptionBinding8 != null) {
                                                                                                                                                        activitySubscriptionBinding8.couponOffer.setOnClickListener(new SubscriptionClickListener(this, 5));
                                                                                                                                                        ActivitySubscriptionBinding activitySubscriptionBinding9 = this.binding;
                                                                                                                                                        if (activitySubscriptionBinding9 != null) {
                                                                                                                                                            // Editor actions from the keyboard on the coupon
                                                                                                                                                            // field go to their own listener, separate from the
                                                                                                                                                            // click listener on the coupon button.
                                                                                                                                                            activitySubscriptionBinding9.couponInput.setOnEditorActionListener(new SubscriptionEditorListener(this));
                                                                                                                                                            ActivitySubscriptionBinding activitySubscriptionBinding10 = this.binding;
                                                                                                                                                            if (activitySubscriptionBinding10 != null) {
                                                                                                                                                                // The pay button starts with the contact-to-renew
                                                                                                                                                                // label. resetPayButton restores this same label
                                                                                                                                                                // after a failed payment, so the two places must
                                                                                                                                                                // stay in step.
                                                                                                                                                                activitySubscriptionBinding10.payButton.setText(R.string.subscription_contact_to_renew);
                                                                                                                                                                ActivitySubscriptionBinding activitySubscriptionBinding11 = this.binding;
                                                                                                                                                                if (activitySubscriptionBinding11 != null) {
                                                                                                                                                                    activitySubscriptionBinding11.callButton.setVisibility(View.GONE);
                                                                                                                                                                    SubscriptionManager subscriptionManager = SubscriptionManager.INSTANCE;
                                                                                                                                                                    // Instructions and VPA are read from the
                                                                                                                                                                    // SubscriptionManager preferences.
                                                                                                                                                                    // SharedPreferences.getString is declared nullable,
                                                                                                                                                                    // so both results are forced to non-null strings
                                                                                                                                                                    // before use. For example, a missing pay_vpa key
                                                                                                                                                                    // yields the default and never null.
                                                                                                                                                                    SharedPreferences prefs = SubscriptionManager.prefs(this);
                                                                                                                                                                    String string = prefs.getString("pay_instructions", "");
                                                                                                                                                                    if (string == null) {
                                                                                                                                                                        string = "";
                                                                                                                                                                    }
                                                                                                                                                                    String string2 = SubscriptionManager.prefs(this).getString("pay_vpa", "");
                                                                                                                                                                    String str = string2 != null ? string2 : "";
                                                                                                                                                                    ActivitySubscriptionBinding activitySubscriptionBinding12 = this.binding;
                                                                                                                                                                    if (activitySubscriptionBinding12 != null) {
                                                                                                                                                                        TextView textView14 = activitySubscriptionBinding12.payInstructions;
                                                                                                                                                                        // Blank means empty or whitespace only. Stored
                                                                                                                                                                        // instructions consisting of a few spaces are
                                                                                                                                                                        // replaced by the subscription_pay_fallback resource
                                                                                                                                                                        // text, the same as a missing key.
                                                                                                                                                                        if (StringsKt.isBlank(string)) {
                                                                                                                                                                            string = getString(R.string.subscription_pay_fallback);
                                                                                                                                                                            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                                                                                                                                                        }
                                                                                                                                                                        textView14.setText(string);
                                                                                                                                                                        ActivitySubscriptionBinding activitySubscriptionBinding13 = this.binding;
                                                                                                                                                                        if (activitySubscriptionBinding13 != null) {
                                                                                                                                                                            // The instructions, the note and the VPA row all
                                                                                                                                                                            // start GONE. setVisibility does not change their
                                                                                                                                                                            // text, so the instructions and VPA written here
                                                                                                                                                                            // stay in the views while they are hidden.
                                                                                                                                                                            activitySubscriptionBinding13.payInstructions.setVisibility(View.GONE);
                                                                                                                                                                            ActivitySubscriptionBinding activitySubscriptionBinding14 = this.binding;
                                                                                                                                                                            if (activitySubscriptionBinding14 != null) {
                                                                                                                                                                                activitySubscriptionBinding14.payNote.setVisibility(View.GONE);
                                                                                                                                                                                ActivitySubscriptionBinding activitySubscriptionBinding15 = this.binding;
                                                                                                                                                                                if (activitySubscriptionBinding15 != null) {
                                                                                                                                                                                    activitySubscriptionBinding15.vpaRow.setVisibility(View.GONE);
                                                                                                                                                                                    ActivitySubscriptionBinding activitySubscriptionBinding16 = this.binding;
                                                                                                                                                                                    if (activitySubscriptionBinding16 != null) {
                                                                                                                                                                                        activitySubscriptionBinding16.vpa.setText(str);
                                                                                                                                                                                        // Order matters here. showSubscriptionState draws
                                                                                                                                                                                        // the state card and, through renderPricing, the
                                                                                                                                                                                        // price rows from values already stored. Only after
                                                                                                                                                                                        // that do loadPlans and the index-0 coroutine start
                                                                                                                                                                                        // their jobs. Both run on the lifecycle scope, which
                                                                                                                                                                                        // cancels them when the activity is destroyed.
                                                                                                                                                                                        showSubscriptionState();
                                                                                                                                                                                        loadPlans();
                                                                                                                                                                                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubscriptionCoroutine(this, null, 0));
                                                                                                                                                                                        return;
                                                                                                                                                                                    }
                                                                                                                                                                                    // Reached only when binding is null at the matching
                                                                                                                                                                                    // check above. Each nested else repeats this
                                                                                                                                                                                    // pattern. The throw null after it never runs,
                                                                                                                                                                                    // because the call before it always throws.
                                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                    throw null;
                                                                                                                                                                                }
                                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                                throw null;
                                                                                                                                                                            }
                                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                            throw null;
                                                                                                                                                                        }
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                throw null;
                                                                                                                                                            }
                                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                            throw null;
                                                                                                                                                        }
                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                        throw null;
                                                                                                                                                    }
                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                    throw null;
                                                                                                                                                }
                                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                throw null;
                                                                                                                                            }
                                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                            throw null;
                                                                                                                                        }
                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                        throw null;
                                                                                                                                    }
                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                    throw null;
                                                                                                                                }
                                                                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                throw null;
                                                                                                                            }
                                                                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                            throw null;
                                                                                                                        }
                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                        throw null;
    }

    /**
     * Toggles the coupon. A coupon that is applied but not yet used is removed. Otherwise the
     * typed code is checked and, if accepted, marked applied. The "used" and "applied" flags live
     * in the coupon preferences under keys passed through scopedKey. renderPricing runs at the end
     * of both the removal and the acceptance path. The two rejection paths return early and leave
     * pricing unchanged.
     */
    public final void applyCoupon() {
        // Tapping again removes a coupon that was applied but not used yet
        if (!ShopHelpersKt.couponPrefs(this).getBoolean(ShopHelpersKt.scopedKey(this, "used"), false) && ShopHelpersKt.couponPrefs(this).getBoolean(ShopHelpersKt.scopedKey(this, "applied"), false)) {
            // Removal clears the applied flag with apply(), which updates the in-memory
            // preferences at once and writes to disk in the background. It then empties the field
            // and its error, so the next tap goes through validation again.
            ShopHelpersKt.couponPrefs(this).edit().putBoolean(ShopHelpersKt.scopedKey(this, "applied"), false).apply();
            ActivitySubscriptionBinding activitySubscriptionBinding2 = this.binding;
            if (activitySubscriptionBinding2 != null) {
                activitySubscriptionBinding2.couponInput.setText(null);
                ActivitySubscriptionBinding activitySubscriptionBinding3 = this.binding;
                if (activitySubscriptionBinding3 != null) {
                    activitySubscriptionBinding3.couponLayout.setError(null);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            // Acceptance requires the typed text to equal this shop's own id, with both sides
            // trimmed. For example, " AB12 " matches an id of "AB12". "ab12" does not, because
            // areEqual compares case-sensitively.
            String shopId = ShopIdentity.INSTANCE.shopId(this);
            ActivitySubscriptionBinding activitySubscriptionBinding4 = this.binding;
            if (activitySubscriptionBinding4 != null) {
                Editable text = activitySubscriptionBinding4.couponInput.getText();
                // A null Editable becomes an empty string before trimming, so a field that was
                // never typed in is handled like any other mismatch.
                String entered = text != null ? text.toString() : null;
                if (!Intrinsics.areEqual(StringsKt.trim(entered == null ? "" : entered).toString(), StringsKt.trim(shopId).toString())) {
                    ActivitySubscriptionBinding activitySubscriptionBinding5 = this.binding;
                    if (activitySubscriptionBinding5 != null) {
                        // A mismatch shows the invalid-code error on the text layout and returns.
                        // The applied flag is not touched and pricing is not redrawn.
                        activitySubscriptionBinding5.couponLayout.setError(getString(R.string.subscription_coupon_invalid));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                // The used flag is checked only after the code matches. A correct code for a
                // coupon that was already used therefore gets the used message, not the invalid
                // one.
                if (ShopHelpersKt.couponPrefs(this).getBoolean(ShopHelpersKt.scopedKey(this, "used"), false)) {
                    ActivitySubscriptionBinding activitySubscriptionBinding6 = this.binding;
                    if (activitySubscriptionBinding6 != null) {
                        activitySubscriptionBinding6.couponLayout.setError(getString(R.string.subscription_coupon_used));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                ActivitySubscriptionBinding activitySubscriptionBinding7 = this.binding;
                if (activitySubscriptionBinding7 != null) {
                    // The error is cleared first, then the applied flag is set before the toast,
                    // so the flag is already stored when renderPricing runs at the end.
                    activitySubscriptionBinding7.couponLayout.setError(null);
                    ShopHelpersKt.couponPrefs(this).edit().putBoolean(ShopHelpersKt.scopedKey(this, "applied"), true).apply();
                    // The toast amount is the plan price minus one, capped at 29 and floored at 0.
                    // A price of 199 gives 198, capped to 29. A price of 20 gives 19. A price of 0
                    // gives -1, shown as 0. This number appears only in the toast. renderPricing
                    // takes its discount from the shown_coupon_* preferences, not from this value.
                    int couponValue = SubscriptionManager.INSTANCE.getPlanOffer(this).getPriceInr() - 1;
                    if (29 <= couponValue) {
                        couponValue = 29;
                    }
                    Toast.makeText(this, getString(R.string.subscription_coupon_applied, Integer.valueOf(couponValue < 0 ? 0 : couponValue)), Toast.LENGTH_SHORT).show();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        // Redraws the price rows after the flag change. The early returns for invalid and used
        // codes never reach this call.
        renderPricing();
    }

    /**
     * Sends the user to support with a message that names this shop. The conversation subject
     * comes from a string resource, and SupportStore.create is called on each invocation. The id
     * it returns is where the message is added. The body is formatted with the shop id, and the
     * message gets a fresh random UUID and the current wall-clock time in milliseconds.
     */
    public final void contactSupport() {
        String shopId = ShopIdentity.INSTANCE.shopId(this);
        String string = getString(R.string.subscription_support_subject);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String str = SupportStore.INSTANCE.create(string).id;
        String string2 = getString(R.string.subscription_support_body, shopId);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        SupportStore.INSTANCE.addMessage(str, new SupportMessage(UUID.randomUUID().toString(), string2, "", 0, System.currentTimeMillis()));
        // The intent carries no extras. The conversation id is given only to SupportStore, not to
        // the activity being started.
        startActivity(new Intent(this, SupportActivity.class));
    }

    /**
     * Starts the index-1 coroutine on the lifecycle scope and returns at once. onCreate calls it
     * once, and because it is public, any further call starts a separate job.
     */
    public final void loadPlans() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubscriptionCoroutine(this, null, 1));
    }

    /**
     * Handles a checkout that did not complete. It logs the code and message at info level,
     * restores the pay button, then picks a toast from the code: 0 gives the cancelled text, 2 the
     * offline text, and any other value, such as 1 or -1, the generic not-completed text.
     */
    public void onPaymentError(int i, String str) {
        Log.i("SubscriptionActivity", "checkout: not completed — code " + i + ", " + str);
        resetPayButton();
        Toast.makeText(this, i != 0 ? i != 2 ? R.string.subscription_pay_not_completed : R.string.subscription_pay_offline : R.string.subscription_pay_cancelled, Toast.LENGTH_LONG).show();
    }

    /**
     * On success the label changes to confirming before the index-2 coroutine is launched, so the
     * change is visible while the job is pending. This method does not change the button's enabled
     * state.
     */
    public void onPaymentSuccess(String str) {
        ActivitySubscriptionBinding activitySubscriptionBinding = this.binding;
        if (activitySubscriptionBinding != null) {
            activitySubscriptionBinding.payButton.setText(R.string.subscription_confirming);
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SubscriptionCoroutine(this, null, 2));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Rebuilds the price breakdown from the current plan offer. It draws one row per bill line and
     * the total, then an optional discount row and amount-to-pay row taken from the coupon last
     * stored under the shown_coupon_* keys. The container is cleared first, so repeated calls from
     * applyCoupon and showSubscriptionState never stack duplicate rows.
     */
    public final void renderPricing() {
        PlanBill bill = SubscriptionManager.INSTANCE.getPlanOffer(this);
        // The total and the final amount to pay both use this first read of the bill price.
        int planPriceInr = bill.getPriceInr();
        ActivitySubscriptionBinding activitySubscriptionBinding = this.binding;
        if (activitySubscriptionBinding != null) {
            activitySubscriptionBinding.lines.removeAllViews();
            List<PlanLine> lines = bill.getLines();
            // A bill with no lines still gets one row: a synthetic "PLAN" line with the plan_row
            // label, the full bill price and the free flag false. The breakdown is therefore never
            // empty.
            if (lines.isEmpty()) {
                String plan_row = getString(R.string.subscription_plan_row);
                Intrinsics.checkNotNullExpressionValue(plan_row, "getString(...)");
                lines = CollectionsKt.listOf(new PlanLine("PLAN", plan_row, bill.getPriceInr(), false, 0));
            }
            for (PlanLine planLine : lines) {
                LayoutInflater layoutInflater = getLayoutInflater();
                ActivitySubscriptionBinding activitySubscriptionBinding2 = this.binding;
                if (activitySubscriptionBinding2 != null) {
                    // Inflated against the lines container so it gets that container's layout
                    // params, but not attached to it. The row is filled in and then added once by
                    // addView below.
                    ViewPlanRowBinding inflate = ViewPlanRowBinding.inflate(layoutInflater, activitySubscriptionBinding2.lines, false);
                    TextView textView = (TextView) inflate.amount;
                    TextView textView2 = (TextView) inflate.label;
                    textView2.setText(planLine.getLabel());
                    // Free lines show the free label in the secondary ink colour instead of an
                    // amount. Any other line shows its amount formatted by formatRupees in the
                    // normal ink colour, even when that amount is zero.
                    boolean isCredit = planLine.getFree();
                    if (isCredit) {
                        textView.setText(getString(R.string.subscription_free));
                    } else {
                        textView.setText(ShopHelpersKt.formatRupees(planLine.getAmountInr()));
                    }
                    DialogUtils.setTextColorRes(textView, isCredit ? R.color.ink_secondary : R.color.ink);
                    ActivitySubscriptionBinding activitySubscriptionBinding3 = this.binding;
                    if (activitySubscriptionBinding3 != null) {
                        activitySubscriptionBinding3.lines.addView((LinearLayout) inflate.getRoot());
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            ActivitySubscriptionBinding activitySubscriptionBinding4 = this.binding;
            if (activitySubscriptionBinding4 != null) {
                activitySubscriptionBinding4.total.setText(ShopHelpersKt.formatRupees(planPriceInr));
                ActivitySubscriptionBinding activitySubscriptionBinding5 = this.binding;
                if (activitySubscriptionBinding5 != null) {
                    // The coupon row and the coupon offer are hidden on every render. Only the
                    // discount and amount-to-pay rows are switched below.
                    activitySubscriptionBinding5.couponRow.setVisibility(View.GONE);
                    ActivitySubscriptionBinding activitySubscriptionBinding6 = this.binding;
                    if (activitySubscriptionBinding6 != null) {
                        activitySubscriptionBinding6.couponOffer.setVisibility(View.GONE);
                        int planPriceInr2 = SubscriptionManager.INSTANCE.getPlanOffer(this).getPriceInr();
                        SharedPreferences prefs = SubscriptionManager.prefs(this);
                        String string = prefs.getString("shown_coupon_code", null);
                        Coupon couponDiscount = null;
                        // All three guards must pass before a discount is built: a non-blank
                        // stored code, a positive discount amount, and a positive timestamp within
                        // the window checked next. A zero or missing discount or timestamp leaves
                        // couponDiscount null.
                        if (string != null && !StringsKt.isBlank(string)) {
                            int discountInr = prefs.getInt("shown_coupon_discount_inr", 0);
                            if (discountInr > 0) {
                                long shownAt = prefs.getLong("shown_coupon_at", 0L);
                                // A shown coupon stays valid for 30 days
                                if (shownAt > 0 && System.currentTimeMillis() - shownAt <= 2592000000L) {
                                    String string2 = prefs.getString("shown_coupon_label", "");
                                    String str = string2 != null ? string2 : "";
                                    // Only the code, discount, timestamp and label come from
                                    // preferences. The other constructor arguments are fixed here.
                                    couponDiscount = new Coupon(string, "", discountInr, shownAt, false, true, str);
                                }
                            }
                        }
                        // Builds the (label, amount) pair. A blank stored label falls back to the
                        // generic discount string, and the amount is capped at the plan price. A
                        // 250 discount on a 199 plan shows 199 off and 0 to pay. A 50 discount
                        // leaves 149.
                        Pair discount = couponDiscount != null ? new Pair(StringsKt.isBlank(couponDiscount.getLabel()) ? getString(R.string.subscription_discount) : couponDiscount.getLabel(), Integer.valueOf(couponDiscount.getDiscountInr() <= planPriceInr2 ? couponDiscount.getDiscountInr() : planPriceInr2)) : null;
                        ActivitySubscriptionBinding activitySubscriptionBinding7 = this.binding;
                        if (activitySubscriptionBinding7 != null) {
                            // 0 and 8 are View.VISIBLE and View.GONE. Both rows follow whether a
                            // discount exists. With no discount the method returns before writing
                            // any text, so earlier discount text stays in the rows, just hidden.
                            activitySubscriptionBinding7.discountRow.setVisibility(discount != null ? 0 : 8);
                            ActivitySubscriptionBinding activitySubscriptionBinding8 = this.binding;
                            if (activitySubscriptionBinding8 != null) {
                                activitySubscriptionBinding8.toPayRow.setVisibility(discount != null ? 0 : 8);
                                if (discount == null) {
                                    return;
                                }
                                int intValue = ((Number) discount.getSecond()).intValue();
                                ActivitySubscriptionBinding activitySubscriptionBinding9 = this.binding;
                                if (activitySubscriptionBinding9 != null) {
                                    activitySubscriptionBinding9.discountLabel.setText((CharSequence) discount.getFirst());
                                    ActivitySubscriptionBinding activitySubscriptionBinding10 = this.binding;
                                    if (activitySubscriptionBinding10 != null) {
                                        activitySubscriptionBinding10.discountAmount.setText(getString(R.string.subscription_discount_amount, ShopHelpersKt.formatRupees(intValue)));
                                        ActivitySubscriptionBinding activitySubscriptionBinding11 = this.binding;
                                        if (activitySubscriptionBinding11 != null) {
                                            // The amount to pay is the bill total read at the
                                            // start of the method minus the capped discount.
                                            activitySubscriptionBinding11.toPay.setText(ShopHelpersKt.formatRupees(planPriceInr - intValue));
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Returns the pay button to its starting state: enabled, with the contact-to-renew label from
     * onCreate. onPaymentError calls this before it shows its toast.
     */
    public final void resetPayButton() {
        ActivitySubscriptionBinding activitySubscriptionBinding = this.binding;
        if (activitySubscriptionBinding != null) {
            activitySubscriptionBinding.payButton.setEnabled(true);
            ActivitySubscriptionBinding activitySubscriptionBinding2 = this.binding;
            if (activitySubscriptionBinding2 != null) {
                activitySubscriptionBinding2.payButton.setText(R.string.subscription_contact_to_renew);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Fills the state card from two SubscriptionManager reads. getState supplies an optional
     * entitlement whose note appears on the card. getBanner supplies the PlanState that picks the
     * title and the optional body. It then calls renderPricing and sets the covers text, so
     * calling this method also refreshes everything renderPricing draws.
     */
    public final void showSubscriptionState() {
        SubscriptionManager subscriptionManager = SubscriptionManager.INSTANCE;
        Entitlement entitlement = subscriptionManager.getState(this);
        PlanState subscriptionStatus = SubscriptionManager.getBanner(this);
        Pair hint;
        // Each branch produces a (title, body) pair, where a null body means the body line is
        // hidden. States without data are singletons matched with equals. States that carry data
        // are matched by type. Any PlanState not listed reaches NoWhenBranchMatchedException, so a
        // new state needs its own branch here.
        if (subscriptionStatus.equals(PlanState.Unknown.INSTANCE)) {
            hint = new Pair(getString(R.string.subscription_state_unknown), null);
        } else if (subscriptionStatus.equals(PlanState.NotPurchased.INSTANCE)) {
            hint = new Pair(getString(R.string.subscription_state_not_purchased), getString(R.string.subscription_state_not_purchased_body));
        } else if (subscriptionStatus instanceof PlanState.Trial) {
            PlanState.Trial trial = (PlanState.Trial) subscriptionStatus;
            // Trial uses a plurals resource, with daysLeft both choosing the quantity form and
            // filling in the number, so 1 and 3 can use different wording. Every date here uses
            // the "d MMM yyyy" pattern with Locale.ENGLISH, so month names stay in English
            // whatever the device language.
            hint = new Pair(getResources().getQuantityString(R.plurals.subscription_trial_days, trial.getDaysLeft(), Integer.valueOf(trial.getDaysLeft())), getString(R.string.subscription_state_until, new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(trial.getEndsAt()))));
        } else if (subscriptionStatus instanceof PlanState.Active) {
            hint = new Pair(getString(R.string.subscription_state_active, new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(((PlanState.Active) subscriptionStatus).getEndsAt()))), null);
        } else if (subscriptionStatus instanceof PlanState.Ending) {
            // The Ending title comes from the shared subscriptionNotice helper, given this state.
            // The body repeats the end date.
            hint = new Pair(ShopHelpersKt.subscriptionNotice(this, subscriptionStatus), getString(R.string.subscription_state_until, new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(((PlanState.Ending) subscriptionStatus).getEndsAt()))));
        } else if (subscriptionStatus instanceof PlanState.Unchecked) {
            // Unchecked shows its date from getUntil inside the body, not in the title.
            hint = new Pair(getString(R.string.subscription_state_unchecked), getString(R.string.subscription_state_unchecked_body, new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(((PlanState.Unchecked) subscriptionStatus).getUntil()))));
        } else if (subscriptionStatus instanceof PlanState.Ended) {
            hint = new Pair(getString(R.string.subscription_state_ended, new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(((PlanState.Ended) subscriptionStatus).getEndedAt()))), null);
        } else if (subscriptionStatus instanceof PlanState.Stale) {
            hint = new Pair(getString(R.string.subscription_state_stale), null);
        } else {
            if (!subscriptionStatus.equals(PlanState.Suspended.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            hint = new Pair(getString(R.string.subscription_state_suspended), null);
        }
        String str = (String) hint.getFirst();
        String str2 = (String) hint.getSecond();
        ActivitySubscriptionBinding activitySubscriptionBinding = this.binding;
        if (activitySubscriptionBinding != null) {
            activitySubscriptionBinding.stateTitle.setText(str);
            ActivitySubscriptionBinding activitySubscriptionBinding2 = this.binding;
            if (activitySubscriptionBinding2 != null) {
                TextView textView = activitySubscriptionBinding2.stateBody;
                // A null body is written as an empty string and the view is set to GONE just
                // below, so the body never shows stale text.
                textView.setText(str2 == null ? "" : str2);
                ActivitySubscriptionBinding activitySubscriptionBinding3 = this.binding;
                if (activitySubscriptionBinding3 != null) {
                    activitySubscriptionBinding3.stateBody.setVisibility(str2 != null ? 0 : 8);
                    // A null entitlement and a null note are handled alike. Both produce empty
                    // text, and a blank note hides the note view.
                    String str3 = entitlement != null ? entitlement.getNote() : null;

                    if (str3 == null) {
                        str3 = "";
                    }
                    ActivitySubscriptionBinding activitySubscriptionBinding4 = this.binding;
                    if (activitySubscriptionBinding4 != null) {
                        activitySubscriptionBinding4.note.setText(str3);
                        ActivitySubscriptionBinding activitySubscriptionBinding5 = this.binding;
                        if (activitySubscriptionBinding5 != null) {
                            activitySubscriptionBinding5.note.setVisibility(!StringsKt.isBlank(str3) ? 0 : 8);
                            // Pricing is redrawn here, which is how onCreate's call to this method
                            // draws the price rows for the first time.
                            renderPricing();
                            ActivitySubscriptionBinding activitySubscriptionBinding6 = this.binding;
                            if (activitySubscriptionBinding6 != null) {
                                // The covers text uses getPlanPriceInr, formatted by formatRupees,
                                // rather than the bill price from getPlanOffer that renderPricing
                                // uses.
                                activitySubscriptionBinding6.coversBody.setText(getString(R.string.subscription_covers_body, ShopHelpersKt.formatRupees(subscriptionManager.getPlanPriceInr(this))));
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    /**
     * Builds an explicit intent for this screen and leaves starting it to the caller. No extras
     * are added, and onCreate reads none; it takes everything from preferences and
     * SubscriptionManager.
     */
    public static Intent intent(Context context) {
        return new Intent(context, SubscriptionActivity.class);
    }
}
