/*
 * Holds typed references to the seven required child views of the fragment_khata layout, which has
 * a FrameLayout root. The inflate overloads build the view tree and pass its root to bind. bind
 * looks each view up in field order and either returns a fully populated instance or throws a
 * NullPointerException naming the first ID it could not find. Every field is a direct widget;
 * there are no nested bindings here.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentKhataBinding implements ViewBinding {
  /**
   * bind casts its root to FrameLayout, so fragment_khata must have a FrameLayout as its top
   * element.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton addCustomerFab;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchLayout;

  @NonNull
  public final TextView totalDue;

  @NonNull
  public final TextView totalDueBody;

  private FragmentKhataBinding(@NonNull FrameLayout rootView,
      @NonNull ExtendedFloatingActionButton addCustomerFab, @NonNull LinearLayout empty,
      @NonNull RecyclerView list, @NonNull TextInputEditText searchInput,
      @NonNull TextInputLayout searchLayout, @NonNull TextView totalDue,
      @NonNull TextView totalDueBody) {
    this.rootView = rootView;
    this.addCustomerFab = addCustomerFab;
    this.empty = empty;
    this.list = list;
    this.searchInput = searchInput;
    this.searchLayout = searchLayout;
    this.totalDue = totalDue;
    this.totalDueBody = totalDueBody;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKhataBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKhataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.fragment_khata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKhataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID currently being searched, so a break carries the first missing view's
    // ID down to the throw. For example, if total_due is absent, total_due_body is never looked
    // up.
    missingId: {
      id = R.id.add_customer_fab;
      ExtendedFloatingActionButton addCustomerFab = ViewBindings.findChildViewById(rootView, id);
      if (addCustomerFab == null) {
        break missingId;
      }

      id = R.id.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.search_input;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.search_layout;
      TextInputLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.total_due;
      TextView totalDue = ViewBindings.findChildViewById(rootView, id);
      if (totalDue == null) {
        break missingId;
      }

      id = R.id.total_due_body;
      TextView totalDueBody = ViewBindings.findChildViewById(rootView, id);
      if (totalDueBody == null) {
        break missingId;
      }

      // This return is reached only when all seven lookups succeed. A root that is not a
      // FrameLayout still fails here with a ClassCastException.
      return new FragmentKhataBinding((FrameLayout) rootView, addCustomerFab, empty, list,
          searchInput, searchLayout, totalDue, totalDueBody);
    }
    // The message carries the full resource name, for example "com.brirora.shop:id/total_due".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
