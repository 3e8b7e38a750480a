/*
 * A no-argument function object that holds a fragment, an order id and a timestamp. Each invoke
 * wraps them in a new OrderLaunchBlock and passes it, together with a scope taken from the
 * fragment's s(), to g0_2.s, then returns Unit.
 */
package app.shop;

import androidx.lifecycle.d1_2;
import androidx.lifecycle.w_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import lc.g0_2;

public final class LaunchOrderCoroutine extends Lambda implements Function0 {
    public final InventoryFragment viewModel;
    public final String orderId;
    public final long timestamp;

    public LaunchOrderCoroutine(InventoryFragment inventoryFragment, String orderId, long timestamp) {
        super(0);
        this.viewModel = inventoryFragment;
        this.orderId = orderId;
        this.timestamp = timestamp;
    }

    @Override
    public final Object invoke() {
        w_2 scope = d1_2.f(this.viewModel.s());
        InventoryFragment inventoryFragment = this.viewModel;
        String orderId = this.orderId;
        long timestamp = this.timestamp;
        // A fresh block is built on every call, so invoking this object twice submits two blocks.
        g0_2.s(scope, null, new OrderLaunchBlock(orderId, timestamp, inventoryFragment, null), 3);
        return Unit.INSTANCE;
    }
}
