/*
 * Builds the reports screen and keeps it current from three fields. onCreate inflates the layout
 * and sets up the toolbar, then stops with a refusal for members who may not see reports.
 * Otherwise it labels the stat tiles, links the period chips to the period flow and starts two
 * ReportsLoadJob coroutines, mode 0 and mode 1, in lifecycleScope. updateStats reads only sales,
 * products and soldProductIds and rebuilds every tile and list from them, so it can run any number
 * of times, but binding must be set before its first call.
 */
package com.brirora.shop

import android.os.Bundle
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope

import app.shop.DialogUtils
import app.shop.ReportsLoadJob

import com.brirora.shop.databinding.ActivityReportsBinding
import com.brirora.shop.databinding.ViewBillRowBinding
import com.brirora.shop.databinding.ViewDetailRowBinding

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Sales, profit, payments and top sellers for the chosen period, the stock's worth, and what has
 * not sold for 30 days. Only for members who may see reports.
 *
 * [ReportsLoadJob] fills [sales] (mode 0, for [period]) and [products] / [soldProductIds]
 * (mode 1) and calls [updateStats] after each change.
 */
class ReportsActivity : ShopActivity() {

    /**
     * Assigned in onCreate before the access check, so the toolbar setup and the refusal path can
     * already use it.
     */
    lateinit var binding: ActivityReportsBinding

    /** The period whose sales are shown; the chips set it. */
    @JvmField
    val period = MutableStateFlow(Period.TODAY)

    /**
     * Starts empty, so the draw at the end of onCreate shows the no-sales note until mode 0
     * replaces the list.
     */
    @JvmField
    var sales: List<SaleWithItems> = emptyList()

    @JvmField
    var products: List<InventoryItem> = emptyList()

    /** Products sold in the last 30 days. */
    @JvmField
    var soldProductIds: Set<String> = emptySet()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityReportsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        DialogUtils.setupToolbar(
            this,
            binding.root,
            binding.appBarContainer.root,
            binding.appBarContainer.toolbar,
            binding.root,
        )
        setTitle(R.string.more_reports)
        // Opened by someone who may not see reports: refuse, and close with the dialog.
        if (!canSeeReports()) {
            refuseReportsAndFinish()
            // Returning here skips the tile labels, the chip listener and both load jobs, so
            // neither job starts and updateStats is not called.
            return
        }
        binding.statSales.label.setText(R.string.stat_sales)
        binding.statProfit.label.setText(R.string.stat_profit)
        binding.statBills.label.setText(R.string.stat_bills)
        binding.statAvg.label.setText(R.string.report_average_bill)
        binding.statStockCost.label.setText(R.string.report_stock_cost)
        binding.statStockSelling.label.setText(R.string.report_stock_selling)

        // No checked chip, or one not listed here, selects TODAY.
        binding.periodGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            period.value = when (checkedIds.firstOrNull()) {
                // Only the first checked id counts. Example: checking chip_week sets LAST_7_DAYS,
                // and checking it again sets an equal value, which a StateFlow does not emit a
                // second time.
                R.id.chip_yesterday -> Period.YESTERDAY
                R.id.chip_week -> Period.LAST_7_DAYS
                R.id.chip_month -> Period.THIS_MONTH
                R.id.chip_last_month -> Period.LAST_MONTH
                R.id.chip_all_time -> Period.ALL
                else -> Period.TODAY
            }
        }
        // The two modes run as separate coroutines tied to this activity's lifecycle, so both are
        // cancelled when it is destroyed.
        lifecycleScope.launch { ReportsLoadJob(this@ReportsActivity, 0).run() }
        lifecycleScope.launch { ReportsLoadJob(this@ReportsActivity, 1).run() }
        // Draws once at the end of onCreate; later draws come from the load jobs.
        updateStats()
    }

    /** Redraws everything from [sales], [products] and [soldProductIds]. */
    fun updateStats() {
        val summary = Reports.summarize(sales)
        binding.statSales.value.text = Rupees.format(summary.revenue)
        binding.statProfit.value.text = Rupees.format(summary.profit)
        binding.statBills.value.text = summary.billCount.toString()
        binding.statAvg.value.text = Rupees.format(summary.averageBill)
        binding.missingCost.visibility = if (summary.missingCost) View.VISIBLE else View.GONE
        binding.missingCost.setText(R.string.report_missing_cost)
        binding.noSales.visibility = if (sales.isEmpty()) View.VISIBLE else View.GONE

        // updateStats runs again after each load, so each list is cleared before its rows are
        // added; without this the rows from every earlier call would stay.
        binding.payments.removeAllViews()
        for ((mode, amount) in summary.byPayment) {
            val row = ViewDetailRowBinding.inflate(layoutInflater, binding.payments, false)
            row.label.text = Bills.paymentLabel(mode)
            row.value.text = Rupees.format(amount)
            binding.payments.addView(row.root)
        }

        binding.topSellers.removeAllViews()
        // TOP_SELLERS (10) is passed as the count.
        for (seller in Reports.topSellers(sales, TOP_SELLERS)) {
            val row = ViewBillRowBinding.inflate(layoutInflater, binding.topSellers, false)
            row.title.text = seller.name
            row.subtitle.text = getString(R.string.top_seller_row, seller.unitType.format(seller.quantity))
            row.amount.text = Rupees.format(seller.revenue)
            row.badge.visibility = View.GONE
            // A seller without a product id is shown unlinked.
            row.root.setOnClickListener {
                // A null productId makes the click do nothing, but the row is still shown.
                seller.productId?.let { startActivity(ProductDetailActivity.intent(this, it)) }
            }
            binding.topSellers.addView(row.root)
        }

        binding.statStockCost.value.text = Rupees.format(products.sumOf { it.stockCostValue })
        binding.statStockSelling.value.text = Rupees.format(products.sumOf { it.stockValue })

        // Example: with NOT_SELLING_DAYS at 30, 30 × 86,400,000 = 2,592,000,000 ms, more than
        // Int's maximum of 2,147,483,647; the Long DAY_MS keeps the product in Long. The span is
        // measured back from the start of TODAY's range.
        val since = Dates.range(Period.TODAY).from - Reports.NOT_SELLING_DAYS * DAY_MS
        val notSelling = Reports.notSelling(products, soldProductIds, since)
        binding.notSelling.removeAllViews()
        for (item in notSelling) {
            val row = ViewBillRowBinding.inflate(layoutInflater, binding.notSelling, false)
            row.title.text = item.label
            row.subtitle.text = getString(R.string.in_stock_value, item.unitType.format(item.stock))
            row.amount.text = Rupees.format(item.stockValue)
            row.badge.visibility = View.GONE
            // Unlike top sellers, every not-selling row is linked, because item.id is used as it
            // stands.
            row.root.setOnClickListener { startActivity(ProductDetailActivity.intent(this, item.id)) }
            binding.notSelling.addView(row.root)
        }
        // The note follows the filtered list, not products, so a full stock list where every item
        // has sold still shows it.
        binding.notSellingEmpty.visibility = if (notSelling.isEmpty()) View.VISIBLE else View.GONE
    }

    private companion object {
        const val TOP_SELLERS = 10
        /**
         * 24 × 60 × 60 × 1000 milliseconds in a day.
         */
        const val DAY_MS = 86_400_000L
    }
}
