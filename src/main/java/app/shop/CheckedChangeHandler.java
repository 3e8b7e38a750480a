/*
 * Turns a compound button's checked change into one of three reactions on an
 * OnlineOrderingActivity, picked by the kind fixed at construction. Kind 0 refreshes the delivery
 * fields, and kind 1 hides the mode error view. Any other kind saves the checked state in
 * AppSettings and then refreshes the activity.
 */
package app.shop;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.brirora.shop.AppSettings;
import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.databinding.ActivityOnlineOrderingBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind chooses the handler. Kinds 0 to 2 expect an OnlineOrderingActivity as owner; the Chip kind,
 * Material's own listener, stands in CheckedChangeHandlerUnbuilt.java.
 */
public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final KeyEvent.Callback owner;
    public final int kind;

    public CheckedChangeHandler(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.owner = callback;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int currentKind = this.kind;
        KeyEvent.Callback callback = this.owner;
        // Kinds 0 and 1 ignore isChecked. Every value other than 0 and 1 lands in the last branch.
        // An owner that is not an OnlineOrderingActivity throws ClassCastException at the cast.
        switch (currentKind) {
            case 0:
                OnlineOrderingActivity onlineOrderingActivity = (OnlineOrderingActivity) callback;
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                Intrinsics.checkNotNullParameter(onlineOrderingActivity, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                onlineOrderingActivity.updateDeliveryFields();
                return;
            case 1:
                OnlineOrderingActivity onlineOrderingActivity2 = (OnlineOrderingActivity) callback;
                int stateUnset2 = OnlineOrderingActivity.STATE_UNSET;
                Intrinsics.checkNotNullParameter(onlineOrderingActivity2, "this$0");
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                ActivityOnlineOrderingBinding binding = onlineOrderingActivity2.binding;
                // A null binding makes throwUninitializedPropertyAccessException throw, so the
                // throw null after it is never reached.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                View modeError = binding.modeError;
                Intrinsics.checkNotNullExpressionValue(modeError, "modeError");
                // GONE hides the error and frees its layout space on every change, whether the
                // button became checked or unchecked.
                modeError.setVisibility(View.GONE);
                return;
            case 2:
            default:
                OnlineOrderingActivity onlineOrderingActivity3 = (OnlineOrderingActivity) callback;
                int stateUnset3 = OnlineOrderingActivity.STATE_UNSET;
                Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
                // The setting is saved before refreshState runs, so the refresh comes after the
                // new value is stored. Unlike kinds 0 and 1, this branch does not null-check
                // owner.
                AppSettings.INSTANCE.setSyncEnabled(onlineOrderingActivity3, isChecked);
                onlineOrderingActivity3.refreshState();
                return;
        }
    }
}
