/*
 * Binds the views of the activity_consent layout into final typed fields. Either inflate overload
 * inflates the layout and passes its root to bind, which looks up each required view by ID and
 * builds the binding only if every lookup succeeds. Otherwise it throws NullPointerException
 * naming the first missing view.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityConsentBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; the public root field holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final MaterialButton agreeButton;

  @NonNull
  public final MaterialButton declineButton;

  @NonNull
  public final TextView items;

  @NonNull
  public final MaterialButton policyButton;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ScrollView scroll;

  /**
   * Only bind constructs this, after all lookups have returned non-null views.
   */
  private ActivityConsentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actions,
      @NonNull MaterialButton agreeButton, @NonNull MaterialButton declineButton,
      @NonNull TextView items, @NonNull MaterialButton policyButton, @NonNull LinearLayout root,
      @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.actions = actions;
    this.agreeButton = agreeButton;
    this.declineButton = declineButton;
    this.items = items;
    this.policyButton = policyButton;
    this.root = root;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent can still supply layout parameters; attaching happens below
    // only when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first failure with id left at that view's ID; if agreeButton and scroll
    // were both missing, only agreeButton is reported.
    missingId: {
      id = R.id.actions;
      LinearLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      // These IDs are camelCase in R.id, spelled the same as the fields, so renaming one in the
      // layout changes the constant this line needs.
      id = R.id.agreeButton;
      MaterialButton agreeButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.declineButton;
      MaterialButton declineButton = ViewBindings.findChildViewById(rootView, id);
      if (declineButton == null) {
        break missingId;
      }

      id = R.id.items;
      TextView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.policyButton;
      MaterialButton policyButton = ViewBindings.findChildViewById(rootView, id);
      if (policyButton == null) {
        break missingId;
      }

      // The cast runs before scroll is looked up, so a root that is not a LinearLayout throws
      // ClassCastException before that check.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      return new ActivityConsentBinding((LinearLayout) rootView, actions, agreeButton, declineButton,
          items, policyButton, root, scroll);
    }
    // The full resource name, for example "com.brirora.shop:id/scroll", identifies the missing
    // view in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
