/*
 * Shows the shop's orders from the repository in a chip-filtered list and lets the shopkeeper
 * advance, cancel or open each one. Each repository emission replaces the cached `orders`, then
 * `render` filters that cache by the checked chip and submits it to the adapter, and
 * `restartTicker` starts a once-a-second countdown refresh. Adapter callbacks route to the primary
 * and secondary actions, which write the new status through the repository. The change comes back
 * as a fresh emission, not by editing the list here. The binding exists only between
 * `onCreateView` and `onDestroyView`, so work that can run outside that window reads `_binding`
 * directly.
 */
package com.brirora.shop

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.shop.DialogUtils
import com.brirora.shop.databinding.FragmentOrdersBinding
import kotlinx.coroutines.launch

/**
 * The shopkeeper's order list, with status filters and per-order actions.
 */
class OrdersFragment : Fragment() {

    /**
     * Non-null only while the fragment has a view.
     */
    private var _binding: FragmentOrdersBinding? = null
    /**
     * Throws if read after `onDestroyView`, so use it only from view-lifecycle callbacks.
     */
    private val binding get() = _binding!!

    /**
     * Built once per fragment, so it outlives each view; `onDestroyView` detaches it from the
     * list.
     */
    private val adapter = OrderAdapter(
        onOpen = { openOrder(it) },
        onPrimary = { onPrimaryAction(it) },
        onSecondary = { onSecondaryAction(it) },
    )

    /**
     * The full, unfiltered list; `render` and `tick` both read it.
     */
    private var orders: List<OrderWithItems> = emptyList()

    /**
     * Re-binds every item with [COUNTDOWN_PAYLOAD] once a second, as long as
     * some new order still has accept time left.
     */
    private val tick = object : Runnable {
        override fun run() {
            // Every item is rebound with the payload, whether or not it shows a countdown.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, COUNTDOWN_PAYLOAD)
            val anyLive = orders.any {
                it.order.status == OrderStatus.NEW && it.order.acceptMillisLeft() > 0
            }
            // The loop ends once the view is gone or no NEW order has time left; the next emission
            // or `onResume` starts it again.
            if (anyLive) _binding?.root?.postDelayed(this, 1_000)
        }
    }

    private fun restartTicker() {
        val root = _binding?.root ?: return
        // Removing first keeps a single chain; otherwise each emission would add another loop,
        // ticking several times a second.
        root.removeCallbacks(tick)
        root.post(tick)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter

        // A chip change re-filters the cached list without querying the repository.
        binding.filterGroup.setOnCheckedStateChangeListener { _, _ -> render() }
        binding.shareQrButton.setOnClickListener {
            startActivity(Intent(requireContext(), ShopQrActivity::class.java))
        }
        binding.offlineBanner.setOnClickListener {
            // Turns the shop online, then refreshes the activity's chip and hides the banner
            // through `render`.
            AppSettings.setShopOnline(requireContext(), true)
            (activity as? MainActivity)?.updateStatusChip()
            render()
        }

        // Scoped to the view lifecycle, so emissions stop with the view.
        Shop.repository.orders().asLiveData().observe(viewLifecycleOwner) {
            orders = it
            render()
            restartTicker()
        }
    }

    private enum class OrderFilter { OPEN, NEW, READY, DONE, ALL }

    private fun render() {
        val b = _binding ?: return
        b.offlineBanner.isVisible = !AppSettings.isShopOnline(requireContext())
        // No checked chip, or an unknown one, falls back to OPEN.
        val filter = when (b.filterGroup.checkedChipId) {
            R.id.chip_new -> OrderFilter.NEW
            R.id.chip_ready -> OrderFilter.READY
            R.id.chip_done -> OrderFilter.DONE
            R.id.chip_all -> OrderFilter.ALL
            else -> OrderFilter.OPEN
        }
        // DONE is the exact complement of OPEN, so those two chips together show the same orders
        // as ALL.
        val visible = orders.filter { order ->
            val status = order.order.effectiveStatus
            when (filter) {
                OrderFilter.OPEN -> status.isOpen()
                OrderFilter.NEW -> status == OrderStatus.NEW
                OrderFilter.READY -> status == OrderStatus.READY
                OrderFilter.DONE -> !status.isOpen()
                OrderFilter.ALL -> true
            }
        }
        adapter.submitList(visible)
        b.empty.isVisible = visible.isEmpty()
        // Empty copy differs when there simply are no orders yet vs. a
        // filter hides them.
        val noOrdersAtAll = orders.isEmpty()
        b.emptyTitle.setText(
            if (noOrdersAtAll) R.string.orders_empty_title else R.string.orders_empty_filtered_title,
        )
        b.emptyBody.setText(
            if (noOrdersAtAll) R.string.orders_empty_body else R.string.orders_empty_filtered_body,
        )
        // Share-QR button only while there are no orders at all.
        b.shareQrButton.isVisible = noOrdersAtAll
    }

    /** Open the order detail screen for this order. */
    private fun openOrder(order: OrderWithItems) {
        startActivity(OrderDetailActivity.intent(requireContext(), order.order.id))
    }

    /** The order's main action — advance the status, otherwise open the order. */
    private fun onPrimaryAction(order: OrderWithItems) {
        // NEW goes to ACCEPTED and ACCEPTED goes to READY; READY and every closed status open the
        // detail screen.
        when (order.order.effectiveStatus) {
            OrderStatus.NEW -> setStatus(order, OrderStatus.ACCEPTED)
            OrderStatus.ACCEPTED -> setStatus(order, OrderStatus.READY)
            OrderStatus.READY -> openOrder(order)
            else -> openOrder(order)
        }
    }

    /** Cancel (with confirm, only while open) or open detail when closed. */
    private fun onSecondaryAction(order: OrderWithItems) {
        val status = order.order.effectiveStatus
        // Only open orders can be cancelled, and only after the user confirms.
        if (status.isOpen()) {
            DialogUtils.showConfirmDialog(
                requireContext(),
                getString(R.string.order_cancel_title, order.order.orderNumber),
                getString(R.string.order_cancel_body),
                getString(R.string.order_cancel),
            ) { setStatus(order, OrderStatus.CANCELLED) }
        } else {
            openOrder(order)
        }
    }

    /** Stores the new status through the repository. */
    private fun setStatus(order: OrderWithItems, status: OrderStatus) {
        // Runs in the view's scope, so the write is cancelled if the view is destroyed before it
        // finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            Shop.repository.setOrderStatus(order.order.id, status)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads settings changed while paused, such as the online flag.
        render()
        restartTicker()
    }

    override fun onPause() {
        super.onPause()
        // No ticking while the fragment is not resumed.
        _binding?.root?.removeCallbacks(tick)
    }

    override fun onDestroyView() {
        _binding?.root?.removeCallbacks(tick)
        // The adapter outlives the view, so detaching it lets the old RecyclerView be released.
        _binding?.list?.adapter = null
        super.onDestroyView()
        // Cleared last, after `super`, so the view teardown above still has the binding.
        _binding = null
    }

    private companion object {
        /** Payload marker for a countdown-only tick (see [tick]). */
        const val COUNTDOWN_PAYLOAD = "countdown"
    }
}
