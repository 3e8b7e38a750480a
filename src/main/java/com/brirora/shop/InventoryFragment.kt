/*
 * Shows the shop's products as a grouped list that can be narrowed by search text, a status chip
 * and a department chip, and sorted by a chosen order. Each trigger (typing, a chip change, a sort
 * choice, a product LiveData update) funnels into render. Render reads the repository's current
 * products, refreshes the stat tiles and department chips, then filters, sorts and submits grouped
 * rows to the adapter. Row actions reach adjustStock, which serialises each read-then-adjust and
 * merges repeated presses on one product into a single undoable snackbar. The binding exists only
 * between onCreateView and onDestroyView, so helpers that can run later return early when it is
 * null.
 */
package com.brirora.shop

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import app.shop.DialogUtils
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.brirora.shop.databinding.FragmentInventoryBinding
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The full product inventory — searchable, status-filtered, sortable,
 * adjustable. A product is added from a scanned barcode, a typed barcode,
 * or the product form.
 */
class InventoryFragment : Fragment() {

    /**
     * Nulled in onDestroyView so the view hierarchy isn't held after the view is gone; the binding
     * getter throws if it is read outside that window.
     */
    private var _binding: FragmentInventoryBinding? = null
    private val binding get() = _binding!!

    /**
     * Created with the fragment rather than the view, so the same adapter is reattached when the
     * view is recreated; its callbacks route row actions to the methods below.
     */
    private val adapter = InventoryAdapter(
        onAdjust = { item, delta -> adjustStock(item, delta) },
        onSetCount = { item -> setStock(item) },
        onOpen = { item -> openProduct(item) }
    )

    /**
     * Throws if the host activity is not MainActivity, and requireActivity throws once the
     * fragment is detached.
     */
    private val main get() = requireActivity() as MainActivity

    /**
     * Kept only in this field and not written to the saved-instance Bundle here, so a recreated
     * fragment starts again at NAME.
     */
    private var sortOrder = SortOrder.NAME

    /** Selected department chip tag; null = all departments. */
    private var department: String? = null

    /**
     * Cumulative undo for quick-adjust presses. Consecutive presses on the
     * same product share one running delta, and Undo reverts the combined
     * amount.
     */
    private var undoItemId: String? = null
    /**
     * Holds the sum of the changes actually applied, not the deltas requested, so Undo reverts
     * only what really changed.
     */
    private var undoDelta = 0L
    /**
     * The most recent undo snackbar; the dismiss callback compares against it so an older
     * snackbar's dismissal can't end the running total of a newer one.
     */
    private var undoSnackbar: Snackbar? = null

    /** Keeps each press's read-then-adjust from overlapping another press's. */
    private val adjustMutex = Mutex()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInventoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        // Rows updated in place shouldn't flash on every stock change.
        (binding.list.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // Every control below ends in render, either directly or through the filter chip listener.
        binding.searchInput.doAfterTextChanged { render() }
        binding.filterGroup.setOnCheckedStateChangeListener { _, _ -> render() }
        binding.sortButton.setOnClickListener { showSortMenu() }
        binding.addProductFab.setOnClickListener {
            if (allowItems()) showAddProductOptions()
        }
        // Tapping a stat tile checks the matching status chip, whose listener then re-renders.
        binding.statLow.root.setOnClickListener { binding.filterGroup.check(R.id.chip_low) }
        binding.statExpiring.root.setOnClickListener { binding.filterGroup.check(R.id.chip_expiring) }
        binding.draftFab.setOnClickListener { openDrafts() }

        // The emitted list is ignored; render reads currentProducts itself. Observing with
        // viewLifecycleOwner stops delivery when the view is destroyed.
        Shop.repository.productsLive.observe(viewLifecycleOwner) { render() }
        DraftStore.draftsLive.observe(viewLifecycleOwner) { renderDrafts(it) }
    }

    private fun renderDrafts(drafts: List<ProductDraft>) {
        val binding = _binding ?: return
        binding.draftFab.visibility =
            if (drafts.isEmpty()) View.GONE else View.VISIBLE
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        binding.draftFab.text =
            resources.getQuantityString(R.plurals.draft_count, drafts.size, drafts.size)
        // Show the FAB extended whenever the drafts change.
        binding.draftFab.extend()
    }

