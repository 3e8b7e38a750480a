/*
 * Carries re-entry state for ShopManager.runAutoBackup: invokeSuspend stores the value it is given
 * in result, sets the sign bit of label and calls runAutoBackup again with this object.
 */
package app.shop;

import android.content.Context;

public final class MethodContinuation extends ub.c_2 {
    public f2.a_2 L$0;
    public f2.a_2 L$1;
    public ShopManager L$2;
    public Context L$3;
    public int label;
    public Object result;
    public final ShopManager this$0;

    public MethodContinuation(ShopManager shopManager, ub.c_2 continuation) {
        super(continuation);
        this.this$0 = shopManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Null goes in as the first parameter, and only result and label are updated before the
        // call; the L$ fields are left as they were.
        return this.this$0.runAutoBackup(null, this);
    }
}
