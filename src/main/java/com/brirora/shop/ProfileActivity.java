/*
 * Shows and edits the current shop's profile: name, GST, description, phone, address, a photo and
 * a QR code built from the shop's deep link. onCreate initialises ProfileRepository, inflates the
 * layout into binding, fills the fields from the stored profile on first creation only, then wires
 * click listeners, text watchers and observers of the view model's photo LiveData. Photo changes
 * go through a chooser dialog that starts the camera or gallery launcher registered in the
 * constructor, and their results come back through ProfileCallbacks. The string getters return the
 * trimmed text of each field, while getCurrentShop reads the stored profile and throws when the
 * repository holds none.
 */
package com.brirora.shop;

import coil.Coil;
import coil.ImageLoader;
import app.shop.ProfileActionLambda;
import app.shop.ProfileCallbacks;
import app.shop.ProfileClickListener;
import app.shop.ProfileFieldWatcher;
import app.shop.ProfilePhotoHandler;
import app.shop.ShopHelpersKt;
import app.shop.FunctionObserver;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelLazy;
import coil.request.ImageRequest;

import android.content.Context;
import android.content.DialogInterface;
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

import androidx.activity.EdgeToEdge;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.activity.result.ActivityResultLauncher;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.shop.BackPressHandler;

import kotlin.Pair;

import com.brirora.shop.databinding.ActivityProfileBinding;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import androidx.viewbinding.ViewBindings;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Every view access goes through binding, so nothing here may touch the layout before onCreate has
 * assigned it.
 */
public final class ProfileActivity extends ShopActivity {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned once in onCreate; each read checks it and throws
     * UninitializedPropertyAccessException if a method such as showPhotoOptions or a getter runs
     * before then.
     */
    public ActivityProfileBinding binding;
    /**
     * Registered for the CapturePhoto contract; its result is delivered to ProfileCallbacks kind
     * 0.
     */
    public final ActivityResultLauncher cameraLauncher;
    /**
     * Registered for the system photo picker contract; its result is delivered to ProfileCallbacks
     * kind 1.
     */
    public final ActivityResultLauncher galleryLauncher;

    /**
     * Lazily resolves ProfileViewModel on first getValue, so the instance is only created or
     * fetched when getViewModel is first called.
     */
    public final ViewModelLazy viewModel;

