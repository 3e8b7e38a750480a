/*
 * Runs the first-run setup screen, where the user fills in owner, email, shop, address and mobile
 * fields and then registers or joins. onCreate inflates the view binding, installs the toolbar
 * and, on a fresh launch only, prefills the fields from the current profile. It then attaches one
 * shared listener class to both buttons. The static showError and the instance method
 * setRegistering let other code update the message banner and the register button through the
 * public binding.
 */
package com.brirora.shop;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

import app.shop.DialogUtils;
import app.shop.SetupClickListener;

import com.brirora.shop.databinding.ActivitySetupBinding;

/**
 * First-run screen: registers a new shop or joins an existing one.
 */
public final class SetupActivity extends ShopActivity {
    // Always 0.
    public static final int STABILITY = 0;

    public ActivitySetupBinding binding;
    public boolean isRegistering;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge drawing is switched on before super.onCreate and setContentView, so the
        // window is configured before any content is attached.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        binding = ActivitySetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        DialogUtils.setupToolbar(this, binding.getRoot(), (LinearLayout) binding.appBarContainer.appBar,
                (MaterialToolbar) binding.appBarContainer.toolbar, binding.getRoot());
        setTitle(R.string.setup_title);

        // A non-null bundle means the activity is being recreated and the framework restores the
        // field text itself, so prefilling again would overwrite the user's edits.
        if (savedInstanceState == null) {
            // Prefill the form from the saved profile on first launch.
            ShopProfile seed = ProfileRepository.INSTANCE.currentProfile();
            binding.ownerInput.setText(seed.ownerName);
            binding.emailInput.setText(seed.email);
            binding.shopInput.setText(seed.name);
            binding.addressInput.setText(seed.address);
            String joinedWith = seed.phone;
            // Blank covers both empty and whitespace-only text, so a stored phone of "  " also
            // falls back to the account's number; if that is null too, the field gets an empty
            // string rather than null.
            if (StringsKt.isBlank(joinedWith)) {
                String prefs = ShopAccount.INSTANCE.phoneNumber(this);
                joinedWith = prefs != null ? prefs : ("");
            }
            binding.mobileInput.setText(joinedWith);
        }

        // Both buttons use the same listener class and are told apart only by the second argument,
        // 0 for register and 1 for join.
        binding.registerButton.setOnClickListener(new SetupClickListener(this, 0));
        binding.joinButton.setOnClickListener(new SetupClickListener(this, 1));
    }

    /**
     * Shows the message banner with a danger tint.
     */
    public static final void showError(SetupActivity activity, String message) {
        // The banner is made visible before its text is set, and its background is tinted with
        // danger_tint so the message reads as an error.
        activity.binding.message.setVisibility(View.VISIBLE);
        activity.binding.message.setText(message);
        activity.binding.message.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.danger_tint)));
    }

    /**
     * While a registration is running the register button is disabled and relabelled, which blocks
     * a second tap from starting a duplicate registration; passing false restores both.
     */
    public final void setRegistering(boolean registering) {
        isRegistering = registering;
        binding.registerButton.setEnabled(!registering);
        binding.registerButton.setText(registering ? R.string.setup_registering : R.string.setup_register);
    }

    public static Intent intent(Context context) {
        return new Intent(context, SetupActivity.class);
    }
}
