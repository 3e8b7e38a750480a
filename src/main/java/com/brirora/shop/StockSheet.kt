/*
 * A bottom sheet for either adding a new product found by barcode or restocking an existing one;
 * the mode is worked out from whether the view model yields a product. For a new product it runs a
 * catalogue lookup, fills only the empty fields once the lookup finishes, then chains camera
 * captures for the front and ingredients photos before focusing the price. The view model and
 * repository observers call render(), which rebuilds the whole sheet from view-model state, so all
 * state lives there and the views only mirror it. Field text is stashed into the view model when
 * the view is destroyed or the sheet dismissed, so a draft can be saved and reported to the host.
 * The primary button validates the input and calls addProduct or stockIn, whose callbacks dismiss
 * the sheet and notify the host.
 */
package com.brirora.shop

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import app.shop.DialogUtils
import coil.load
import com.brirora.shop.databinding.SheetStockBinding
import com.brirora.shop.databinding.ViewPhotoTileBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File

class StockSheet : BottomSheetDialogFragment() {

    /**
     * Never stored; screen() derives it on each call, so it flips to RESTOCK as soon as the view
     * model yields a product.
     */
    private enum class Screen { RESTOCK, NEW }

    /**
     * Null outside the onCreateView to onDestroyView window; binding throws there, so render,
     * renderLookupStatus and stashFields read _binding and return early instead.
     */
    private var _binding: SheetStockBinding? = null
    private val binding get() = _binding!!

    private val viewModel: StockSheetViewModel by viewModels()

    /**
     * Stays null when the hosting context does not implement StockSheetHost, in which case save
     * and draft notifications are skipped without error.
     */
    private var sheetHost: StockSheetHost? = null

    /**
     * onPhotoResult reports which target was just captured. In an auto chain, a front capture
     * while the ingredients photo is still missing launches the ingredients capture next; any
     * other outcome ends the chain and focuses the price, so front then ingredients then price is
     * the normal order.
     */
    private val takePhoto = registerForActivityResult(CapturePhoto()) { success ->
        val captured = viewModel.onPhotoResult(success)
        // Captures started by tapping a tile set autoCaptureActive to false and stop here, with no
        // chaining and no focus change.
        if (!viewModel.autoCaptureActive) return@registerForActivityResult
        if (captured == PhotoTarget.FRONT && viewModel.ingredientsPhotoPath.value == null) {
            launchCamera(PhotoTarget.INGREDIENTS, auto = true)
        } else {
            viewModel.autoCaptureActive = false
            focusPrice()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        sheetHost = context as? StockSheetHost
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Open at full height, and don't offer a half-open state in between.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Dragging down from expanded therefore hides and dismisses the sheet rather than
            // collapsing it.
            behavior.skipCollapsed = true
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = SheetStockBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.priceLayout.prefixText = "₹"
        binding.costLayout.prefixText = "₹"
        // A hidden cost field is still read on save; left empty it yields a null cost.
        binding.costLayout.isVisible = requireContext().canSeeCost()

        setUpPhotoTile(
            binding.frontTile, R.string.photo_front, PhotoTarget.FRONT
        )
        setUpPhotoTile(
            binding.ingredientsTile, R.string.photo_ingredients, PhotoTarget.INGREDIENTS
        )

        binding.closeButton.setOnClickListener { dismiss() }
        binding.discardDraftButton.setOnClickListener { discardDraft() }
        // Set once here and not in render, so the banner reflects whether a draft existed when the
        // sheet opened.
        binding.draftBanner.isVisible = viewModel.draft != null

        // Each tap moves the quantity by one unit step; render disables minus once quantity is at
        // or below one step and plus at maxQuantity.
        binding.stepper.minus.setOnClickListener {
            viewModel.setQuantity(currentQuantity() - viewModel.unitType.step)
        }
        binding.stepper.plus.setOnClickListener {
            viewModel.setQuantity(currentQuantity() + viewModel.unitType.step)
        }
        // Empty or unparseable text is sent as 0, which disables the primary button through
        // render's quantity >= 1 check.
        binding.stepper.quantity.doAfterTextChanged { editable ->
            viewModel.setQuantity(
                viewModel.unitType.parse(editable?.toString().orEmpty()) ?: 0L
            )
        }

        // The button group also reports the button being unchecked; only the checked event changes
        // the unit.
        binding.unitToggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                viewModel.setUnitType(
                    if (checkedId == R.id.unit_kg) UnitType.KG else UnitType.PIECE)
            }
        }

