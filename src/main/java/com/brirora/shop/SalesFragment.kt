/*
 * Shows the bills for a chosen period, with revenue, profit and bill-count figures above the list.
 * The chip group picks the period, and each change re-queries the repository for that date range
 * and swaps in the new LiveData. Each emission is cached in sales and then rendered. Tapping a
 * bill opens its detail screen, and the new-bill button opens billing only when allowBill()
 * returns true.
 */
package com.brirora.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirora.shop.databinding.FragmentSalesBinding

class SalesFragment : Fragment() {

    private var _binding: FragmentSalesBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView, so code that may run after the
     * view is gone should read _binding instead.
     */
    private val binding get() = _binding!!

    private val adapter = BillAdapter { bill ->
        startActivity(BillDetailActivity.intent(requireContext(), bill.sale.id))
    }

    private var sales: List<SaleWithItems> = emptyList()

    private var salesData: LiveData<List<SaleWithItems>>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSalesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter

        binding.newBillFab.setOnClickListener {
            if (!allowBill()) {
                return@setOnClickListener
            }
            startActivity(BillActivity.intent(requireContext()))
        }
        binding.periodGroup.setOnCheckedStateChangeListener { _, _ -> observeSales() }

        observeSales()
    }

    /**
     * With no chip checked, or an unrecognised chip id, the period falls back to today.
     */
    private fun period(): Period = when (binding.periodGroup.checkedChipId) {
        R.id.chip_yesterday -> Period.YESTERDAY
        R.id.chip_week -> Period.LAST_7_DAYS
        R.id.chip_month -> Period.THIS_MONTH
        R.id.chip_all_time -> Period.ALL
        else -> Period.TODAY
    }

    private fun observeSales() {
        val range = Dates.range(period())
        // The previous period's observer is removed first; otherwise both queries would keep
        // emitting and a stale range could overwrite sales.
        salesData?.removeObservers(viewLifecycleOwner)
        val data = Shop.repository.salesBetween(range.from, range.to).asLiveData()
        salesData = data
        data
            .observe(viewLifecycleOwner) { result ->
                sales = result
                render()
            }
    }

    private fun render() {
        // A late emission after the view has been destroyed is ignored here instead of touching a
        // null binding.
        val b = _binding ?: return
        val summary = Reports.summarize(sales)

        b.statSales.label.setText(R.string.stat_sales)
        b.statSales.value.text = Rupees.format(summary.revenue)
        b.statProfit.label.setText(R.string.stat_profit)
        b.statProfit.value.text = Rupees.format(summary.profit)
        b.statBills.label.setText(R.string.stat_bills)
        b.statBills.value.text = summary.billCount.toString()

        adapter.submitList(sales)
        b.empty.isVisible = sales.isEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding keeps the fragment from holding the destroyed view, while the
        // adapter instance is reused for the next view.
        _binding = null
    }
}
