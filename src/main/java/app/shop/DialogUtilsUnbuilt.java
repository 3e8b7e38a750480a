// Library code (and uncalled copies) that R8 merged into DialogUtils: moved out unchanged, not built;
// the real libraries are on the class path (AlertController params, MaterialDatePicker builder and AppCompatDelegate toolbar internals, dead reads, refreshSuggestions' copy of StoreCategories.suggestions).
    // from public static final void showConfirmDialog(Context context, String title, String message, String positiveText, bc.a_2 onConfirm)
        h.d_2 alertParams = (h.d_2) alertDialogBuilder.c;
        alertParams.e = title;
        alertParams.g = message;
        alertParams.h = positiveText;
        alertParams.i = confirmListener;
    // from public static final void showDatePicker(m2.q0_2 fragmentManager, String title, Long selectedDate, bc.l_2 onDateSelected)
    public static final void showDatePicker(m2.q0_2 fragmentManager, String title, Long selectedDate, bc.l_2 onDateSelected) {
        com.google.android.material.datepicker.c0_2 selector = new com.google.android.material.datepicker.c0_2();
        com.google.android.material.datepicker.a_2 constraintsBuilder = new com.google.android.material.datepicker.a_2();
        constraintsBuilder.a = com.google.android.material.datepicker.a_2.f;
        constraintsBuilder.b = com.google.android.material.datepicker.a_2.g;
        constraintsBuilder.e = new com.google.android.material.datepicker.f_2(Long.MIN_VALUE);
        com.google.android.material.datepicker.b_2 constraints = constraintsBuilder.a();
        com.google.android.material.datepicker.v_2 end = constraints.b;
        com.google.android.material.datepicker.v_2 start = constraints.a;
        if (selection != null) {
            selector.a = com.google.android.material.datepicker.e0_2.a(selection);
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
                openAt = candidate;
            constraints.d = openAt;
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
    // from public static final void refreshCalculator(Context context, ArrayList arrayList, t.k1_2 jobHolder)
        } else {
    // from public static final void showCustomerDialog(Context context, String title, String nameHint, v3.k_2 contactPicker, bc.p_2 onSave)
        h.d_2 alertParams = (h.d_2) alertDialogBuilder.c;
        alertParams.e = title;
        alertParams.t = verticalLayout(context, Arrays.copyOf(views, views.length));
    // from public static final void showQuantityDialog(Context context, String title, UnitType unitType, long quantity, Long referenceValue, bc.l_2 onSave)
        h.d_2 alertParams = (h.d_2) alertDialogBuilder.c;
        alertParams.e = title;
        alertParams.t = verticalLayout(context, textInputLayout);
    // from public static final void setupToolbar(h.k_2 activity, View root, View appBar, MaterialToolbar materialToolbar, View bottom)
        h.a0_2 delegate = (h.a0_2) activity.r();
        if (delegate.U instanceof Activity) {
            delegate.E();
            e0.h_2 oldActionBar = delegate.Z;
            if (oldActionBar instanceof h.n0_2) {
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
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
        WeakHashMap weakHashMap = s1.p0_2.a;
    // from public static final void refreshSuggestions(MaterialAutoCompleteTextView materialAutoCompleteTextView, MaterialAutoCompleteTextView materialAutoCompleteTextView2)
        List<String> list = ProductCatalog.categoryNames;
        }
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
    }
}