    private fun openDrafts() {
        val drafts = DraftStore.current()
        if (drafts.isEmpty()) return
        // A single draft opens straight away, with no chooser.
        if (drafts.size == 1) {
            main.showStockSheetForDraft(drafts.first())
            return
        }
        // Labels keep the same order as drafts, so the chosen index selects the matching draft.
        val labels = drafts.map { draft ->
            val name = draft.label(requireContext())
            "$name\n${Dates.formatDateTime(draft.updatedAt)}"
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.draft_title)
            .setItems(labels.toTypedArray()) { _, index -> main.showStockSheetForDraft(drafts[index]) }
            .setNegativeButton(R.string.action_cancel, null)
            .show()
    }

    private fun showSortMenu() {
        val options = listOf(
            R.string.sort_name to SortOrder.NAME,
            R.string.sort_stock_low to SortOrder.STOCK_LOW,
            R.string.sort_value to SortOrder.VALUE,
            R.string.sort_recent to SortOrder.RECENT
        )
        val labels = options.map { getString(it.first) }.toTypedArray()
        // Every SortOrder value appears in options, so this index is always found.
        val current = options.indexOfFirst { it.second == sortOrder }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.sort_title)
            .setSingleChoiceItems(labels, current) { dialog, index ->
                sortOrder = options[index].second
                dialog.dismiss()
                render()
            }
            .show()
    }

    // region Add product

    private fun showAddProductOptions() {
        AddProductSheet.show(
            manager = parentFragmentManager,
            onScan = { main.scanLauncher.launch(StockMode.IN) },
            onTypeBarcode = { askForBarcode() },
            onWithoutBarcode = {
                startActivity(ProductEditActivity.intentForNew(requireContext()))
            }
        )
    }

    private fun askForBarcode() {
        val input = EditText(requireContext()).apply {
            // A number-only keyboard; the padding values are raw pixels.
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = getString(R.string.add_product_type_hint)
            setPadding(48, 32, 48, 32)
        }
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.add_product_type)
            .setView(input)
            .setNegativeButton(R.string.action_cancel, null)
            .setPositiveButton(R.string.add_product) { _, _ ->
                val barcode = input.text?.toString()?.trim().orEmpty()
                // Empty or whitespace-only input closes the dialog without any action.
                if (barcode.isNotBlank()) {
                    // Hand the typed barcode to the stock sheet.
                    main.handleScannedBarcode(barcode)
                }
            }
            .show()
    }

    // endregion

    // region Actions

    internal fun openProduct(item: InventoryItem) {
        startActivity(ProductDetailActivity.intent(requireContext(), item.id))
    }

    // endregion

    // region Rendering

    private fun render() {
        val binding = _binding ?: return
        val all = Shop.repository.currentProducts()
        val query = binding.searchInput.text?.toString()?.trim().orEmpty()
        // Any chip id not listed here, or no checked chip, falls back to ALL.
        val filter = when (binding.filterGroup.checkedChipId) {
            R.id.chip_low -> StatusFilter.LOW
            R.id.chip_out -> StatusFilter.OUT
            R.id.chip_expiring -> StatusFilter.EXPIRING
            R.id.chip_no_barcode -> StatusFilter.NO_BARCODE
            else -> StatusFilter.ALL
        }

        // Stats and department chips use the unfiltered list, so their counts don't move with the
        // filters. The chips are rendered before department is read because renderDepartmentChips
        // can reset it to null.
        renderStats(all)
        renderDepartmentChips(all)

        // Blank departments compare as the uncategorised label, matching the tags on the
        // department chips.
        val deptFilter = department
        val filtered = all
            .filter { matchesQuery(it, query) }
            .filter { matchesStatus(it, filter) }
            .filter { deptFilter == null || it.department.ifBlank { getString(R.string.group_uncategorised) } == deptFilter }
        val sorted = sortProducts(filtered)
        // Group the rows under department and category headers.
        adapter.submitList(
            InventoryRows.group(
                sorted, getString(R.string.group_uncategorised), getString(R.string.group_no_category)
            )
        )

        binding.empty.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        // The empty view tells apart a shop with no products from filters that match nothing.
        if (all.isEmpty()) {
            binding.emptyTitle.setText(R.string.empty_title)
            binding.emptyBody.setText(R.string.empty_body)
        } else {
            binding.emptyTitle.setText(R.string.empty_filtered_title)
            binding.emptyBody.setText(R.string.empty_filtered_body)
        }
    }

    private fun matchesQuery(item: InventoryItem, query: String): Boolean {
        // A case-insensitive substring test across five fields; for example "mil" matches a
        // product named "Milk" or a brand containing "mil".
        if (query.isEmpty()) return true
        return listOf(item.name, item.brand, item.barcode, item.department, item.category)
            .any { it.contains(query, ignoreCase = true) }
    }

    private fun matchesStatus(item: InventoryItem, filter: StatusFilter): Boolean {
        return when (filter) {
            StatusFilter.ALL -> true
            StatusFilter.LOW -> item.stockLevel == StockLevel.LOW
            StatusFilter.OUT -> item.stockLevel == StockLevel.OUT
            StatusFilter.EXPIRING -> {
                val status = Reports.expiryStatus(item)
                // Unlike the expiring stat, this filter keeps zero-stock items, so it can list
                // more rows than the tile counts.
                status == ExpiryStatus.EXPIRED || status == ExpiryStatus.WITHIN_7_DAYS
            }
            StatusFilter.NO_BARCODE -> item.barcode.isBlank()
        }
    }

    private fun sortProducts(items: List<InventoryItem>): List<InventoryItem> {
        return when (sortOrder) {
            // The sorts are stable, so ties keep the repository's order.
            SortOrder.NAME -> items.sortedBy { it.label.lowercase() }
            SortOrder.STOCK_LOW -> items.sortedBy { it.stock }
            SortOrder.VALUE -> items.sortedByDescending { it.stockValue }
            SortOrder.RECENT -> items.sortedByDescending { it.updatedAt }
        }
    }

    private fun renderStats(all: List<InventoryItem>) {
        val binding = _binding ?: return
        binding.statProducts.label.setText(R.string.stat_products)
        binding.statProducts.value.text = all.size.toString()

        binding.statValue.label.setText(R.string.stat_stock_value)
        binding.statValue.value.text = Rupees.format(all.sumOf { it.stockValue })

        binding.statLow.label.setText(R.string.stat_low_stock)
        // This count comes from Reports.reorderList, not the LOW stock-level test the chip
        // applies, so the two may differ.
        binding.statLow.value.text = Reports.reorderList(all).size.toString()

        binding.statExpiring.label.setText(R.string.stat_expiring)
        // Only products still in stock are counted as expiring.
        val expiring = all.count { item ->
            item.stock > 0L && Reports.expiryStatus(item).let {
                it == ExpiryStatus.EXPIRED || it == ExpiryStatus.WITHIN_7_DAYS
            }
        }
        binding.statExpiring.value.text = expiring.toString()
    }

    private fun renderDepartmentChips(all: List<InventoryItem>) {
        val binding = _binding ?: return
        val uncategorised = getString(R.string.group_uncategorised)
        // Departments in the known store list take that list's order; all others share
        // Int.MAX_VALUE and, because the sort is stable, keep first-seen order. With known order
        // [Dairy, Bakery] and seen [Snacks, Bakery, Dairy], the result is Dairy, Bakery, Snacks.
        val departments = all.map { it.department.ifBlank { uncategorised } }
            .distinct()
            .sortedBy { name ->
                // Known store order first, then anything else in first-seen order.
                val index = StoreCategories.departments.indexOf(name)
                if (index >= 0) index else Int.MAX_VALUE
            }

        // With zero or one department the row is hidden and the filter cleared, so a stale
        // department can't hide every product.
        if (departments.size <= 1) {
            binding.departmentScroll.visibility = View.GONE
            department = null
            return
        }
        binding.departmentScroll.visibility = View.VISIBLE

        // Existing chips and their listener are kept unless the departments change. The
        // +1 is the "all departments" chip.
        val rebuildNeeded = binding.departmentGroup.childCount != departments.size + 1 ||
            (1 until binding.departmentGroup.childCount).any {
                (binding.departmentGroup.getChildAt(it) as Chip).tag != departments[it - 1]
            }
        // Chip at index i holds departments[i - 1], because index 0 is the all-departments chip.
        if (rebuildNeeded) {
            binding.departmentGroup.removeAllViews()
            val names = listOf(getString(R.string.filter_all_departments)) + departments
            names.forEachIndexed { index, name ->
                val chip = Chip(requireContext()).apply {
                    text = name
                    isCheckable = true
                    setChipBackgroundColorResource(R.color.chip_background)
                    setChipStrokeColorResource(R.color.chip_stroke)
                    chipStrokeWidth = resources.displayMetrics.density
                    isCheckedIconVisible = false
                    setTextColor(resources.getColorStateList(R.color.chip_text, null))
                    id = View.generateViewId()
                    // A null tag on the first chip lets a null department match it in the loop
                    // below.
                    tag = if (index == 0) null else name
                }
                binding.departmentGroup.addView(chip)
            }
            binding.departmentGroup.setOnCheckedStateChangeListener { group, checkedIds ->
                val checkedId = checkedIds.firstOrNull()
                // If no chip is checked, or the checked chip has no String tag, department becomes
                // null, meaning all departments.
                department = checkedId?.let { group.findViewById<Chip>(it)?.tag } as? String
                render()
            }
        }

        // Checks the chip whose tag equals department, or the first chip if none matches; for
        // example a department no longer present in the data falls back to all. Checking fires the
        // listener and re-renders, and the isChecked guards stop that from looping.
        for (i in 0 until binding.departmentGroup.childCount) {
            val chip = binding.departmentGroup.getChildAt(i) as Chip
            if (chip.tag == department) {
                if (!chip.isChecked) chip.isChecked = true
                break
            }
            if (i == binding.departmentGroup.childCount - 1) {
                (binding.departmentGroup.getChildAt(0) as Chip).let {
                    if (!it.isChecked) it.isChecked = true
                }
            }
        }
    }

    // endregion

    // region Stock adjustment

    /** Set the shelf count directly. */
    internal fun setStock(item: InventoryItem) {
        val ctx = requireContext()
        // The dialog opens with the current stock; delta is counted minus the row's stock, so a
        // count of 9 against 12 adjusts by -3. The stock used is the row's value from when it was
        // rendered.
        DialogUtils.showQuantityDialog(
            ctx,
            getString(R.string.inventory_set_count, item.label),
            item.unitType,
            item.stock,
            null,
        ) { counted: Long ->
            val delta = counted - item.stock
            // An unchanged count makes no adjustment and shows no snackbar.
            if (delta != 0L) adjustStock(item, delta)
        }
    }

    internal fun adjustStock(item: InventoryItem, delta: Long) {
        // The activity is captured now so the undo action doesn't need requireActivity after the
        // fragment may have detached.
        val mainActivity = main
        // Launched in the view's lifecycle scope, so the adjustment is cancelled once the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Read the stock before adjusting so the applied change can be measured.
            val (before, updated) = adjustMutex.withLock {
                // A missing product or a null adjust result ends the press silently, leaving the
                // undo state unchanged.
                val fresh = Shop.repository.findById(item.id) ?: return@launch
                fresh.stock to (Shop.repository.adjustStock(item.id, delta) ?: return@launch)
            }
            // The applied change is measured from the stored values; if the repository stopped at
            // zero, stock 2 with delta -5 gives an applied change of -2.
            val applied = updated.stock - before
            if (applied == 0L) return@launch

            // Merge rapid presses on the same product into one running total.
            if (undoItemId == item.id) {
                // Two +1 presses on the same product give undoDelta 2, so the snackbar shows +2
                // and Undo applies -2.
                undoDelta += applied
            } else {
                undoItemId = item.id
                undoDelta = applied
            }
            val itemId = item.id
            // Captured so this snackbar's Undo reverts the total as it stood when the snackbar was
            // shown, even if later presses grow undoDelta.
            val snapshotTotal = undoDelta

            val message = getString(
                R.string.msg_stock_adjusted,
                updated.unitType.formatDelta(snapshotTotal),
                updated.unitType.format(updated.stock)
            )
            // Undo runs in the activity's scope, so it finishes even if this view is gone; it does
            // not take adjustMutex.
            val snackbar = mainActivity.showSnackbar(message, getString(R.string.undo)) {
                mainActivity.lifecycleScope.launch {
                    Shop.repository.adjustStock(itemId, -snapshotTotal)
                    undoItemId = null
                }
            }
            snackbar.addCallback(object : com.google.android.material.snackbar.Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // The identity check means only the dismissal of the latest snackbar ends the
                    // merging, not that of one it replaced.
                    if (transientBottomBar === undoSnackbar) {
                        undoItemId = null
                        undoSnackbar = null
                    }
                }
            })
            undoSnackbar = snackbar
        }
    }

    // endregion

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released here, after super.onDestroyView.
        _binding = null
    }

    private enum class SortOrder { NAME, STOCK_LOW, VALUE, RECENT }
    private enum class StatusFilter { ALL, LOW, OUT, EXPIRING, NO_BARCODE }
}
