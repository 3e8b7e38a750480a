// Library code (and uncalled copies) that R8 merged into PurchaseActivity: moved out unchanged, not built;
// the real libraries are on the class path (the inlined binding constructor).
    // from (file header)
import p4.PurchaseBinding;
    // from public final void onCreate(Bundle savedInstanceState)
                                                    binding = new PurchaseBinding(appBar, billNumberInput, bottomBar, emptyView, list, root,
                                                            saveButton, scanButton, searchInput, supplierInput);
