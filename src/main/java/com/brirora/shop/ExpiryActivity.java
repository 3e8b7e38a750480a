/*
 * Sets up a product screen on the shared list layout. It binds the layout, installs the toolbar
 * and the expiry title, attaches expiryAdapter to the RecyclerView, and fills in the empty-state
 * icon and texts. It then observes the repository's live product list through a callback that
 * receives this activity; onCreate itself submits nothing to expiryAdapter.
 */
package com.brirora.shop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.activity.EdgeToEdge;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;

import app.ui2.ShopCallback;

import com.brirora.shop.databinding.ActivityListBinding;
import app.shop.ObserverFunctionAdapter;
import app.shop.DialogUtils;

import com.brirora.shop.databinding.IncludeToolbarBinding;

public final class ExpiryActivity extends ShopActivity {
   public static final int STABILITY;
   /**
    * Null until onCreate assigns it, and each later access checks it and throws if it is unset.
    */
   public ActivityListBinding expiryBinding;
   public final SimpleRowAdapter expiryAdapter = new SimpleRowAdapter();

   static {
      STABILITY = 0;
   }

   @Override
   public final void onCreate(Bundle bundle) {
      EdgeToEdge.enable(this);
      super.onCreate(bundle);
      ActivityListBinding binding = ActivityListBinding.inflate(this.getLayoutInflater());
      this.expiryBinding = binding;
      // The content view is set straight from the inflated binding, before the toolbar and the
      // list are configured.
      this.setContentView((CoordinatorLayout)binding.root);
      binding = this.expiryBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      CoordinatorLayout root = (CoordinatorLayout)binding.root;
      Intrinsics.checkNotNullExpressionValue(root, "root");
      binding = this.expiryBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      IncludeToolbarBinding toolbarBinding = binding.appBarContainer;
      LinearLayout appBarRoot = (LinearLayout)toolbarBinding.appBar;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      DialogUtils.setupToolbar(this, root, appBarRoot, (MaterialToolbar)toolbarBinding.toolbar, root);
      this.setTitle(R.string.expiry_title);
      binding = this.expiryBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((RecyclerView)binding.list).setLayoutManager(new LinearLayoutManager(this));
      binding = this.expiryBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((RecyclerView)binding.list).setAdapter(this.expiryAdapter);
      binding = this.expiryBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((ImageView)binding.emptyIcon).setImageResource(R.drawable.ic_event);
      binding = this.expiryBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((TextView)binding.emptyTitle).setText(R.string.expiry_empty_title);
      binding = this.expiryBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((TextView)binding.emptyBody).setText(R.string.expiry_empty_body);
      ShopRepository repository = Shop.repository;
      // A null repository throws, and the observer is bound to this activity's lifecycle, so it
      // stops on destroy.
      if (repository != null) {
         LiveData products = repository.getProductsLive();
         ShopCallback callback = new ShopCallback(this, 3);
         products.observe(this, new ObserverFunctionAdapter(callback, 1));
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("repository");
         throw null;
      }
   }
}
