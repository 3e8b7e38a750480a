/*
 * Binds the views of the activity_backup layout into typed, final fields so callers can reach them
 * without repeated lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up each required child by ID, wraps the included toolbar in its own binding,
 * and only then calls the private constructor. If a required child is absent, bind throws instead
 * of returning a partial binding, so every field of a returned instance is non-null.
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
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityBackupBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot; bind stores this same object in the public root
   * field as well.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included toolbar layout rather than a View; its views are reached
   * through that binding's own fields.
   */
  @NonNull
  public final IncludeToolbarBinding appBarContainer;

  @NonNull
  public final TextView autoBody;

  @NonNull
  public final MaterialButton autoButton;

  @NonNull
  public final TextView autoTitle;

  @NonNull
  public final MaterialButton backupButton;

  @NonNull
  public final TextView lastBackup;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final MaterialButton restoreButton;

  @NonNull
  public final LinearLayout root;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor itself does no checks.
   */
  private ActivityBackupBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeToolbarBinding appBarContainer, @NonNull TextView autoBody,
      @NonNull MaterialButton autoButton, @NonNull TextView autoTitle,
      @NonNull MaterialButton backupButton, @NonNull TextView lastBackup,
      @NonNull LinearProgressIndicator progress, @NonNull MaterialButton restoreButton,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.appBarContainer = appBarContainer;
    this.autoBody = autoBody;
    this.autoButton = autoButton;
    this.autoTitle = autoTitle;
    this.backupButton = backupButton;
    this.lastBackup = lastBackup;
    this.progress = progress;
    this.restoreButton = restoreButton;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply the root's layout parameters without
    // adding the root to it. The add is done separately below, so passing true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackupBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding that view's ID, so the
    // exception below names only the first missing view in lookup order; if both auto_body and
    // progress were absent, only auto_body is reported.
    missingId: {
      id = R.id.app_bar_container;
      View appBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarContainer == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_appBarContainer = IncludeToolbarBinding.bind(appBarContainer);

      id = R.id.auto_body;
      TextView autoBody = ViewBindings.findChildViewById(rootView, id);
      if (autoBody == null) {
        break missingId;
      }

      id = R.id.auto_button;
      MaterialButton autoButton = ViewBindings.findChildViewById(rootView, id);
      if (autoButton == null) {
        break missingId;
      }

      id = R.id.auto_title;
      TextView autoTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoTitle == null) {
        break missingId;
      }

      id = R.id.backup_button;
      MaterialButton backupButton = ViewBindings.findChildViewById(rootView, id);
      if (backupButton == null) {
        break missingId;
      }

      id = R.id.last_backup;
      TextView lastBackup = ViewBindings.findChildViewById(rootView, id);
      if (lastBackup == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.restore_button;
      MaterialButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // This cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      LinearLayout root = (LinearLayout) rootView;

      return new ActivityBackupBinding((LinearLayout) rootView, binding_appBarContainer, autoBody,
          autoButton, autoTitle, backupButton, lastBackup, progress, restoreButton, root);
    }
    // The name comes back as package:type/entry, for example "com.brirora.shop:id/auto_body".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
