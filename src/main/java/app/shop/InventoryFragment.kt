package app.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirora.shop.MainActivity
import com.brirora.shop.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import databinding.ReportsBinding
import databinding.StatCardBinding
import fragment.BaseFragment
import kotlinx.coroutines.launch
import recycler.CustomItemAnimator
import viewmodel.InventoryViewModel
import widget.SearchWatcher

/**
 * Builds the inventory screen. refresh() reads the cached products and turns them into the stat
 * cards, the department chips, the empty state and a flat list of department, category and product
 * rows, after search, chip filter, department and sort are applied.
 */
class InventoryFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. refresh() returns early while it is null,
     * so a late call after the view is gone does nothing.
     */
    private var binding: ReportsBinding? = null
    /**
     * Created once per fragment instance, so it outlives each view and is reattached to the new
     * RecyclerView in onViewCreated. The three method references are the row callbacks.
     */
    private val adapter = RowAdapter(
        ::adjustStock,
        ::setStock,
        ::openProduct,
    )
    /**
     * Read by refresh() to pick one of four orderings before grouping.
     */
    private var sortOrder = SortOrder.NAME
    /**
     * Null means all departments. Otherwise it holds a department name as shown on its chip, with
     * blank departments given the uncategorised label.
     */
    private var selectedDepartment: String? = null
    private var query: String? = null
    private var selectedProductId = 0L
    private var viewModel: InventoryViewModel? = null

    /**
     * The activity is captured before launching, so the cast happens while the fragment is
     * attached. The coroutine runs in the view lifecycle scope and is cancelled with the view.
     * After the repository call it notifies the activity and then rebuilds the list from the
     * cached products.
     */
    private fun adjustStock(item: InventoryItem, delta: Long) {
        val activity = requireActivity() as MainActivity
        viewLifecycleOwner.lifecycleScope.launch {
            repository.adjustStock(item, delta)
            activity.onInventoryChanged()
            refresh()
        }
    }

    /**
     * Binds the layout by hand. A missing view throws a NullPointerException whose message names
     * the resource, so a layout mismatch fails here rather than later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.fragment_inventory, container, false)
        // Every required view is looked up before the binding is built
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        val addProductFab = view.findViewById<ExtendedFloatingActionButton>(R.id.add_product_fab)
            ?: throw missingView(R.id.add_product_fab)
        // These chips are not kept. Their presence is checked, and refresh() reads the selection
        // through filterGroup.checkedChipId.
        view.findViewById<Chip>(R.id.chip_all) ?: throw missingView(R.id.chip_all)
        view.findViewById<Chip>(R.id.chip_expiring) ?: throw missingView(R.id.chip_expiring)
        view.findViewById<Chip>(R.id.chip_low) ?: throw missingView(R.id.chip_low)
        view.findViewById<Chip>(R.id.chip_no_barcode) ?: throw missingView(R.id.chip_no_barcode)
        view.findViewById<Chip>(R.id.chip_out) ?: throw missingView(R.id.chip_out)
        val departmentGroup = view.findViewById<ChipGroup>(R.id.department_group)
            ?: throw missingView(R.id.department_group)
        val departmentScroll = view.findViewById<HorizontalScrollView>(R.id.department_scroll)
            ?: throw missingView(R.id.department_scroll)
        val draftFab = view.findViewById<ExtendedFloatingActionButton>(R.id.draft_fab)
            ?: throw missingView(R.id.draft_fab)
        val empty = view.findViewById<LinearLayout>(R.id.empty)
            ?: throw missingView(R.id.empty)
        val emptyBody = view.findViewById<TextView>(R.id.empty_body)
            ?: throw missingView(R.id.empty_body)
        val emptyTitle = view.findViewById<TextView>(R.id.empty_title)
            ?: throw missingView(R.id.empty_title)
        val filterGroup = view.findViewById<ChipGroup>(R.id.filter_group)
            ?: throw missingView(R.id.filter_group)
        val list = view.findViewById<RecyclerView>(R.id.list)
            ?: throw missingView(R.id.list)
        val searchInput = view.findViewById<TextInputEditText>(R.id.search_input)
            ?: throw missingView(R.id.search_input)
        view.findViewById<TextInputLayout>(R.id.search_layout) ?: throw missingView(R.id.search_layout)
        val sortButton = view.findViewById<ImageButton>(R.id.sort_button)
            ?: throw missingView(R.id.sort_button)
        // Each stat card is a separate view wrapped in its own StatCardBinding, which exposes its
        // label and value.
        val statExpiring = StatCardBinding.bind(
            view.findViewById<View>(R.id.stat_expiring) ?: throw missingView(R.id.stat_expiring)
        )
        val statLow = StatCardBinding.bind(
            view.findViewById<View>(R.id.stat_low) ?: throw missingView(R.id.stat_low)
        )
        val statProducts = StatCardBinding.bind(
            view.findViewById<View>(R.id.stat_products) ?: throw missingView(R.id.stat_products)
        )
        val statValue = StatCardBinding.bind(
            view.findViewById<View>(R.id.stat_value) ?: throw missingView(R.id.stat_value)
        )

        // The root is cast to FrameLayout, so a layout whose root is another type fails here with
        // a ClassCastException.
        binding = ReportsBinding(
            root             = view as FrameLayout,
            addProductFab    = addProductFab,
            departmentGroup  = departmentGroup,
            departmentScroll = departmentScroll,
            draftFab         = draftFab,
            empty            = empty,
            emptyBody        = emptyBody,
            emptyTitle       = emptyTitle,
            filterGroup      = filterGroup,
            list             = list,
            searchInput      = searchInput,
            sortButton       = sortButton,
            statExpiring     = statExpiring,
            statLow          = statLow,
            statProducts     = statProducts,
            statValue        = statValue,
        )
        return view
    }

    /**
     * Dropping the binding releases the views when the view is destroyed, while the fragment and
     * adapter stay alive.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having set the binding just before this call.
        val b = binding!!
        b.list.layoutManager = LinearLayoutManager(requireContext())
        b.list.adapter = adapter
        (b.list.itemAnimator as? CustomItemAnimator)?.animateChanges = false

        // Search
        b.searchInput.addTextChangedListener(SearchWatcher(this, 1))

        // Chip filter group
        b.filterGroup.setOnCheckedStateChangeListener(ChipSelectionListener(this, 0))

        b.sortButton.setOnClickListener(InventoryClickListener(this, 0))
        b.addProductFab.setOnClickListener(InventoryClickListener(this, 1))

        // Stat card click listeners
        (b.statLow.card as MaterialCardView).setOnClickListener(InventoryClickListener(this, 2))
        (b.statExpiring.card as MaterialCardView).setOnClickListener(InventoryClickListener(this, 3))
        b.draftFab.setOnClickListener(InventoryClickListener(this, 4))

        // Both observers are tied to viewLifecycleOwner, so they detach at onDestroyView together
        // with the binding.
        repository.productsState.observe(viewLifecycleOwner, FunctionObserver(3, ItemCountObserver(this, 0)))
        LocalDataStore.scope.observe(viewLifecycleOwner, FunctionObserver(3, ItemCountObserver(this, 1)))
    }

    private fun refresh() {
        val b = binding ?: return
        val products = repository.getCachedProducts()
        // The query is trimmed, and an empty result matches every product.
        val searchQuery = b.searchInput.text?.toString()?.trim().orEmpty()
        // When no chip is checked, checkedChipId matches none of the listed ids and falls to ALL.
        val chipFilter = when (b.filterGroup.checkedChipId) {
            R.id.chip_low -> ChipFilter.LOW
            R.id.chip_out -> ChipFilter.OUT
            R.id.chip_expiring -> ChipFilter.EXPIRING
            R.id.chip_no_barcode -> ChipFilter.NO_BARCODE
            else -> ChipFilter.ALL
        }

        // Stats
        b.statProducts.label.setText(R.string.stat_products)
        // The stat cards count every cached product, not just the filtered ones.
        b.statProducts.value.text = products.size.toString()
        b.statValue.label.setText(R.string.stat_stock_value)
        b.statValue.value.text = formatRupees(products.sumOf { it.stockValue() })
        b.statLow.label.setText(R.string.stat_low_stock)
        // Uses stock <= reorderLevel directly. For example, stock 5 with reorder level 5 counts as
        // low.
        b.statLow.value.text = products.count { it.stock <= it.reorderLevel }.toString()
        b.statExpiring.label.setText(R.string.stat_expiring)
        // Only products with stock above zero can count toward the expiring figure.
        b.statExpiring.value.text = products.count { item ->
            item.stock > 0L && item.expiryBucket().let { it == InventoryBucket.EXPIRED || it == InventoryBucket.WITHIN_7_DAYS }
        }.toString()

        // Department chips
        val departmentsPresent = products
            .map { it.department.ifBlank { getString(R.string.group_uncategorised) } }
            .distinct()
            .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it })
        // The department row shows only when at least two distinct department names exist. With
        // one department it is hidden, and the selection is cleared at the else branch.
        b.departmentScroll.isVisible = departmentsPresent.size > 1
        if (b.departmentScroll.isVisible) {
            // The first chip is the "all departments" entry, and the department names follow in
            // case-insensitive order.
            val chips = listOf(getString(R.string.filter_all_departments)) + departmentsPresent
            val previousSelection = selectedDepartment
            // Chips are rebuilt only when the department names change, so a normal refresh keeps
            // the existing chips and their checked state.
            if (b.departmentGroup.childCount != chips.size ||
                chips.indices.any { (b.departmentGroup.getChildAt(it) as Chip).text.toString() != chips[it] }
            ) {
                b.departmentGroup.removeAllViews()
                chips.forEachIndexed { index, name ->
                    val chip = Chip(requireContext(), null).apply {
                        text = name
                        isCheckable = true
                        setChipBackgroundColorResource(R.color.chip_background)
                        setChipStrokeColorResource(R.color.chip_stroke)
                        // A 1dp stroke converted to pixels. At density 3.0 this gives 3px.
                        chipStrokeWidth = 1 * resources.displayMetrics.density
                        isCheckedIconVisible = false
                        setTextColor(resources.getColorStateList(R.color.chip_text, null))
                        // A generated id is set so the ChipGroup can track which chip is checked.
                        id = View.generateViewId()
                        // The tag carries the department name. The "all" chip keeps a null tag,
                        // which matches a null selectedDepartment.
                        tag = if (index == 0) null else name
                    }
                    b.departmentGroup.addView(chip)
                }
                // Set again after every rebuild, once the new chips are in place.
                b.departmentGroup.setOnCheckedStateChangeListener(ChipSelectionListener(this, 1))
            }

            // Restore the selected department chip
            val allChips = (0 until b.departmentGroup.childCount).map { b.departmentGroup.getChildAt(it) as Chip }
            // A null selection matches the "all" chip's null tag. A department that no longer
            // exists finds no chip and falls back to the first chip, which is "all".
            val targetChip = allChips.find { (it.tag as? String) == previousSelection } ?: allChips.firstOrNull()
            // Skipped when the chip is already checked, so an unchanged selection causes no new
            // checked-state change.
            if (targetChip != null && !targetChip.isChecked) {
                targetChip.isChecked = true
            }
        } else {
            // With the department row hidden, the department filter is dropped.
            selectedDepartment = null
        }

        // Apply chip filter + search + department
        val filteredProducts = products.filter { item ->
            val matchesSearch = if (searchQuery.isEmpty()) {
                true
            } else {
                // Case-insensitive substring match over five fields. For example, "milk" matches
                // the name "Toned Milk" or a category "Milk".
                listOf(item.name, item.brand, item.barcode, item.department, item.category).any {
                    it.contains(searchQuery, ignoreCase = true)
                }
            }
            // The LOW and OUT chips use stockLevel(), not the reorderLevel comparison used by the
            // low-stock stat.
            val matchesChip = when (chipFilter) {
                ChipFilter.ALL -> true
                ChipFilter.LOW -> item.stockLevel() == ShopManager.StockLevel.LOW
                ChipFilter.OUT -> item.stockLevel() == ShopManager.StockLevel.OUT
                ChipFilter.EXPIRING -> {
                    val bucket = item.expiryBucket()
                    bucket == InventoryBucket.EXPIRED || bucket == InventoryBucket.WITHIN_7_DAYS
                }
                ChipFilter.NO_BARCODE -> item.barcode.isBlank()
            }
            // Blank departments are mapped to the same uncategorised label as the chips, so that
            // chip selects them.
            val matchesDepartment = selectedDepartment == null ||
                item.department.ifBlank { getString(R.string.group_uncategorised) } == selectedDepartment
            matchesSearch && matchesChip && matchesDepartment
        }

        // Sort
        val sorted = when (sortOrder) {
            // Sorting runs before grouping. groupBy keeps the order of items within each group, so
            // the chosen order holds inside every category.
            SortOrder.NAME -> filteredProducts.sortedBy { it.name }
            SortOrder.STOCK_DESC -> filteredProducts.sortedByDescending { it.stock }
            SortOrder.STOCK_ASC -> filteredProducts.sortedBy { it.stock }
            SortOrder.UPDATED -> filteredProducts.sortedByDescending { it.updatedAt }
        }

        // Group by department → category
        val fallbackDepartment = getString(R.string.group_uncategorised)
        val fallbackCategory = getString(R.string.group_no_category)
        // Products with a blank department are grouped under the uncategorised label.
        val grouped = sorted.groupBy { it.department.ifBlank { fallbackDepartment } }
        // Since false sorts before true, the fallback name comes first, followed by a
        // case-insensitive order. naturalOrder breaks ties such as "dairy" against "Dairy", which
        // toSortedMap would otherwise treat as one key and merge.
        val departmentComparator = compareBy<String> { it != fallbackDepartment }
            .then(String.CASE_INSENSITIVE_ORDER)
            .then(naturalOrder<String>())
        // Flattens to one department header per department, then each category header with its
        // products. For example, Dairy holding Milk (2 items) and one item with no category gives
        // Dairy(3), No category(1), its product, Milk(2), and its two products.
        val rows = grouped
            .toSortedMap(departmentComparator)
            .flatMap { (department, departmentItems) ->
                val categoryRows = departmentItems
                    .groupBy { it.category.ifBlank { fallbackCategory } }
                    .toSortedMap(
                        compareBy<String> { it != fallbackCategory }
                            .then(String.CASE_INSENSITIVE_ORDER)
                            .then(naturalOrder<String>())
                    )
                    .flatMap { (category, items) ->
                        listOf(
                            CategoryRow(department, category, items.size),
                        ) + items.map(::ProductRow)
                    }
                listOf(DepartmentRow(department, departmentItems.size)) + categoryRows
            }
        // The whole row list is handed over on every refresh.
        adapter.submit(rows)

        // Empty state
        b.empty.isVisible = filteredProducts.isEmpty()
        if (products.isEmpty()) {
            b.emptyTitle.setText(R.string.empty_title)
            b.emptyBody.setText(R.string.empty_body)
        } else {
            b.emptyTitle.setText(R.string.empty_filtered_title)
            b.emptyBody.setText(R.string.empty_filtered_body)
        }
    }
}
