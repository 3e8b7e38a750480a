package app.shop;

import android.util.Log;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Opens the system contact picker; logs when nothing could open it.
 */
public final class ContactPickerClickListener implements View.OnClickListener {

    public final v3.ContactPickerLauncher host;

    public final TextInputEditText nameInput;

    public final TextInputEditText phoneInput;

    public final TextInputLayout nameLayout;

    public ContactPickerClickListener(final v3.ContactPickerLauncher host,
                                      final TextInputEditText nameInput, final TextInputEditText phoneInput,
                                      final TextInputLayout nameLayout) {
        this.host = host;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.nameLayout = nameLayout;
    }

    @Override
    public final void onClick(final View view) {
        final TextInputEditText nameInput = this.nameInput;
        cc.Intrinsics.e(nameInput, "$nameInput");
        final TextInputEditText phoneInput = this.phoneInput;
        cc.Intrinsics.e(phoneInput, "$phoneInput");
        final TextInputLayout nameLayout = this.nameLayout;
        cc.Intrinsics.e(nameLayout, "$nameLayout");
        // The handler is built from the three fields and stored on host before the launch, so it
        // is already in place when launcher.a runs.
        final OrderBadgeUpdater pick = new OrderBadgeUpdater(nameInput, phoneInput, nameLayout, 1);
        final v3.ContactPickerLauncher host = this.host;
        host.pendingPick = pick;
        Object outcome;
        // Any Throwable from getting or calling the launcher is caught here and turned into a
        // failure value, so onClick itself never throws.
        try {
            final m2.s_2 launcher = (m2.s_2) host.launcher;
            outcome = ob.Unit.a;
            launcher.a(outcome);
        } catch (Throwable e) {
            outcome = f8.DbUtil.failure(e);
        }
        // On failure the pending handler is cleared so none is left on host; the user sees
        // nothing, only a log line is written.
        if (ob.Result.a(outcome) != null) {
            host.pendingPick = null;
            Log.i("Contacts", "contacts: nothing could open the picker");
        }
    }
}
