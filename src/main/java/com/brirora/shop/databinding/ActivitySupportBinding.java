/*
 * Holds typed references to the views of the activity_support layout, built either by inflating
 * the layout or by binding a view that is already inflated. Both inflate methods end in bind,
 * which finds the ten required ids in a fixed order and wraps the app bar container in an
 * IncludeToolbarBinding. It throws a NullPointerException naming the first id it cannot find.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding for activity_support.
 */
public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextInputEditText messageInput;

  @NonNull
  public final TextInputLayout messageLayout;

  @NonNull
  public final LinearLayout recordingBar;

  @NonNull
  public final TextView recordingTime;

  /**
   * Not looked up by id: bind sets it to the bound view, so it is the same object that getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton sendButton;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final MaterialButton voiceButton;

  /**
   * The parameter order must match the call in bind. Several parameters share a type, so a swap
   * would still compile and wire the wrong view.
   */
  private ActivitySupportBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull LinearLayout bottomBar,
      @NonNull RecyclerView list, @NonNull TextInputEditText messageInput,
      @NonNull TextInputLayout messageLayout, @NonNull LinearLayout recordingBar,
      @NonNull TextView recordingTime, @NonNull LinearLayout root,
      @NonNull MaterialButton sendButton, @NonNull MaterialButton submitButton,
      @NonNull MaterialButton voiceButton) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.bottomBar = bottomBar;
    this.list = list;
    this.messageInput = messageInput;
    this.messageLayout = messageLayout;
    this.recordingBar = recordingBar;
    this.recordingTime = recordingTime;
    this.root = root;
    this.sendButton = sendButton;
    this.submitButton = submitButton;
    this.voiceButton = voiceButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root comes back for bind. Attaching is then
    // done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Always holds the id being looked up, so the throw after the labeled block can name the view
    // that was missing.
    int id;
    missingId: {
      id = R.id.app_bar_container;
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      // The included toolbar is bound on its own. A view missing inside it fails there, before
      // bottom_bar and the rest are checked.
      IncludeToolbarBinding binding_appBarContainer = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.message_input;
      TextInputEditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.message_layout;
      TextInputLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.recording_bar;
      LinearLayout recordingBar = ViewBindings.findChildViewById(rootView, id);
      if (recordingBar == null) {
        break missingId;
      }

      id = R.id.recording_time;
      TextView recordingTime = ViewBindings.findChildViewById(rootView, id);
      if (recordingTime == null) {
        break missingId;
      }

      id = R.id.send_button;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.voice_button;
      MaterialButton voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, after every lookup
      // has already passed.
      LinearLayout root = (LinearLayout) rootView;

      return new ActivitySupportBinding((LinearLayout) rootView, binding_appBarContainer, bottomBar,
          list, messageInput, messageLayout, recordingBar, recordingTime, root, sendButton,
          submitButton, voiceButton);
    }
    // Reached only through a break out of missingId, so id is the first missing one in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
