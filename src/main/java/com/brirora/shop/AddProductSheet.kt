package com.brirora.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.brirora.shop.databinding.SheetAddProductBinding
import com.brirora.shop.databinding.ViewMoreRowBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * "Add a product": a bottom sheet offering three ways to put an item on the
 * floor.
 *
 * - **Scan it**: scan the product's barcode.
 * - **Type the code**: enter the barcode's digits by hand.
 * - **Goods without a barcode**: add an item that has no code to scan.
 *
 * Picking an option closes the sheet and runs that option's callback.
 */
class AddProductSheet : BottomSheetDialogFragment() {

    /** Callbacks for the three options, set by [show]. */
    var onScan: (() -> Unit)? = null
    /**
     * These callbacks are not saved with the fragment. If it is recreated, they are null and a tap
     * only closes the sheet.
     */
    var onTypeBarcode: (() -> Unit)? = null
    var onWithoutBarcode: (() -> Unit)? = null

    private var _binding: SheetAddProductBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = SheetAddProductBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        option(binding.optionScan, R.drawable.ic_scan,
            R.string.add_product_scan, R.string.add_product_scan_body) { onScan?.invoke() }
        option(binding.optionType, R.drawable.ic_edit,
            R.string.add_product_type, R.string.add_product_type_body) { onTypeBarcode?.invoke() }
        option(binding.optionLoose, R.drawable.ic_cart,
            R.string.add_product_loose, R.string.add_product_loose_body) { onWithoutBarcode?.invoke() }
    }

    private fun option(row: ViewMoreRowBinding, icon: Int, title: Int, body: Int, onClick: () -> Unit) {
        row.icon.setImageResource(icon)
        row.title.setText(title)
        row.body.setText(body)
        // The shared row has a count badge that this sheet does not use.
        row.count.visibility = View.GONE
        row.root.setOnClickListener {
            // The sheet closes before the callback runs, so whatever the callback opens appears
            // after the sheet is gone.
            dismiss()
            onClick()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not held while the fragment lives on.
        _binding = null
    }

    companion object {
        private const val TAG = "add_product"

        fun show(
            manager: FragmentManager,
            onScan: () -> Unit,
            onTypeBarcode: () -> Unit,
            onWithoutBarcode: () -> Unit,
        ) {
            // show() after state is saved throws IllegalStateException. The tag check stops a
            // second tap from stacking a second sheet.
            if (manager.isStateSaved || manager.findFragmentByTag(TAG) != null) return
            AddProductSheet().apply {
                this.onScan = onScan
                this.onTypeBarcode = onTypeBarcode
                this.onWithoutBarcode = onWithoutBarcode
            }.show(manager, TAG)
        }
    }
}
