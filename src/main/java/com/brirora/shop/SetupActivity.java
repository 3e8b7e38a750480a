package com.brirora.shop;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import c.r_2;

import com.google.android.material.appbar.MaterialToolbar;

import i1.ContextCompat;

import app.ui2.StringsKt;

import app.shop.AppBarHelper;
import app.shop.BaseActivity;
import app.shop.ProfileRepository;
import app.shop.SetupClickListener;
import app.shop.ShopManager;
import app.shop.ShopProfile;

import p4.SetupBinding;

/**
 * First-run screen: registers a new shop or joins an existing one.
 */
public final class SetupActivity extends BaseActivity {
    // Always 0.
    public static final int STABILITY = 0;

    public SetupBinding binding;
    public boolean isRegistering;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        r_2.b(this);
        super.onCreate(savedInstanceState);
        binding = SetupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        AppBarHelper.setUp(this, binding.getRoot(), (LinearLayout) binding.appBarContainer.a,
                (MaterialToolbar) binding.appBarContainer.b, binding.getRoot());
        setTitle(R.string.setup_title);

        // On recreation the prefill is skipped, so the profile values never overwrite what the
        // user has already typed.
        if (savedInstanceState == null) {
            // Prefill the form from the saved profile on first launch.
            ShopProfile seed = ProfileRepository.current();
            binding.ownerInput.setText(seed.ownerName);
            binding.emailInput.setText(seed.email);
            binding.shopInput.setText(seed.shopName);
            binding.addressInput.setText(seed.address);
            String joinedWith = seed.phone;
            // A phone stored in the profile wins; a blank one falls back to the signed-in phone,
            // and if that is null too the field is set to an empty string.
            if (StringsKt.isBlank(joinedWith)) {
                String prefs = ShopManager.signedInPhone(this);
                joinedWith = prefs != null ? prefs : ("");
            }
            binding.mobileInput.setText(joinedWith);
        }

        // Both buttons share one listener class, told apart by the int: 0 for register, 1 for
        // join.
        binding.registerButton.setOnClickListener(new SetupClickListener(this, 0));
        binding.joinButton.setOnClickListener(new SetupClickListener(this, 1));
    }

    /**
     * Shows the message banner with a danger tint.
     */
    public static final void showError(SetupActivity activity, String message) {
        // Uses the activity's binding, so call this only after onCreate has run.
        activity.binding.message.setVisibility(View.VISIBLE);
        activity.binding.message.setText(message);
        activity.binding.message.setBackgroundTintList(
                ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.danger_tint)));
    }

    /**
     * While registering, the register button is disabled so repeated taps can't start a second
     * registration; the join button is left as it is.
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
