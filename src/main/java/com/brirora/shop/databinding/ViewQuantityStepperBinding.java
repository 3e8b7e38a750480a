/*
 * Binds the view_quantity_stepper layout, a LinearLayout with two ImageButtons and an EditText, to
 * final fields. Either inflate overload, or a direct call with an existing view, reaches bind.
 * bind needs all three children and throws naming the first one missing; the constructor just
 * stores what bind found.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;

/**
 * Binding for view_quantity_stepper.
 */
public final class ViewQuantityStepperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton minus;

  @NonNull
  public final ImageButton plus;

  @NonNull
  public final EditText quantity;

  private ViewQuantityStepperBinding(@NonNull LinearLayout rootView, @NonNull ImageButton minus,
      @NonNull ImageButton plus, @NonNull EditText quantity) {
    this.rootView = rootView;
    this.minus = minus;
    this.plus = plus;
    this.quantity = quantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuantityStepperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuantityStepperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the stepper. With attachToParent true it is then added
    // by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_quantity_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuantityStepperBinding bind(@NonNull View rootView) {
    int id;
    // Checks run minus, plus, quantity, with id updated before each. If plus is missing, quantity
    // is never looked up and plus is reported.
    missingId: {
      id = R.id.minus;
      ImageButton minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageButton plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.quantity;
      EditText quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ViewQuantityStepperBinding((LinearLayout) rootView, minus, plus, quantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
