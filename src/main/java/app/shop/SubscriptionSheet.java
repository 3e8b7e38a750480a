/*
 * Bottom sheet that asks the user to start or renew a subscription. It inflates its layout, finds
 * the title, body and button, reads which screen was refused from the refusal argument, and shows
 * start texts when nothing was bought or recharge texts otherwise.
 */
package app.shop;

import android.os.BaseBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.shop.R;
import com.google.android.material.button.MaterialButton;

import runtime.Intrinsics;
import sheets.BaseSheet;
import views.ViewFinder;

public final class SubscriptionSheet extends BaseSheet {
    @Override // sheets.BaseSheet
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        ScreenTarget screenTargetValueOf;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View viewInflate = layoutInflater.inflate(R.layout.sheet_subscription, viewGroup, false);
        // i always holds the id just looked up, so when a view is missing the error names the
        // first one not found.
        int i = R.id.body;
        TextView textView = (TextView) ViewFinder.findChildViewById(viewInflate, R.id.body);
        if (textView != null) {
            i = R.id.recharge_button;
            MaterialButton materialButton = (MaterialButton) ViewFinder.findChildViewById(viewInflate, R.id.recharge_button);
            if (materialButton != null) {
                i = R.id.title;
                TextView textView2 = (TextView) ViewFinder.findChildViewById(viewInflate, R.id.title);
                if (textView2 != null) {
                    LinearLayout linearLayout = (LinearLayout) viewInflate;
                    BaseBundle bundle = this.arguments;
                    // The sheet requires arguments; without them it throws IllegalStateException.
                    if (bundle == null) {
                        throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
                    }
                    // Falls back to BILL when the key is absent; valueOf throws
                    // IllegalArgumentException if the stored text is not a ScreenTarget constant
                    // name.
                    String string2 = bundle.getString("refusal", "BILL");
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    screenTargetValueOf = ScreenTarget.valueOf(string2);
                    // z is true only for NOT_PURCHASED; every other status gets the recharge
                    // title, body and button text.
                    boolean z = SubscriptionManager.INSTANCE.getStatus(requireContext()) == SubscriptionStatus.NOT_PURCHASED;
                    textView2.setText(z ? screenTargetValueOf.startTitle : screenTargetValueOf.rechargeTitle);
                    textView.setText(z ? screenTargetValueOf.startBody : screenTargetValueOf.rechargeBody);
                    materialButton.setText(z ? R.string.subscription_start_plan : R.string.subscription_recharge);
                    materialButton.setOnClickListener(new com.google.android.material.datepicker.p_2(this, 8));
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
                    return linearLayout;
                }
            }
        }
        // Reached only when one of the three views is missing; the message carries that view's
        // resource name.
        String resourceName = viewInflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
