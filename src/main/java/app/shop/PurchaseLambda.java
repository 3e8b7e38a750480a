package app.shop;

import android.app.Activity;
import android.widget.Toast;

import com.brirora.shop.PurchaseActivity;
import com.brirora.shop.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument callback whose kind picks the action. Kind 0 confirms the save and closes the
 * screen; the other kinds give the activity's view model factory (1), store (2) and creation
 * extras.
 */
public final class PurchaseLambda extends Lambda implements Function0 {
	public final int kind;
	public final PurchaseActivity activity;

	public PurchaseLambda(PurchaseActivity purchaseActivity0, int kind) {
		super(0);
		this.kind = kind;
		this.activity = purchaseActivity0;
	}

	public Object invoke() {
		switch(this.kind) {
			case 0: {
				Activity activity0 = this.activity;
				Toast.makeText(activity0, R.string.purchase_saved, Toast.LENGTH_SHORT).show();
				activity0.finish();
				return Unit.INSTANCE;
			}
			case 1: {
				return this.activity.getDefaultViewModelProviderFactory();
			}
			case 2: {
				return this.activity.getViewModelStore();
			} default: {
				return this.activity.getDefaultViewModelCreationExtras();
			}
		}
	}
}
