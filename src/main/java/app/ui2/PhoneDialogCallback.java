package app.ui2;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.brirora.shop.BillActivity;
import com.brirora.shop.Customer;
import com.brirora.shop.OrderDetailActivity;
import com.brirora.shop.PaymentMode;

import app.shop.ShopTask;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The save of an add-customer dialog (name, phone): the customer is stored, then kind 2 makes it
 * the bill's credit customer in BillActivity, kind 4 hands OrderDetailActivity's order over on
 * credit to it, and any other kind (KhataFragment) only adds it. Kind 10 stores a supplier instead
 * (SuppliersActivity).
 */
public final class PhoneDialogCallback extends Lambda implements Function2 {
    public final LifecycleOwner owner;
    public final int kind;

    public PhoneDialogCallback(LifecycleOwner owner, int kind) {
        super(2);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object name, Object phone) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopTask(this, name, phone, null, this.kind == 10 ? 5 : 3));
        return Unit.INSTANCE;
    }

    /** Runs once the new customer is stored. */
    public final void onCustomerAdded(Customer customer) {
        switch (this.kind) {
            case 2:
                ((BillActivity) this.owner).getViewModel().setCustomer(customer.id);
                return;
            case 4:
                ((OrderDetailActivity) this.owner).runAction(PaymentMode.CREDIT, customer.id);
                return;
            default:
                return;
        }
    }
}
