/*
 * Lists the items whose stock is at or below their reorder level, grouped under their supplier,
 * and shares the same list as plain text. The activity keeps the latest products and suppliers in
 * two fields that start empty. groupBySupplier filters and sorts the products, then groups them by
 * matching supplier id. Both the on-screen rows built by updateList and the text built for the
 * share menu item come from that grouping, and both use the same formula for the suggested
 * quantity.
 */
package com.brirora.shop;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import com.google.android.material.appbar.MaterialToolbar;

import kotlin.comparisons.ComparisonsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.text.StringsKt;

import app.shop.ActivityActionRunner;
import com.brirora.shop.databinding.ActivityListBinding;
import app.shop.FunctionObserver;
import app.shop.OrderTextMapper;
import app.shop.ReorderListUpdater;
import app.shop.DialogUtils;
import app.shop.ShopHelpersKt;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import com.brirora.shop.databinding.IncludeToolbarBinding;

/**
 * Reorder list: items at or below their reorder level, grouped by supplier,
 * with a shareable order text.
 */
public final class ReorderActivity extends ShopActivity {

    /**
     * Set in onCreate; updateList reads binding.empty, so it depends on onCreate having run first.
     */
    public ActivityListBinding binding;
    /**
     * Created together with the activity, so it already exists when onCreate attaches it to the
     * list.
     */
    public final SimpleRowAdapter adapter = new SimpleRowAdapter();
    public List products;
    /**
     * Both lists start empty, so groupBySupplier returns an empty map until data arrives.
     */
    public List suppliers = products = EmptyList.INSTANCE;

