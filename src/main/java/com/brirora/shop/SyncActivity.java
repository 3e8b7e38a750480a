/*
 * Runs the sync status screen: a list with an empty state, and a floating button that starts a
 * sync coroutine in the lifecycle scope. The syncing flag and the disabled button together stop a
 * second tap from launching another run. Every onResume launches runSync separately, and that path
 * does not check the flag. countLabel turns a table name and a count into a plural string.
 */
package com.brirora.shop;

import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.b_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.shop.jobs.ShopCoroutine;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.brirora.shop.databinding.ActivityListBinding;
import app.shop.DialogUtils;

/**
 * Sync status screen with a button to start a sync.
 */
public final class SyncActivity extends ShopActivity {
    public ActivityListBinding binding;
    public final SimpleRowAdapter syncAdapter = new SimpleRowAdapter();
    /**
     * Set on the button tap and checked before launching, so taps made while it is true do
     * nothing.
     */
    public boolean syncing;

    /**
     * Returns the pluralised count label for a synced table name.
     */
    public static final String countLabel(SyncActivity activity, String table, int count) {
        // Known table names map to their own plural resources, with "sales" using the bills
        // plural. Any other name falls through to sync_other, and a null name makes the string
        // switch throw NullPointerException.
        switch (table) {
            case "ledger":
                // The count is passed both to choose the plural form and as the format argument,
                // so 1 gives the singular form showing "1".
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
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        binding = ActivityListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        CoordinatorLayout root = binding.root;
        // The root layout is passed both as the root and as the last view argument.
        DialogUtils.setupToolbar(this, root, binding.appBarContainer.appBar, binding.appBarContainer.toolbar, root);
        setTitle(R.string.sync_title);

        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.list.setAdapter(syncAdapter);
        binding.emptyIcon.setImageResource(R.drawable.ic_backup);
        binding.emptyTitle.setText(R.string.sync_empty_title);
        binding.emptyBody.setText(R.string.sync_empty_body);
        // The button is made visible explicitly and given its label and icon here.
        binding.fab.setVisibility(View.VISIBLE);
        binding.fab.setText(R.string.sync_now);
        binding.fab.setIconResource(R.drawable.ic_history);
        // One sync at a time: the button stays off until the pass ends (b_2 kind 10).
        binding.fab.setOnClickListener(v -> {
            if (syncing) return;
            syncing = true;
            binding.fab.setEnabled(false);
            // Launched in lifecycleScope, so the job is cancelled when the activity is destroyed.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new b_2(this, null, 10));
        });
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, not only on first creation.
        runSync();
    }

    /**
     * Launches the status refresh in the activity's lifecycle scope.
     */
    public final void runSync() {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopCoroutine(this, 23));

    }

    public static Intent intent(Context context) {
        return new Intent(context, SyncActivity.class);
    }
}
