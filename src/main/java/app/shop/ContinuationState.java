/*
 * Carries a resumed value back into ShopPhotoUploader.removeLogo and passes itself to that call as
 * its state.
 */
package app.shop;

import android.content.Context;

// Suspend state of ShopPhotoUploader.removeLogo.
public final class ContinuationState extends ub.c_2 {
    public ShopPhotoUploader savedUploader;
    public Context context;
    public Object result;
    public int label;
    public final ShopPhotoUploader target;

    public ContinuationState(ShopPhotoUploader shopPhotoUploader, ub.c_2 completion) {
        super(completion);
        this.target = shopPhotoUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Under the Kotlin coroutine convention, setting the sign bit of label marks this call of
        // removeLogo as a resumption rather than a first entry.
        this.label |= Integer.MIN_VALUE;
        return this.target.removeLogo(null, this);
    }
}
