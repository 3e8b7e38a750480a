/*
 * Shows the shop's orders in a list filtered by the checked chip, with an empty state and an
 * offline banner. onCreateView binds every required view or throws, and onViewCreated wires the
 * adapter, the chip and button listeners, and the observation of the repository's online orders.
 * refreshList recomputes everything visible from the orders field, the chip selection and a stored
 * setting. onResume runs it and also posts refreshRunnable to the root view, which is removed
 * again on pause and before the view is destroyed, while the binding still reaches the root.
 */
package app.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.d1_2;
import androidx.lifecycle.k0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.OrdersBinding;
import app.callbacks.CallbackDispatcher;
import app.collections.EmptyList;
import app.coroutines.CoroutineLauncher;
import app.coroutines.ItemAction;
import app.errors.UnmatchedBranchException;
import app.fragment.BaseFragment;
import app.shop.sync.UiTask;
import app.shop.jobs.ShopCoroutine;
import app.ui2.ShopCallback;
import app.views.ViewFinder;
import com.brirora.shop.OrderDetailActivity;
import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the shop's orders, narrowed by the filter chips.
 */
public final class OrdersFragment extends BaseFragment {
    /**
     * Set only in onCreateView after every view is found, and cleared in onDestroyView;
     * refreshList and the lifecycle methods check it for null before using it.
     */
    public OrdersBinding binding;
    /**
     * Each ItemAction names one of this fragment's methods by name and JVM descriptor, each taking
     * an OrderWithItems. The adapter is created once per fragment instance and attached to the new
     * list each time onViewCreated runs.
     */
    public final RowAdapter adapter =
            new RowAdapter(
                    new ItemAction(1, this, OrdersFragment.class, "openOrder",
                            "openOrder(Lcom/brirora/shop/OrderWithItems;)V", 0, 0, 5),
                    new ItemAction(1, this, OrdersFragment.class, "onPrimaryAction",
                            "onPrimaryAction(Lcom/brirora/shop/OrderWithItems;)V", 0, 0, 6),
                    new ItemAction(1, this, OrdersFragment.class, "onSecondaryAction",
                            "onSecondaryAction(Lcom/brirora/shop/OrderWithItems;)V", 0, 0, 7));
    /**
     * While this is still empty, refreshList shows the no-orders texts and the share button.
     */
    public List orders = EmptyList.INSTANCE;

