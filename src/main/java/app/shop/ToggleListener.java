/*
 * Routes each check event from a Material toggle group into the view model of the activity it was
 * built with, casting that activity according to kind.
 */
package app.shop;

import com.brirora.shop.BillActivity;
import com.brirora.shop.PaymentMode;
import com.brirora.shop.ProductEditActivity;
import com.brirora.shop.R;
import com.brirora.shop.UnitType;
import com.google.android.material.button.MaterialButtonToggleGroup;

/**
 * Toggle-group choices: kind 0 is BillActivity's payment mode (cash, UPI, credit), kind 1 is
 * ProductEditActivity's unit (kg or piece). Only the newly checked button counts.
 */
public final class ToggleListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * Stored untyped and cast only when a button is checked, so a kind that doesn't match the
     * activity's class throws ClassCastException then, not at construction.
     */
    public final Object activity;
    public final int kind;

    public ToggleListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        switch (this.kind) {
            case 0: {
                // Any id other than UPI or credit falls through to CASH.
                PaymentMode mode = checkedId == R.id.payment_upi ? PaymentMode.UPI
                        : checkedId == R.id.payment_credit ? PaymentMode.CREDIT : PaymentMode.CASH;
                ((BillActivity) this.activity).getViewModel().setPaymentMode(mode);
                return;
            }
            // Every kind except 0 lands here, so the activity must be a ProductEditActivity; any
            // id except unit_kg gives PIECE.
            default: {
                UnitType unit = checkedId == R.id.unit_kg ? UnitType.KG : UnitType.PIECE;
                ((ProductEditActivity) this.activity).getViewModel().setUnitType(unit);
                return;
            }
        }
    }
}
