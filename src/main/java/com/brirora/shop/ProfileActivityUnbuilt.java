// Library code (and uncalled copies) that R8 merged into ProfileActivity: moved out unchanged, not built;
// the real libraries are on the class path (WindowInsetsControllerCompat, AlertController params, the binding constructor, dead reads).
        ViewInsetsHandler viewInsetsHandler = new ViewInsetsHandler(linearLayout);
        // The keyboard is hidden through a version-specific controller. API 30 and up wraps the
        // window's own insets controller and also needs the window set on it. API 26 to 29 and
        // older releases use their own implementations.
        int sdkInt = Build.VERSION.SDK_INT;
        /**
         * Declared as the shared base type so that the single hideKeyboard call below works with
         * whichever of the three controllers is built.
         */
        WindowInsetsHelper insetsController;
        if (sdkInt >= 30) {
            // The result of window.getInsetsController() is wrapped together with the handler
            // built from linearLayout.
            InsetsControllerApi30 insetsControllerApi30 = new InsetsControllerApi30(window.getInsetsController(), viewInsetsHandler);
            insetsController = insetsControllerApi30;
            // The window is set after the object is already stored in insetsController; both names
            // refer to the same instance, so the later hideKeyboard call sees it.
            insetsControllerApi30.window = window;
        } else {
            // Only sdkInt decides. Example: 29 or 26 builds InsetsControllerApi26 and 25 or lower
            // builds InsetsControllerBase. Both take the window in their constructor rather than
            // through a field.
            insetsController = sdkInt >= 26 ? new InsetsControllerApi26(window, viewInsetsHandler) : new InsetsControllerBase(window, viewInsetsHandler);
        }
        /**
         * Every branch above assigns insetsController, so exactly one controller has been chosen
         * by this point.
         */
        insetsController.hideKeyboard();
        /**
         * The params object is cast to AlertParams so the item list and its click listener can be
         * written straight onto it; params of another class throw ClassCastException here.
         */
        AlertParams alertParams = (AlertParams) alertDialogBuilder.params;
        alertParams.items = items;
        alertParams.onClickListener = itemClickListener;
        MutableLiveData mutableShop = ProfileRepository.mutableShop;
                                                                                                /**
                                                                                                 * The arguments are positional and many share a
                                                                                                 * type: five TextInputEditText, four LinearLayout
                                                                                                 * counting root, two TextInputLayout and two
                                                                                                 * MaterialButton. A swapped pair still compiles but
                                                                                                 * binds the wrong view. The arguments follow the
                                                                                                 * order of the lookups below, with root placed
                                                                                                 * between qrShopId and saveButton.
                                                                                                 */
                                                                                                this.binding = new ProfileLayoutBinding(addressInput, appBar, bottomBar, changePhotoButton,
                                                                                                        descriptionInput, emptyPhoto, gstInput, gstLayout, nameInput,
                                                                                                        nameLayout, phoneInput, photoContainer, photoProgress,
                                                                                                        qrCard, qrPreview, qrShopId, root, saveButton,
                                                                                                        shopPhoto, toolbar);
                                                                                                WeakHashMap viewMap = ViewTags.viewMap;
        // Bind every view of the layout; the id of the first missing one is reported below
        int missingId = R.id.address_input;
        /**
         * A view found under this id but of another class fails the cast with ClassCastException
         * instead of reaching the missing-view message. A null result skips every later lookup.
         */
        TextInputEditText addressInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.address_input);
        if (addressInput != null) {
            missingId = R.id.address_layout;
            // The address layout is only checked for presence and is neither kept nor passed to
            // the binding. The description and phone layouts are handled the same way.
            if ((TextInputLayout) ViewFinder.findChildViewById(view, R.id.address_layout) != null) {
                missingId = R.id.app_bar;
                LinearLayout appBar = (LinearLayout) ViewFinder.findChildViewById(view, R.id.app_bar);
                // Example: with no app_bar in the layout, missingId was just set to R.id.app_bar.
                // This test then fails, the remaining lookups are skipped and the message names
                // app_bar.
                if (appBar != null) {
                    missingId = R.id.bottom_bar;
                    LinearLayout bottomBar = (LinearLayout) ViewFinder.findChildViewById(view, R.id.bottom_bar);
                    if (bottomBar != null) {
                        missingId = R.id.change_photo_button;
                        MaterialButton changePhotoButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.change_photo_button);
                        if (changePhotoButton != null) {
                            missingId = R.id.description_input;
                            TextInputEditText descriptionInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.description_input);
                            if (descriptionInput != null) {
                                missingId = R.id.description_layout;
                                if ((TextInputLayout) ViewFinder.findChildViewById(view, R.id.description_layout) != null) {
                                    missingId = R.id.empty_photo;
                                    LinearLayout emptyPhoto = (LinearLayout) ViewFinder.findChildViewById(view, R.id.empty_photo);
                                    if (emptyPhoto != null) {
                                        missingId = R.id.gst_input;
                                        TextInputEditText gstInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.gst_input);
                                        if (gstInput != null) {
                                            missingId = R.id.gst_layout;
                                            // Unlike the address, description and phone layouts,
                                            // the gst and name layouts are kept and passed to the
                                            // binding.
                                            TextInputLayout gstLayout = (TextInputLayout) ViewFinder.findChildViewById(view, R.id.gst_layout);
                                            if (gstLayout != null) {
                                                missingId = R.id.name_input;
                                                TextInputEditText nameInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.name_input);
                                                if (nameInput != null) {
                                                    missingId = R.id.name_layout;
                                                    TextInputLayout nameLayout = (TextInputLayout) ViewFinder.findChildViewById(view, R.id.name_layout);
                                                    if (nameLayout != null) {
                                                        missingId = R.id.phone_input;
                                                        // The phone input is kept, while its phone_layout
                                                        // below is only checked for presence.
                                                        TextInputEditText phoneInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.phone_input);
                                                        if (phoneInput != null) {
                                                            missingId = R.id.phone_layout;
                                                            if ((TextInputLayout) ViewFinder.findChildViewById(view, R.id.phone_layout) != null) {
                                                                missingId = R.id.photo_container;
                                                                FrameLayout photoContainer = (FrameLayout) ViewFinder.findChildViewById(view, R.id.photo_container);
                                                                // photo_container and photo_progress are looked up
                                                                // with their concrete types, FrameLayout and
                                                                // CircularProgressIndicator; changing either view's
                                                                // class in the layout breaks this cast.
                                                                if (photoContainer != null) {
                                                                    missingId = R.id.photo_progress;
                                                                    CircularProgressIndicator photoProgress = (CircularProgressIndicator) ViewFinder.findChildViewById(view, R.id.photo_progress);
                                                                    if (photoProgress != null) {
                                                                        missingId = R.id.qr_card;
                                                                        MaterialCardView qrCard = (MaterialCardView) ViewFinder.findChildViewById(view, R.id.qr_card);
                                                                        if (qrCard != null) {
                                                                            missingId = R.id.qr_preview;
                                                                            ImageView qrPreview = (ImageView) ViewFinder.findChildViewById(view, R.id.qr_preview);
                                                                            if (qrPreview != null) {
                                                                                missingId = R.id.qr_shop_id;
                                                                                TextView qrShopId = (TextView) ViewFinder.findChildViewById(view, R.id.qr_shop_id);
                                                                                // qr_shop_id is the last lookup before the root
                                                                                // cast, so a missing qr_shop_id is reported even
                                                                                // when the root is not a LinearLayout.
                                                                                if (qrShopId != null) {
                                                                                    // The inflated top view is used as the root and cast
                                                                                    // to LinearLayout. A layout whose top view is
                                                                                    // another type fails here with ClassCastException,
                                                                                    // not with the missing-view error.
                                                                                    LinearLayout root = (LinearLayout) view;
                                                                                    // A root that is not a LinearLayout has already
                                                                                    // thrown by this point, so the lookups from here on
                                                                                    // only run on a LinearLayout root.
                                                                                    missingId = R.id.save_button;
                                                                                    MaterialButton saveButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.save_button);
                                                                                    if (saveButton != null) {
                                                                                        missingId = R.id.shop_photo;
                                                                                        // shop_photo must be a ShapeableImageView, not a
                                                                                        // plain ImageView like qr_preview, or this cast
                                                                                        // fails.
                                                                                        ShapeableImageView shopPhoto = (ShapeableImageView) ViewFinder.findChildViewById(view, R.id.shop_photo);
                                                                                        if (shopPhoto != null) {
                                                                                            missingId = R.id.toolbar;
                                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                                                            // toolbar is the last of 22 id lookups. The nest
                                                                                            // reaches the binding only when every one of them
                                                                                            // returns a view.
                                                                                            if (toolbar != null) {
                                                                                                // binding is assigned only here. Every other method
                                                                                                // reads it and reaches the uninitialized-property
                                                                                                // path if called before onCreate gets this far.
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id recorded last before the failed lookup is turned into its resource name for the
        // message.
        String resourceName = view.getResources().getResourceName(missingId);
        /**
         * getResourceName gives the full name in package:type/entry form. Example: a missing shop
         * photo yields a message that ends in id/shop_photo after the package prefix.
         */
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
