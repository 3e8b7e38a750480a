package com.brirora.shop;

import app.shop.jobs.ImageLoader;
import app.shop.jobs.ImageLoaders;
import app.shop.ProfileActionLambda;
import app.shop.ProfileCallbacks;
import app.shop.ProfileClickListener;
import app.shop.ProfileFieldWatcher;
import app.shop.ProfilePhotoHandler;
import app.shop.ProfileRepository;
import core.ProfileViewModel;
import app.shop.ShopHelpersKt;
import app.shop.ShopManager;
import app.shop.ShopProfile;
import app.shop.BaseShopActivity;
import app.shop.FunctionObserver;
import core.ListItemClickListener;
import app.shop.OrderBillRow;
import contracts.ResultContract;
import imagerequest.ImageRequestBuilder;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import common.AppInitializer;
import common.FunctionReferenceAdapter;

import runtime.Intrinsics;
import runtime.Reflection;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dialogs.AlertDialogBuilder;

import results.ResultLauncher;

import alert.AlertParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;

import backpress.BackPressHandler;

import tuples.Pair;

import databinding.ProfileLayoutBinding;

import collections.IterableUtils;
import collections.ListUtils;

import text.StringsKt;

import viewbinding.ViewFinder;

import insets.ViewCompatHelper;
import insets.ViewTags;
import insets.InsetsControllerApi26;
import insets.InsetsControllerApi30;
import insets.InsetsControllerBase;

import windowinsets.WindowInsetsHelper;

import keyboard.ViewInsetsHandler;

/**
 * Screen for editing the current shop's name, GST number, description, phone, address and photo.
 * It also shows the shop id and QR card. The view binding is built once in onCreate.
 */
public final class ProfileActivity extends BaseShopActivity {
    public static final int DEFAULT_INDEX = 0;

    public ProfileLayoutBinding binding;
    public final ResultLauncher cameraLauncher;
    public final ResultLauncher galleryLauncher;

    public final OrderBillRow viewModel;

    /**
     * Both result launchers are created while the activity is constructed, so they already exist
     * before any click handler can launch them.
     */
    public ProfileActivity() {
        final ProfileActionLambda profileActionLambda = new ProfileActionLambda(this, 1);
        // The ProfileViewModel is not held directly; getViewModel reads it from this holder each
        // time.
        this.viewModel = new OrderBillRow(Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new ProfileActionLambda(this, 2), profileActionLambda, new ProfileActionLambda(this, 3));
        ResultContract cameraContract = new ResultContract(8);
        this.cameraLauncher = (ResultLauncher) registerForResult(new ProfileCallbacks(this, 0), cameraContract);
        ResultContract galleryContract = new ResultContract(3);
        this.galleryLauncher = (ResultLauncher) registerForResult(new ProfileCallbacks(this, 1), galleryContract);
    }

