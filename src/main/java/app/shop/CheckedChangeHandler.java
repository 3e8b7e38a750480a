package app.shop;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.brirora.shop.OnlineOrderingActivity;
import com.google.android.material.chip.Chip;

/**
 * kind chooses the handler. Kinds 0 to 2 expect an OnlineOrderingActivity as owner, and any other
 * value expects a Chip.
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
        switch (currentKind) {
            case 0:
                OnlineOrderingActivity onlineOrderingActivity = (OnlineOrderingActivity) callback;
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                cc.j.e(onlineOrderingActivity, "this$0");
                cc.j.e(compoundButton, "<anonymous parameter 0>");
                onlineOrderingActivity.updateDeliveryFields();
                return;
            case 1:
                OnlineOrderingActivity onlineOrderingActivity2 = (OnlineOrderingActivity) callback;
                int stateUnset2 = OnlineOrderingActivity.STATE_UNSET;
                cc.j.e(onlineOrderingActivity2, "this$0");
                cc.j.e(compoundButton, "<anonymous parameter 0>");
                p4.OnlineOrderingBinding binding = onlineOrderingActivity2.binding;
                // A null binding means the view was not bound yet. cc.j.h throws, so the throw
                // below is never reached.
                if (binding == null) {
                    cc.j.h("binding");
                    throw null;
                }
                View modeError = binding.modeError;
                cc.j.d(modeError, "modeError");
                // 8 is View.GONE. Choosing any mode hides the mode error.
                modeError.setVisibility(8);
                return;
            case 2:
                OnlineOrderingActivity onlineOrderingActivity3 = (OnlineOrderingActivity) callback;
                int stateUnset3 = OnlineOrderingActivity.STATE_UNSET;
                cc.j.e(compoundButton, "<anonymous parameter 0>");
                // The flag is stored before refreshState(), so the refresh runs after the setting
                // has changed.
                ShopHelpersKt.setSyncEnabled(onlineOrderingActivity3, isChecked);
                onlineOrderingActivity3.refreshState();
                return;
            default:
                Chip chip = (Chip) callback;
                // The chip's group helper sees the change before the listener the user set. d()
                // runs only when the helper reports that the selection actually changed.
                j7.f_2 internalListener = chip.U;
                if (internalListener != null) {
                    a3.b_2 checkHelper = (a3.b_2) ((a0.a_2) internalListener).b;
                    boolean changed = isChecked ? checkHelper.a(chip) : checkHelper.e(chip, checkHelper.b);
                    if (changed) {
                        checkHelper.d();
                    }
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.T;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }
}
