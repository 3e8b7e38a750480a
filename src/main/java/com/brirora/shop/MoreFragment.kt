/*
 * Builds the More tab as a list of tappable rows, each of which opens another screen, and adds
 * warning badges with due-counts to the reorder and expiry rows. onCreateView inflates the
 * binding, and onViewCreated fills each row through one of two row overloads, then observes the
 * product list. Each time the list changes, the observer recomputes the two counts and passes them
 * to count, which shows or hides a row's badge. The binding exists only between onCreateView and
 * onDestroyView, and every row and badge update goes through it.
 */
package com.brirora.shop

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.shop.DialogUtils
import com.brirora.shop.databinding.FragmentMoreBinding
import com.brirora.shop.databinding.ViewMoreRowBinding

/**
 * The More tab: a scrolling index of sales history, reports, the reorder/expiry/supplier
 * lists, and settings/backup.
 *
 * The reorder and expiry rows show a due-count so the tab flags what needs attention.
 */
class MoreFragment : Fragment() {

    /**
     * Holds the binding only while the view exists; it is null before onCreateView and after
     * onDestroyView.
     */
    private var _binding: FragmentMoreBinding? = null
    /**
     * Throws if read while the view is gone, so only use it between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each call sets one row's icon, title and body, hides its badge and attaches the click
        // action.
        row(binding.rowSales, R.drawable.ic_receipt, R.string.nav_sales, R.string.more_sales_body) {
            startActivity(Intent(requireContext(), SalesActivity::class.java))
        }
        // Reports row is only shown to users allowed to see reports.
        binding.rowReports.root.visibility =
            if (requireContext().canSeeReports()) View.VISIBLE else View.GONE
        // The click action is attached even when the row is hidden, so the allowReports check
        // guards the launch itself.
        row(binding.rowReports, R.drawable.ic_chart, R.string.more_reports, R.string.more_reports_body) {
            // Permission is checked again at click time.
            if (allowReports()) startActivity(Intent(requireContext(), ReportsActivity::class.java))
        }
        row(binding.rowReorder, R.drawable.ic_cart, R.string.more_reorder, R.string.more_reorder_body) {
            startActivity(Intent(requireContext(), ReorderActivity::class.java))
        }
        row(binding.rowExpiry, R.drawable.ic_event, R.string.more_expiry, R.string.more_expiry_body) {
            startActivity(Intent(requireContext(), ExpiryActivity::class.java))
        }
        row(binding.rowOversold, R.drawable.ic_warning, R.string.oversold_title, R.string.more_oversold_body) {
            startActivity(OversoldActivity.intent(requireContext()))
        }
        row(binding.rowSync, R.drawable.ic_backup, R.string.sync_title, R.string.more_sync_body) {
            startActivity(SyncActivity.intent(requireContext()))
        }
        row(binding.rowSuppliers, R.drawable.ic_truck, R.string.more_suppliers, R.string.more_suppliers_body) {
            startActivity(Intent(requireContext(), SuppliersActivity::class.java))
        }
        row(binding.rowStaff, R.drawable.ic_people, R.string.staff_title, R.string.staff_body) {
            startActivity(StaffActivity.intent(requireContext()))
        }
        row(binding.rowProfile, R.drawable.ic_store_logo, R.string.more_profile, R.string.more_profile_body) {
            startActivity(Intent(requireContext(), ProfileActivity::class.java))
        }
        // Uses the String overload because the subscription summary is built at runtime. It is
        // read once when the view is created and is not refreshed by the product observer.
        row(
            binding.rowSubscription, R.drawable.ic_shield,
            getString(R.string.settings_subscription), requireContext().subscriptionSummary(),
        ) { startActivity(SubscriptionActivity.intent(requireContext())) }
        row(binding.rowBackup, R.drawable.ic_backup, R.string.more_backup, R.string.more_backup_body) {
            startActivity(Intent(requireContext(), BackupActivity::class.java))
        }
        row(binding.rowSettings, R.drawable.ic_settings, R.string.more_settings, R.string.more_settings_body) {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        row(binding.rowSupport, R.drawable.ic_help, R.string.support_title, R.string.support_body) {
            startActivity(SupportActivity.intent(requireContext()))
        }

        // Due counts for the reorder and expiry rows, derived from the product list.
        Shop.repository.productsLive.observe(viewLifecycleOwner) { products ->
            count(binding.rowReorder, Reports.reorderList(products).size)
            // Counts only products that still have stock and are either expired or within seven
            // days of expiry. For example, an expired product with stock 0 is not counted, but one
            // with stock 2 is.
            val expiring = products.count {
                it.stock > 0 && Reports.expiryStatus(it).let { s -> s == ExpiryStatus.EXPIRED || s == ExpiryStatus.WITHIN_7_DAYS }
            }
            count(binding.rowExpiry, expiring)
        }
    }

    /**
     * Resource-id overload for rows whose title and body come straight from string resources.
     */
    private fun row(row: ViewMoreRowBinding, icon: Int, title: Int, body: Int, onClick: () -> Unit) {
        row.icon.setImageResource(icon)
        row.title.setText(title)
        row.body.setText(body)
        // Starts with the badge hidden, so a row only shows a count after count passes it a
        // positive value.
        row.count.visibility = View.GONE
        row.root.setOnClickListener { onClick() }
    }

    /** Variant for rows whose title/body are runtime-formatted, not string resources. */
    private fun row(row: ViewMoreRowBinding, icon: Int, title: String, body: String, onClick: () -> Unit) {
        row.icon.setImageResource(icon)
        row.title.text = title
        row.body.text = body
        row.count.visibility = View.GONE
        row.root.setOnClickListener { onClick() }
    }

    private fun count(row: ViewMoreRowBinding, value: Int) {
        // A value of 0 hides the badge, while 3 shows it with "3". The text and colours are still
        // set even when the badge is hidden.
        row.count.visibility = if (value > 0) View.VISIBLE else View.GONE
        row.count.text = value.toString()
        DialogUtils.setTextColorRes(row.count, R.color.warning)
        // Tints the badge background on every update, alongside the warning text colour set just
        // above.
        row.count.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.warning_tint))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding because the fragment can outlive its view, and keeping it would hold
        // on to destroyed views.
        _binding = null
    }
}
