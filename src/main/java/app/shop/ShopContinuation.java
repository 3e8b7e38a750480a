/*
 * Resume state for ShopSync.publishShopSummary: invokeSuspend keeps the delivered result, sets the
 * top bit of label and calls publishShopSummary again with a null context and this object.
 */
package app.shop;

import android.content.Context;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShopContinuation extends ContinuationImpl {
    public Object savedValue;
    public Object savedOther;
    public long savedLong;
    public int label;
    public Object result;
    public final ShopSync sync;

    public ShopContinuation(ShopSync sync, ContinuationImpl completion) {
        super(completion);
        this.sync = sync;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.sync.publishShopSummary((Context) null, this);
    }
}
