package app.shop;
// Library code (and uncalled copies) that R8 merged into SetupClickListener: moved out unchanged, not built; the
// real libraries are on the class path.

// from onClick
                ShopStore shopStore = ShopStore.INSTANCE;
