package app.shop;

// Library code (and uncalled copies) that R8 merged into OnlineOrderingClickListener: moved out unchanged,
// not built; the real libraries are on the class path.

// onClick kind 8: read of the support store's file (SupportStore keeps it)
                File storageFile = NoteStore.storageFile;
// onClick, save: the body of OnlineSettings.save, inlined (the listener calls OnlineSettings.save)
                androidx.lifecycle.o0_2 settingsHolder = OnlineSettings.settingsHolder;
                SharedPreferences sharedPreferences = OnlineSettings.prefs;
                if (sharedPreferences != null) {
                    sharedPreferences.edit()
                        .putBoolean("accepts_pickup", isChecked)
                        .putBoolean("accepts_delivery", isChecked2)
                        .putString("delivery_fee", OnlineSettings.formatMoney(value))
                        .putString("minimum_order", OnlineSettings.formatMoney(value2))
                        .putString("radius_km", OnlineSettings.formatMoney(value3))
                        .putInt("preparation_minutes", value4)
                        .putString("hours", pb.j.S(allDays, ",", null, null, OrderTextMapper.CACHE_KEY, 30))
                        .apply();
                    OnlineSettings.settingsHolder.j(normalized);
                }
                // A null prefs means the settings store was never initialised, so nothing can be
                // saved.
                throw new IllegalStateException("OnlineSettings.init() not called");
