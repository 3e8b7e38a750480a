/*
 * Builds the Home dashboard from five observed sources (products, today's sales, the last seven
 * days' sales, recent bills, customers with balances) plus product drafts and the last backup
 * time. Each observer replaces only its own list and calls render, which rebuilds the summary,
 * alerts, recent bills and top sellers from scratch every time. The two date-range subscriptions
 * are made by observeRanges when the view is created and remade on resume only when the day's
 * start has moved. The binding exists only between onCreateView and onDestroyView, so render
 * returns early outside that window. bindBill is a shared row binder for bill rows.
 */
package com.brirora.shop

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.shop.DialogUtils
import com.brirora.shop.databinding.FragmentHomeBinding
import com.brirora.shop.databinding.ViewAlertRowBinding
import com.brirora.shop.databinding.ViewBillRowBinding
import com.brirora.shop.databinding.ViewQuickActionBinding

/** Calm Home dashboard: one summary, the alerts that matter, the last few bills, and quick actions. */
class HomeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; the non-null binding getter throws if used
     * outside that window, which is why render reads _binding instead.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!
    /**
     * Casts the host activity and throws if this fragment is hosted by any other activity type.
     */
    private val main get() = requireActivity() as MainActivity

    private var products: List<InventoryItem> = emptyList()
    private var todaySales: List<SaleWithItems> = emptyList()
    private var weekSales: List<SaleWithItems> = emptyList()
    private var recentSales: List<SaleWithItems> = emptyList()
    private var customers: List<CustomerWithBalance> = emptyList()
    private var drafts: List<ProductDraft> = emptyList()
    /**
     * Start of the today range that the current subscriptions were built for; null means nothing
     * is subscribed for this view yet, so the next observeRanges call subscribes.
     */
    private var observedFrom: Any? = null
    /**
     * The live range subscriptions are kept so their observers can be removed when the day rolls
     * over.
     */
    private var todayLive: LiveData<List<SaleWithItems>>? = null
    private var weekLive: LiveData<List<SaleWithItems>>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpQuickAction(binding.actionBill, R.drawable.ic_cart, R.string.quick_new_bill) {
            if (allowBill()) startActivity(BillActivity.intent(requireContext()))
        }
        // Stock-in goes straight to the scanner.
        setUpQuickAction(binding.actionStockIn, R.drawable.ic_scan, R.string.quick_stock_in) {
            main.scanLauncher.launch(StockMode.IN)
        }
        // Loose items go straight to adding a product.
        setUpQuickAction(binding.actionLoose, R.drawable.ic_add_box, R.string.quick_loose_item) {
            if (allowItems()) startActivity(ProductEditActivity.intentForNew(requireContext()))
        }
        setUpQuickAction(binding.actionPurchase, R.drawable.ic_truck, R.string.quick_purchase) {
            startActivity(PurchaseActivity.intent(requireContext(), null))
        }
        // The summary card opens reports for those allowed to see them.
        binding.todayCard.setOnClickListener { if (allowReports()) startActivity(Intent(requireContext(), ReportsActivity::class.java)) }
        binding.seeAllBills.setOnClickListener { startActivity(Intent(requireContext(), SalesActivity::class.java)) }

        // Both ranges are computed when the view is created and recomputed on resume if the day
        // has changed.
        // Each source replaces only its own list and then redraws everything. Early renders can
        // therefore run while other lists are still empty.
        Shop.repository.productsLive.observe(viewLifecycleOwner) { products = it; render() }
        // On this first call observedFrom is null, so both ranges are subscribed; the onResume
        // that follows finds the same start and does nothing.
        observeRanges()
        Shop.repository.recentSales(RECENT_BILLS).asLiveData().observe(viewLifecycleOwner) { recentSales = it; render() }
        Shop.repository.customersWithBalance().asLiveData().observe(viewLifecycleOwner) { customers = it; render() }
        DraftStore.draftsLive.observe(viewLifecycleOwner) { drafts = it; render() }
    }

    override fun onResume() {
        super.onResume()
        observeRanges()
        render() // refresh the "backed up" staleness cue without waiting for a data change
    }

    private fun observeRanges() {
        val today = Dates.range(Period.TODAY)
        // Same day as the last subscription means nothing to redo; after midnight today.from
        // differs and both ranges are rebuilt.
        if (today.from == observedFrom) return
        observedFrom = today.from
        val week = Dates.range(Period.LAST_7_DAYS)
        // Without removing these, the previous day's subscriptions would keep emitting and
        // overwrite todaySales and weekSales with stale ranges.
        todayLive?.removeObservers(viewLifecycleOwner)
        weekLive?.removeObservers(viewLifecycleOwner)
        todayLive = Shop.repository.salesBetween(today.from, today.to).asLiveData().also { live -> live.observe(viewLifecycleOwner) { todaySales = it; render() } }
        weekLive = Shop.repository.salesBetween(week.from, week.to).asLiveData().also { live -> live.observe(viewLifecycleOwner) { weekSales = it; render() } }
    }

    private fun setUpQuickAction(action: ViewQuickActionBinding, icon: Int, label: Int, onClick: () -> Unit) {
        action.icon.setImageResource(icon)
        action.label.setText(label)
        action.root.setOnClickListener { onClick() }
    }

    private fun render() {
        // Observers or onResume can reach here with no view, and then nothing is drawn.
        val b = _binding ?: return
        val todayTotals = Reports.summarize(todaySales)
        // Home shows today's numbers and labels them as such.
        b.todayLabel.text = getString(R.string.home_sales_today)
        b.todaySales.text = Rupees.format(todayTotals.revenue)
        // The bill count both selects the plural form and fills its placeholder, e.g. 1 gives the
        // singular text and 3 the plural.
        val bills = resources.getQuantityString(R.plurals.bill_count, todayTotals.billCount, todayTotals.billCount)
        // Profit is shown only to those who can see reports.
        b.todayMeta.text = if (requireContext().canSeeReports()) getString(R.string.home_bills_profit, bills, Rupees.format(todayTotals.profit))
                           else getString(R.string.home_bills_only, bills)
        renderAlerts(b)
        renderRecentBills(b)
        renderTopSellers(b)
    }

    private fun renderAlerts(b: FragmentHomeBinding) {
        // Alerts are rebuilt in full on every render; the order of the addAlert calls below is the
        // order they appear on screen.
        b.alerts.removeAllViews()
        val reorder = Reports.reorderList(products)
        // Only items still holding stock count, so an expired item with zero stock raises no
        // alert.
        val expired = products.count { it.stock > 0 && Reports.expiryStatus(it) == ExpiryStatus.EXPIRED }
        val expiring = products.count { it.stock > 0 && Reports.expiryStatus(it) == ExpiryStatus.WITHIN_7_DAYS }
        // Only customers owing a positive balance are counted and summed in the dues alert.
        val withDues = customers.filter { it.balance > 0 }
        val lastBackup = BackupPrefs.lastBackup(requireContext())
        // Negative shared stock marks an item sold past what was on hand.
        val oversold = products.filter { it.sharedStock < 0 }

        // Stock sold past zero is listed first.
        if (oversold.isNotEmpty()) addAlert(b, R.drawable.ic_warning, R.color.danger, R.color.danger_tint,
            getString(R.string.alert_oversold_title), resources.getQuantityString(R.plurals.alert_oversold_body, oversold.size, oversold.size)) {
            startActivity(OversoldActivity.intent(requireContext()))
        }
        // Unfinished product drafts; tapping opens the first one.
        if (drafts.isNotEmpty()) addAlert(b, R.drawable.ic_edit_note, R.color.warning, R.color.warning_tint,
            resources.getQuantityString(R.plurals.draft_count, drafts.size, drafts.size),
            getString(R.string.draft_alert_body, drafts.first().label(requireContext()))) {
            // The lambda reads drafts when tapped, so it opens whatever draft is first at that
            // moment.
            main.showStockSheetForDraft(drafts.first())
        }
        if (reorder.isNotEmpty()) addAlert(b, R.drawable.ic_warning, R.color.warning, R.color.warning_tint,
            getString(R.string.alert_low_stock_title), resources.getQuantityString(R.plurals.alert_low_stock_body, reorder.size, reorder.size)) {
            startActivity(Intent(requireContext(), ReorderActivity::class.java))
        }
        if (expired > 0) addAlert(b, R.drawable.ic_event, R.color.danger, R.color.danger_tint,
            getString(R.string.alert_expired_title), resources.getQuantityString(R.plurals.alert_expired_body, expired, expired)) {
            startActivity(Intent(requireContext(), ExpiryActivity::class.java))
        }
        if (expiring > 0) addAlert(b, R.drawable.ic_event, R.color.warning, R.color.warning_tint,
            getString(R.string.alert_expiring_title), resources.getQuantityString(R.plurals.alert_expiring_body, expiring, expiring)) {
            startActivity(Intent(requireContext(), ExpiryActivity::class.java))
        }
        if (withDues.isNotEmpty()) addAlert(b, R.drawable.ic_people, R.color.brand, R.color.brand_tint,
            getString(R.string.alert_dues_title, Rupees.format(withDues.sumOf { it.balance })),
            resources.getQuantityString(R.plurals.alert_dues_body, withDues.size, withDues.size)) {
            // Dues switch to the khata tab inside this activity rather than opening a new screen.
            main.selectTab(R.id.nav_khata)
        }
        // The age is the negation of Dates.daysUntil for the backup time; if that returns -9 the
        // age is 9, which meets the 7-day threshold and the title shows 9.
        val backupAge = lastBackup?.let { -Dates.daysUntil(it) }
        // With no backup recorded the alert always shows, using the never-backed-up wording
        // instead of an age.
        if (lastBackup == null || (backupAge ?: 0) >= BACKUP_REMINDER_DAYS) addAlert(b, R.drawable.ic_backup, R.color.ink_secondary, R.color.surface_variant,
            if (lastBackup == null) getString(R.string.alert_backup_never_title) else getString(R.string.alert_backup_old_title, backupAge ?: 0),
            if (lastBackup == null) getString(R.string.alert_backup_never_body) else getString(R.string.alert_backup_old_body)) {
            startActivity(Intent(requireContext(), BackupActivity::class.java))
        }
        // The all-good row appears only when no other alert was added, and tapping it does
        // nothing.
        if (b.alerts.childCount == 0) addAlert(b, R.drawable.ic_check_circle, R.color.success, R.color.success_tint,
            getString(R.string.home_all_good_title), getString(R.string.home_all_good_body)) {}
    }

    private fun addAlert(b: FragmentHomeBinding, icon: Int, iconColor: Int, backgroundColor: Int, title: String, body: String, onClick: () -> Unit) {
        // Inflated unattached so layout params come from the container, then added explicitly
        // below.
        val row = ViewAlertRowBinding.inflate(layoutInflater, b.alerts, false)
        row.icon.setImageResource(icon)
        row.icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), iconColor))
        row.iconBackground.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), backgroundColor))
        row.title.text = title
        row.body.text = body
        row.root.setOnClickListener { onClick() }
        b.alerts.addView(row.root)
    }

    private fun renderRecentBills(b: FragmentHomeBinding) {
        b.recentBills.removeAllViews()
        // The empty-state text replaces the list when there are no recent bills.
        b.noBills.visibility = if (recentSales.isEmpty()) View.VISIBLE else View.GONE
        for (bill in recentSales) {
            val row = ViewBillRowBinding.inflate(layoutInflater, b.recentBills, false)
            row.bindBill(bill, requireContext())
            row.root.setOnClickListener {
                startActivity(BillDetailActivity.intent(requireContext(), bill.sale.id))
            }
            b.recentBills.addView(row.root)
        }
    }

    /** The week's fastest-movers. Items without a product id are shown unlinked. */
    private fun renderTopSellers(b: FragmentHomeBinding) {
        // Top sellers come from the seven-day range, not today's sales.
        val top = Reports.topSellers(weekSales, TOP_SELLERS)
        b.topSellers.removeAllViews()
        // The heading is hidden together with an empty list.
        b.topSellersTitle.visibility = if (top.isEmpty()) View.GONE else View.VISIBLE
        for (seller in top) {
            val row = ViewBillRowBinding.inflate(layoutInflater, b.topSellers, false)
            row.title.text = seller.name
            row.subtitle.text = getString(R.string.top_seller_row, seller.unitType.format(seller.quantity))
            row.amount.text = Rupees.format(seller.revenue)
            row.badge.visibility = View.GONE
            // Rows without a product id have nothing to open; the click listener below also does
            // nothing for them.
            row.root.isClickable = seller.productId != null
            row.root.setOnClickListener {
                seller.productId?.let { startActivity(ProductDetailActivity.intent(requireContext(), it)) }
            }
            b.topSellers.addView(row.root)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing observedFrom makes the next view subscribe to both ranges afresh; the old
        // subscriptions were tied to the destroyed view's lifecycle.
        _binding = null
        observedFrom = null
        todayLive = null
        weekLive = null
    }

    private companion object {
        /**
         * The number of bills requested from the repository for the recent list.
         */
        const val RECENT_BILLS = 5
        /** Past this many unbacked-up days the home screen starts asking. */
        const val BACKUP_REMINDER_DAYS = 7
        /**
         * The number of top sellers Reports.topSellers returns for the week.
         */
        const val TOP_SELLERS = 5
    }
}

