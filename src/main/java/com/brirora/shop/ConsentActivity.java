package com.brirora.shop;

import activity.AppInitializer;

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

import app.shop.BaseShopActivity;
import shop.ConsentClickListener;

import viewcompat.InsetsListeners;
import viewcompat.WindowTags;

import views.ViewFinder;

import widgets.ActivityConsentBinding;

/**
 * Consent screen, with buttons for the policy, agree and decline.
 */
public final class ConsentActivity extends BaseShopActivity {
    public ActivityConsentBinding binding;

    /**
     * Back ends the whole task instead of returning to an earlier screen.
     */
    @Override
    public final void onBackPressed() {
        finishAndRemoveTask();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AppInitializer.init(this);
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_consent, null, false);
        // Each required child view is looked up in turn; a missing one ends in the exception below.
        int missingId = R.id.actions;
        LinearLayout actions = (LinearLayout) ViewFinder.findChildViewById(view, R.id.actions);
        if (actions != null) {
            missingId = R.id.agreeButton;
            MaterialButton agreeButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.agreeButton);
            if (agreeButton != null) {
                missingId = R.id.declineButton;
                MaterialButton declineButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.declineButton);
                if (declineButton != null) {
                    missingId = R.id.items;
                    TextView items = (TextView) ViewFinder.findChildViewById(view, R.id.items);
                    if (items != null) {
                        missingId = R.id.policyButton;
                        MaterialButton policyButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.policyButton);
                        if (policyButton != null) {
                            LinearLayout root = (LinearLayout) view;
                            // Unlike the other views, scroll records its id only after its lookup
                            // fails, at the end of this branch.
                            ScrollView scroll = (ScrollView) ViewFinder.findChildViewById(view, R.id.scroll);
                            if (scroll != null) {
                                ActivityConsentBinding consentBinding = new ActivityConsentBinding();
                                consentBinding.actions = actions;
                                consentBinding.agreeButton = agreeButton;
                                consentBinding.declineButton = declineButton;
                                consentBinding.items = items;
                                consentBinding.policyButton = policyButton;
                                consentBinding.root = root;
                                consentBinding.scroll = scroll;
                                this.binding = consentBinding;
                                setContentView(root);
                                LinearLayout linearLayout = (LinearLayout) this.binding.root;
                                CallbackDispatcher callbackDispatcher = new CallbackDispatcher(this, 12);
                                WeakHashMap viewTags = WindowTags.viewTags;
                                // The insets listener goes on the root, which fills the whole
                                // window.
                                InsetsListeners.setListener(linearLayout, callbackDispatcher);
                                ((TextView) this.binding.items)
                                        .setText(Html.fromHtml(getString(R.string.consent_items), 63));
                                ((MaterialButton) this.binding.policyButton).setOnClickListener(new ConsentClickListener(this, 0));
                                ((MaterialButton) this.binding.agreeButton).setOnClickListener(new ConsentClickListener(this, 1));
                                ((MaterialButton) this.binding.declineButton).setOnClickListener(new ConsentClickListener(this, 2));
                                return;
                            }
                            missingId = R.id.scroll;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static Intent intent(Context context) {
        return new Intent(context, ConsentActivity.class);
    }
}