    /** Posted on resume; removed on pause and when the view goes. */
    public final UiTask refreshRunnable = new UiTask(this, 6);

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_orders, container, false);
        /* Every view must be there; a missing one is reported by its resource name. */
        int id = R.id.chip_all;
        // id is set to the next resource just before each lookup, so when a lookup returns null it
        // still holds that view's id. For example, with all five chips found but empty missing,
        // the message names empty.
        if ((Chip) ViewFinder.findChildViewById(view, R.id.chip_all) != null) {
            id = R.id.chip_done;
            if ((Chip) ViewFinder.findChildViewById(view, R.id.chip_done) != null) {
                id = R.id.chip_new;
                if ((Chip) ViewFinder.findChildViewById(view, R.id.chip_new) != null) {
                    id = R.id.chip_open;
                    if ((Chip) ViewFinder.findChildViewById(view, R.id.chip_open) != null) {
                        id = R.id.chip_ready;
                        if ((Chip) ViewFinder.findChildViewById(view, R.id.chip_ready) != null) {
                            id = R.id.empty;
                            LinearLayout empty = (LinearLayout) ViewFinder.findChildViewById(view, R.id.empty);
                            if (empty != null) {
                                id = R.id.empty_body;
                                TextView emptyBody = (TextView) ViewFinder.findChildViewById(view, R.id.empty_body);
                                if (emptyBody != null) {
                                    id = R.id.empty_title;
                                    TextView emptyTitle = (TextView) ViewFinder.findChildViewById(view, R.id.empty_title);
                                    if (emptyTitle != null) {
                                        id = R.id.filter_group;
                                        ChipGroup filterGroup = (ChipGroup) ViewFinder.findChildViewById(view,
                                                R.id.filter_group);
                                        if (filterGroup != null) {
                                            id = R.id.list;
                                            RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(view,
                                                    R.id.list);
                                            if (list != null) {
                                                id = R.id.offline_banner;
                                                TextView offlineBanner = (TextView) ViewFinder.findChildViewById(view,
                                                        R.id.offline_banner);
                                                if (offlineBanner != null) {
                                                    id = R.id.share_qr_button;
                                                    MaterialButton shareQrButton = (MaterialButton) ViewFinder
                                                            .findChildViewById(view, R.id.share_qr_button);
                                                    if (shareQrButton != null) {
                                                        // The cast assumes the root of the inflated layout
                                                        // is a FrameLayout.
                                                        FrameLayout root = (FrameLayout) view;
                                                        binding = new OrdersBinding(root, empty, emptyBody,
                                                                emptyTitle, filterGroup, list, offlineBanner,
                                                                shareQrButton);
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs after onCreateView has set binding, so the fields are read here without a null check.
     */
    @Override
    public final void onViewCreated(
            View view,
            Bundle savedInstanceState) {
        ((RecyclerView) binding.list).setLayoutManager(
                new LinearLayoutManager(requireContext()));
        ((RecyclerView) binding.list).setAdapter(adapter);
        ((ChipGroup) binding.filterGroup).setOnCheckedStateChangeListener(
                new CallbackDispatcher(this, 15));

        ((MaterialButton) binding.shareQrButton).setOnClickListener(
                new OrdersClickListener(this, 0));

        ((TextView) binding.offlineBanner).setOnClickListener(
                new OrdersClickListener(this, 1));

        ShopRepository repository = ShopHelpersKt.repository;
        k0_2 liveOrders = d1_2.a(repository.observeOnlineOrders());
        liveOrders.e(getViewLifecycleOwner(),
                new ObserverFunctionAdapter(
                        new ShopCallback(this, 8), 6));
    }

    /**
     * Rebuilds the banner, the filtered list, the empty state and the share button in one pass,
     * and does nothing when the view is gone and binding is null.
     */
    public final void refreshList() {
        OrdersBinding b = binding;
        if (b == null) {
            return;
        }

        /* The banner shows while the shop is switched offline. */
        TextView offlineBanner = (TextView) b.offlineBanner;
        // The preference defaults to true, so the banner stays hidden until shop_online has been
        // stored as false.
        Context context = requireContext();
        offlineBanner.setVisibility(
                !context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                        .getBoolean("shop_online", true)
                        ? View.VISIBLE
                        : View.GONE);

        // With no chip checked, getCheckedChipId returns View.NO_ID, which matches none of the ids
        // and falls through to OPEN, the same as chip_open.
        int checkedId = ((ChipGroup) b.filterGroup).getCheckedChipId();
        OrderFilter filter = checkedId == R.id.chip_new
                ? OrderFilter.NEW
                : checkedId == R.id.chip_ready
                ? OrderFilter.READY
                : checkedId == R.id.chip_done
                ? OrderFilter.DONE
                : checkedId == R.id.chip_all
                ? OrderFilter.ALL
                : OrderFilter.OPEN;

        // Orders are tested by their effectiveStatus and kept in their original order. OPEN keeps
        // active statuses and DONE keeps the rest, so each order falls into exactly one of the
        // two. For example, with chip_ready checked, only orders whose effective status is READY
        // remain.
        List<Object> shown = new ArrayList<>();
        for (Object item : orders) {
            OrderWithItems o = (OrderWithItems) item;
            boolean match;
            switch (filter) {
                case ALL -> match = true;
                case OPEN -> match =
                            ShopHelpersKt.isActiveStatus(ShopHelpersKt.effectiveStatus(o.order));
                case NEW -> match =
                            ShopHelpersKt.effectiveStatus(o.order)
                                    == OrderStatus.NEW;
                case READY -> match =
                            ShopHelpersKt.effectiveStatus(o.order)
                                    == OrderStatus.READY;
                case DONE -> match =
                            !ShopHelpersKt.isActiveStatus(ShopHelpersKt.effectiveStatus(o.order));
                default -> throw new UnmatchedBranchException();
            }
            if (match) {
                shown.add(item);
            }
        }
        // The empty view depends on the filtered list, so it also appears when orders exist but
        // the filter hides all of them, for example three finished orders under the NEW chip.
        adapter.setItems(shown);
        ((LinearLayout) b.empty).setVisibility(
                shown.isEmpty() ? View.VISIBLE :
                        View.GONE);

        /* Separate texts for no orders at all and for orders hidden
           by the filter. */
        boolean truly_empty = orders.isEmpty();
        ((TextView) b.emptyTitle).setText(
                truly_empty ? R.string.orders_empty_title :
                        R.string.orders_empty_filtered_title);
        ((TextView) b.emptyBody).setText(
                truly_empty ? R.string.orders_empty_body :
                        R.string.orders_empty_filtered_body);

        /* "Share your shop" shows only while there are no orders. */
        ((MaterialButton) b.shareQrButton).setVisibility(
                truly_empty ? View.VISIBLE :
                        View.GONE);
    }

    /**
     * Opens the detail screen for this order's id; the adapter's first item action calls it.
     */
    public final void openOrder(OrderWithItems o) {
        int defaultFlags = OrderDetailActivity.DEFAULT_FLAGS;
        startActivity(
                ShopHelpersKt
                        .orderDetailIntent(requireContext(), o.order.id));
    }

    /**
     * Hands the order and its next status to a ShopCoroutine started through
     * CoroutineLauncher.launch; this method itself does not change the list.
     */
    public final void changeOrderStatus(
            OrderWithItems o,
            OrderStatus next) {
        CoroutineLauncher.launch(
                d1_2.f(getViewLifecycleOwner()),
                null,
                new ShopCoroutine(o, next,
                        null, 8),
                3);
    }

    /**
     * Refreshes at once, then removes any pending refreshRunnable before posting it again, so at
     * most one copy is queued on the root view.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshList();
        OrdersBinding b = binding;
        if (b == null) {
            return;
        }
        View root = (FrameLayout) b.root;
        if (root != null) {
            UiTask task = refreshRunnable;
            root.removeCallbacks(task);
            root.post(task);
        }
    }

    /**
     * Removes the posted task so it does not run while the fragment is paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        OrdersBinding b = binding;
        if (b != null) {
            View root = (FrameLayout) b.root;
            if (root != null) {
                root.removeCallbacks(refreshRunnable);
            }
        }
    }

    /**
     * The task is removed before super and before binding is cleared, because the root view can
     * only be reached through the binding.
     */
    @Override
    public final void onDestroyView() {
        OrdersBinding b = binding;
        if (b != null) {
            View root = (FrameLayout) b.root;
            if (root != null) {
                root.removeCallbacks(refreshRunnable);
            }
        }
        super.onDestroyView();
        binding = null;
    }
}
