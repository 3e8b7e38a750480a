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

import com.brirora.shop.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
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

/**
 * Static helpers for the shop's dialogs, text fields, pickers and calculator chips. Every method
 * builds its views on the calling thread, so call them from the UI thread.
 */
public abstract class DialogUtils {
    /**
     * The positive button runs onConfirm through ConfirmActionListener. Cancel is registered with
     * a null listener, so it only closes the dialog.
     */
    public static final void showConfirmDialog(Context context, String title, String message, String positiveText, bc.a_2 onConfirm) {
        cc.j.e(context, "<this>");
        e7.b_2 alertDialogBuilder = new e7.b_2(context);
        h.d_2 alertParams = (h.d_2) alertDialogBuilder.c;
        alertParams.e = title;
        alertParams.g = message;
        ConfirmActionListener confirmListener = new ConfirmActionListener(onConfirm);
        alertParams.h = positiveText;
        alertParams.i = confirmListener;
        alertDialogBuilder.i(R.string.action_cancel, null);
        alertDialogBuilder.g();
    }

    /**
     * Only digits and '+' are kept, so "+91 98765-43210" dials "+919876543210". ACTION_DIAL opens
     * the dialer with the number filled in and places no call. If no app handles it, the
     * unfiltered number is shown in a toast instead.
     */
    public static final void dialPhone(Context context, String phone) {
        cc.j.e(phone, "phone");
        try {
            StringBuilder sb = new StringBuilder();
            int length = phone.length();
            for (int i = 0; i < length; i++) {
                char ch = phone.charAt(i);
                if (Character.isDigit(ch) || ch == '+') {
                    sb.append(ch);
                }
            }
            String string = sb.toString();
            cc.j.d(string, "toString(...)");
            Uri uri = Uri.parse("tel:".concat(string));
            context.startActivity(new Intent("android.intent.action.DIAL", uri));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, phone, 0).show();
        }
    }

    public static final LinearLayout verticalLayout(Context context, View... views) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setPadding(dpToPx(context, 24), dpToPx(context, 8), dpToPx(context, 24), 0);
        for (View view : views) {
            linearLayout.addView(view);
        }
        return linearLayout;
    }

    public static final int dpToPx(Context context, int dp) {
        cc.j.e(context, "<this>");
        // The cast truncates toward zero. At density 2.75, 24dp gives 66px; at density 1.5, 3dp
        // gives 4.5, stored as 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Returns a pair of label text and colour resource, or null when there is no expiry date or it
     * is more than 30 days away. Bands: below 0 and 0 use danger, 1 to 7 use warning, 8 to 30 use
     * ink_secondary.
     */
    public static final ob.e_2 expiryLabel(Context context, Product item) {
        cc.j.e(item, "item");
        Long expiresAt = item.expiresAt;
        if (expiresAt != null) {
            long millis = expiresAt.longValue();
            int days = ShopManager.daysUntil(6, Long.valueOf(millis), 0L);
            if (days < 0) {
                // days is negative here, so it is negated; three days past expiry is shown as 3,
                // not -3.
                String string = context.getString(R.string.expired_days_ago, Integer.valueOf(-days));
                Object colorBackground = R.color.danger;
                return new ob.e_2(string, colorBackground);
            }
            if (days == 0) {
                String string2 = context.getString(R.string.expires_today);
                Object colorBackground2 = R.color.danger;
                return new ob.e_2(string2, colorBackground2);
            }
            if (days <= 7) {
                String string3 = context.getString(R.string.expires_in_days, Integer.valueOf(days));
                Object colorBackground3 = R.color.warning;
                return new ob.e_2(string3, colorBackground3);
            }
            if (days <= 30) {
                String string4 = context.getString(R.string.expires_in_days, Integer.valueOf(days));
                Object colorBackground4 = R.color.ink_secondary;
                return new ob.e_2(string4, colorBackground4);
            }
        }
        return null;
    }

    /**
     * Returns the pair (layout, edit text). The edit text is created from the layout's context so
     * it takes the layout's theme. The selection is moved to the end so typing continues after the
     * prefilled text.
     */
    public static final ob.e_2 createTextField(Context context, String hint, String text, int inputType, String prefix) {
        TextInputLayout textInputLayout = new TextInputLayout(context, null);
        textInputLayout.setHint(hint);
        if (prefix != null) {
            textInputLayout.setPrefixText(prefix);
        }
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dpToPx(context, 8);
        textInputLayout.setLayoutParams(layoutParams);
        TextInputEditText textInputEditText = new TextInputEditText(textInputLayout.getContext(), null);
        textInputEditText.setInputType(inputType);
        textInputEditText.setText(text);
        textInputEditText.setSelection(textInputEditText.length());
        textInputLayout.addView(textInputEditText);
        return new ob.e_2(textInputLayout, textInputEditText);
    }

    /**
     * This path never passes a prefix; callers that need one use createTextField directly.
     */
    public static ob.e_2 createTextFieldWithDefaults(Context context, String hint, int inputType, String text, int defaults) {
        // Bit 4 of the mask stands for an empty initial text
        if ((defaults & 4) != 0) {
            text = "";
        }
        return createTextField(context, hint, text, inputType, null);
    }

    /**
     * The stored millis are read as a local calendar date and rebuilt as UTC midnight of that
     * date, because the picker's selection is given in UTC. For example, 00:30 on 5 March at
     * UTC+5:30 is 19:00 UTC on 4 March. Copying the year, month and day fields gives 5 March 00:00
     * UTC, so the picker still highlights the 5th.
     */
    public static final void showDatePicker(m2.q0_2 fragmentManager, String title, Long selectedDate, bc.l_2 onDateSelected) {
        Long selection;
        com.google.android.material.datepicker.c0_2 selector = new com.google.android.material.datepicker.c0_2();
        if (selectedDate != null) {
            long millis = selectedDate.longValue();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // clear() zeroes hour, minute, second and millisecond, so only the date fields set
            // next count.
            utcCalendar.clear();
            utcCalendar.set(calendar.get(1), calendar.get(2), calendar.get(5));
            selection = utcCalendar.getTimeInMillis();
        } else {
            selection = null;
        }
        com.google.android.material.datepicker.a_2 constraintsBuilder = new com.google.android.material.datepicker.a_2();
        constraintsBuilder.a = com.google.android.material.datepicker.a_2.f;
        constraintsBuilder.b = com.google.android.material.datepicker.a_2.g;
        constraintsBuilder.e = new com.google.android.material.datepicker.f_2(Long.MIN_VALUE);
        com.google.android.material.datepicker.b_2 constraints = constraintsBuilder.a();
        com.google.android.material.datepicker.v_2 end = constraints.b;
        com.google.android.material.datepicker.v_2 start = constraints.a;
        if (selection != null) {
            selector.a = com.google.android.material.datepicker.e0_2.a(selection);
        }
        if (constraints.d == null) {
            // Open at the selected month when it lies in range, else at today when in range, else at the start
            com.google.android.material.datepicker.v_2 openAt = start;
            com.google.android.material.datepicker.v_2 candidate;
            if (selector.a().isEmpty()
                    || (candidate = com.google.android.material.datepicker.v_2.c((Long) selector.a().iterator().next())).a(start) < 0
                    || candidate.a(end) > 0) {
                candidate = new com.google.android.material.datepicker.v_2(com.google.android.material.datepicker.e0_2.d());
                if (candidate.a(start) >= 0 && candidate.a(end) <= 0) {
                    openAt = candidate;
                }
            } else {
                openAt = candidate;
            }
            constraints.d = openAt;
        }
        com.google.android.material.datepicker.t_2 picker = new com.google.android.material.datepicker.t_2();
        // These keys are the arguments the picker fragment reads. A 0 resource id or a null text
        // leaves that item at its default.
        Bundle bundle = new Bundle();
        bundle.putInt("OVERRIDE_THEME_RES_ID", 0);
        bundle.putParcelable("DATE_SELECTOR_KEY", selector);
        bundle.putParcelable("CALENDAR_CONSTRAINTS_KEY", constraints);
        bundle.putParcelable("DAY_VIEW_DECORATOR_KEY", null);
        bundle.putInt("TITLE_TEXT_RES_ID_KEY", R.string.mtrl_picker_date_header_title);
        bundle.putCharSequence("TITLE_TEXT_KEY", title);
        bundle.putInt("INPUT_MODE_KEY", 0);
        bundle.putInt("POSITIVE_BUTTON_TEXT_RES_ID_KEY", 0);
        bundle.putCharSequence("POSITIVE_BUTTON_TEXT_KEY", null);
        bundle.putInt("NEGATIVE_BUTTON_TEXT_RES_ID_KEY", 0);
        bundle.putCharSequence("NEGATIVE_BUTTON_TEXT_KEY", null);
        picker.U(bundle);
        // The wrapped onDateSelected is registered before the picker is shown, so the first
        // confirmation already reaches it.
        ProductHolder productHolder = new ProductHolder(new kc.o_2(onDateSelected));
        picker.Z0.add(productHolder);
        picker.Z(fragmentManager, "date_picker");
    }

    /**
     * When the profile's shop name is rejected by h0, the header title is used as the shop name.
     * The short greeting takes only the shop name; the full one takes the trimmed customer name
     * first, then the shop name.
     */
    public static final String whatsAppGreeting(BaseScreen screen, String customerName) {
        String shopName = ProfileRepository.getProfile().shopName;
        if (kc.e_2.h0(shopName)) {
            shopName = screen.getString(R.string.header_title);
            cc.j.d(shopName, "getString(...)");
        }
        String trimmedName = kc.e_2.z0(customerName).toString();
        if (kc.e_2.h0(trimmedName)) {
            String string = screen.getString(R.string.whatsapp_greeting_short, shopName);
            cc.j.d(string, "getString(...)");
            return string;
        }
        String string2 = screen.getString(R.string.whatsapp_greeting, trimmedName, shopName);
        cc.j.d(string2, "getString(...)");
        return string2;
    }

    /**
     * The page is loaded with no base URL, so relative links in the html have nothing to resolve
     * against. Printing under jobName is left to PrintingWebViewClient; this method only starts
     * the load.
     */
    public static final void printHtml(h.k_2 activity, String jobName, String html) {
        cc.j.e(jobName, "jobName");
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new PrintingWebViewClient(activity, jobName));
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Order matters: openWhatsApp tries these packages first to last and stops at the first one
     * that opens.
     */
    public static final List WHATSAPP_PACKAGES = pb.k_2.A(new String[]{"com.whatsapp", "com.whatsapp.w4b"});

    /**
     * Only digits are kept; '+' and spaces are dropped. With fewer than 10 digits the message goes
     * to the share sheet. Exactly 10 digits get 91 in front, so "98765 43210" becomes
     * "919876543210". Longer numbers are used as they are, so "+91 98765 43210" is already 12
     * digits and stays unchanged. The message is percent-encoded into the query string.
     */
    public static final void openWhatsApp(Context context, String phone, String message) {
        try {
            cc.j.e(context, "<this>");
            cc.j.e(phone, "phone");
            StringBuilder sb = new StringBuilder();
            int length = phone.length();
            for (int i = 0; i < length; i++) {
                char ch = phone.charAt(i);
                if (Character.isDigit(ch)) {
                    sb.append(ch);
                }
            }
            String string = sb.toString();
            cc.j.d(string, "toString(...)");
            if (string.length() < 10) {
                shareText(context, message);
                return;
            }
            // Ten-digit numbers get the 91 country code
            if (string.length() == 10) {
                string = "91".concat(string);
            }
            Uri uri = Uri.parse("https://wa.me/" + string + "?text=" + Uri.encode(message));
            List list = WHATSAPP_PACKAGES;
            int index = 0;
            while (true) {
                if (index >= list.size()) {
                    shareText(context, message);
                    return;
                }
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
        textView.setTextColor(i1.h_2.getColor(textView.getContext(), colorRes));
    }

    public static final void shareText(Context context, String text) {
        cc.j.e(context, "<this>");
        // The chooser has no title and always shows, even when only one app can take plain text.
        context.startActivity(Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", text), null));
    }

    /**
     * Accepts several amounts joined by ASCII '+' or fullwidth '＋', so "100+50＋25" adds three
     * entries. Parts that do not parse, and values of zero or less, are dropped without notice:
     * "100+abc+-5" adds only 100. Empty input returns false and sets no error. Input with no
     * usable part sets the error and leaves the list unchanged. Returns true only when something
     * was added.
     */
    public static final boolean addAmount(Context context, ArrayList arrayList, t.k1_2 jobHolder) {
        TextInputEditText textInputEditText = (TextInputEditText) jobHolder.a;
        TextInputLayout textInputLayout = (TextInputLayout) jobHolder.b;
        Editable text = textInputEditText.getText();
        String string = text != null ? kc.e_2.z0(text.toString()).toString() : "";
        if (string.length() == 0) {
            return false;
        }
        ArrayList arrayList2 = new ArrayList();
        for (String part : (Iterable<String>) kc.e_2.q0(string, new String[]{"+", "＋"})) {
            Double amount = kc.k_2.L(kc.e_2.z0(part).toString());
            if (amount != null && amount.doubleValue() > 0.0d) {
                arrayList2.add(amount);
            }
        }
        if (!(!arrayList2.isEmpty())) {
            textInputLayout.setError(context.getString(R.string.error_amount));
            return false;
        }
        arrayList.addAll(arrayList2);
        textInputLayout.setError(null);
        textInputEditText.setText("");
        refreshCalculator(context, arrayList, jobHolder);
        return true;
    }

    /**
     * The shown total includes the value still typed in the field, so it updates before the amount
     * is added. Text that does not parse counts as 0. jobHolder must hold the edit text in a, the
     * chip group in e, the total view in f and the empty-state view in c.
     */
    public static final void refreshCalculator(Context context, ArrayList arrayList, t.k1_2 jobHolder) {
        double pendingValue;
        Double parsed;
        TextInputEditText textInputEditText = (TextInputEditText) jobHolder.a;
        ChipGroup chipGroup = (ChipGroup) jobHolder.e;
        Editable text = textInputEditText.getText();
        if (text == null || (parsed = kc.k_2.L(kc.e_2.z0(text.toString()).toString())) == null) {
            pendingValue = 0.0d;
        } else {
            pendingValue = parsed.doubleValue();
        }
        TextView textView = (TextView) jobHolder.f;
        Iterator it = arrayList.iterator();
        double total = 0.0d;
        while (it.hasNext()) {
            total += ((Number) it.next()).doubleValue();
        }
        textView.setText(ShopHelpersKt.formatRupees(total + pendingValue));
        // Chips are removed and rebuilt on every call, so the index captured by each remove
        // listener always matches the chip's current list position.
        chipGroup.removeAllViews();
        int index = 0;
        for (Object obj : arrayList) {
            int nextIndex = index + 1;
            if (index < 0) {
                pb.k_2.E();
                throw null;
            }
            double value = ((Number) obj).doubleValue();
            Chip chip = new Chip(context, null);
            chip.setText(ShopHelpersKt.formatRupees(value));
            chip.setCloseIconVisible(true);
            chip.setCloseIconContentDescription(context.getString(R.string.calc_remove, ShopHelpersKt.formatRupees(value)));
            chip.setOnCloseIconClickListener(new RemoveItemClickListener(arrayList, index, jobHolder, context));
            chipGroup.addView(chip);
            index = nextIndex;
        }
        ((TextView) jobHolder.c).setVisibility(arrayList.isEmpty() ? 0 : 8);
    }

    /**
     * Name input type 8193 is text with capitalised words; the phone field uses type 3, the phone
     * class. The contacts button is added only when a picker is supplied and some app can handle
     * the PICK intent for phone numbers.
     */
    public static final void showCustomerDialog(Context context, String title, String nameHint, v3.k_2 contactPicker, bc.p_2 onSave) {
        cc.j.e(context, "<this>");
        ob.e_2 nameField = createTextField(context, nameHint, "", 8193, null);
        TextInputLayout textInputLayout = (TextInputLayout) nameField.a;
        TextInputEditText textInputEditText = (TextInputEditText) nameField.b;
        String string = context.getString(R.string.customer_phone_hint);
        cc.j.d(string, "getString(...)");
        ob.e_2 phoneField = createTextField(context, string, "", 3, null);
        TextInputLayout textInputLayout2 = (TextInputLayout) phoneField.a;
        TextInputEditText textInputEditText2 = (TextInputEditText) phoneField.b;
        MaterialButton materialButton = null;
        if (contactPicker != null) {
            Intent intent = new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                materialButton = new MaterialButton(context, null, R.attr.materialButtonOutlinedStyle);
                materialButton.setText(context.getString(R.string.choose_from_contacts));
                materialButton.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                materialButton.setOnClickListener(new ContactPickerClickListener(contactPicker, textInputEditText, textInputEditText2, textInputLayout));
            }
        }
        e7.b_2 alertDialogBuilder = new e7.b_2(context);
        h.d_2 alertParams = (h.d_2) alertDialogBuilder.c;
        alertParams.e = title;
        View[] views = (View[]) pb.i.m0(new View[]{materialButton, textInputLayout, textInputLayout2}).toArray(new View[0]);
        alertParams.t = verticalLayout(context, Arrays.copyOf(views, views.length));
        // Save is registered without a listener. The real handler is put on the built dialog's
        // button -1 (the positive button) and also receives the dialog, so DialogConfirmListener
        // decides when it closes.
        alertDialogBuilder.j(R.string.action_save, null);
        alertDialogBuilder.i(R.string.action_cancel, null);
        h.h_2 dialog = alertDialogBuilder.g();
        dialog.f(-1).setOnClickListener(new DialogConfirmListener(textInputEditText, textInputLayout, context, onSave, textInputEditText2, dialog));
    }

    public static final void showQuantityDialog(Context context, String title, UnitType unitType, long quantity, Long referenceValue, bc.l_2 onSave) {
        cc.j.e(unitType, "unitType");
        String string = context.getString(unitType == UnitType.KG ? R.string.quantity_kg_hint : R.string.quantity_pcs_hint);
        cc.j.d(string, "getString(...)");
        // Type 2 is the number class. KG adds 8192, the decimal flag, so kilograms accept
        // fractions and pieces accept whole numbers only.
        ob.e_2 quantityField = createTextField(context, string, unitType.format(quantity), (unitType == UnitType.KG ? 8192 : 0) | 2, null);
        TextInputLayout textInputLayout = (TextInputLayout) quantityField.a;
        TextInputEditText textInputEditText = (TextInputEditText) quantityField.b;
        e7.b_2 alertDialogBuilder = new e7.b_2(context);
        h.d_2 alertParams = (h.d_2) alertDialogBuilder.c;
        alertParams.e = title;
        alertParams.t = verticalLayout(context, textInputLayout);
        alertDialogBuilder.j(R.string.action_save, null);
        alertDialogBuilder.i(R.string.action_cancel, null);
        h.h_2 dialog = alertDialogBuilder.g();
        dialog.f(-1).setOnClickListener(new AmountClickListener(unitType, textInputEditText, textInputLayout, context, referenceValue, onSave, dialog));
    }

    /**
     * Installs the toolbar as the action bar. This throws if the window decor already supplies
     * one, so the theme must not request a window action bar.
     */
    public static final void setupToolbar(h.k_2 activity, View root, View appBar, MaterialToolbar materialToolbar, View bottom) {
        cc.j.e(activity, "<this>");
        cc.j.e(root, "root");
        cc.j.e(appBar, "appBar");
        cc.j.e(materialToolbar, "toolbar");
        cc.j.e(bottom, "bottom");
        h.a0_2 delegate = (h.a0_2) activity.r();
        if (delegate.U instanceof Activity) {
            delegate.E();
            e0.h_2 oldActionBar = delegate.Z;
            if (oldActionBar instanceof h.n0_2) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            delegate.a0 = null;
            if (oldActionBar != null) {
                oldActionBar.G();
            }
            delegate.Z = null;
            Object host = delegate.U;
            h.j0_2 toolbarActionBar = new h.j0_2(materialToolbar, host instanceof Activity ? ((Activity) host).getTitle() : delegate.b0,
                    delegate.X);
            delegate.Z = toolbarActionBar;
            delegate.X.b = toolbarActionBar.g;
            materialToolbar.setBackInvokedCallbackEnabled(true);
            delegate.e();
        }
        materialToolbar.setNavigationOnClickListener(new com.google.android.material.datepicker.p_2(activity, 12));
        // The bottom view's padding is read once here and passed in, so inset changes are applied
        // against its padding from layout.
        InsetsPaddingListener insetsPaddingListener = new InsetsPaddingListener(appBar, root, bottom, bottom.getPaddingBottom());
        WeakHashMap weakHashMap = s1.p0_2.a;
        s1.d0_2.u(root, insetsPaddingListener);
    }

    /**
     * The first field's text is the department used by refreshSuggestions. The final call fills
     * the second field before anything is chosen.
     */
    public static final void setupAutoComplete(MaterialAutoCompleteTextView materialAutoCompleteTextView, MaterialAutoCompleteTextView materialAutoCompleteTextView2) {
        materialAutoCompleteTextView.setSimpleItems((String[]) ProductCatalog.categoryNames.toArray(new String[0]));
        materialAutoCompleteTextView.setOnItemClickListener(new ItemClickHandler(materialAutoCompleteTextView, materialAutoCompleteTextView2, 1));
        materialAutoCompleteTextView2.setOnClickListener(new com.google.android.material.datepicker.p_2(materialAutoCompleteTextView2, 13));
        materialAutoCompleteTextView2.setOnFocusChangeListener(new DepartmentCategoryFocusListener(materialAutoCompleteTextView, materialAutoCompleteTextView2));
        refreshSuggestions(materialAutoCompleteTextView, materialAutoCompleteTextView2);
    }

    /**
     * Categories of cached products in the typed department (all products when h0 accepts the
     * department) come first. They are followed by the catalog group for that department, or every
     * group's categories when the department has none. Entries rejected by h0 are removed, then
     * duplicates. The repository must be set before this runs, or it throws.
     */
    public static final void refreshSuggestions(MaterialAutoCompleteTextView materialAutoCompleteTextView, MaterialAutoCompleteTextView materialAutoCompleteTextView2) {
        List<String> list = ProductCatalog.categoryNames;
        Editable text = materialAutoCompleteTextView.getText();
        String string = text != null ? text.toString() : null;
        if (string == null) {
            string = "";
        }
        String department = string;
        ProductRepository repository = ShopHelpersKt.repository;
        if (repository == null) {
            cc.j.h("repository");
            throw null;
        }
        Iterable cachedProducts = repository.getCachedProducts();
        ArrayList arrayList = new ArrayList();
        for (Object obj : cachedProducts) {
            if (kc.e_2.h0(department) || cc.j.a(((Product) obj).department, department)) {
                arrayList.add(obj);
            }
        }
        ArrayList arrayList2 = new ArrayList(pb.l_2.F(arrayList));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(((Product) it.next()).category);
        }
        Iterable iterable = (List) ((Map) ProductCatalog.categoryGroups).get(department);
        if (iterable == null) {
            Map map = ProductCatalog.categoryGroups;
            Iterable iterableValues = map.values();
            cc.j.e(iterableValues, "<this>");
            List allCategories = new ArrayList();
            Iterator it2 = iterableValues.iterator();
            while (it2.hasNext()) {
                pb.p_2.H(allCategories, (Iterable) it2.next());
            }
            iterable = allCategories;
        }
        List combined = pb.j.W(arrayList2, iterable);
        ArrayList arrayList3 = new ArrayList();
        Iterator it3 = combined.iterator();
        while (it3.hasNext()) {
            String category = (String) it3.next();
            if (!kc.e_2.h0(category)) {
                arrayList3.add(category);
            }
        }
        List distinct = pb.j.J(arrayList3);
        materialAutoCompleteTextView2.setAdapter(new ArrayAdapter(materialAutoCompleteTextView2.getContext(), android.R.layout.simple_list_item_1, distinct));
    }
}
