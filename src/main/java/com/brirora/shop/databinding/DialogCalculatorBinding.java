/*
 * Maps the dialog_calculator layout's views onto final, non-null fields in one pass. inflate
 * creates the layout and hands its root to bind. bind looks up eight ids in order and fails with a
 * NullPointerException that names the first missing one.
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
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds typed references to the views of the dialog_calculator layout (the add-credit amount
 * calculator of CustomerDetailActivity).
 */
public final class DialogCalculatorBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; this binding has no public root field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addButton;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextInputLayout amountLayout;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextInputLayout noteLayout;

  @NonNull
  public final ChipGroup parts;

  @NonNull
  public final TextView total;

  /**
   * Called only from bind, after every lookup has returned a view. The order of the arguments must
   * match that call.
   */
  private DialogCalculatorBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addButton,
      @NonNull TextInputEditText amountInput, @NonNull TextInputLayout amountLayout,
      @NonNull TextView hint, @NonNull TextInputEditText noteInput,
      @NonNull TextInputLayout noteLayout, @NonNull ChipGroup parts, @NonNull TextView total) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.amountInput = amountInput;
    this.amountLayout = amountLayout;
    this.hint = hint;
    this.noteInput = noteInput;
    this.noteLayout = noteLayout;
    this.parts = parts;
    this.total = total;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalculatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalculatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is left false so that LayoutInflater returns the inflated root rather than parent.
    // The parent, when given, is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_calculator, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalculatorBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so the final throw can report which id was missing.
    int id;
    missingId: {
      id = R.id.add_button;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.amount_input;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amount_layout;
      TextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.note_input;
      TextInputEditText noteInput = ViewBindings.findChildViewById(rootView, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.note_layout;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.parts;
      ChipGroup parts = ViewBindings.findChildViewById(rootView, id);
      if (parts == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout and throws ClassCastException
      // otherwise. The root needs no lookup, since findChildViewById only searches below it.
      return new DialogCalculatorBinding((LinearLayout) rootView, addButton, amountInput,
          amountLayout, hint, noteInput, noteLayout, parts, total);
    }
    // Reached only by breaking out of missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
