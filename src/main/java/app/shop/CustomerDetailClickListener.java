/*
 * Handles clicks on the customer detail screen's buttons. `kind` picks the action: 0 receives a
 * payment, 1 sends a balance reminder, and any other value adds credit. Each branch reads the
 * activity's loaded `customerBalance` and does nothing while it is null. The two dialog branches
 * build a dialog with no button listeners, show it, and then attach a listener to a button of the
 * shown dialog. That listener gets the inputs, a `CustomerNoteHandler` and the dialog itself, so
 * it can validate the input and close the dialog on its own. The credit dialog shares a mutable
 * list of amount parts between its calculator listeners and its save listener.
 */
package app.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.appcompat.app.AlertDialog;

import com.brirora.shop.Bills;
import com.brirora.shop.Customer;
import com.brirora.shop.CustomerDetailActivity;
import com.brirora.shop.CustomerWithBalance;
import com.brirora.shop.ProfileRepository;
import com.brirora.shop.ShopProfile;
import com.brirora.shop.databinding.DialogCalculatorBinding;
import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One instance is created per button. The `kind` passed in must match the button it is attached
 * to.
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
                CustomerWithBalance customerBalance = customerDetailActivity.customerBalance;
                // A null balance means the customer data has not loaded yet, so the click is
                // ignored.
                if (customerBalance != null) {
                    String string = customerDetailActivity.getString(R.string.customer_receive_payment);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    String string2 = customerDetailActivity.getString(R.string.payment_amount_hint);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    double balance = customerBalance.balance;
                    // The amount is prefilled only when the customer owes money. For example, a
                    // balance of 250.0 prefills the plain-decimal text of 250.0, while a balance
                    // of 0.0 or -40.0 leaves the field empty.
                    Double prefilledAmount = balance > 0.0d ? Double.valueOf(balance) : null;
                    // Mode 1 is used for the payment handler; the credit branch below uses mode 0.
                    CustomerNoteHandler customerNoteHandler = new CustomerNoteHandler(customerDetailActivity, customerBalance, 1);
                    List list = DialogUtils.WHATSAPP_PACKAGES;
                    String amountText = prefilledAmount != null ? ShopHelpersKt.formatPlainDecimal(prefilledAmount.doubleValue()) : null;
                    if (amountText == null) {
                        amountText = "";
                    }
                    Pair field = DialogUtils.createTextField(customerDetailActivity, string2, amountText, 8194, "₹");
                    TextInputLayout textInputLayout = (TextInputLayout) field.getFirst();
                    TextInputEditText amountInput = (TextInputEditText) field.getSecond();
                    String string3 = customerDetailActivity.getString(R.string.payment_note_hint);
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    Pair field2 = DialogUtils.createTextFieldWithDefaults(customerDetailActivity, string3, 16385, null, 12);
                    TextInputLayout textInputLayout2 = (TextInputLayout) field2.getFirst();
                    TextInputEditText noteInput = (TextInputEditText) field2.getSecond();
                    textInputLayout2.setVisibility(View.VISIBLE);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(customerDetailActivity);
                    builder.setTitle(string);
                    builder.setView(DialogUtils.verticalLayout(customerDetailActivity, textInputLayout, textInputLayout2));
                    builder.setPositiveButton(R.string.action_save, null);
                    builder.setNegativeButton(R.string.action_cancel, null);
                    AlertDialog dialog = builder.show();
                    // The listener replaced after `show()` replaces the dialog's built-in click
                    // handling for that button. The dialog is passed along so the listener decides
                    // when to dismiss it.
                    dialog.getButton(-1).setOnClickListener(new DialogConfirmListener(amountInput, textInputLayout, customerDetailActivity, customerNoteHandler, noteInput, dialog));
                    break;
                }
                break;
            }
            case 1: {
                int defaultFlag = CustomerDetailActivity.defaultFlag;
                CustomerDetailActivity customerDetailActivity2 = this.activity;
                CustomerWithBalance customerBalance2 = customerDetailActivity2.customerBalance;
                if (customerBalance2 != null) {
                    Customer customer = customerBalance2.customer;
                    String phone = customer.phone;
                    // Falls back to a fresh default profile when no profile value has been loaded,
                    // so the statement can still be built.
                    ShopProfile shopProfile = (ShopProfile) ProfileRepository.INSTANCE.getProfile().getValue();
                    if (shopProfile == null) {
                        shopProfile = new ShopProfile();
                    }
                    // The reminder text is built from the shop profile, the customer and the
                    // activity's current `entries` list.
                    String reminderText = Bills.INSTANCE.khataStatement(customerDetailActivity2, shopProfile, customer, customerDetailActivity2.entries, 6);
                    // Blank phone values go to the generic share sheet. All
                    // others go to WhatsApp for that number.
                    if (StringsKt.isBlank(phone)) {
                        DialogUtils.shareText(customerDetailActivity2, reminderText);
                        break;
                    } else {
                        DialogUtils.openWhatsApp(customerDetailActivity2, phone, reminderText);
                        break;
                    }
                }
                break;
            }
            default: {
                int defaultFlag = CustomerDetailActivity.defaultFlag;
                CustomerDetailActivity customerDetailActivity3 = this.activity;
                CustomerWithBalance customerBalance3 = customerDetailActivity3.customerBalance;
                if (customerBalance3 != null) {
                    String string4 = customerDetailActivity3.getString(R.string.customer_add_credit);
                    Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                    CustomerNoteHandler customerNoteHandler2 = new CustomerNoteHandler(customerDetailActivity3, customerBalance3, 0);
                    List list2 = DialogUtils.WHATSAPP_PACKAGES;
                    View inflate = LayoutInflater.from(customerDetailActivity3).inflate(R.layout.dialog_calculator, null, false);
                    // `missingId` is advanced before each lookup so that, if a lookup fails, the
                    // exception names the first view not found. For example, if `hint` is absent,
                    // the first three lookups succeed, `missingId` then holds `R.id.hint`, and the
                    // message names that id.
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
                                                    LinearLayout linearLayout = (LinearLayout) inflate;
                                                    // The binding wraps the same inflated view, so it
                                                    // and the local views refer to the same widgets.
                                                    DialogCalculatorBinding photoTile = DialogCalculatorBinding.bind(inflate);
                                                    // This list is shared by the add button, the editor
                                                    // action, the text watcher and the save listener.
                                                    // `refreshCalculator` first renders the calculator
                                                    // from the empty list.
                                                    ArrayList amountParts = new ArrayList<>();
                                                    textInputLayout4.setVisibility(View.VISIBLE);
                                                    materialButton.setOnClickListener(new ShareClickListener(photoTile, customerDetailActivity3, amountParts, 1));
                                                    amountInput.setOnEditorActionListener(new SearchEditorActionListener(customerDetailActivity3, amountParts, photoTile));
                                                    amountInput.addTextChangedListener(new ErrorClearingWatcher(customerDetailActivity3, amountParts, photoTile));
                                                    DialogUtils.refreshCalculator(customerDetailActivity3, amountParts, photoTile);
                                                    MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(customerDetailActivity3);
                                                    builder2.setTitle(string4);
                                                    builder2.setView(linearLayout);
                                                    builder2.setPositiveButton(R.string.action_save, null);
                                                    builder2.setNegativeButton(R.string.action_cancel, null);
                                                    AlertDialog dialog2 = builder2.show();
                                                    dialog2.getButton(-1).setOnClickListener(new SaveAmountClickListener(photoTile, amountParts, customerDetailActivity3, customerNoteHandler2, dialog2));
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // This is reached only when a lookup returned null, because a successful build
                    // breaks out of the switch.
                    String message = "Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
                break;
            }
        }
    }
}
