package app.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.brirora.shop.CustomerDetailActivity;
import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.shop.widget.PhotoTile;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for the customer detail screen. Kind 0 opens the receive-payment dialog, kind 1
 * sends a reminder, and any other kind opens the add-credit dialog. Each of these does nothing
 * while customer is null.
 */
public final class CustomerDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final CustomerDetailActivity activity;

    public CustomerDetailClickListener(CustomerDetailActivity customerDetailActivity, int kind) {
        this.kind = kind;
        this.activity = customerDetailActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                int defaultFlag = CustomerDetailActivity.defaultFlag;
                CustomerDetailActivity customerDetailActivity = this.activity;
                CustomerBalance customerBalance = customerDetailActivity.customer;
                if (customerBalance != null) {
                    String string = customerDetailActivity.getString(R.string.customer_receive_payment);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String string2 = customerDetailActivity.getString(R.string.payment_amount_hint);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    double balance = customerBalance.balance;
                    // Only a positive balance is prefilled, and a zero or negative balance leaves
                    // the field empty. For example, 250.0 is shown through formatPlainDecimal,
                    // while -40.0 gives "".
                    Double prefilledAmount = balance > 0.0d ? Double.valueOf(balance) : null;
                    CustomerNoteHandler customerNoteHandler = new CustomerNoteHandler(customerDetailActivity, customerBalance, 1);
                    List list = DialogUtils.WHATSAPP_PACKAGES;
                    String amountText = prefilledAmount != null ? ShopHelpersKt.formatPlainDecimal(prefilledAmount.doubleValue()) : null;
                    if (amountText == null) {
                        amountText = "";
                    }
                    Pair field = DialogUtils.createInputField(customerDetailActivity, string2, amountText, 8194, "₹");
                    TextInputLayout textInputLayout = (TextInputLayout) field.getFirst();
                    TextInputEditText amountInput = (TextInputEditText) field.getSecond();
                    String string3 = customerDetailActivity.getString(R.string.payment_note_hint);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    Pair field2 = DialogUtils.createInputFieldWithDefaults(customerDetailActivity, string3, 16385, null, 12);
                    TextInputLayout textInputLayout2 = (TextInputLayout) field2.getFirst();
                    TextInputEditText noteInput = (TextInputEditText) field2.getSecond();
                    // 0 is View.VISIBLE.
                    textInputLayout2.setVisibility(0);
                    e7.b_2 builder = new e7.b_2(customerDetailActivity);
                    h.d_2 params = (h.d_2) builder.c;
                    params.e = string;
                    params.t = DialogUtils.buildPaddedColumn(customerDetailActivity, textInputLayout, textInputLayout2);
                    // Save gets no listener at build time. The confirm handler is attached to the
                    // built dialog's button instead, and it receives the dialog itself along with
                    // both inputs.
                    builder.j(R.string.action_save, null);
                    builder.i(R.string.action_cancel, null);
                    h.h_2 dialog = builder.g();
                    dialog.f(-1).setOnClickListener(new DialogConfirmListener(amountInput, textInputLayout, customerDetailActivity, customerNoteHandler, noteInput, dialog));
                    break;
                }
                break;
            }
            case 1: {
                int defaultFlag = CustomerDetailActivity.defaultFlag;
                CustomerDetailActivity customerDetailActivity2 = this.activity;
                CustomerBalance customerBalance2 = customerDetailActivity2.customer;
                if (customerBalance2 != null) {
                    Customer customer = customerBalance2.customer;
                    String phone = customer.phone;
                    // If no profile is stored, an empty ShopProfile is used so the reminder text
                    // can still be built.
                    ShopProfile shopProfile = (ShopProfile) ProfileRepository.profileStore.d();
                    if (shopProfile == null) {
                        shopProfile = new ShopProfile();
                    }
                    String reminderText = ShopManager.buildReminderText(customerDetailActivity2, shopProfile, customer, customerDetailActivity2.ledgerEntries);
                    // Phone values for which kc.e_2.h0 holds go to the generic share sheet. All
                    // others go to WhatsApp for that number.
                    if (kc.e_2.h0(phone)) {
                        DialogUtils.shareText(customerDetailActivity2, reminderText);
                        break;
                    } else {
                        DialogUtils.shareViaWhatsApp(customerDetailActivity2, phone, reminderText);
                        break;
                    }
                }
                break;
            }
            default: {
                int defaultFlag = CustomerDetailActivity.defaultFlag;
                CustomerDetailActivity customerDetailActivity3 = this.activity;
                CustomerBalance customerBalance3 = customerDetailActivity3.customer;
                if (customerBalance3 != null) {
                    String string4 = customerDetailActivity3.getString(R.string.customer_add_credit);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    CustomerNoteHandler customerNoteHandler2 = new CustomerNoteHandler(customerDetailActivity3, customerBalance3, 0);
                    List list2 = DialogUtils.WHATSAPP_PACKAGES;
                    View inflate = LayoutInflater.from(customerDetailActivity3).inflate(R.layout.dialog_calculator, null, false);
                    // missingId always names the view currently being looked up. When any lookup
                    // returns null, the exception below reports that view's resource name.
                    int missingId = R.id.add_button;
                    MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.add_button);
                    if (materialButton != null) {
                        missingId = R.id.amount_input;
                        TextInputEditText amountInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.amount_input);
                        if (amountInput != null) {
                            missingId = R.id.amount_layout;
                            TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.amount_layout);
                            if (textInputLayout3 != null) {
                                missingId = R.id.hint;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.hint);
                                if (textView != null) {
                                    missingId = R.id.note_input;
                                    TextInputEditText noteInput = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.note_input);
                                    if (noteInput != null) {
                                        missingId = R.id.note_layout;
                                        TextInputLayout textInputLayout4 = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.note_layout);
                                        if (textInputLayout4 != null) {
                                            missingId = R.id.parts;
                                            ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(inflate, R.id.parts);
                                            if (chipGroup != null) {
                                                missingId = R.id.total;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.total);
                                                if (textView2 != null) {
                                                    // The layout root must be a LinearLayout, or this
                                                    // cast fails.
                                                    LinearLayout linearLayout = (LinearLayout) inflate;
                                                    PhotoTile photoTile = new PhotoTile();
                                                    photoTile.amountInput = amountInput;
                                                    photoTile.amountLayout = textInputLayout3;
                                                    photoTile.hint = textView;
                                                    photoTile.noteInput = noteInput;
                                                    photoTile.parts = chipGroup;
                                                    photoTile.total = textView2;
                                                    // The same list instance is passed to the add
                                                    // button, the editor action, the text watcher and
                                                    // the save listener, so all four see the same
                                                    // entered parts.
                                                    ArrayList amountParts = new ArrayList<>();
                                                    textInputLayout4.setVisibility(0);
                                                    materialButton.setOnClickListener(new ShareClickListener(photoTile, customerDetailActivity3, amountParts, 1));
                                                    amountInput.setOnEditorActionListener(new SearchEditorActionListener(customerDetailActivity3, amountParts, photoTile));
                                                    amountInput.addTextChangedListener(new ErrorClearingWatcher(customerDetailActivity3, amountParts, photoTile));
                                                    // Totals are drawn once before the dialog opens, so
                                                    // the total view starts in step with the empty parts
                                                    // list.
                                                    DialogUtils.refreshTotals(customerDetailActivity3, amountParts, photoTile);
                                                    e7.b_2 builder2 = new e7.b_2(customerDetailActivity3);
                                                    h.d_2 params2 = (h.d_2) builder2.c;
                                                    params2.e = string4;
                                                    params2.t = linearLayout;
                                                    builder2.j(R.string.action_save, null);
                                                    builder2.i(R.string.action_cancel, null);
                                                    h.h_2 dialog2 = builder2.g();
                                                    dialog2.f(-1).setOnClickListener(new SaveAmountClickListener(photoTile, amountParts, customerDetailActivity3, customerNoteHandler2, dialog2));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is reached only when a child lookup returned null. The successful path
                    // breaks out earlier.
                    String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
                break;
            }
        }
    }
}
