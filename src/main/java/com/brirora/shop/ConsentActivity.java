/*
 * Consent screen that shows the consent points as HTML text with policy, agree and decline
 * buttons. onCreate verifies each required view, binds the layout, sends window insets to a
 * dispatcher and wires the three buttons. Back closes the whole task instead of returning to an
 * earlier screen, and the screen reports that it is allowed while signed out.
 */
package com.brirora.shop;

import androidx.activity.EdgeToEdge;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import app.callbacks.CallbackDispatcher;

import java.util.WeakHashMap;

import app.shop.ConsentClickListener;

import com.brirora.shop.databinding.ActivityConsentBinding;

public final class ConsentActivity extends ShopActivity {
    public ActivityConsentBinding binding;

    @Override
    public final void onBackPressed() {
        // finishAndRemoveTask also removes the task from recents, so going back leaves the app
        // instead of showing a screen underneath.
        finishAndRemoveTask();
    }

    @Override
    protected final boolean getAllowedWhenSignedOut() {
        // Always true: this screen reports that it may be shown while no user is signed in.
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_consent, null, false);
        // Each required child view is looked up in turn; a missing one ends in the exception below.
        int missingId = R.id.actions;
        LinearLayout actions = (LinearLayout) ViewBindings.findChildViewById(view, R.id.actions);
        if (actions != null) {
            missingId = R.id.agreeButton;
            MaterialButton agreeButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.agreeButton);
            if (agreeButton != null) {
                missingId = R.id.declineButton;
                MaterialButton declineButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.declineButton);
                if (declineButton != null) {
                    missingId = R.id.items;
                    TextView items = (TextView) ViewBindings.findChildViewById(view, R.id.items);
                    if (items != null) {
                        missingId = R.id.policyButton;
                        MaterialButton policyButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.policyButton);
                        if (policyButton != null) {
                            LinearLayout root = (LinearLayout) view;
                            // The scroll view is checked last, after the root cast. Only when it
                            // is missing is missingId moved to R.id.scroll at the end of this
                            // block.
                            ScrollView scroll = (ScrollView) ViewBindings.findChildViewById(view, R.id.scroll);
                            if (scroll != null) {
                                ActivityConsentBinding consentBinding = ActivityConsentBinding.bind(view);
                                this.binding = consentBinding;
                                setContentView(root);
                                LinearLayout linearLayout = (LinearLayout) this.binding.root;
                                // Insets go to a dispatcher instance. Below, the consent items
                                // string is parsed as HTML with flags 63, the value of
                                // Html.FROM_HTML_MODE_COMPACT. One ConsentClickListener class then
                                // serves policy (0), agree (1) and decline (2).
                                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 12);
                                ViewCompat.setOnApplyWindowInsetsListener(linearLayout, callbackDispatcher);
                                ((TextView) this.binding.items)
                                        .setText(Html.fromHtml(getString(R.string.consent_items), 63));
                                ((MaterialButton) this.binding.policyButton).setOnClickListener(new ConsentClickListener(this, 0));
                                ((MaterialButton) this.binding.agreeButton).setOnClickListener(new ConsentClickListener(this, 1));
                                ((MaterialButton) this.binding.declineButton).setOnClickListener(new ConsentClickListener(this, 2));
                                return;
                            }
                            // Reached only when the scroll view lookup failed, so the exception
                            // message names that view.
                            missingId = R.id.scroll;
                        }
                    }
                }
            }
        }
        // The message carries the resource name of whichever view was looked up last and was
        // missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static Intent intent(Context context) {
        // The intent carries no extras, and this screen reads nothing from it.
        return new Intent(context, ConsentActivity.class);
    }
}