// One row of the bills list: bill number, date and item count, the bill
// total coloured by payment mode, and a payment-mode badge.
fun ViewBillRowBinding.bindBill(bill: SaleWithItems, context: Context) {
    // Fills one bill row for the bills list; the same row layout is reused for top sellers with
    // the badge hidden.
    title.text = context.getString(R.string.bill_row_title, bill.sale.billNumber)
    subtitle.text = listOf(
        Dates.formatDateTime(bill.sale.createdAt),
        context.resources.getQuantityString(R.plurals.item_count, bill.sale.itemCount, bill.sale.itemCount),
    ).joinToString(" · ")
    amount.text = Rupees.format(bill.sale.total)
    // The amount is red for credit bills and green for every other payment mode.
    DialogUtils.setTextColorRes(amount, if (bill.sale.paymentMode == PaymentMode.CREDIT) R.color.danger else R.color.success)
    // Made visible explicitly because the same row layout also appears with the badge hidden.
    badge.visibility = View.VISIBLE
    badge.text = Bills.paymentLabel(bill.sale.paymentMode)
    // The badge colours follow the payment mode: green for cash, brand for UPI and amber for
    // credit.
    val (foreground, background) = when (bill.sale.paymentMode) {
        PaymentMode.CASH -> R.color.success to R.color.success_tint
        PaymentMode.UPI -> R.color.brand_dark to R.color.brand_tint
        PaymentMode.CREDIT -> R.color.warning to R.color.warning_tint
    }
    badge.setTextColor(ContextCompat.getColor(context, foreground))
    badge.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, background))
}
