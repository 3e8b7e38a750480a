// Library code (and uncalled copies) that R8 merged into PaymentHandler: moved out unchanged, not built;
// the real libraries are on the class path (the uncalled InventoryFragment kind (the Java RowAdapter's stepper)).
    // from public final Object invoke(Object obj, Object obj2)
                InventoryItem item = (InventoryItem) obj;
                InventoryFragment.applyStockAdjustment((InventoryFragment) receiver, item, delta);