    /**
     * Throws IllegalStateException when ProfileRepository.shop holds no value. Every caller in
     * this class assumes a shop is present, including the QR setup and field prefill in onCreate.
     */
    public static ShopProfile getCurrentShop() {
        Object shop = ProfileRepository.shop.getValue();
        if (shop == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return (ShopProfile) shop;
    }

    /**
     * Returns the ProfileViewModel held by the viewModel field, cast from the holder's value.
     */
    public final ProfileViewModel getViewModel() {
        return (ProfileViewModel) this.viewModel.getValue();
    }

    /**
     * Opens a list dialog of photo actions: take photo, choose from gallery and, when a photo
     * exists, remove it. It closes the keyboard first.
     */
    public final void showPhotoOptions() {
        // Focus is dropped before the keyboard is hidden so no text field keeps the cursor behind
        // the dialog.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        Window window = getWindow();
        ProfileLayoutBinding profileBinding = this.binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayout linearLayout = profileBinding.root;
        // Hide the soft keyboard before the dialog opens
        ViewInsetsHandler viewInsetsHandler = new ViewInsetsHandler(linearLayout);
        // The keyboard is hidden through a version-specific controller. API 30 and up wraps the
        // window's own insets controller and also needs the window set on it. API 26 to 29 and
        // older releases use their own implementations.
        int sdkInt = Build.VERSION.SDK_INT;
        WindowInsetsHelper insetsController;
        if (sdkInt >= 30) {
            InsetsControllerApi30 insetsControllerApi30 = new InsetsControllerApi30(window.getInsetsController(), viewInsetsHandler);
            insetsController = insetsControllerApi30;
            insetsControllerApi30.window = window;
        } else {
            insetsController = sdkInt >= 26 ? new InsetsControllerApi26(window, viewInsetsHandler) : new InsetsControllerBase(window, viewInsetsHandler);
        }
        insetsController.hideKeyboard();
        // arrayListOf gives a growable list so the optional remove entry can be appended. Each
        // pair holds a string resource id and the action to run for that entry.
        List photoOptions = ListUtils.arrayListOf(new Pair[]{new Pair(Integer.valueOf(R.string.profile_take_photo), new FunctionReferenceAdapter(0, this, ProfileActivity.class, "launchCamera", "launchCamera()V", 0, 0, 4)), new Pair(Integer.valueOf(R.string.profile_choose_gallery), new ProfileActionLambda(this, 0))});
        // The remove option is offered only when the shop already has a photo path. The list
        // therefore has 2 entries without a photo and 3 with one, and the remove option is always
        // last.
        if (getViewModel().photoPathFor(getCurrentShop()) != null) {
            photoOptions.add(new Pair(Integer.valueOf(R.string.profile_remove_photo), new FunctionReferenceAdapter(0, getViewModel(), ProfileViewModel.class, "removePhoto", "removePhoto()V", 0, 0, 3)));
        }
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setTitle(R.string.profile_photo_title);
        List list = photoOptions;
        ArrayList arrayList = new ArrayList(IterableUtils.collectionSize(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            arrayList.add(getString(((Number) ((Pair) it.next()).first).intValue()));
        }
        CharSequence[] items = (CharSequence[]) arrayList.toArray(new String[0]);
        // Labels and actions come from the same photoOptions list, in the same order. The listener
        // gets that list, so any option added or reordered has its label and action move together.
        ListItemClickListener itemClickListener = new ListItemClickListener(photoOptions, 2);
        AlertParams alertParams = (AlertParams) alertDialogBuilder.params;
        alertParams.items = items;
        alertParams.onClickListener = itemClickListener;
        alertDialogBuilder.show();
    }

    /**
     * Shows the stored photo and the change button only when a photo path exists. Otherwise it
     * shows the empty placeholder. The values 0 and 8 are View.VISIBLE and View.GONE.
     */
    public final void updatePhotoPreview() {
        String strPhotoPathFor = getViewModel().photoPathFor(getCurrentShop());
        ProfileLayoutBinding profileBinding = this.binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        profileBinding.shopPhoto.setVisibility(strPhotoPathFor != null ? 0 : 8);
        ProfileLayoutBinding profileBinding2 = this.binding;
        if (profileBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        profileBinding2.emptyPhoto.setVisibility(strPhotoPathFor == null ? 0 : 8);
        ProfileLayoutBinding profileBinding3 = this.binding;
        if (profileBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        profileBinding3.changePhotoButton.setVisibility(strPhotoPathFor != null ? 0 : 8);
        // When there is no path no image request is made. The old image stays in shopPhoto but is
        // hidden.
        if (strPhotoPathFor != null) {
            ProfileLayoutBinding profileBinding4 = this.binding;
            if (profileBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ShapeableImageView shapeableImageView = profileBinding4.shopPhoto;
            File file = new File(strPhotoPathFor);
            ImageLoader imageLoader = ImageLoaders.get(shapeableImageView.getContext());
            ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(shapeableImageView.getContext());
            imageRequestBuilder.data = file;
            imageRequestBuilder.target(shapeableImageView);
            // The file is loaded asynchronously into shopPhoto, so the image may appear after this
            // method returns.
            imageLoader.enqueue(imageRequestBuilder.build());
        }
    }

    /**
     * Order matters here: the repository comes first, then super.onCreate, then the view binding,
     * listeners, prefill and observers. Any missing view in the layout ends in a
     * NullPointerException naming that view's resource.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The repository is initialized with the application context before super.onCreate and
        // before any getCurrentShop call below. Every read of the current shop in this method
        // depends on that order.
        MutableLiveData mutableShop = ProfileRepository.mutableShop;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        ProfileRepository.init(applicationContext);
        AppInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and then becomes the whole content view through
        // setContentView below.
        View view = getLayoutInflater().inflate(R.layout.activity_profile, null, false);
        // Bind every view of the layout; the id of the first missing one is reported below
        int missingId = R.id.address_input;
        TextInputEditText addressInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.address_input);
        if (addressInput != null) {
            missingId = R.id.address_layout;
            if ((TextInputLayout) ViewFinder.findChildViewById(view, R.id.address_layout) != null) {
                missingId = R.id.app_bar;
                LinearLayout appBar = (LinearLayout) ViewFinder.findChildViewById(view, R.id.app_bar);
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
                                            TextInputLayout gstLayout = (TextInputLayout) ViewFinder.findChildViewById(view, R.id.gst_layout);
                                            if (gstLayout != null) {
                                                missingId = R.id.name_input;
                                                TextInputEditText nameInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.name_input);
                                                if (nameInput != null) {
                                                    missingId = R.id.name_layout;
                                                    TextInputLayout nameLayout = (TextInputLayout) ViewFinder.findChildViewById(view, R.id.name_layout);
                                                    if (nameLayout != null) {
                                                        missingId = R.id.phone_input;
                                                        TextInputEditText phoneInput = (TextInputEditText) ViewFinder.findChildViewById(view, R.id.phone_input);
                                                        if (phoneInput != null) {
                                                            missingId = R.id.phone_layout;
                                                            if ((TextInputLayout) ViewFinder.findChildViewById(view, R.id.phone_layout) != null) {
                                                                missingId = R.id.photo_container;
                                                                FrameLayout photoContainer = (FrameLayout) ViewFinder.findChildViewById(view, R.id.photo_container);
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
                                                                                if (qrShopId != null) {
                                                                                    // The inflated top view is used as the root and cast
                                                                                    // to LinearLayout. A layout whose top view is
                                                                                    // another type fails here with ClassCastException,
                                                                                    // not with the missing-view error.
                                                                                    LinearLayout root = (LinearLayout) view;
                                                                                    missingId = R.id.save_button;
                                                                                    MaterialButton saveButton = (MaterialButton) ViewFinder.findChildViewById(view, R.id.save_button);
                                                                                    if (saveButton != null) {
                                                                                        missingId = R.id.shop_photo;
                                                                                        ShapeableImageView shopPhoto = (ShapeableImageView) ViewFinder.findChildViewById(view, R.id.shop_photo);
                                                                                        if (shopPhoto != null) {
                                                                                            missingId = R.id.toolbar;
                                                                                            MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                                                            if (toolbar != null) {
                                                                                                // binding is assigned only here. Every other method
                                                                                                // reads it and reaches the uninitialized-property
                                                                                                // path if called before onCreate gets this far.
                                                                                                this.binding = new ProfileLayoutBinding(addressInput, appBar, bottomBar, changePhotoButton,
                                                                                                        descriptionInput, emptyPhoto, gstInput, gstLayout, nameInput,
                                                                                                        nameLayout, phoneInput, photoContainer, photoProgress,
                                                                                                        qrCard, qrPreview, qrShopId, root, saveButton,
                                                                                                        shopPhoto, toolbar);
                                                                                                setContentView(root);
                                                                                                ProfileLayoutBinding profileBinding = this.binding;
                                                                                                if (profileBinding == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                LinearLayout linearLayout = profileBinding.root;
                                                                                                // The window-insets listener goes on the root view
                                                                                                // so the whole screen layout receives the insets.
                                                                                                ProfileCallbacks insetsListener = new ProfileCallbacks(this, 2);
                                                                                                WeakHashMap viewMap = ViewTags.viewMap;
                                                                                                ViewCompatHelper.setOnApplyWindowInsetsListener(linearLayout, insetsListener);
                                                                                                ProfileLayoutBinding profileBinding2 = this.binding;
                                                                                                if (profileBinding2 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                profileBinding2.toolbar.setNavigationOnClickListener(new ProfileClickListener(this, 0));
                                                                                                // The callback is registered with this activity as
                                                                                                // lifecycle owner, so it is tied to this screen's
                                                                                                // lifecycle.
                                                                                                getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this));
                                                                                                ProfileLayoutBinding profileBinding3 = this.binding;
                                                                                                if (profileBinding3 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                // Filters apply to setText as well as to typing.
                                                                                                // Because they are set before the prefill, a stored
                                                                                                // GST is also shown in upper case and cut to 15
                                                                                                // characters. For example, a 17-character stored
                                                                                                // value loses its last two characters.
                                                                                                profileBinding3.gstInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(15)});
                                                                                                ProfileLayoutBinding profileBinding4 = this.binding;
                                                                                                if (profileBinding4 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                TextView textView = profileBinding4.qrShopId;
                                                                                                ShopManager shopManager = ShopManager.INSTANCE;
                                                                                                // The shop id line is filled through a format string
                                                                                                // with the id from ShopManager.
                                                                                                textView.setText(getString(R.string.shop_id_value, shopManager.getShopId(this)));
                                                                                                ProfileLayoutBinding profileBinding5 = this.binding;
                                                                                                if (profileBinding5 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                // The QR image is drawn once, from the stored shop
                                                                                                // name and not from the name field, at the size
                                                                                                // passed as the first argument.
                                                                                                profileBinding5.qrPreview.setImageBitmap(ShopHelpersKt.createQrBitmap(220, shopManager.getQrContent(this, getCurrentShop().name)));
                                                                                                ProfileLayoutBinding profileBinding6 = this.binding;
                                                                                                if (profileBinding6 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                profileBinding6.qrCard.setOnClickListener(new ProfileClickListener(this, 1));
                                                                                                // Fields are prefilled only on a fresh start. After
                                                                                                // recreation each EditText brings back its own saved
                                                                                                // text, and prefilling again would overwrite edits
                                                                                                // the user had not saved yet.
                                                                                                if (savedInstanceState == null) {
                                                                                                    ProfileLayoutBinding profileBinding7 = this.binding;
                                                                                                    if (profileBinding7 == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    profileBinding7.nameInput.setText(getCurrentShop().name);
                                                                                                    ProfileLayoutBinding profileBinding8 = this.binding;
                                                                                                    if (profileBinding8 == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    profileBinding8.gstInput.setText(getCurrentShop().gst);
                                                                                                    ProfileLayoutBinding profileBinding9 = this.binding;
                                                                                                    if (profileBinding9 == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    profileBinding9.descriptionInput.setText(getCurrentShop().description);
                                                                                                    ProfileLayoutBinding profileBinding10 = this.binding;
                                                                                                    if (profileBinding10 == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    profileBinding10.phoneInput.setText(getCurrentShop().phone);
                                                                                                    ProfileLayoutBinding profileBinding11 = this.binding;
                                                                                                    if (profileBinding11 == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    profileBinding11.addressInput.setText(getCurrentShop().address);
                                                                                                }
                                                                                                ProfileLayoutBinding profileBinding12 = this.binding;
                                                                                                if (profileBinding12 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                // The watchers are attached after the prefill above,
                                                                                                // so those setText calls never reach them. On
                                                                                                // recreation the saved text is restored after
                                                                                                // onCreate returns, so these watchers do see that
                                                                                                // restored text.
                                                                                                profileBinding12.nameInput.addTextChangedListener(new ProfileFieldWatcher(this, 0));
                                                                                                ProfileLayoutBinding profileBinding13 = this.binding;
                                                                                                if (profileBinding13 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                profileBinding13.gstInput.addTextChangedListener(new ProfileFieldWatcher(this, 1));
                                                                                                ProfileLayoutBinding profileBinding14 = this.binding;
                                                                                                if (profileBinding14 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                profileBinding14.photoContainer.setOnClickListener(new ProfileClickListener(this, 2));
                                                                                                ProfileLayoutBinding profileBinding15 = this.binding;
                                                                                                if (profileBinding15 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                profileBinding15.changePhotoButton.setOnClickListener(new ProfileClickListener(this, 3));
                                                                                                ProfileLayoutBinding profileBinding16 = this.binding;
                                                                                                if (profileBinding16 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                profileBinding16.saveButton.setOnClickListener(new ProfileClickListener(this, 4));
                                                                                                // The preview is set from the current photo path
                                                                                                // before the observers are attached, so the first
                                                                                                // frame already shows either the photo or the
                                                                                                // placeholder.
                                                                                                updatePhotoPreview();
                                                                                                // All three observers use this activity as lifecycle
                                                                                                // owner, so they stop receiving values once it is
                                                                                                // destroyed.
                                                                                                getViewModel().photoLoading.observe(this, new FunctionObserver(8, new ProfilePhotoHandler(this, 0)));
                                                                                                getViewModel().saving.observe(this, new FunctionObserver(8, new ProfilePhotoHandler(this, 1)));
                                                                                                getViewModel().saveResult.observe(this, new FunctionObserver(8, new ProfilePhotoHandler(this, 2)));
                                                                                                return;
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
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the address field's text trimmed at both ends, never null. An empty or null field
     * gives "". For example, " Main Road  " gives "Main Road".
     */
    public final String getAddress() {
        ProfileLayoutBinding profileBinding = this.binding;
        String string = null;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Editable text = profileBinding.addressInput.getText();
        if (text != null) {
            String rawText = text.toString();
            if (rawText != null) {
                string = StringsKt.trim(rawText).toString();
            }
        }
        if (string == null) {
            return "";
        }
        return string;
    }

    /**
     * Same rule as getAddress for the description: trimmed text, or "" when the field is empty or
     * null.
     */
    public final String getDescription() {
        ProfileLayoutBinding profileBinding = this.binding;
        String string = null;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Editable text = profileBinding.descriptionInput.getText();
        if (text != null) {
            String rawText = text.toString();
            if (rawText != null) {
                string = StringsKt.trim(rawText).toString();
            }
        }
        if (string == null) {
            return "";
        }
        return string;
    }

    /**
     * Trims the GST text and then upper-cases it with Locale.ROOT, so the result does not depend
     * on the device language. " 27abc " becomes "27ABC". A null field gives "".
     */
    public final String getGst() {
        ProfileLayoutBinding profileBinding = this.binding;
        String upperCase = null;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Editable text = profileBinding.gstInput.getText();
        if (text != null) {
            String rawText = text.toString();
            if (rawText != null) {
                String trimmed = StringsKt.trim(rawText).toString();
                if (trimmed != null) {
                    upperCase = trimmed.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                }
            }
        }
        if (upperCase == null) {
            return "";
        }
        return upperCase;
    }

    /**
     * Same rule as getAddress for the shop name: trimmed text, or "" when the field is empty or
     * null.
     */
    public final String getName() {
        ProfileLayoutBinding profileBinding = this.binding;
        String string = null;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Editable text = profileBinding.nameInput.getText();
        if (text != null) {
            String rawText = text.toString();
            if (rawText != null) {
                string = StringsKt.trim(rawText).toString();
            }
        }
        if (string == null) {
            return "";
        }
        return string;
    }

    /**
     * Same rule as getAddress for the phone number. Only surrounding spaces are removed; inner
     * spaces and symbols are kept.
     */
    public final String getPhone() {
        ProfileLayoutBinding profileBinding = this.binding;
        String string = null;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Editable text = profileBinding.phoneInput.getText();
        if (text != null) {
            String rawText = text.toString();
            if (rawText != null) {
                string = StringsKt.trim(rawText).toString();
            }
        }
        if (string == null) {
            return "";
        }
        return string;
    }
}
