package app.shop;

// Library code (and uncalled copies) that R8 merged into OnlineOrderingDialogListener: moved out unchanged,
// not built; the real libraries are on the class path.

// onClick kind 1: the body of ShopIdentity.replaceShopId, inlined
                    ShopManager.identityPrefs(activity).edit().putString("shop_id", id).remove("claimed_by_uid").apply();