        // The picker opens on the current expiry date, if any; the end icon clears it, and render
        // shows that icon only while a date is set.
        binding.expiryInput.setOnClickListener {
            DialogUtils.showDatePicker(
                parentFragmentManager,
                getString(R.string.expiry_hint),
                viewModel.expiryDate.value,
            ) { date -> viewModel.setExpiryDate(date) }
        }
        binding.expiryLayout.setEndIconOnClickListener { viewModel.setExpiryDate(null) }

        binding.primaryButton.setOnClickListener { onPrimaryAction() }

        DialogUtils.setupAutoComplete(binding.departmentInput, binding.categoryInput)
        // These errors are set again by onPrimaryAction and cleared as soon as the user types.
        binding.nameInput.doAfterTextChanged { binding.nameLayout.error = null }
        binding.categoryInput.doAfterTextChanged { binding.categoryLayout.error = null }

        // Only on first creation; after recreation the views restore their own text, and setting
        // it again would overwrite what the user typed.
        if (savedInstanceState == null) {
            viewModel.product()?.let { product ->
                binding.priceInput.setText(formatPriceInput(product.price))
                // A cost of 0 is left blank rather than shown, matching readCostPrice, which
                // treats 0 as no cost.
                if (product.costPrice > 0) {
                    binding.costInput.setText(formatPriceInput(product.costPrice))
                }
                // Restock a product into the category it already has.
                binding.departmentInput.setText(product.department, false)
                binding.categoryInput.setText(product.category, false)
            }
            // Applied after the product values, so non-blank draft values win; for example,
            // product price 50 with draft price "55" leaves "55" in the field.
            viewModel.draft?.let { draft ->
                binding.nameInput.setText(draft.name)
                if (draft.price.isNotBlank()) binding.priceInput.setText(draft.price)
                if (draft.costPrice.isNotBlank()) binding.costInput.setText(draft.costPrice)
                if (draft.department.isNotBlank()) binding.departmentInput.setText(draft.department, false)
                if (draft.category.isNotBlank()) binding.categoryInput.setText(draft.category, false)
            }
        }

        viewModel.quantity.observe(viewLifecycleOwner) { render() }
        viewModel.unitTypeName.observe(viewLifecycleOwner) { render() }
        viewModel.frontPhotoPath.observe(viewLifecycleOwner) { render() }
        viewModel.ingredientsPhotoPath.observe(viewLifecycleOwner) { render() }
        viewModel.expiryDate.observe(viewLifecycleOwner) { render() }
        viewModel.saving.observe(viewLifecycleOwner) { render() }
        // Re-renders on any product list change so the restock card shows current stock.
        Shop.repository.productsLive.observe(viewLifecycleOwner) { render() }
        // Visibility is decided only here, not in render, and only on the NEW screen.
        viewModel.lookupTrail.observe(viewLifecycleOwner) { trail ->
            binding.lookupTrail.isVisible = !trail.isNullOrBlank() && screen() == Screen.NEW
            binding.lookupTrail.text = trail
        }
        viewModel.lookupStateName.observe(viewLifecycleOwner) {
            render()
            // Once the lookup for a new product has finished, fill the fields and start the
            // photo capture, but only the first time.
            if (screen() == Screen.NEW
                && viewModel.lookupState.isFinished
                && !viewModel.autoCaptureStarted
            ) {
                continueAfterLookup()
            }
        }

