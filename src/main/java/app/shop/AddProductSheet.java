/*
 * Bottom sheet with three option rows, each showing an icon, a title and a body and running its
 * own action when the row's card is tapped. onCreateView inflates the layout and builds the
 * binding only when all three rows exist. onViewCreated then fills each row through bindOption and
 * tags its OptionAction with index 0, 1 or 2. The binding lives from onCreateView until
 * onDestroyView clears it, so onViewCreated relies on the framework calling it between the two.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.functions.Action;
import app.sheets.BottomSheetFragment;
import app.views.ViewFinder;
import com.brirora.shop.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Sheet offering three ways to add a product: scan, type, or loose goods.
 */
public final class AddProductSheet extends BottomSheetFragment {

    public ProductSheetCallback onScan;
    public ProductSheetCallback onType;
    public ProductSheetCallback onLoose;
    public QuickActionViewBinding binding;

    /**
     * Rows are looked up in the order loose, scan, type, and id moves to the next row only after
     * the previous one is found, so it always names the first missing row. For example, with loose
     * present and scan absent, the exception names option_scan. The binding is assigned only when
     * all three rows exist.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.sheet_add_product, container, false);
        /* Every option must be there; a missing one is reported by its resource name. */
        int id = R.id.option_loose;
        View looseView = ViewFinder.findChildViewById(view, R.id.option_loose);
        if (looseView != null) {
            SettingsRowBinding loose = SettingsRowBinding.bind(looseView);
            View scanView = ViewFinder.findChildViewById(view, R.id.option_scan);
            if (scanView != null) {
                SettingsRowBinding scan = SettingsRowBinding.bind(scanView);
                View typeView = ViewFinder.findChildViewById(view, R.id.option_type);
                if (typeView != null) {
                    SettingsRowBinding type = SettingsRowBinding.bind(typeView);
                    // The cast assumes the root of the inflated layout is a LinearLayout.
                    LinearLayout root = (LinearLayout) view;
                    binding = new QuickActionViewBinding(root, loose, scan, type);
                    return root;
                }
                id = R.id.option_type;
            } else {
                id = R.id.option_scan;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the sheet holds no reference to the destroyed view tree; any access to it
        // before the next onCreateView would fail.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        bindOption(
                (SettingsRowBinding) binding.optionScan,
                R.drawable.ic_scan,
                R.string.add_product_scan,
                R.string.add_product_scan_body,
                new OptionAction(this, 0));

        bindOption(
                (SettingsRowBinding) binding.optionType,
                R.drawable.ic_edit,
                R.string.add_product_type,
                R.string.add_product_type_body,
                new OptionAction(this, 1));

        bindOption(
                (SettingsRowBinding) binding.optionLoose,
                R.drawable.ic_cart,
                R.string.add_product_loose,
                R.string.add_product_loose_body,
                new OptionAction(this, 2));
    }

    /**
     * Fills one row of the reused settings-style layout and makes the whole card clickable,
     * wrapping the action in an ActionClickListener bound to this sheet.
     */
    public final void bindOption(
            SettingsRowBinding row,
            int iconRes,
            int titleRes,
            int bodyRes,
            Action action) {
        ((ImageView) row.icon).setImageResource(iconRes);
        ((TextView) row.title).setText(titleRes);
        ((TextView) row.body).setText(bodyRes);
        /* The hint line of the reused row layout is not used here. */
        ((TextView) row.hint).setVisibility(View.GONE);
        ((MaterialCardView) row.card).setOnClickListener(new ActionClickListener(this, action));
    }
}
