/*
 * Binds the views of the activity_profile layout to typed final fields, so callers can reach them
 * without repeated lookups. Instances come from inflate, which builds the tree from
 * R.layout.activity_profile, or from bind when the tree already exists. Both paths end in bind,
 * which finds each required view by id below the root in a fixed order and passes them all to the
 * private constructor. A binding is produced only when every lookup succeeds, so no public field
 * is null. The first missing id instead ends bind with a NullPointerException naming that id, and
 * the root view must be a LinearLayout because bind casts it.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the single view
 * tree it was built from.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns; bind passes this same object for the
   * public root field, so both refer to one LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final MaterialButton changePhotoButton;

  @NonNull
  public final TextInputEditText descriptionInput;

  @NonNull
  public final TextInputLayout descriptionLayout;

  @NonNull
  public final LinearLayout emptyPhoto;

  @NonNull
  public final TextInputEditText gstInput;

  @NonNull
  public final TextInputLayout gstLayout;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final FrameLayout photoContainer;

  @NonNull
  public final CircularProgressIndicator photoProgress;

  @NonNull
  public final MaterialCardView qrCard;

  @NonNull
  public final ImageView qrPreview;

  @NonNull
  public final TextView qrShopId;

  /**
   * Same object as rootView, made public; bind fills it by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ShapeableImageView shopPhoto;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already rejected every null view before
   * calling; the constructor itself only stores the arguments.
   */
  private ActivityProfileBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText addressInput, @NonNull TextInputLayout addressLayout,
      @NonNull LinearLayout appBar, @NonNull LinearLayout bottomBar,
      @NonNull MaterialButton changePhotoButton, @NonNull TextInputEditText descriptionInput,
      @NonNull TextInputLayout descriptionLayout, @NonNull LinearLayout emptyPhoto,
      @NonNull TextInputEditText gstInput, @NonNull TextInputLayout gstLayout,
      @NonNull TextInputEditText nameInput, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputEditText phoneInput, @NonNull TextInputLayout phoneLayout,
      @NonNull FrameLayout photoContainer, @NonNull CircularProgressIndicator photoProgress,
      @NonNull MaterialCardView qrCard, @NonNull ImageView qrPreview, @NonNull TextView qrShopId,
      @NonNull LinearLayout root, @NonNull MaterialButton saveButton,
      @NonNull ShapeableImageView shopPhoto, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.addressLayout = addressLayout;
    this.appBar = appBar;
    this.bottomBar = bottomBar;
    this.changePhotoButton = changePhotoButton;
    this.descriptionInput = descriptionInput;
    this.descriptionLayout = descriptionLayout;
    this.emptyPhoto = emptyPhoto;
    this.gstInput = gstInput;
    this.gstLayout = gstLayout;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.phoneInput = phoneInput;
    this.phoneLayout = phoneLayout;
    this.photoContainer = photoContainer;
    this.photoProgress = photoProgress;
    this.qrCard = qrCard;
    this.qrPreview = qrPreview;
    this.qrShopId = qrShopId;
    this.root = root;
    this.saveButton = saveButton;
    this.shopPhoto = shopPhoto;
    this.toolbar = toolbar;
  }

  /**
   * Declared as LinearLayout rather than View, so callers get layout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the result is detached and the root's layout_ attributes
   * have no parent to build LayoutParams from.
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned View is the layout's
    // own root rather than parent; a non-null parent is still used to build the root's
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path goes through bind, so a layout missing a required id fails here with the
    // same exception as a direct bind call.
    return bind(root);
  }

  /**
   * Works on any existing tree and inflates nothing; the lookups run in a fixed order and stop at
   * the first absent id.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each step stores the id before searching, so when a search returns null the break leaves id
    // holding exactly that view's id. For example, if photo_progress is absent, id is
    // R.id.photo_progress when control reaches the throw, and no later lookup runs.
    missingId: {
      id = R.id.address_input;
      // findChildViewById searches below rootView and returns null when nothing matches, which is
      // the only failure checked here; a view of another type under this id would instead fail the
      // assignment with ClassCastException.
      TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.address_layout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.app_bar;
      LinearLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.change_photo_button;
      MaterialButton changePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (changePhotoButton == null) {
        break missingId;
      }

      id = R.id.description_input;
      TextInputEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.description_layout;
      TextInputLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.empty_photo;
      LinearLayout emptyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (emptyPhoto == null) {
        break missingId;
      }

      id = R.id.gst_input;
      TextInputEditText gstInput = ViewBindings.findChildViewById(rootView, id);
      if (gstInput == null) {
        break missingId;
      }

      id = R.id.gst_layout;
      TextInputLayout gstLayout = ViewBindings.findChildViewById(rootView, id);
      if (gstLayout == null) {
        break missingId;
      }

      id = R.id.name_input;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.name_layout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.phone_input;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.photo_container;
      FrameLayout photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.photo_progress;
      CircularProgressIndicator photoProgress = ViewBindings.findChildViewById(rootView, id);
      if (photoProgress == null) {
        break missingId;
      }

      id = R.id.qr_card;
      MaterialCardView qrCard = ViewBindings.findChildViewById(rootView, id);
      if (qrCard == null) {
        break missingId;
      }

      id = R.id.qr_preview;
      ImageView qrPreview = ViewBindings.findChildViewById(rootView, id);
      if (qrPreview == null) {
        break missingId;
      }

      id = R.id.qr_shop_id;
      TextView qrShopId = ViewBindings.findChildViewById(rootView, id);
      if (qrShopId == null) {
        break missingId;
      }

      // The root itself is cast here, between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after the earlier ids were found; a missing earlier id is reported
      // first.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.shop_photo;
      ShapeableImageView shopPhoto = ViewBindings.findChildViewById(rootView, id);
      if (shopPhoto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the private rootView
      // field, so it is the same object as root.
      return new ActivityProfileBinding((LinearLayout) rootView, addressInput, addressLayout,
          appBar, bottomBar, changePhotoButton, descriptionInput, descriptionLayout, emptyPhoto,
          gstInput, gstLayout, nameInput, nameLayout, phoneInput, phoneLayout, photoContainer,
          photoProgress, qrCard, qrPreview, qrShopId, root, saveButton, shopPhoto, toolbar);
    }
    // getResourceName turns the stored int into a readable name of the form package:id/entry for
    // the message, e.g. ending in id/qr_card; it throws Resources.NotFoundException if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
