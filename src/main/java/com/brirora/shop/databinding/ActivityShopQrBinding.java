/*
 * Binds the shop QR screen's layout to typed fields, following the same inflate-then-bind path as
 * the other bindings. bind looks up each declared id in turn and reaches the private constructor
 * only if all are present. Otherwise it throws NullPointerException naming the first id it could
 * not find. The root must be a LinearLayout, and the toolbar container becomes a nested
 * IncludeToolbarBinding.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityShopQrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the view found under app_bar_container rather than stored as that view itself.
   */
  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final MaterialButton changeLinkButton;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView linkValue;

  @NonNull
  public final TextView linkWarning;

  @NonNull
  public final TextView notice;

  @NonNull
  public final ImageView qr;

  /**
   * Holds the same LinearLayout instance as rootView and getRoot().
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final TextView shopId;

  @NonNull
  public final TextView shopName;

  private ActivityShopQrBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull MaterialButton changeLinkButton,
      @NonNull MaterialButton continueButton, @NonNull TextView linkValue,
      @NonNull TextView linkWarning, @NonNull TextView notice, @NonNull ImageView qr,
      @NonNull LinearLayout root, @NonNull MaterialButton shareButton, @NonNull TextView shopId,
      @NonNull TextView shopName) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.changeLinkButton = changeLinkButton;
    this.continueButton = continueButton;
    this.linkValue = linkValue;
    this.linkWarning = linkWarning;
    this.notice = notice;
    this.qr = qr;
    this.root = root;
    this.shareButton = shareButton;
    this.shopId = shopId;
    this.shopName = shopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller must place getRoot() in a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here and handled by the addView below, so bind receives the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_shop_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopQrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Order matters for reporting: if change_link_button and qr are both missing, the message
    // names change_link_button.
    missingId: {
      View appBarContainer;
      id = R.id.app_bar_container;
      appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // The nested bind runs before any later lookup, so its own failure propagates before a
      // missing view further down is checked.
      IncludeToolbarBinding appBarContainerBinding = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.change_link_button;
      MaterialButton changeLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (changeLinkButton == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.link_value;
      TextView linkValue = ViewBindings.findChildViewById(rootView, id);
      if (linkValue == null) {
        break missingId;
      }

      id = R.id.link_warning;
      TextView linkWarning = ViewBindings.findChildViewById(rootView, id);
      if (linkWarning == null) {
        break missingId;
      }

      id = R.id.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.qr;
      // The found view must be an ImageView; a view of another class under this id fails with
      // ClassCastException at this assignment.
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      // A root of any other class throws ClassCastException at this cast, not the missing-view
      // exception.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shop_id;
      TextView shopId = ViewBindings.findChildViewById(rootView, id);
      if (shopId == null) {
        break missingId;
      }

      id = R.id.shop_name;
      TextView shopName = ViewBindings.findChildViewById(rootView, id);
      if (shopName == null) {
        break missingId;
      }

      // Only reached once every lookup has returned non-null, which is what the constructor's
      // @NonNull parameters rely on.
      return new ActivityShopQrBinding((LinearLayout) rootView, appBarContainerBinding,
          changeLinkButton, continueButton, linkValue, linkWarning, notice, qr, root, shareButton,
          shopId, shopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the int id into its package:type/name string for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
