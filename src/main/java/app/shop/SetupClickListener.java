/*
 * Handles the two buttons on SetupActivity. Action 0 checks and saves the registration form for a
 * new shop, and any other action checks an invite code to join an existing shop. Both paths return
 * at once while activity.isRegistering is set, so another tap after a submission does nothing
 * while the flag stays set. Registration reads five fields but checks only four of them, marks or
 * clears an error on each layout, and focuses the first field that fails. Only when all checks
 * pass does it save the profile and launch ShopCoroutine mode 12. Joining checks the code as typed
 * and launches mode 13 with it.
 */
package app.shop;

import android.text.Editable;
import android.view.View;

import com.brirora.shop.R;
import com.brirora.shop.ProfileRepository;
import com.brirora.shop.SetupActivity;
import com.brirora.shop.ShopAccount;
import com.brirora.shop.ShopMembers;
import com.brirora.shop.ShopProfile;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;

import androidx.lifecycle.LifecycleOwnerKt;
import app.shop.jobs.ShopCoroutine;
import com.brirora.shop.databinding.ActivitySetupBinding;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SetupClickListener implements View.OnClickListener {
    public final SetupActivity activity;
    /**
     * 0 selects registration and every other value selects joining.
     */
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
                // This guard is set just before each launch below, which stops a double tap from
                // submitting twice.
                if (activity.isRegistering) {
                    return;
                }
                ActivitySetupBinding ownerBinding = activity.binding;
                // binding is read again before each use, and an unset binding throws
                // UninitializedPropertyAccessException, so this listener must fire only after the
                // activity has assigned binding.
                if (ownerBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable ownerText = ownerBinding.ownerInput.getText();
                String ownerRaw;
                // Null text becomes an empty string. Otherwise surrounding whitespace is trimmed,
                // so "  abc " becomes "abc", and a field holding only spaces ends up empty and
                // fails the length check below.
                String owner = (ownerText == null || (ownerRaw = ownerText.toString()) == null) ? null : StringsKt.trim((CharSequence) ownerRaw).toString();
                if (owner == null) {
                    owner = "";
                }
                ActivitySetupBinding mobileBinding = activity.binding;
                if (mobileBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable mobileText = mobileBinding.mobileInput.getText();
                String mobileRaw;
                String mobile = (mobileText == null || (mobileRaw = mobileText.toString()) == null) ? null : StringsKt.trim((CharSequence) mobileRaw).toString();
                if (mobile == null) {
                    mobile = "";
                }
                ActivitySetupBinding emailBinding = activity.binding;
                if (emailBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable emailText = emailBinding.emailInput.getText();
                String emailRaw;
                // email is trimmed and saved but has no check of its own, so an empty email is
                // accepted.
                String email = (emailText == null || (emailRaw = emailText.toString()) == null) ? null : StringsKt.trim((CharSequence) emailRaw).toString();
                if (email == null) {
                    email = "";
                }
                ActivitySetupBinding shopBinding = activity.binding;
                if (shopBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable shopText = shopBinding.shopInput.getText();
                String shopRaw;
                String shopName = (shopText == null || (shopRaw = shopText.toString()) == null) ? null : StringsKt.trim((CharSequence) shopRaw).toString();
                if (shopName == null) {
                    shopName = "";
                }
                ActivitySetupBinding addressBinding = activity.binding;
                if (addressBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable addressText = addressBinding.addressInput.getText();
                String addressRaw;
                String trimmedAddress = (addressText == null || (addressRaw = addressText.toString()) == null) ? null : StringsKt.trim((CharSequence) addressRaw).toString();
                String address = trimmedAddress != null ? trimmedAddress : "";
                ActivitySetupBinding ownerErrorBinding = activity.binding;
                if (ownerErrorBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Each layout gets a message or null, and null clears an error left from an
                // earlier attempt, so a corrected field loses its old message.
                ownerErrorBinding.ownerLayout.setError(owner.length() == 0 ? activity.getString(R.string.setup_error_owner) : null);
                ActivitySetupBinding mobileErrorBinding = activity.binding;
                if (mobileErrorBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // ShopAccount.looksLikePhone decides whether the trimmed mobile text is valid. The
                // same trimmed text is later passed to toE164.
                mobileErrorBinding.mobileLayout.setError(!ShopAccount.INSTANCE.looksLikePhone(mobile) ? activity.getString(R.string.setup_error_mobile) : null);
                ActivitySetupBinding shopErrorBinding = activity.binding;
                if (shopErrorBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                shopErrorBinding.shopLayout.setError(shopName.length() == 0 ? activity.getString(R.string.setup_error_shop) : null);
                ActivitySetupBinding addressErrorBinding = activity.binding;
                if (addressErrorBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                addressErrorBinding.addressLayout.setError(address.length() == 0 ? activity.getString(R.string.setup_error_address) : null);
                ActivitySetupBinding fieldsBinding = activity.binding;
                if (fieldsBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Focus the first field that shows an error, if any
                Iterator it = CollectionsKt.listOf(new Pair[]{new Pair(fieldsBinding.ownerLayout, fieldsBinding.ownerInput), new Pair(fieldsBinding.mobileLayout, fieldsBinding.mobileInput), new Pair(fieldsBinding.shopLayout, fieldsBinding.shopInput), new Pair(fieldsBinding.addressLayout, fieldsBinding.addressInput)}).iterator();
                Object obj;
                // The list order owner, mobile, shop, address decides which field wins. For
                // example, if mobile and address both fail, mobile gets focus.
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (((TextInputLayout) ((Pair) obj).getFirst()).getError() != null) {
                        break;
                    }
                }
                Pair firstError = (Pair) obj;
                // Any error stops here, before anything is saved or the flag is set, so the user
                // can correct the form and tap again.
                if (firstError != null) {
                    ((TextInputEditText) firstError.getSecond()).requestFocus();
                    return;
                }
                // Saved only once all four checks pass. The mobile number is stored through
                // toE164, not as typed.
                ShopProfile profile = ProfileRepository.INSTANCE.currentProfile();
                // copy is called with positional arguments in this order: shop name, gst,
                // description, photoPath, mobile, address, owner, email. gst, description and
                // photoPath are taken from the current profile, and the others are replaced with
                // the new values.
                ProfileRepository.INSTANCE.save(profile.copy(shopName, profile.gst, profile.description, profile.photoPath, ShopAccount.INSTANCE.toE164(mobile), address, owner, email));
                // This path sets the flag through setRegistering, while the join path assigns
                // isRegistering directly and disables joinButton itself.
                activity.setRegistering(true);
                // The launch comes after save has returned, so the profile has already been handed
                // to the repository when mode 12 starts.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopCoroutine(activity, 12));
                return;
            }
            default: {
                SetupActivity activity = this.activity;
                if (activity.isRegistering) {
                    return;
                }
                ActivitySetupBinding joinBinding = activity.binding;
                if (joinBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable joinText = joinBinding.joinInput.getText();
                if (joinText != null) {
                    // Unlike the registration fields, the join code is not trimmed and is
                    // validated and passed on as typed.
                    String text_field = joinText.toString();
                    // A null from toString is mapped to an empty string, which isInviteCode then
                    // judges like any other input.
                    joinCode = text_field == null ? "" : text_field;
                } else {
                    joinCode = "";
                }
                // If the code fails, the error is set and the method returns with isRegistering
                // still false, so the user can retry. For example, a code with a trailing space is
                // judged with that space included.
                if (!ShopMembers.INSTANCE.isInviteCode(joinCode)) {
                    ActivitySetupBinding joinErrorBinding = activity.binding;
                    if (joinErrorBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    joinErrorBinding.joinLayout.setError(activity.getString(R.string.setup_join_error));
                    return;
                }
                ActivitySetupBinding joinClearBinding = activity.binding;
                if (joinClearBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Clears any error left by an earlier failed attempt before the join starts.
                joinClearBinding.joinLayout.setError(null);
                // The flag is set and the button disabled before the launch, so a second tap
                // returns at the guard above.
                activity.isRegistering = true;
                ActivitySetupBinding joinButtonBinding = activity.binding;
                if (joinButtonBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                joinButtonBinding.joinButton.setEnabled(false);
                // The code is passed to ShopCoroutine mode 13 exactly as it was checked,
                // untrimmed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopCoroutine(activity, joinCode, 13));
                return;
            }
        }
    }
}
