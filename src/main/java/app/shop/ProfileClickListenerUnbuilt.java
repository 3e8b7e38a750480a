// Library code (and uncalled copies) that R8 merged into ProfileClickListener: moved out unchanged, not built;
// the real libraries are on the class path (copy of ProfileViewModel.save; ShopSync.publishShopSoon marks and enqueues).
                        ProfileRepository.save(ShopProfile.copy$default(profile, name, gst, description, photoHelper.currentPhoto(profile), phone, address, null, null, 192));
                        photoHelper.preferences.put(null, "photo_choice");
                        ShopRepository shopRepository = ShopRepository.INSTANCE;
                        ShopRepository.markDirtyAndEnqueue(this.activity);
