/*
 * Wraps the activity_setup layout, which has six TextInputEditText fields, each with a
 * TextInputLayout of matching name, plus join and register buttons, a message text and the toolbar
 * include. The inflate overloads produce the tree and pass it to bind. bind checks every required
 * id in field order, binds the toolbar container through IncludeToolbarBinding and only then calls
 * the private constructor. All fields are final and set together, so a returned binding has every
 * view present, and a failed bind returns nothing.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivitySetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final MaterialButton joinButton;

  @NonNull
  public final TextInputEditText joinInput;

  @NonNull
  public final TextInputLayout joinLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextInputEditText mobileInput;

  @NonNull
  public final TextInputLayout mobileLayout;

  @NonNull
  public final TextInputEditText ownerInput;

  @NonNull
  public final TextInputLayout ownerLayout;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextInputEditText shopInput;

  @NonNull
  public final TextInputLayout shopLayout;

  /**
   * Six TextInputEditText and six TextInputLayout parameters sit side by side in positional order.
   * Swapping two of the same type compiles without error but binds, for example, the email field
   * to mobileInput, so this list must match the call in bind.
   */
  private ActivitySetupBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText addressInput, @NonNull TextInputLayout addressLayout,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout, @NonNull MaterialButton joinButton,
      @NonNull TextInputEditText joinInput, @NonNull TextInputLayout joinLayout,
      @NonNull TextView message, @NonNull TextInputEditText mobileInput,
      @NonNull TextInputLayout mobileLayout, @NonNull TextInputEditText ownerInput,
      @NonNull TextInputLayout ownerLayout, @NonNull MaterialButton registerButton,
      @NonNull LinearLayout root, @NonNull TextInputEditText shopInput,
      @NonNull TextInputLayout shopLayout) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.addressLayout = addressLayout;
    this.appBarContainer = appBarContainer;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.joinButton = joinButton;
    this.joinInput = joinInput;
    this.joinLayout = joinLayout;
    this.message = message;
    this.mobileInput = mobileInput;
    this.mobileLayout = mobileLayout;
    this.ownerInput = ownerInput;
    this.ownerLayout = ownerLayout;
    this.registerButton = registerButton;
    this.root = root;
    this.shopInput = shopInput;
    this.shopLayout = shopLayout;
  }

  /**
   * This returns the same LinearLayout that the root field holds.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated against the parent for layout params but not attached by the inflater.
    // attachToParent set to true adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetupBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out so its id can be reported.
    int id;
    // Lookups stop at the first missing id. Example: a layout lacking both address_layout and
    // shop_input reports address_layout, the second id tried, and shop_input is never looked up.
    missingId: {
      id = R.id.address_input;
      // The lookup's return type is inferred from this variable. A view carrying this id but of a
      // different class throws ClassCastException here, not the missing-view NullPointerException.
      TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.address_layout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.app_bar_container;
      // Only the nested binding needs this container's type, so it is found as a plain View and
      // handed to IncludeToolbarBinding.bind. The nested binding is what gets stored.
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_appBarContainer = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.join_button;
      MaterialButton joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.join_input;
      TextInputEditText joinInput = ViewBindings.findChildViewById(rootView, id);
      if (joinInput == null) {
        break missingId;
      }

      id = R.id.join_layout;
      TextInputLayout joinLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinLayout == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.mobile_input;
      TextInputEditText mobileInput = ViewBindings.findChildViewById(rootView, id);
      if (mobileInput == null) {
        break missingId;
      }

      id = R.id.mobile_layout;
      TextInputLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.owner_input;
      TextInputEditText ownerInput = ViewBindings.findChildViewById(rootView, id);
      if (ownerInput == null) {
        break missingId;
      }

      id = R.id.owner_layout;
      TextInputLayout ownerLayout = ViewBindings.findChildViewById(rootView, id);
      if (ownerLayout == null) {
        break missingId;
      }

      id = R.id.register_button;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // This cast runs after fourteen views have been found. A root that is not a LinearLayout
      // fails here with ClassCastException before the shop fields are checked.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.shop_input;
      TextInputEditText shopInput = ViewBindings.findChildViewById(rootView, id);
      if (shopInput == null) {
        break missingId;
      }

      id = R.id.shop_layout;
      TextInputLayout shopLayout = ViewBindings.findChildViewById(rootView, id);
      if (shopLayout == null) {
        break missingId;
      }

      return new ActivitySetupBinding((LinearLayout) rootView, addressInput, addressLayout,
          binding_appBarContainer, emailInput, emailLayout, joinButton, joinInput, joinLayout,
          message, mobileInput, mobileLayout, ownerInput, ownerLayout, registerButton, root,
          shopInput, shopLayout);
    }
    // id names the lookup that broke out of the block. Its resource name makes the
    // NullPointerException message identify which required view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
