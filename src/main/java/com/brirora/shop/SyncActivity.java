package com.brirora.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.d1_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import c.r_2;

import com.google.android.material.datepicker.p_2;

import app.shop.jobs.ShopCoroutine;

import lc.g0_2;

import app.shop.ActivityBinding;
import app.shop.BaseShopActivity;
import app.shop.InventoryAdapter;
import app.shop.ShopUiHelpers;

/**
 * Sync status screen with a button to start a sync.
 */
public final class SyncActivity extends BaseShopActivity {
    public ActivityBinding binding;
    public final InventoryAdapter syncAdapter = new InventoryAdapter();
    public boolean syncing;

    /**
     * Returns the pluralised count label for a synced table name.
     */
    public static final String countLabel(SyncActivity activity, String table, int count) {
        // Each known table name has its own plural resource, and "sales" is shown with the bills
        // wording. Any other name falls back to the generic plural.
        switch (table) {
            case "ledger":
                // getQuantityString picks the plural form for count and formats count into it. A
                // count of 1 and a count of 5 can give different wording.
                return activity.getResources().getQuantityString(R.plurals.sync_ledger, count, Integer.valueOf(count));
            case "products":
                return activity.getResources().getQuantityString(R.plurals.sync_products, count, Integer.valueOf(count));
            case "sales":
                return activity.getResources().getQuantityString(R.plurals.sync_bills, count, Integer.valueOf(count));
            case "movements":
                return activity.getResources().getQuantityString(R.plurals.sync_movements, count, Integer.valueOf(count));
            case "customers":
                return activity.getResources().getQuantityString(R.plurals.sync_customers, count, Integer.valueOf(count));
            default:
                break;
        }
        return activity.getResources().getQuantityString(R.plurals.sync_other, count, Integer.valueOf(count));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        r_2.b(this);
        super.onCreate(savedInstanceState);
        binding = ActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        CoordinatorLayout root = binding.root;
        // The root goes in the slot that takes the bottom bar on the support screen.
        ShopUiHelpers.setupToolbar(this, root, binding.toolbar.container, binding.toolbar.toolbar, root);
        setTitle(R.string.sync_title);

        binding.list.setLayoutManager(new LinearLayoutManager(1));
        binding.list.setAdapter(syncAdapter);
        binding.emptyIcon.setImageResource(R.drawable.ic_backup);
        binding.emptyTitle.setText(R.string.sync_empty_title);
        binding.emptyBody.setText(R.string.sync_empty_body);
        binding.syncFab.setVisibility(0);
        binding.syncFab.setText(R.string.sync_now);
        binding.syncFab.setIconResource(R.drawable.ic_history);
        binding.syncFab.setOnClickListener(new p_2(this, 11));
    }

    /**
     * The status refreshes every time the screen returns to the foreground, not only on first
     * open.
     */
    @Override
    public final void onResume() {
        super.onResume();
        runSync();
    }

    /**
     * Launches the status refresh in the activity's lifecycle scope.
     */
    public final void runSync() {
        g0_2.s(d1_2.f(this), null, new ShopCoroutine(this, null, 23), 3);
    }

    public static Intent intent(Context context) {
        return new Intent(context, SyncActivity.class);
    }
}
