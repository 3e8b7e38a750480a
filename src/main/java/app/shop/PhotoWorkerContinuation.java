/*
 * Carries re-entry state for ShopPhotoWorker.doWork: invokeSuspend stores the value it is given in
 * result, sets the sign bit of label and calls doWork again with this object.
 */
package app.shop;

import com.brirora.shop.ShopPhotoWorker;

public final class PhotoWorkerContinuation extends ub.c_2 {
    public int label;
    public Object result;
    public final ShopPhotoWorker this$0;

    public PhotoWorkerContinuation(ShopPhotoWorker shopPhotoWorker, ub.c_2 continuation) {
        super(continuation);
        this.this$0 = shopPhotoWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // doWork takes only this object, so no original argument needs to be passed back in.
        return this.this$0.doWork(this);
    }
}
