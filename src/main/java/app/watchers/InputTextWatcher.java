package app.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.R;

/**
 * Watches the typed coordinates of OnlineOrderingActivity (kind 3). An edit drops the remembered
 * outside-India point, so the button reads "Save" again and the new text is checked afresh. The
 * before and during callbacks do nothing.
 */
public final class InputTextWatcher implements TextWatcher {
    public final OnlineOrderingActivity activity;
    public final int kind;

    public InputTextWatcher(OnlineOrderingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (this.activity.pendingSave != null) {
            this.activity.pendingSave = null;
            this.activity.binding.coordinatesSaveButton.setText(R.string.online_location_save);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