    public static final void updateList(ReorderActivity activity) {
        LinkedHashMap bySupplier = activity.groupBySupplier();

        ArrayList rows = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) bySupplier.entrySet()) {
            Supplier supplier = (Supplier) entry.getKey();
            Iterable items = (List) entry.getValue();
            String header;
            // A group with no matched supplier (the null key) and a supplier with a null name both
            // get the same fallback header.
            if (supplier == null || (header = supplier.name) == null) {
                header = activity.getString(R.string.reorder_no_supplier);
            }
            List headerRows = Collections.singletonList(new ListRow.Header(header));
            ArrayList itemRows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (InventoryItem x : (Iterable<InventoryItem>) items) {
                String id = x.id;
                long reorderLevel = x.reorderLevel;
                long stock = x.stock;
                UnitType unit = x.unitType;
                // Stock at or below zero gets the danger colours; stock above zero but still at or
                // below the reorder level gets the warning colours.
                int color = stock <= 0L ? R.color.danger : R.color.warning;
                int tint = stock <= 0L ? R.color.danger_tint : R.color.warning_tint;
                String name = ShopHelpersKt.displayName(x);
                String rowText = activity.getString(R.string.reorder_row, unit.format(stock), unit.format(reorderLevel));
                // Worked case: reorderLevel 10, stock 3, step 5 gives max(17, 5) = 17, which
                // rounds up to (17 + 4) / 5 * 5 = 20. With reorderLevel 0 and stock 0, the max
                // still yields one step.
                long step = unit.getStep();
                // Suggest enough to reach twice the reorder level, rounded up to whole steps.
                String suggestText = activity.getString(R.string.reorder_suggest,
                        unit.format((Math.max(2 * reorderLevel - stock, step) + step - 1L) / step * step));
                itemRows.add(new ListRow.Item(id, name, rowText, suggestText, null, null, Integer.valueOf(R.drawable.ic_warning),
                        Integer.valueOf(color), Integer.valueOf(tint), null, null, null, new ActivityActionRunner(8, activity, x)));
            }
            // Each group adds its header row first, followed by that group's item rows.
            CollectionsKt.addAll(rows, CollectionsKt.plus(headerRows, itemRows));
        }

        // Because every group adds a header row, rows is empty only when no item is at or below
        // its reorder level.
        activity.adapter.submitList(rows);
        ((LinearLayout) activity.binding.empty).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        androidx.activity.EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        binding = ActivityListBinding.inflate(getLayoutInflater());
        setContentView((CoordinatorLayout) binding.root);
        CoordinatorLayout root = (CoordinatorLayout) binding.root;
        IncludeToolbarBinding toolbarBinding = binding.appBarContainer;
        DialogUtils.setupToolbar(this, root, (LinearLayout) toolbarBinding.appBar, (MaterialToolbar) toolbarBinding.toolbar, root);
        setTitle(R.string.reorder_title);

        ((RecyclerView) binding.list).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) binding.list).setAdapter(adapter);

        ((ImageView) binding.emptyIcon).setImageResource(R.drawable.ic_cart);
        ((TextView) binding.emptyTitle).setText(R.string.reorder_empty_title);
        ((TextView) binding.emptyBody).setText(R.string.reorder_empty_body);

        // Products and suppliers are both observed because the grouping depends on both lists.
        Shop.repository.getProductsLive().observe(this, new FunctionObserver(10, new ReorderListUpdater(this, 0)));

        // Live list of suppliers, ordered by name.
        LiveData suppliersLive = Shop.repository.getSuppliersLive();
        suppliersLive.observe(this, new FunctionObserver(10, new ReorderListUpdater(this, 1)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item other than share goes to the superclass.
        if (item.getItemId() != R.id.action_share) return super.onOptionsItemSelected(item);

        var text = new StringBuilder();
        ShopProfile profile = (ShopProfile) ProfileRepository.INSTANCE.getProfile().getValue();
        // Used when there is no profile, or when the profile name is null or blank.
        String business = "My Store";
        if (profile != null) {
            String profileName = profile.name;
            if (profileName != null && !StringsKt.isBlank(profileName)) {
                business = profileName;
            }
        }
        text.append(getString(R.string.reorder_share_header, business)).append('\n');

        // Uses the same grouping as the on-screen list, so the text follows the same supplier and
        // item order.
        for (Map.Entry entry : (Set<Map.Entry>) groupBySupplier().entrySet()) {
            Supplier supplier = (Supplier) entry.getKey();
            Iterable items = (List) entry.getValue();
            text.append('\n');

            String name;
            if (supplier == null || (name = supplier.name) == null) {
                name = getString(R.string.reorder_no_supplier);
            }
            text.append("*" + name + "*").append('\n');

            for (InventoryItem x : (Iterable<InventoryItem>) items) {
                String itemName = ShopHelpersKt.displayName(x);
                long stock = x.stock;
                UnitType unit = x.unitType;
                long step = unit.getStep();
                // Same quantity formula as updateList; if only one of the two is changed, the
                // shared text and the screen will disagree.
                String qtyText = unit.format((Math.max(x.reorderLevel * 2 - stock, step) + step - 1L) / step * step);
                String stockText = unit.format(stock);
                text.append(new StringBuilder("• ").append(itemName).append(" — ").append(qtyText).append(" (in stock ").append(stockText).append(")").toString()).append('\n');
            }
        }
        DialogUtils.shareText(this, text.toString());
        return true;
    }

    /**
     * Returns a map from supplier (or null) to that supplier's low-stock items, in display order.
     */
    public final LinkedHashMap groupBySupplier() {
        Iterable allProducts = this.products;
        ArrayList low = new ArrayList<>();
        for (Object o : allProducts) {
            InventoryItem p = (InventoryItem) o;
            // An item qualifies when its stock is at or below its reorder level, so equality
            // counts; for example, stock 5 with reorder level 5 is included.
            if (p.stock <= p.reorderLevel) {
                low.add(o);
            }
        }
        // Sorted by the first selector, with the second one used to break ties.
        Iterable sorted = CollectionsKt.sortedWith(low, ComparisonsKt.compareBy(OrderTextMapper.HAS_STOCK, OrderTextMapper.LOWERCASE_FORMAT));

        LinkedHashMap groups = new LinkedHashMap<>();
        for (Object o : sorted) {
            InventoryItem item = (InventoryItem) o;
            Supplier supplier = null;
            // Linear scan in which the first supplier with an equal id wins. Objects.equals lets a
            // null supplierId match a supplier with a null id. When nothing matches, the item goes
            // under the null key.
            for (Object s : suppliers) {
                if (Objects.equals(((Supplier) s).id, item.supplierId)) {
                    supplier = (Supplier) s;
                    break;
                }
            }
            // LinkedHashMap accepts the null key and keeps insertion order, so the groups appear
            // in the order of their first item in the sorted list.
            Object existing = groups.get(supplier);
            if (existing == null) {
                existing = new ArrayList<>();
                groups.put(supplier, existing);
            }
            ((List) existing).add(o);
        }
        return groups;
    }
}
