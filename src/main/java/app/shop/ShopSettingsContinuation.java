/*
 * Frame for resuming ShopSync.withdrawCatalogue; it keeps the sync object, context and item list
 * across a suspension.
 */
package app.shop;

import android.content.Context;

import java.util.List;

import sb.Continuation;
import ub.ContinuationImpl;

// Suspension state of ShopSync.withdrawCatalogue.
public final class ShopSettingsContinuation extends ContinuationImpl {
    public ShopSync repository;
    public Context context;
    public List items;
    public Object result;
    public int state;

    public ShopSettingsContinuation(Continuation completion) {
        super(completion);
    }

    @Override // ub.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // The call is static, so no owner is stored. After the sign bit is set on state,
        // withdrawCatalogue gets null and this frame.
        ShopSync instance = ShopSync.INSTANCE;
        return ShopSync.withdrawCatalogue(null, this);
    }
}
