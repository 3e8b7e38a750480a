/*
 * Gives the shop account screen typed, non-null references to the views it declares, so callers
 * use fields instead of repeated id lookups. A caller either uses an inflate method, which
 * inflates the layout and ends in bind, or calls bind directly on a tree that is already inflated.
 * bind resolves each id in a fixed order and stops at the first one it cannot find, throwing with
 * that id's resource name. The private constructor runs only after every lookup has succeeded, so
 * any instance that exists has all fields set. The toolbar is held as its own nested binding, not
 * as a raw View.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityShopAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding built by IncludeToolbarBinding.bind from the view found under
   * app_bar_container, so toolbar children are reached through this object.
   */
  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final TextInputEditText codeInput;

  @NonNull
  public final TextInputLayout codeLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextInputEditText numberInput;

  @NonNull
  public final TextInputLayout numberLayout;

  @NonNull
  public final MaterialButton qrButton;

  @NonNull
  public final MaterialButton resendButton;

  /**
   * The same object as the private rootView; bind fills both from one cast of the view passed in.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final TextView shopId;

  @NonNull
  public final TextView shopIdLabel;

  @NonNull
  public final LinearLayout signInGroup;

  @NonNull
  public final MaterialButton signOutButton;

  @NonNull
  public final MaterialCardView signOutCard;

  @NonNull
  public final TextView stateBody;

  @NonNull
  public final TextView stateTitle;

  @NonNull
  public final MaterialButton supportButton;

  @NonNull
  public final MaterialButton verifyButton;

  /**
   * Private, so instances come only from bind after all lookups pass; the arguments are stored
   * without further checks.
   */
  private ActivityShopAccountBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull TextInputEditText codeInput,
      @NonNull TextInputLayout codeLayout, @NonNull TextView message,
      @NonNull TextInputEditText numberInput, @NonNull TextInputLayout numberLayout,
      @NonNull MaterialButton qrButton, @NonNull MaterialButton resendButton,
      @NonNull LinearLayout root, @NonNull MaterialButton sendButton, @NonNull TextView shopId,
      @NonNull TextView shopIdLabel, @NonNull LinearLayout signInGroup,
      @NonNull MaterialButton signOutButton, @NonNull MaterialCardView signOutCard,
      @NonNull TextView stateBody, @NonNull TextView stateTitle,
      @NonNull MaterialButton supportButton, @NonNull MaterialButton verifyButton) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.codeInput = codeInput;
    this.codeLayout = codeLayout;
    this.message = message;
    this.numberInput = numberInput;
    this.numberLayout = numberLayout;
    this.qrButton = qrButton;
    this.resendButton = resendButton;
    this.root = root;
    this.sendButton = sendButton;
    this.shopId = shopId;
    this.shopIdLabel = shopIdLabel;
    this.signInGroup = signInGroup;
    this.signOutButton = signOutButton;
    this.signOutCard = signOutCard;
    this.stateBody = stateBody;
    this.stateTitle = stateTitle;
    this.supportButton = supportButton;
    this.verifyButton = verifyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows ViewBinding's View return type to LinearLayout, which is valid because bind rejects
    // any root that does not cast to one.
    return rootView;
  }

  @NonNull
  public static ActivityShopAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, because LayoutInflater
    // returns the parent when it attaches, and bind needs the layout's own root. Parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.activity_shop_account, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the listed order, so if both code_input and message are absent the exception
    // names only code_input.
    missingId: {
      View appBarContainer;
      id = R.id.app_bar_container;
      appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups; anything it throws leaves bind directly instead of
      // going through the missing-view message.
      IncludeToolbarBinding appBarContainerBinding = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.code_input;
      // findChildViewById is generic, so a view found under this id but of another class fails
      // here with ClassCastException, not with the missing-view message.
      TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.code_layout;
      TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.number_input;
      TextInputEditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.number_layout;
      TextInputLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.qr_button;
      MaterialButton qrButton = ViewBindings.findChildViewById(rootView, id);
      if (qrButton == null) {
        break missingId;
      }

      id = R.id.resend_button;
      MaterialButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      // Casts the root itself without an id check: a root that is not a LinearLayout throws
      // ClassCastException here, after the earlier lookups have already succeeded.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.send_button;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.shop_id;
      TextView shopId = ViewBindings.findChildViewById(rootView, id);
      if (shopId == null) {
        break missingId;
      }

      id = R.id.shop_id_label;
      TextView shopIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (shopIdLabel == null) {
        break missingId;
      }

      id = R.id.sign_in_group;
      LinearLayout signInGroup = ViewBindings.findChildViewById(rootView, id);
      if (signInGroup == null) {
        break missingId;
      }

      id = R.id.sign_out_button;
      MaterialButton signOutButton = ViewBindings.findChildViewById(rootView, id);
      if (signOutButton == null) {
        break missingId;
      }

      id = R.id.sign_out_card;
      MaterialCardView signOutCard = ViewBindings.findChildViewById(rootView, id);
      if (signOutCard == null) {
        break missingId;
      }

      id = R.id.state_body;
      TextView stateBody = ViewBindings.findChildViewById(rootView, id);
      if (stateBody == null) {
        break missingId;
      }

      id = R.id.state_title;
      TextView stateTitle = ViewBindings.findChildViewById(rootView, id);
      if (stateTitle == null) {
        break missingId;
      }

      id = R.id.support_button;
      MaterialButton supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.verify_button;
      MaterialButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the private field, so
      // root and getRoot() return the same object.
      return new ActivityShopAccountBinding((LinearLayout) rootView, appBarContainerBinding,
          codeInput, codeLayout, message, numberInput, numberLayout, qrButton, resendButton, root,
          sendButton, shopId, shopIdLabel, signInGroup, signOutButton, signOutCard, stateBody,
          stateTitle, supportButton, verifyButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, e.g.
    // "com.brirora.shop:id/verify_button", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, with the resource name appended by concat, so callers
    // catch the missing-view case as that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
