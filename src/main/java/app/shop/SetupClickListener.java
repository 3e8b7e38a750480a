package app.shop;

import android.text.Editable;
import android.view.View;

import com.brirora.shop.R;
import com.brirora.shop.SetupActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;

import app.shop.jobs.ShopCoroutine;
import databinding.SetupBinding;

/**
 * Click handler for the setup screen. Action 0 registers a new shop from the form; any other value
 * joins an existing shop with a code.
 */
public final class SetupClickListener implements View.OnClickListener {
    public final SetupActivity activity;
    public final int action;

    public SetupClickListener(SetupActivity setupActivity, int i) {
        this.action = i;
        this.activity = setupActivity;
    }

    @Override
    public final void onClick(View view) {
        String joinCode;
        switch (this.action) {
            case 0: {
                SetupActivity activity = this.activity;
                // Taps are ignored while a registration or join is running, so its coroutine
                // cannot be launched twice.
                if (activity.isRegistering) {
                    return;
                }
                SetupBinding ownerBinding = activity.binding;
                if (ownerBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                Editable ownerText = ownerBinding.ownerInput.getText();
                String ownerRaw;
                // A null Editable or string becomes an empty string, so the length checks below
                // see empty input rather than null.
                String owner = (ownerText == null || (ownerRaw = ownerText.toString()) == null) ? null : kc.e_2.z0(ownerRaw).toString();
                if (owner == null) {
                    owner = "";
                }
                SetupBinding mobileBinding = activity.binding;
                if (mobileBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                Editable mobileText = mobileBinding.mobileInput.getText();
                String mobileRaw;
                String mobile = (mobileText == null || (mobileRaw = mobileText.toString()) == null) ? null : kc.e_2.z0(mobileRaw).toString();
                if (mobile == null) {
                    mobile = "";
                }
                SetupBinding emailBinding = activity.binding;
                if (emailBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                Editable emailText = emailBinding.emailInput.getText();
                String emailRaw;
                String email = (emailText == null || (emailRaw = emailText.toString()) == null) ? null : kc.e_2.z0(emailRaw).toString();
                if (email == null) {
                    email = "";
                }
                SetupBinding shopBinding = activity.binding;
                if (shopBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                Editable shopText = shopBinding.shopInput.getText();
                String shopRaw;
                String shopName = (shopText == null || (shopRaw = shopText.toString()) == null) ? null : kc.e_2.z0(shopRaw).toString();
                if (shopName == null) {
                    shopName = "";
                }
                SetupBinding addressBinding = activity.binding;
                if (addressBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                Editable addressText = addressBinding.addressInput.getText();
                String addressRaw;
                String trimmedAddress = (addressText == null || (addressRaw = addressText.toString()) == null) ? null : kc.e_2.z0(addressRaw).toString();
                String address = trimmedAddress != null ? trimmedAddress : "";
                SetupBinding ownerErrorBinding = activity.binding;
                if (ownerErrorBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                // All four errors are set before anything returns, so every invalid field is
                // flagged at once, not only the first.
                ownerErrorBinding.ownerLayout.setError(owner.length() == 0 ? activity.getString(R.string.setup_error_owner) : null);
                SetupBinding mobileErrorBinding = activity.binding;
                if (mobileErrorBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                // Passing null clears an earlier error once the field becomes valid.
                mobileErrorBinding.mobileLayout.setError(!ShopManager.isValidPhone(mobile) ? activity.getString(R.string.setup_error_mobile) : null);
                SetupBinding shopErrorBinding = activity.binding;
                if (shopErrorBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                shopErrorBinding.shopLayout.setError(shopName.length() == 0 ? activity.getString(R.string.setup_error_shop) : null);
                SetupBinding addressErrorBinding = activity.binding;
                if (addressErrorBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                addressErrorBinding.addressLayout.setError(address.length() == 0 ? activity.getString(R.string.setup_error_address) : null);
                SetupBinding fieldsBinding = activity.binding;
                if (fieldsBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                // Focus the first field that shows an error, if any
                Iterator it = pb.k_2.A(new ob.e_2[]{new ob.e_2(fieldsBinding.ownerLayout, fieldsBinding.ownerInput), new ob.e_2(fieldsBinding.mobileLayout, fieldsBinding.mobileInput), new ob.e_2(fieldsBinding.shopLayout, fieldsBinding.shopInput), new ob.e_2(fieldsBinding.addressLayout, fieldsBinding.addressInput)}).iterator();
                Object obj;
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    // A field counts as invalid exactly when its layout holds an error, so this
                    // scan must stay after every setError above. It checks owner, mobile, shop,
                    // then address, so focus lands on the topmost invalid field.
                    if (((TextInputLayout) ((ob.e_2) obj).a).getError() != null) {
                        break;
                    }
                }
                ob.e_2 firstError = (ob.e_2) obj;
                if (firstError != null) {
                    ((TextInputEditText) firstError.b).requestFocus();
                    return;
                }
                // Saved only once all four checks pass. The mobile number is stored through
                // normalizePhone, not as typed.
                ProfileRepository.save(ShopProfile.copy$default(ProfileRepository.getProfile(), shopName, null, null, null, ShopManager.normalizePhone(mobile), address, owner, email, 14));
                // Set before the launch, so a second tap is rejected by the check at the top.
                activity.setRegistering(true);
                lc.g0_2.s(androidx.lifecycle.d1_2.f(activity), null, new ShopCoroutine(activity, null, 12), 3);
                return;
            }
            default: {
                SetupActivity activity = this.activity;
                if (activity.isRegistering) {
                    return;
                }
                SetupBinding joinBinding = activity.binding;
                if (joinBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                Editable joinText = joinBinding.joinCodeInput.getText();
                if (joinText != null) {
                    // Unlike the registration fields, the join code gets no kc.e_2.z0 step and is
                    // validated and passed on as typed.
                    String text_field = joinText.toString();
                    joinCode = text_field == null ? "" : text_field;
                } else {
                    joinCode = "";
                }
                ShopStore shopStore = ShopStore.INSTANCE;
                // An invalid code only shows an error. isRegistering stays false, so the user can
                // correct it and retry.
                if (!ShopStore.isValidCode(joinCode)) {
                    SetupBinding joinErrorBinding = activity.binding;
                    if (joinErrorBinding == null) {
                        cc.j.h("binding");
                        throw null;
                    }
                    joinErrorBinding.joinCodeLayout.setError(activity.getString(R.string.setup_join_error));
                    return;
                }
                SetupBinding joinClearBinding = activity.binding;
                if (joinClearBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                joinClearBinding.joinCodeLayout.setError(null);
                // Marked busy and the button disabled before the launch. Nothing in this listener
                // sets either back.
                activity.isRegistering = true;
                SetupBinding joinButtonBinding = activity.binding;
                if (joinButtonBinding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                joinButtonBinding.joinButton.setEnabled(false);
                lc.g0_2.s(androidx.lifecycle.d1_2.f(activity), null, new ShopCoroutine(activity, joinCode, null, 13), 3);
                return;
            }
        }
    }
}
