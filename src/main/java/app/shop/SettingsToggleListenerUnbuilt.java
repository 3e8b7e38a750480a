// Library code (and uncalled copies) that R8 merged into SettingsToggleListener: moved out unchanged, not built;
// the real libraries are on the class path (copy of ShopBooks.onEnabledChanged).
                    BooksSync booksSync = BooksSync.INSTANCE;
                    CoroutineScope scope = BooksSync.scope;
                    // With no scope, only the preference is saved and the switch refreshed.
                    if (scope != null) {
                        if (BooksSync.isEnabled(settingsActivity3)) {
                            BooksSync.start(settingsActivity3, scope);
                            Launcher.launch(scope, null, new StaffTask(settingsActivity3, null, 1), 3);
                        } else {
                            BooksSync.stopListeners();
                            WorkManagerImpl.getInstance(settingsActivity3).cancelUniqueWork("shop_books");
                        }
