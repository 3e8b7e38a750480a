/*
 * Gives typed access to the views of the activity_main layout: bottom navigation, pager, header,
 * notifications and profile buttons, plan notice, status indicator and sync control. The inflate
 * overloads inflate the layout without attaching it, optionally add it to a parent, and pass the
 * root to bind. bind resolves twenty required views by id, one after another, and either builds
 * the binding or throws naming the first id it cannot find. All fields are final and set once in
 * the private constructor, so a binding never points at views from a later inflation.
 */
package com.brirora.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brirora.shop.OrderDropView;
import com.brirora.shop.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNav;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView notificationsBadge;

  @NonNull
  public final FrameLayout notificationsButton;

  /**
   * Typed as the app's own OrderDropView, so the layout must declare that class for this id; any
   * other class fails the assignment in bind.
   */
  @NonNull
  public final OrderDropView orderDrop;

  /**
   * Bound as a ViewPager2, the view that holds the pages the bottom navigation is expected to
   * switch between.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * Container of the plan notice; its text, action button and dismiss button are bound separately,
   * so callers can change them without searching inside it.
   */
  @NonNull
  public final LinearLayout planNotice;

  @NonNull
  public final MaterialButton planNoticeAction;

  @NonNull
  public final ImageButton planNoticeDismiss;

  @NonNull
  public final TextView planNoticeText;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View profileBadge;

  @NonNull
  public final FrameLayout profileButton;

  @NonNull
  public final ImageView profileLogo;

  /**
   * A ShapeableImageView, which the layout must declare for this id.
   */
  @NonNull
  public final ShapeableImageView profilePhoto;

  /**
   * Same object as rootView, cast from the view passed to bind.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final LinearLayout statusButton;

  /**
   * Also a plain View; callers can change its background or visibility, but nothing more specific
   * without casting.
   */
  @NonNull
  public final View statusDot;

  @NonNull
  public final TextView statusLabel;

  @NonNull
  public final ImageView syncButton;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNav, @NonNull LinearLayout header,
      @NonNull TextView headerSubtitle, @NonNull TextView headerTitle,
      @NonNull TextView notificationsBadge, @NonNull FrameLayout notificationsButton,
      @NonNull OrderDropView orderDrop, @NonNull ViewPager2 pager,
      @NonNull LinearLayout planNotice, @NonNull MaterialButton planNoticeAction,
      @NonNull ImageButton planNoticeDismiss, @NonNull TextView planNoticeText,
      @NonNull View profileBadge, @NonNull FrameLayout profileButton,
      @NonNull ImageView profileLogo, @NonNull ShapeableImageView profilePhoto,
      @NonNull CoordinatorLayout root, @NonNull LinearLayout statusButton,
      @NonNull View statusDot, @NonNull TextView statusLabel, @NonNull ImageView syncButton) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.header = header;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.notificationsBadge = notificationsBadge;
    this.notificationsButton = notificationsButton;
    this.orderDrop = orderDrop;
    this.pager = pager;
    this.planNotice = planNotice;
    this.planNoticeAction = planNoticeAction;
    this.planNoticeDismiss = planNoticeDismiss;
    this.planNoticeText = planNoticeText;
    this.profileBadge = profileBadge;
    this.profileButton = profileButton;
    this.profileLogo = profileLogo;
    this.profilePhoto = profilePhoto;
    this.root = root;
    this.statusButton = statusButton;
    this.statusDot = statusDot;
    this.statusLabel = statusLabel;
    this.syncButton = syncButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: the root gets no parent-derived layout params and stays detached
    // until the caller attaches it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call, because with attaching on, inflate returns the
    // parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent true needs a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump to the error path with id still set to that
    // lookup's id. Order matters: if both pager and sync_button are missing, the message names
    // pager, because pager is checked first.
    missingId: {
      id = R.id.bottom_nav;
      // The generic lookup casts to the variable's type, so a view found under this id but of
      // another class fails with ClassCastException, not the missing-view message.
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.notifications_badge;
      TextView notificationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBadge == null) {
        break missingId;
      }

      id = R.id.notifications_button;
      FrameLayout notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.order_drop;
      OrderDropView orderDrop = ViewBindings.findChildViewById(rootView, id);
      if (orderDrop == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.plan_notice;
      LinearLayout planNotice = ViewBindings.findChildViewById(rootView, id);
      if (planNotice == null) {
        break missingId;
      }

      id = R.id.plan_notice_action;
      MaterialButton planNoticeAction = ViewBindings.findChildViewById(rootView, id);
      if (planNoticeAction == null) {
        break missingId;
      }

      id = R.id.plan_notice_dismiss;
      ImageButton planNoticeDismiss = ViewBindings.findChildViewById(rootView, id);
      if (planNoticeDismiss == null) {
        break missingId;
      }

      id = R.id.plan_notice_text;
      TextView planNoticeText = ViewBindings.findChildViewById(rootView, id);
      if (planNoticeText == null) {
        break missingId;
      }

      id = R.id.profile_badge;
      View profileBadge = ViewBindings.findChildViewById(rootView, id);
      if (profileBadge == null) {
        break missingId;
      }

      id = R.id.profile_button;
      FrameLayout profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.profile_logo;
      ImageView profileLogo = ViewBindings.findChildViewById(rootView, id);
      if (profileLogo == null) {
        break missingId;
      }

      id = R.id.profile_photo;
      ShapeableImageView profilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (profilePhoto == null) {
        break missingId;
      }

      // Runs only after all earlier lookups succeed; a root that is not a CoordinatorLayout throws
      // ClassCastException here, before the status views are checked.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.status_button;
      LinearLayout statusButton = ViewBindings.findChildViewById(rootView, id);
      if (statusButton == null) {
        break missingId;
      }

      id = R.id.status_dot;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.sync_button;
      ImageView syncButton = ViewBindings.findChildViewById(rootView, id);
      if (syncButton == null) {
        break missingId;
      }

      // rootView fills both the private root and the public root field, so the two stay identical.
      return new ActivityMainBinding((CoordinatorLayout) rootView, bottomNav, header,
          headerSubtitle, headerTitle, notificationsBadge, notificationsButton, orderDrop, pager,
          planNotice, planNoticeAction, planNoticeDismiss, planNoticeText, profileBadge,
          profileButton, profileLogo, profilePhoto, root, statusButton, statusDot, statusLabel,
          syncButton);
    }
    // Resolves the stored id to a name like "com.brirora.shop:id/pager" for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name appended, so crash logs identify the
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
