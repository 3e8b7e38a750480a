/*
 * Saved state for ShopStaff.loadStaffRecord: argument, barcode, name, lock, result and label. On
 * resume it stores the result, sets the top bit of label and re-enters that method with three
 * nulls and this object.
 */
package app.shop;

import continuations.BaseContinuation;
import locks.SuspendLock;

public final class StaffRecordContinuation extends BaseContinuation {
    public int label;  // index used for resuming this coroutine
    public Object arg;
    public String barcode;
    public String name;
    public SuspendLock mutex;
    public Object result;
    public final ShopStaff owner;

    public StaffRecordContinuation(ShopStaff shopStaff0, BaseContinuation continuation0) {
        super(continuation0);
        this.owner = shopStaff0;
    }

    @Override
    public final Object invokeSuspend(Object object0) {
        this.result = object0;
        this.label |= 0x80000000;
        return this.owner.loadStaffRecord(null, null, null, this);
    }
}