    /**
     * Both launchers are registered here because registerForActivityResult must be called before
     * the activity reaches STARTED; registering later, for example in a click handler, throws an
     * IllegalStateException.
     */
    public ProfileActivity() {
        final ProfileActionLambda profileActionLambda = new ProfileActionLambda(this, 1);
        // ViewModelLazy takes the class, then the store producer (kind 2), the factory producer
        // (kind 1) and the extras producer (kind 3), which is why kind 1 is built first and passed
        // third.
        this.viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(ProfileViewModel.class), new ProfileActionLambda(this, 2), profileActionLambda, new ProfileActionLambda(this, 3));
        CapturePhoto cameraContract = new CapturePhoto();
        this.cameraLauncher = registerForActivityResult(cameraContract, new ProfileCallbacks(this, 0));
        ActivityResultContracts.PickVisualMedia galleryContract = new ActivityResultContracts.PickVisualMedia();
        this.galleryLauncher = registerForActivityResult(galleryContract, new ProfileCallbacks(this, 1));
    }

    /**
     * Reads the repository's current LiveData value synchronously rather than observing it, so it
     * relies on the repository holding a profile by the time it's called; a null value raises
     * IllegalStateException instead of returning null, and the cast assumes the stored value is a
     * ShopProfile.
     */
    public static ShopProfile getCurrentShop() {
        Object shop = ProfileRepository.INSTANCE.getProfile().getValue();
        if (shop == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return (ShopProfile) shop;
    }

    /**
     * Resolves the lazy view model; the same instance is returned on later calls and kept across
     * configuration changes by the ViewModel store.
     */
    public final ProfileViewModel getViewModel() {
        return (ProfileViewModel) this.viewModel.getValue();
    }

    /**
     * Builds the photo chooser dialog from a list of label-and-action pairs, so the dialog rows
     * and their actions always stay in the same order.
     */
    public final void showPhotoOptions() {
        // Clearing focus first leaves no text field focused behind the dialog; getCurrentFocus may
        // be null when nothing has focus, hence the check.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
        Window window = getWindow();
        ActivityProfileBinding profileBinding = this.binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        LinearLayout linearLayout = profileBinding.root;
        // Hide the soft keyboard before the dialog opens
        new WindowInsetsControllerCompat(window, linearLayout).hide(WindowInsetsCompat.Type.ime());
        // Each pair holds a string resource id and the action for that row; the camera and gallery
        // rows are always present, in that order.
        List photoOptions = CollectionsKt.arrayListOf(new Pair[]{new Pair(Integer.valueOf(R.string.profile_take_photo), (Function0) () -> { launchCamera(); return Unit.INSTANCE; }), new Pair(Integer.valueOf(R.string.profile_choose_gallery), new ProfileActionLambda(this, 0))});
        // The remove row is appended only when a photo is displayed, so a shop without a photo
        // sees two rows and one with a photo sees three.
        if (getViewModel().displayedPhotoPath(getCurrentShop()) != null) {
            photoOptions.add(new Pair(Integer.valueOf(R.string.profile_remove_photo), (Function0) () -> { getViewModel().removePhoto(); return Unit.INSTANCE; }));
        }
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(this);
        alertDialogBuilder.setTitle(R.string.profile_photo_title);
        List list = photoOptions;
        // collectionSizeOrDefault returns the list's own size here, so the label list is sized
        // exactly to the number of options.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Resolves each resource id to its text, keeping the index of every label equal to the
            // index of its pair.
            arrayList.add(getString(((Number) ((Pair) it.next()).getFirst()).intValue()));
        }
        // A String array is accepted where CharSequence[] is expected because Java arrays are
        // covariant.
        CharSequence[] items = (CharSequence[]) arrayList.toArray(new String[0]);
        // which is the tapped row's position, used directly as an index into photoOptions; for
        // example, with a photo shown, tapping the third row gives which = 2 and runs removePhoto,
        // and without one, which = 1 runs the gallery action.
        DialogInterface.OnClickListener itemClickListener = (dialog, which) -> ((Function0) ((Pair) photoOptions.get(which)).getSecond()).invoke();
        alertDialogBuilder.setItems(items, itemClickListener);
        alertDialogBuilder.show();
    }

    /**
     * Takes a photo with the camera into a new file of the view model; the result arrives in
     * ProfileCallbacks kind 0.
     */
    public final void launchCamera() {
        cameraLauncher.launch(new PhotoRequest(getViewModel().newCameraFile(this).getAbsolutePath(), getString(R.string.profile_photo_title)));
    }

    /**
     * Rebuilds the photo area from the view model's displayed path for the current shop, so it can
     * be called again at any time to resync the views.
     */
    public final void updatePhotoPreview() {
        String strPhotoPathFor = getViewModel().displayedPhotoPath(getCurrentShop());
        ActivityProfileBinding profileBinding = this.binding;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 0 is View.VISIBLE and 8 is View.GONE; shopPhoto and emptyPhoto take opposite states, so
        // exactly one of them is shown at any time.
        profileBinding.shopPhoto.setVisibility(strPhotoPathFor != null ? 0 : 8);
        ActivityProfileBinding profileBinding2 = this.binding;
        if (profileBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        profileBinding2.emptyPhoto.setVisibility(strPhotoPathFor == null ? 0 : 8);
        ActivityProfileBinding profileBinding3 = this.binding;
        if (profileBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The change-photo button follows shopPhoto and is hidden when only the empty placeholder
        // is shown.
        profileBinding3.changePhotoButton.setVisibility(strPhotoPathFor != null ? 0 : 8);
        // Loading is skipped when there is no path, so an empty placeholder never triggers a
        // request for a missing file.
        if (strPhotoPathFor != null) {
            ActivityProfileBinding profileBinding4 = this.binding;
            if (profileBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ShapeableImageView shapeableImageView = profileBinding4.shopPhoto;
            File file = new File(strPhotoPathFor);
            // Uses Coil's shared loader for the view's context rather than building a new one per
            // call.
            ImageLoader imageLoader = Coil.imageLoader(shapeableImageView.getContext());
            ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(shapeableImageView.getContext());
            imageRequestBuilder.data(file);
            imageRequestBuilder.target(shapeableImageView);
            // enqueue loads and decodes the file off the main thread and sets the result into
            // shopPhoto when done, so the image may appear after this method returns.
            imageLoader.enqueue(imageRequestBuilder.build());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The repository is initialised before anything else because getCurrentShop, used further
        // down, reads from it.
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        ProfileRepository.INSTANCE.init(applicationContext);
        // EdgeToEdge.enable is called before super.onCreate so the window draws behind the system
        // bars from the start; the insets listener added below supplies the padding.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false, then bound and set as content; the root
        // view is a LinearLayout, which the cast relies on.
        View view = getLayoutInflater().inflate(R.layout.activity_profile, null, false);
                                                                                    LinearLayout root = (LinearLayout) view;
                                                                                                this.binding = ActivityProfileBinding.bind(view);
                                                                                                setContentView(root);
                                                                                                ActivityProfileBinding profileBinding = this.binding;
                                                                                                if (profileBinding == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                LinearLayout linearLayout = profileBinding.root;
                                                                                                ProfileCallbacks insetsListener = new ProfileCallbacks(this, 2);
                                                                                                // ProfileCallbacks kind 2 receives window insets for
                                                                                                // the root view, needed because edge-to-edge drawing
                                                                                                // no longer leaves room for the system bars.
                                                                                                ViewCompat.setOnApplyWindowInsetsListener(linearLayout, insetsListener);
                                                                                                ActivityProfileBinding profileBinding2 = this.binding;
                                                                                                if (profileBinding2 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                // The toolbar's navigation icon and the system back
                                                                                                // gesture are handled by separate objects:
                                                                                                // ProfileClickListener kind 0 and BackPressHandler.
                                                                                                profileBinding2.toolbar.setNavigationOnClickListener(new ProfileClickListener(this, 0));
                                                                                                // The back callback is bound to this activity's
                                                                                                // lifecycle, so it's active only while the activity
                                                                                                // is at least started and is removed on destroy.
                                                                                                getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this));
                                                                                                ActivityProfileBinding profileBinding3 = this.binding;
                                                                                                if (profileBinding3 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                // AllCaps uppercases characters as they are entered
                                                                                                // and LengthFilter rejects input beyond 15
                                                                                                // characters, so the field can never hold more than
                                                                                                // 15.
                                                                                                profileBinding3.gstInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(15)});
                                                                                                ActivityProfileBinding profileBinding4 = this.binding;
                                                                                                if (profileBinding4 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                TextView textView = profileBinding4.qrShopId;
                                                                                                ShopIdentity shopManager = ShopIdentity.INSTANCE;
                                                                                                // The shop id is inserted into the shop_id_value
                                                                                                // format string as its argument.
                                                                                                textView.setText(getString(R.string.shop_id_value, shopManager.shopId(this)));
                                                                                                ActivityProfileBinding profileBinding5 = this.binding;
                                                                                                if (profileBinding5 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                // The QR bitmap encodes the deep link built from the
                                                                                                // shop id source and the stored shop name, not the
                                                                                                // edited name field, so it reflects the saved
                                                                                                // profile.
                                                                                                profileBinding5.qrPreview.setImageBitmap(ShopHelpersKt.qrCodeBitmap(220, shopManager.shopDeepLink(this, getCurrentShop().name)));
                                                                                                ActivityProfileBinding profileBinding6 = this.binding;
                                                                                                if (profileBinding6 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                profileBinding6.qrCard.setOnClickListener(new ProfileClickListener(this, 1));
                                                                                                // Fields are filled from the stored profile only on
                                                                                                // first creation; after a recreation the EditTexts
                                                                                                // restore their own saved text, and setting it again
                                                                                                // would overwrite the user's unsaved edits.
                                                                                                if (savedInstanceState == null) {
                                                                                                    ActivityProfileBinding profileBinding7 = this.binding;
                                                                                                    if (profileBinding7 == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    // Each getCurrentShop call reads the repository
                                                                                                    // afresh; all of them throw if the profile has
                                                                                                    // become null.
                                                                                                    profileBinding7.nameInput.setText(getCurrentShop().name);
                                                                                                    ActivityProfileBinding profileBinding8 = this.binding;
                                                                                                    if (profileBinding8 == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    profileBinding8.gstInput.setText(getCurrentShop().gst);
                                                                                                    ActivityProfileBinding profileBinding9 = this.binding;
                                                                                                    if (profileBinding9 == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    profileBinding9.descriptionInput.setText(getCurrentShop().description);
                                                                                                    ActivityProfileBinding profileBinding10 = this.binding;
                                                                                                    if (profileBinding10 == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    profileBinding10.phoneInput.setText(getCurrentShop().phone);
                                                                                                    ActivityProfileBinding profileBinding11 = this.binding;
                                                                                                    if (profileBinding11 == null) {
                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                        throw null;
                                                                                                    }
                                                                                                    profileBinding11.addressInput.setText(getCurrentShop().address);
                                                                                                }
                                                                                                ActivityProfileBinding profileBinding12 = this.binding;
                                                                                                if (profileBinding12 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                // The watchers are attached only after the fields
                                                                                                // are filled, so the programmatic setText calls
                                                                                                // above don't reach them; moving this above the fill
                                                                                                // would fire them once per field.
                                                                                                profileBinding12.nameInput.addTextChangedListener(new ProfileFieldWatcher(this, 0));
                                                                                                ActivityProfileBinding profileBinding13 = this.binding;
                                                                                                if (profileBinding13 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                // Only the name and GST fields are watched;
                                                                                                // description, phone and address changes are read
                                                                                                // later through the getters.
                                                                                                profileBinding13.gstInput.addTextChangedListener(new ProfileFieldWatcher(this, 1));
                                                                                                ActivityProfileBinding profileBinding14 = this.binding;
                                                                                                if (profileBinding14 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                // The whole photo container and the change-photo
                                                                                                // button each get their own listener kind (2 and 3),
                                                                                                // so either can be tapped when its view is visible.
                                                                                                profileBinding14.photoContainer.setOnClickListener(new ProfileClickListener(this, 2));
                                                                                                ActivityProfileBinding profileBinding15 = this.binding;
                                                                                                if (profileBinding15 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                profileBinding15.changePhotoButton.setOnClickListener(new ProfileClickListener(this, 3));
                                                                                                ActivityProfileBinding profileBinding16 = this.binding;
                                                                                                if (profileBinding16 == null) {
                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                    throw null;
                                                                                                }
                                                                                                profileBinding16.saveButton.setOnClickListener(new ProfileClickListener(this, 4));
                                                                                                // Run once here so the photo area matches the stored
                                                                                                // profile before any LiveData value arrives.
                                                                                                updatePhotoPreview();
                                                                                                // Observing with this as lifecycle owner delivers
                                                                                                // values only while the activity is started and
                                                                                                // drops the observers on destroy; each handler kind
                                                                                                // matches one LiveData: photo choice, importing and
                                                                                                // import failure.
                                                                                                getViewModel().getPhotoChoice().observe(this, new FunctionObserver(8, new ProfilePhotoHandler(this, 0)));
                                                                                                getViewModel().getImporting().observe(this, new FunctionObserver(8, new ProfilePhotoHandler(this, 1)));
                                                                                                getViewModel().getImportFailed().observe(this, new FunctionObserver(8, new ProfilePhotoHandler(this, 2)));
                                                                                                return;
    }

    /**
     * Returns the address field's text trimmed of leading and trailing whitespace, or an empty
     * string if the field has no text; for example "  12 Main Road \n" becomes "12 Main Road".
     */
    public final String getAddress() {
        ActivityProfileBinding profileBinding = this.binding;
        String string = null;
        if (profileBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // getText can be null before any text is set, which is why the result falls back to ""
        // instead of failing.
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
     * Same trimming as getAddress applied to the description field, returning "" when no text
     * exists; line breaks inside the text stay, only the ends are trimmed.
     */
    public final String getDescription() {
        ActivityProfileBinding profileBinding = this.binding;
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
     * Trims the GST field and uppercases it with Locale.ROOT, so " ab12cd " becomes "AB12CD"
     * whatever the device language; Locale.ROOT avoids locale-specific mappings such as the
     * Turkish dotted i.
     */
    public final String getGst() {
        ActivityProfileBinding profileBinding = this.binding;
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
                    // Uppercasing is repeated here even though the input filter uppercases typed
                    // characters, so text that reaches the field by other routes is normalised
                    // too.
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
     * Returns the trimmed name field or "" when it has no text; an all-space name such as "   "
     * also yields "".
     */
    public final String getName() {
        ActivityProfileBinding profileBinding = this.binding;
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
     * Returns the trimmed phone field or "" when there is no text; only outer whitespace is
     * removed, so inner spaces or dashes in a number are kept as typed.
     */
    public final String getPhone() {
        ActivityProfileBinding profileBinding = this.binding;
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
