package com.brirora.shop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.k0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.AppInitializer;

import cc.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;

import app.ui2.ShopCallback;

import app.shop.ActivityBinding;
import app.shop.BaseShopActivity;
import app.shop.InventoryAdapter;
import app.shop.ObserverFunctionAdapter;
import app.shop.ShopHelpersKt;
import app.shop.ShopRepository;
import app.shop.ShopUiHelpers;

import v3.ToolbarBinding;

/**
 * Lists products for expiry tracking. It sets the shared empty-state image and texts for this
 * screen and fills the list from the repository's product state.
 */
public final class ExpiryActivity extends BaseShopActivity {
   public static final int STABILITY;
   public ActivityBinding expiryBinding;
   public final InventoryAdapter expiryAdapter = new InventoryAdapter();

   static {
      STABILITY = 0;
   }

   /**
    * The toolbar is set up before setTitle, and the adapter is attached before observation starts,
    * so the first product update already has a list to fill.
    */
   @Override
   public final void onCreate(Bundle bundle) {
      AppInitializer.init(this);
      super.onCreate(bundle);
      ActivityBinding binding = ActivityBinding.inflate(this.getLayoutInflater());
      this.expiryBinding = binding;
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

      ToolbarBinding toolbarBinding = (ToolbarBinding)binding.toolbar;
      LinearLayout appBarRoot = (LinearLayout)toolbarBinding.root;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ShopUiHelpers.setupToolbar(this, root, appBarRoot, (MaterialToolbar)toolbarBinding.toolbar, root);
      this.setTitle(R.string.expiry_title);
      binding = this.expiryBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((RecyclerView)binding.list).setLayoutManager(new LinearLayoutManager(1));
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

      ((ImageView)binding.image).setImageResource(R.drawable.ic_event);
      binding = this.expiryBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((TextView)binding.title).setText(R.string.expiry_empty_title);
      binding = this.expiryBinding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      ((TextView)binding.body).setText(R.string.expiry_empty_body);
      ShopRepository repository = ShopHelpersKt.sharedInstance;
      // The shared repository has to be initialized first. Otherwise this throws before anything
      // is observed.
      if (repository != null) {
         k0_2 products = repository.productsState;
         ShopCallback callback = new ShopCallback(this, 3);
         // The observer is tied to this activity, so product updates reach the callback only while
         // the activity's lifecycle allows.
         products.e(this, new ObserverFunctionAdapter(callback, 1));
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("repository");
         throw null;
      }
   }
}
