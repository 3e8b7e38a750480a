/*
 * Static helpers that build Material dialogs and input fields, start dialer, WhatsApp, share and
 * print intents, and wire up toolbars and department/category autocomplete fields. Dialog builders
 * compose their views with createTextField and verticalLayout. They then set the positive button's
 * click handler on the shown dialog, which replaces the default handler that dismisses on every
 * click. The calculator helpers share one caller-owned list of amounts: addAmount appends parsed
 * values and refreshCalculator redraws the total and one removable chip per amount. PRINT_VIEWS
 * holds each activity's print WebView until that activity is destroyed.
 */
package app.shop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.brirora.shop.ContactPicker;
import com.brirora.shop.Dates;
import com.brirora.shop.InventoryItem;
import com.brirora.shop.ProfileRepository;
import com.brirora.shop.R;
import com.brirora.shop.Shop;
import com.brirora.shop.StoreCategories;
import com.brirora.shop.UnitType;
import com.brirora.shop.databinding.DialogCalculatorBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class DialogUtils {
    /**
     * onConfirm runs only through the positive button; the cancel button has no listener and just
     * closes the dialog.
     */
    public static final void showConfirmDialog(Context context, String title, String message, String positiveText, Function0<Unit> onConfirm) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        ConfirmActionListener confirmListener = new ConfirmActionListener(onConfirm);
        alertDialogBuilder.setPositiveButton(positiveText, confirmListener);
        alertDialogBuilder.setNegativeButton(R.string.action_cancel, null);
        alertDialogBuilder.show();
    }

    public static final void dialPhone(Context context, String phone) {
        Intrinsics.checkNotNullParameter(phone, "phone");
        try {
            StringBuilder sb = new StringBuilder();
            int length = phone.length();
            for (int i = 0; i < length; i++) {
                char ch = phone.charAt(i);
                // Keeps only digits and '+', so "+91 98-765 43210" becomes "+919876543210" for the
                // tel: URI.
                if (Character.isDigit(ch) || ch == '+') {
                    sb.append(ch);
                }
            }
            String string = sb.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            Uri uri = Uri.parse("tel:".concat(string));
            context.startActivity(new Intent("android.intent.action.DIAL", uri));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, phone, Toast.LENGTH_SHORT).show();
        }
    }

    public static final LinearLayout verticalLayout(Context context, View... views) {
        LinearLayout linearLayout = new LinearLayout(context);
        // Orientation 1 is vertical; padding is 24dp left and right, 8dp at the top and none at
        // the bottom, and views are added in argument order.
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dpToPx(context, 24), dpToPx(context, 8), dpToPx(context, 24), 0);
        for (View view : views) {
            linearLayout.addView(view);
        }
        return linearLayout;
    }

    public static final int dpToPx(Context context, int dp) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The cast truncates toward zero: at density 2.75, 8dp gives 22.0 and so 22px, and 24dp
        // gives 66px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns the label text paired with a color resource id, or null when the item has no expiry
     * date or it is more than 30 days away.
     */
    public static final Pair<String, Integer> expiryLabel(Context context, InventoryItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        Long expiresAt = item.expiryDate;
        if (expiresAt != null) {
            long millis = expiresAt.longValue();
            // Days are counted from now in the device's default time zone; the sign and size of
            // the count pick the branch below.
            int days = Dates.INSTANCE.daysUntil(millis, System.currentTimeMillis(), TimeZone.getDefault());
            // Example: an item that expired three days ago gives days = -3, so the text is built
            // with 3 and the danger color.
            if (days < 0) {
                String string = context.getString(R.string.expired_days_ago, Integer.valueOf(-days));
                Integer colorBackground = R.color.danger;
                return new Pair(string, colorBackground);
            }
            if (days == 0) {
                String string2 = context.getString(R.string.expires_today);
                Integer colorBackground2 = R.color.danger;
                return new Pair(string2, colorBackground2);
            }
            // Days 1 to 7 get the warning color; days 8 to 30 fall through to the secondary ink
            // color.
            if (days <= 7) {
                String string3 = context.getString(R.string.expires_in_days, Integer.valueOf(days));
                Integer colorBackground3 = R.color.warning;
                return new Pair(string3, colorBackground3);
            }
            if (days <= 30) {
                String string4 = context.getString(R.string.expires_in_days, Integer.valueOf(days));
                Integer colorBackground4 = R.color.ink_secondary;
                return new Pair(string4, colorBackground4);
            }
        }
        return null;
    }

    public static final Pair createTextField(Context context, String hint, String text, int inputType, String prefix) {
        TextInputLayout textInputLayout = new TextInputLayout(context, null);
        textInputLayout.setHint(hint);
        if (prefix != null) {
            textInputLayout.setPrefixText(prefix);
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; the 8dp top margin spaces
        // fields stacked in a vertical layout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dpToPx(context, 8);
        textInputLayout.setLayoutParams(layoutParams);
        // Built from the layout's context rather than the caller's, so the edit text shares
        // whatever theme that context carries.
        TextInputEditText textInputEditText = new TextInputEditText(textInputLayout.getContext(), null);
        textInputEditText.setInputType(inputType);
        textInputEditText.setText(text);
        // Places the cursor after any prefilled text.
        textInputEditText.setSelection(textInputEditText.length());
        textInputLayout.addView(textInputEditText);
        // First is the layout to add to a parent, second is the edit text to read input from.
        return new Pair(textInputLayout, textInputEditText);
    }

    public static Pair createTextFieldWithDefaults(Context context, String hint, int inputType, String text, int defaults) {
        // Bit 4 of the mask stands for an empty initial text
        if ((defaults & 4) != 0) {
            text = "";
        }
        // Every other bit of the mask is ignored, and no prefix is ever set.
        return createTextField(context, hint, text, inputType, null);
    }

    /**
     * The value handed to onDateSelected is the picker's own selection, a UTC day start, and is
     * not shifted back to local time.
     */
    public static final void showDatePicker(FragmentManager fragmentManager, String title, Long selectedDate, Function1<? super Long, Unit> onDateSelected) {
        Long selection;
        if (selectedDate != null) {
            long millis = selectedDate.longValue();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            // The local calendar day is rebuilt as midnight UTC, which is how the Material date
            // picker stores a selected day; fields 1, 2 and 5 are year, month and day of month.
            Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            utcCalendar.clear();
            utcCalendar.set(calendar.get(1), calendar.get(2), calendar.get(5));
            selection = utcCalendar.getTimeInMillis();
        } else {
            selection = null;
        }
        // The picker opens at the selected month when there is one, else at today.
        MaterialDatePicker picker = MaterialDatePicker.Builder.datePicker().setTitleText(title).setSelection(selection).build();
        // onDateSelected is registered before the picker is shown, so the first confirmation
        // already reaches it.
        picker.addOnPositiveButtonClickListener(date -> onDateSelected.invoke((Long) date));
        picker.show(fragmentManager, "date_picker");
    }

    /**
     * When the profile's shop name is blank, the header title is used as the shop name.
     * The short greeting takes only the shop name; the full one takes the trimmed customer name
     * first, then the shop name.
     */
    public static final String whatsAppGreeting(Context screen, String customerName) {
        // The profile is read on every call, so a renamed shop shows up in the next greeting.
        String shopName = ProfileRepository.INSTANCE.currentProfile().name;
        if (StringsKt.isBlank(shopName)) {
            shopName = screen.getString(R.string.header_title);
            Intrinsics.checkNotNullExpressionValue(shopName, "getString(...)");
        }
        String trimmedName = StringsKt.trim((CharSequence) customerName).toString();
        if (StringsKt.isBlank(trimmedName)) {
            String string = screen.getString(R.string.whatsapp_greeting_short, shopName);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }
        String string2 = screen.getString(R.string.whatsapp_greeting, trimmedName, shopName);
        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
        return string2;
    }

    /**
     * The WebView is stored in PRINT_VIEWS so it stays referenced while the HTML loads; what
     * happens once the page loads is left to PrintingWebViewClient.
     */
    public static final void printHtml(AppCompatActivity activity, String jobName, String html) {
        Intrinsics.checkNotNullParameter(jobName, "jobName");
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new PrintingWebViewClient(activity, jobName));
        // put returns null only when the activity had no entry yet, so the destroy observer is
        // added once per activity; a second print replaces the stored WebView without adding
        // another observer.
        if (PRINT_VIEWS.put(activity, webView) == null) {
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    PRINT_VIEWS.remove(activity);
                }
            });
        }
        // Loading starts only after the client is attached, so the client sees this load; there is
        // no base URL and the text is read as UTF-8.
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    // Holds the print WebView while it loads; entries are removed when the activity is destroyed.
    private static final Map<Activity, WebView> PRINT_VIEWS = new WeakHashMap<>();

    /**
     * openWhatsApp tries these packages in list order: the regular app first, then the business
     * app.
     */
    public static final List WHATSAPP_PACKAGES = CollectionsKt.listOf(new String[]{"com.whatsapp", "com.whatsapp.w4b"});

    public static final void openWhatsApp(Context context, String phone, String message) {
        try {
            Intrinsics.checkNotNullParameter(context, "<this>");
            Intrinsics.checkNotNullParameter(phone, "phone");
            StringBuilder sb = new StringBuilder();
            int length = phone.length();
            for (int i = 0; i < length; i++) {
                char ch = phone.charAt(i);
                // Only digits are kept, so a leading '+' is dropped: "+91 98765 43210" becomes
                // "919876543210".
                if (Character.isDigit(ch)) {
                    sb.append(ch);
                }
            }
            String string = sb.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            // Fewer than ten digits cannot form a chat link, so only the message goes to the share
            // sheet.
            if (string.length() < 10) {
                shareText(context, message);
                return;
            }
            // Ten-digit numbers get the 91 country code
            if (string.length() == 10) {
                string = "91".concat(string);
            }
            // Numbers longer than ten digits are used as given; the message is URL-encoded into
            // the text query parameter.
            Uri uri = Uri.parse("https://wa.me/" + string + "?text=" + Uri.encode(message));
            List list = WHATSAPP_PACKAGES;
            int index = 0;
            while (true) {
                if (index >= list.size()) {
                    shareText(context, message);
                    return;
                }
                // Each package is tried in turn; ActivityNotFoundException moves on to the next
                // one, and when neither app is installed the message goes to the share sheet. Any
                // other exception reaches the caller.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", uri).setPackage((String) list.get(index)));
                    return;
                } catch (ActivityNotFoundException ex) {
                    index++;
                }
            }
        } catch (Throwable th) {
            throw th;
        }
    }

    public static final void setTextColorRes(TextView textView, int colorRes) {
        // The color is resolved through the view's own context, so theme-dependent color resources
        // match that view.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }

    public static final void shareText(Context context, String text) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Wraps a plain-text SEND intent in an untitled chooser.
        context.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", text), null));
    }

    /**
     * Returns true only when at least one amount was added; the caller's list changes only in that
     * case.
     */
    public static final boolean addAmount(Context context, ArrayList arrayList, DialogCalculatorBinding jobHolder) {
        TextInputEditText textInputEditText = (TextInputEditText) jobHolder.amountInput;
        TextInputLayout textInputLayout = (TextInputLayout) jobHolder.amountLayout;
        Editable text = textInputEditText.getText();
        String string = text != null ? StringsKt.trim((CharSequence) text.toString()).toString() : "";
        // Empty or whitespace-only input returns false without showing an error.
        if (string.length() == 0) {
            return false;
        }
        ArrayList arrayList2 = new ArrayList();
        // Splits on both ASCII '+' and full-width '＋' and keeps only parts that parse to a
        // positive number: "100 + abc + 0 +50" yields 100 and 50.
        for (String part : (Iterable<String>) StringsKt.split(string, new String[]{"+", "＋"}, false, 0)) {
            Double amount = StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence) part).toString());
            if (amount != null && amount.doubleValue() > 0.0d) {
                arrayList2.add(amount);
            }
        }
        // If every part was rejected, the field shows an error and the list is left unchanged.
        if (!(!arrayList2.isEmpty())) {
            textInputLayout.setError(context.getString(R.string.error_amount));
            return false;
        }
        arrayList.addAll(arrayList2);
        textInputLayout.setError(null);
        // The field is cleared before the refresh, so the pending value counts as 0 and the total
        // shows only the added amounts.
        textInputEditText.setText("");
        refreshCalculator(context, arrayList, jobHolder);
        return true;
    }

    /**
     * The shown total includes the value still typed in the field, so it updates before the amount
     * is added. Text that does not parse counts as 0. The hint shows only while no amount has been
     * added.
     */
    public static final void refreshCalculator(Context context, ArrayList arrayList, DialogCalculatorBinding jobHolder) {
        double pendingValue;
        Double parsed;
        TextInputEditText textInputEditText = (TextInputEditText) jobHolder.amountInput;
        ChipGroup chipGroup = (ChipGroup) jobHolder.parts;
        Editable text = textInputEditText.getText();
        if (text == null || (parsed = StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence) text.toString()).toString())) == null) {
            pendingValue = 0.0d;
        } else {
            pendingValue = parsed.doubleValue();
        }
        TextView textView = (TextView) jobHolder.total;
        Iterator it = arrayList.iterator();
        double total = 0.0d;
        while (it.hasNext()) {
            total += ((Number) it.next()).doubleValue();
        }
        // Example: with amounts 100 and 50 in the list and "25" still typed, the total shows 175.
        textView.setText(ShopHelpersKt.formatRupees(total + pendingValue));
        chipGroup.removeAllViews();
        int index = 0;
        for (Object obj : arrayList) {
            int nextIndex = index + 1;
            // Guards against the index counter wrapping past Integer.MAX_VALUE.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            double value = ((Number) obj).doubleValue();
            Chip chip = new Chip(context, null);
            chip.setText(ShopHelpersKt.formatRupees(value));
            chip.setCloseIconVisible(true);
            chip.setCloseIconContentDescription(context.getString(R.string.calc_remove, ShopHelpersKt.formatRupees(value)));
            // The chip group is cleared and rebuilt on every refresh, so each chip's index matches
            // its amount's position in the list as of that refresh.
            chip.setOnCloseIconClickListener(new RemoveItemClickListener(arrayList, index, jobHolder, context));
            chipGroup.addView(chip);
            index = nextIndex;
        }
        ((TextView) jobHolder.hint).setVisibility(arrayList.isEmpty() ? 0 : 8);
    }

    public static final void showCustomerDialog(Context context, String title, String nameHint, ContactPicker contactPicker, Function2<? super String, ? super String, Unit> onSave) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // 8193 is a text field that capitalizes each word; the phone field below uses 3, the phone
        // input class.
        Pair nameField = createTextField(context, nameHint, "", 8193, null);
        TextInputLayout textInputLayout = (TextInputLayout) nameField.getFirst();
        TextInputEditText textInputEditText = (TextInputEditText) nameField.getSecond();
        String string = context.getString(R.string.customer_phone_hint);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        Pair phoneField = createTextField(context, string, "", 3, null);
        TextInputLayout textInputLayout2 = (TextInputLayout) phoneField.getFirst();
        TextInputEditText textInputEditText2 = (TextInputEditText) phoneField.getSecond();
        MaterialButton materialButton = null;
        // The contacts button is made only when a picker is given and some installed app can
        // handle a PICK on phone contacts.
        if (contactPicker != null) {
            Intent intent = new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                materialButton = new MaterialButton(context, null, R.attr.materialButtonOutlinedStyle);
                materialButton.setText(context.getString(R.string.choose_from_contacts));
                materialButton.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                materialButton.setOnClickListener(new ContactPickerClickListener(contactPicker, textInputEditText, textInputEditText2, textInputLayout));
            }
        }
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        alertDialogBuilder.setTitle(title);
        // filterNotNull drops the button when it was not made, so the views keep the order button,
        // name, phone.
        View[] views = (View[]) ArraysKt.filterNotNull(new View[]{materialButton, textInputLayout, textInputLayout2}).toArray(new View[0]);
        alertDialogBuilder.setView(verticalLayout(context, Arrays.copyOf(views, views.length)));
        // No listener is given to the save button here; one is set on the shown button below
        // instead.
        alertDialogBuilder.setPositiveButton(R.string.action_save, null);
        alertDialogBuilder.setNegativeButton(R.string.action_cancel, null);
        AlertDialog dialog = alertDialogBuilder.show();
        // -1 is the positive button; DialogConfirmListener receives both fields, the name layout,
        // onSave and the dialog itself.
        dialog.getButton(-1).setOnClickListener(new DialogConfirmListener(textInputEditText, textInputLayout, context, onSave, textInputEditText2, dialog));
    }

    public static final void showQuantityDialog(Context context, String title, UnitType unitType, long quantity, Long referenceValue, Function1<? super Long, Unit> onSave) {
        Intrinsics.checkNotNullParameter(unitType, "unitType");
        // KG gets the kilogram hint, and every other unit gets the pieces hint.
        String string = context.getString(unitType == UnitType.KG ? R.string.quantity_kg_hint : R.string.quantity_pcs_hint);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        // 2 is the number input class; KG adds 8192, the decimal flag, so fractional weights can
        // be typed. The field starts with the quantity as formatted by the unit.
        Pair quantityField = createTextField(context, string, unitType.format(quantity), (unitType == UnitType.KG ? 8192 : 0) | 2, null);
        TextInputLayout textInputLayout = (TextInputLayout) quantityField.getFirst();
        TextInputEditText textInputEditText = (TextInputEditText) quantityField.getSecond();
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(context);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setView(verticalLayout(context, textInputLayout));
        alertDialogBuilder.setPositiveButton(R.string.action_save, null);
        alertDialogBuilder.setNegativeButton(R.string.action_cancel, null);
        AlertDialog dialog = alertDialogBuilder.show();
        // As in the customer dialog, the listener on the shown positive button receives the unit,
        // field, layout, referenceValue, onSave and the dialog.
        dialog.getButton(-1).setOnClickListener(new AmountClickListener(unitType, textInputEditText, textInputLayout, context, referenceValue, onSave, dialog));
    }

    public static final void setupToolbar(AppCompatActivity activity, View root, View appBar, MaterialToolbar materialToolbar, View bottom) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        Intrinsics.checkNotNullParameter(root, "root");
        Intrinsics.checkNotNullParameter(appBar, "appBar");
        Intrinsics.checkNotNullParameter(materialToolbar, "toolbar");
        Intrinsics.checkNotNullParameter(bottom, "bottom");
        activity.setSupportActionBar(materialToolbar);
        // The navigation icon goes through the back dispatcher, so any registered back callbacks
        // still run.
        materialToolbar.setNavigationOnClickListener(v -> activity.getOnBackPressedDispatcher().onBackPressed());
        // bottom's bottom padding is read once, at setup time, and handed to the insets listener
        // together with the three views.
        InsetsPaddingListener insetsPaddingListener = new InsetsPaddingListener(appBar, root, bottom, bottom.getPaddingBottom());
        ViewCompat.setOnApplyWindowInsetsListener(root, insetsPaddingListener);
    }

    public static final void setupAutoComplete(MaterialAutoCompleteTextView materialAutoCompleteTextView, MaterialAutoCompleteTextView materialAutoCompleteTextView2) {
        // The department field lists every department; ItemClickHandler with mode 1 ties a
        // department pick to the category field.
        materialAutoCompleteTextView.setSimpleItems((String[]) StoreCategories.INSTANCE.getDepartments().toArray(new String[0]));
        materialAutoCompleteTextView.setOnItemClickListener(new ItemClickHandler(materialAutoCompleteTextView, materialAutoCompleteTextView2, 1));
        // Tapping the category field opens its suggestion list; the focus listener gets both
        // fields.
        materialAutoCompleteTextView2.setOnClickListener(v -> materialAutoCompleteTextView2.showDropDown());
        materialAutoCompleteTextView2.setOnFocusChangeListener(new DepartmentCategoryFocusListener(materialAutoCompleteTextView, materialAutoCompleteTextView2));
        // Fills the category suggestions once at setup for whatever department text is already
        // present.
        refreshSuggestions(materialAutoCompleteTextView, materialAutoCompleteTextView2);
    }

    /**
     * Categories of cached products in the typed department (all products when it is blank)
     * department) come first. They are followed by the catalog group for that department, or every
     * group's categories when the department has none. Blank entries are removed, then
     * duplicates. The repository must be set before this runs, or it throws.
     */
    public static final void refreshSuggestions(MaterialAutoCompleteTextView materialAutoCompleteTextView, MaterialAutoCompleteTextView materialAutoCompleteTextView2) {
        Editable text = materialAutoCompleteTextView.getText();
        String string = text != null ? text.toString() : null;
        // Null text is treated as an empty department.
        if (string == null) {
            string = "";
        }
        String department = string;
        List distinct = StoreCategories.INSTANCE.suggestions(department, Shop.repository.currentProducts());
        // A new adapter is set on every call, replacing the previous suggestion list.
        materialAutoCompleteTextView2.setAdapter(new ArrayAdapter(materialAutoCompleteTextView2.getContext(), android.R.layout.simple_list_item_1, distinct));
    }
}