        // A NEW sheet with a blank barcode starts no lookup; a restock only asks the view model to
        // enrich the existing product.
        when (screen()) {
            Screen.NEW -> if (viewModel.barcode.isNotBlank()) viewModel.lookUpProduct()
            Screen.RESTOCK -> viewModel.enrichExistingProductIfNeeded()
        }
    }

    /**
     * Fill the empty fields with what lookup found, then start photo capture if there is any to
     * take.
     */
    private fun continueAfterLookup() {
        // Set first so a later lookup-state emission cannot run this again; the flag lives in the
        // view model and so survives recreation.
        viewModel.autoCaptureStarted = true

        // Only blank fields are filled, so draft or typed values are never overwritten.
        if (binding.nameInput.text.isNullOrBlank() && viewModel.lookedUpName.isNotBlank()) {
            binding.nameInput.setText(viewModel.lookedUpName)
        }
        if (binding.departmentInput.text.isNullOrBlank()) {
            // Passing false as the filter argument sets the text without popping up the
            // autocomplete dropdown; department falls back to "Food" when the lookup found none.
            binding.departmentInput.setText(
                viewModel.lookedUpDepartment.ifBlank { "Food" },
                false,
            )
        }
        if (binding.categoryInput.text.isNullOrBlank() && viewModel.lookedUpCategory.isNotBlank()) {
            binding.categoryInput.setText(viewModel.lookedUpCategory, false)
        }
        // Only ever pre-fill.
        if (binding.priceInput.text.isNullOrBlank() && viewModel.lookedUpPrice > 0) {
            binding.priceInput.setText(formatPriceInput(viewModel.lookedUpPrice))
        }

        // Photos can already exist, for example from a draft; then capture is skipped and focus
        // goes to the name, or to the price if a name is present.
        if (hasBothPhotos()) focusFirstEmptyField() else startAutoCapture()
    }

    private fun currentDepartment(): String = binding.departmentInput.text?.toString()?.trim().orEmpty()

    private fun currentCategory(): String = binding.categoryInput.text?.toString()?.trim().orEmpty()

    private fun hasBothPhotos(): Boolean =
        viewModel.frontPhotoPath.value != null && viewModel.ingredientsPhotoPath.value != null

    /**
     * The whole tile is the button. [ViewPhotoTileBinding] has an empty state and a filled state;
     * the click listener is the one thing that does not change between them.
     */
    private fun setUpPhotoTile(tile: ViewPhotoTileBinding, label: Int, target: PhotoTarget) {
        tile.emptyLabel.setText(label)
        tile.filledLabel.setText(label)
        // Clips the photo to the tile's rounded background outline.
        tile.root.clipToOutline = true
        tile.root.setOnClickListener { launchCamera(target, auto = false) }
    }

    private fun screen(): Screen =
        if (viewModel.product() == null) Screen.NEW else Screen.RESTOCK

    /**
     * Falls back to the unit's default while the LiveData has no value yet.
     */
    private fun currentQuantity(): Long =
        viewModel.quantity.value ?: viewModel.unitType.defaultQuantity

    /** Everything on this sheet depends on the others, so it is all rebuilt together. */
    private fun render() {
        val b = _binding ?: return
        val screen = screen()
        val product = viewModel.product()
        val quantity = currentQuantity()
        val unit = viewModel.unitType
        val saving = viewModel.saving.value == true

        b.title.setText(
            if (screen == Screen.NEW) R.string.sheet_title_new else R.string.sheet_title_restock
        )

        b.barcode.isVisible = viewModel.barcode.isNotBlank()
        b.barcode.text = getString(R.string.barcode_value, viewModel.barcode)

        // On the NEW screen the name is typed into nameInput, so the heading stays empty and
        // hidden.
        val name = if (screen == Screen.NEW) "" else product?.name.orEmpty()
        b.productName.text = name
        b.productName.isVisible = name.isNotBlank()
        // Secondary line: brand and pack size from the lookup for a new product; category path,
        // brand and pack size for a restock.
        val meta = when (screen) {
            Screen.NEW -> listOf(viewModel.lookedUpBrand, viewModel.lookedUpPackSize)
            Screen.RESTOCK -> listOf(
                product?.categoryPath, product?.brand, product?.packSize,
            )
        }.filterNotNull().filter(String::isNotBlank).joinToString(" · ")
        b.productMeta.text = meta
        b.productMeta.isVisible = meta.isNotBlank()

        // A restock forces IDLE, which hides the lookup status strip.
        val lookupState = if (screen == Screen.NEW) viewModel.lookupState else LookupState.IDLE
        b.productSection.isVisible = product != null
        b.nameLayout.isVisible = screen == Screen.NEW
        renderLookupStatus(lookupState)

        b.photoSection.isVisible = screen == Screen.NEW
        b.priceLayout.hint = getString(
            if (unit == UnitType.KG) R.string.price_hint_kg else R.string.price_hint_piece
        )
        b.unitSection.isVisible = screen == Screen.NEW
        val checkedUnit = if (unit == UnitType.KG) R.id.unit_kg else R.id.unit_piece
        // check() fires the checked listener, which calls setUnitType, so it is called only when
        // the selection actually differs.
        if (b.unitToggle.checkedButtonId != checkedUnit) b.unitToggle.check(checkedUnit)

        b.categorySection.isVisible = screen == Screen.NEW
        val expiryDate = viewModel.expiryDate.value
        b.expiryInput.setText(expiryDate?.let(Dates::formatDate).orEmpty())
        b.expiryLayout.isEndIconVisible = expiryDate != null

        // Only a restock has a product, so the product card is bound only then.
        if (product != null) {
            b.productFront.loadProductPhoto(product.frontPhotoPath)
            b.productIngredients.loadProductPhoto(product.ingredientsPhotoPath)
            b.productPrice.text = product.priceText
            b.productStock.bindStockBadge(product, true)
        }

        bindPhotoTile(b.frontTile, viewModel.frontPhotoPath.value)
        bindPhotoTile(b.ingredientsTile, viewModel.ingredientsPhotoPath.value)

        // setText resets the caret to the start, so only touch the field when the value has to
        // change.
        val input = b.stepper.quantity
        // Kilograms accept decimal input; pieces accept whole numbers only.
        val wantedType = if (unit == UnitType.KG) {
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        } else {
            InputType.TYPE_CLASS_NUMBER
        }
        if (input.inputType != wantedType) input.inputType = wantedType
        // Compares parsed text with the stored quantity so a user mid-edit keeps the caret; the
        // text is replaced only when they differ, and the caret is then moved to the end.
        if ((unit.parse(input.text?.toString().orEmpty()) ?: 0L) != quantity) {
            input.setText(unit.toInput(quantity))
            input.setSelection(input.length())
        }
        b.stepper.minus.isEnabled = quantity > unit.step
        b.stepper.plus.isEnabled = quantity < unit.maxQuantity

        b.quantityLabel.setText(
            if (unit == UnitType.KG) R.string.quantity_add_kg else R.string.quantity_add_pcs
        )
        b.quantityError.isVisible = false

        b.primaryButton.text = if (screen == Screen.NEW)
            getString(R.string.action_save_product)
        else
            getString(R.string.action_restock, unit.format(quantity))
        // Disabled while saving to block a second submit, and when the quantity is below 1.
        b.primaryButton.isEnabled = quantity >= 1L && !saving
    }

    private fun renderLookupStatus(state: LookupState) {
        val b = _binding ?: return
        b.lookupStatus.isVisible = state != LookupState.IDLE
        if (state == LookupState.IDLE) return

        // Text, text colour and background tint for each state.
        val (textRes, colorRes, tintRes) = when (state) {
            LookupState.LOADING -> Triple(R.string.lookup_loading, R.color.ink_secondary, R.color.surface_variant)
            LookupState.FOUND -> if (viewModel.lookupSource == CatalogSource.FIREBASE)
                Triple(R.string.lookup_found_shop_list, R.color.success, R.color.success_tint)
            else if (hasBothPhotos())
                Triple(R.string.lookup_found, R.color.success, R.color.success_tint)
            else
                Triple(R.string.lookup_found_partial, R.color.success, R.color.success_tint)
            LookupState.NOT_FOUND -> Triple(R.string.lookup_not_found, R.color.ink_secondary, R.color.surface_variant)
            else -> Triple(R.string.lookup_failed, R.color.warning, R.color.warning_tint)
        }
        val context = requireContext()
        b.lookupText.setText(textRes)
        b.lookupText.setTextColor(ContextCompat.getColor(context, colorRes))
        b.lookupStatus.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, tintRes)
        )
        // During LOADING the spinner takes the icon's place.
        b.lookupProgress.isVisible = state == LookupState.LOADING
        b.lookupIcon.isVisible = state != LookupState.LOADING
        b.lookupIcon.setImageResource(
            if (state == LookupState.FOUND) R.drawable.ic_check_circle else R.drawable.ic_info
        )
        b.lookupIcon.imageTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    }

    private fun bindPhotoTile(tile: ViewPhotoTileBinding, path: String?) {
        val hasPhoto = path != null
        tile.image.isVisible = hasPhoto
        tile.emptyState.isVisible = !hasPhoto
        tile.filledLabel.isVisible = hasPhoto
        tile.retake.isVisible = hasPhoto
        // With no path the image view is only hidden; its previous image is not cleared.
        path?.let { tile.image.load(File(it)) }
    }

    /** Chain straight into the first photo that is still missing. */
    private fun startAutoCapture() {
        viewModel.autoCaptureStarted = true
        // Captures the front photo first, and the ingredients photo only once a front photo
        // exists.
        launchCamera(
            if (viewModel.frontPhotoPath.value == null) PhotoTarget.FRONT else PhotoTarget.INGREDIENTS,
            auto = true,
        )
    }

    private fun launchCamera(target: PhotoTarget, auto: Boolean) {
        val context = requireContext()
        // Stored before launching so the result callback knows whether to chain into the next
        // capture.
        viewModel.autoCaptureActive = auto
        takePhoto.launch(
            PhotoRequest(
                viewModel.newPhotoFile(context, target).absolutePath,
                getString(
                    if (target == PhotoTarget.FRONT) R.string.capture_title_front
                    else R.string.capture_title_ingredients
                ),
            )
        )
    }

    private fun focusFirstEmptyField() {
        val empty = binding.nameInput.text.isNullOrBlank()
        if (empty) focusInput(binding.nameInput) else focusPrice()
    }

    private fun focusPrice() = focusInput(binding.priceInput)

    /**
     * @param input The field to focus after a short delay; the keyboard is then shown
     * explicitly.
     */
    private fun focusInput(input: EditText) {
        // Runs after KEYBOARD_DELAY_MS; if the dialog has no window by then, for example after
        // dismissal, nothing is focused.
        input.postDelayed({
            val window = dialog?.window ?: return@postDelayed
            input.requestFocus()
            WindowCompat.getInsetsController(window, input).show(WindowInsetsCompat.Type.ime())
        }, KEYBOARD_DELAY_MS)
    }

    /** Null, with an error on the field, when the price is blank, not a number or negative. */
    private fun readPrice(): Double? {
        // For example "12.5" gives 12.5, "0" is accepted, and "-5" or "abc" give null and set the
        // error.
        val price = binding.priceInput.text?.toString()?.trim()?.toDoubleOrNull()
            ?.takeIf { it >= 0.0 }
        binding.priceLayout.error =
            if (price == null) getString(R.string.error_price) else null
        return price
    }

    /** Null when the field is blank or not a positive number. */
    private fun readCostPrice(): Double? =
        binding.costInput.text?.toString()?.trim()?.toDoubleOrNull()?.takeIf { it > 0.0 }

    private fun onPrimaryAction() {
        // An invalid price returns here, before the name and category errors are evaluated.
        val quantity = currentQuantity()
        val price = readPrice() ?: return
        val costPrice = readCostPrice()
        val unit = viewModel.unitType

        when (screen()) {
            Screen.NEW -> {
                val name = binding.nameInput.text?.toString()?.trim().orEmpty()

                // Both errors are set before returning so every missing field is marked at once,
                // while focus goes to the name first.
                binding.nameLayout.error =
                    if (name.isEmpty()) getString(R.string.name_required) else null
                binding.categoryLayout.error =
                    if (currentCategory().isEmpty()) getString(R.string.category_required) else null

                // Focus the first field that is missing.
                if (name.isEmpty()) {
                    binding.nameInput.requestFocus()
                    return
                }
                if (currentCategory().isEmpty()) {
                    binding.categoryInput.requestFocus()
                    return
                }

                // The callback receives the saved product; the message uses that product's own
                // unit and resulting stock.
                viewModel.addProduct(
                    quantity, price, costPrice,
                    name,
                    currentDepartment(),
                    currentCategory(),
                ) { product ->
                    finish(product, getString(
                        R.string.msg_added, product.label, product.unitType.format(product.stock)
                    ))
                }
            }

            Screen.RESTOCK -> {
                // The restock message formats the added amount with the sheet's current unit and
                // the new total with the same unit.
                viewModel.stockIn(
                    quantity, price, costPrice,
                    currentDepartment(),
                    currentCategory(),
                ) { product ->
                    finish(product, getString(
                        R.string.msg_restocked,
                        unit.format(quantity),
                        product.label,
                        unit.format(product.stock),
                    ))
                }
            }
        }
    }

    private fun discardDraft() {
        // Does nothing when no draft is attached.
        val draft = viewModel.draft ?: return
        DialogUtils.showConfirmDialog(
            requireContext(),
            getString(R.string.draft_discard),
            getString(R.string.draft_alert_body, draft.label(requireContext())),
            getString(R.string.draft_discard),
        ) {
            viewModel.discardDraft()
            Toast.makeText(requireContext(), R.string.draft_discarded, Toast.LENGTH_SHORT).show()
            dismiss()
        }
    }

    /**
     * Trimmed field text goes into the view model so it survives view destruction and is available
     * to saveDraft.
     */
    private fun stashFields() {
        val b = _binding ?: return
        viewModel.stashFields(
            b.nameInput.text?.toString()?.trim().orEmpty(),
            b.priceInput.text?.toString()?.trim().orEmpty(),
            b.costInput.text?.toString()?.trim().orEmpty(),
            currentDepartment(),
            currentCategory(),
        )
    }

    /**
     * Fields are stashed before saveDraft reads them; a non-null result is passed to the host.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        stashFields()
        viewModel.saveDraft()?.let { sheetHost?.onStockDraftSaved(it) }
    }

    private fun finish(product: InventoryItem, message: String) {
        // Save callbacks can arrive after the fragment is detached; nothing happens then.
        if (!isAdded) return
        // Read into a local before dismiss so the host is notified after the sheet is gone.
        val host = sheetHost
        dismiss()
        host?.onStockSaved(product, message)
    }

    override fun onDestroyView() {
        // Runs before the binding is cleared, while the fields can still be read.
        stashFields()
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val TAG = "StockSheet"

        /** Delay before focusing a field and showing the keyboard. */
        private const val KEYBOARD_DELAY_MS = 300L

        /**
         * Sets only the barcode argument, so the sheet opens as NEW unless the view model resolves
         * a product.
         */
        fun forBarcode(barcode: String) = StockSheet().apply {
            arguments = bundleOf("barcode" to barcode)
        }

        fun forProduct(productId: String) = StockSheet().apply {
            arguments = bundleOf("product_id" to productId)
        }

        /** Opens the sheet for [draft]. */
        fun forDraft(draft: ProductDraft) = StockSheet().apply {
            arguments = bundleOf(
                "draft_id" to draft.id,
                "barcode" to draft.barcode,
                "product_id" to draft.productId,
            )
        }
    }
}
