package app.shop;
// Library code (and uncalled copies) that R8 merged into DialogClickListener: moved out unchanged, not built; the
// real libraries are on the class path.

// from onClick
                    ShopManager lock = ShopManager.shopIdHelper;

                    // The link is normalised and stored while holding the ShopManager lock.
                    synchronized (lock) {
                        url = StringUtils.trimEnd(StringUtils.trim(raw).toString(), '/');
                        if (StringUtils.isBlank(url)) {
                            url = "https://storefront.example";
                        } else if (!TemplateUtils.startsWith(url, "http://", false)
                                && !TemplateUtils.startsWith(url, "https://", false)) {
                            url = "http://".concat(url);
                        }
                        ShopManager.identityPrefs(shopQrActivity)
                                .edit()
                                .putString("storefront_base_url", url)
                                .apply();
                    }

                    int i3 = StaffActivity.START_INDEX;

                    int i4 = StaffActivity.START_INDEX;
