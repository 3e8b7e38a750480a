package app.shop;

import android.view.View;

import com.brirora.shop.ContactPicker;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Opens the system contact picker; logs when nothing could open it.
 */
public final class ContactPickerClickListener implements View.OnClickListener {

    public final ContactPicker host;

    public final TextInputEditText nameInput;

    public final TextInputEditText phoneInput;

    public final TextInputLayout nameLayout;

    public ContactPickerClickListener(final ContactPicker host,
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
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nameInput, "$nameInput");
        final TextInputEditText phoneInput = this.phoneInput;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(phoneInput, "$phoneInput");
        final TextInputLayout nameLayout = this.nameLayout;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nameLayout, "$nameLayout");
        // The handler is built from the three fields and handed to the picker, which keeps it
        // until the pick arrives; if nothing can open the picker, only a log line is written.
        final OrderBadgeUpdater pick = new OrderBadgeUpdater(nameInput, phoneInput, nameLayout, 1);
        this.host.pick(pick);
    }
}
