/*
 * Stores the resume value, sets label's sign bit and calls ShopPhotoUploader.uploadLogo again with
 * a null first argument and itself. savedUploader, context and savedText are held here between
 * resumptions.
 */
package app.shop;

import android.content.Context;

/** Continuation state for ShopPhotoUploader.uploadLogo. */
public final class StoreContinuation extends ub.c_2 {
    public ShopPhotoUploader savedUploader;
    public Context context;
    public String savedText;
    public Object result;
    public int label;
    public final ShopPhotoUploader uploader;

    public StoreContinuation(ShopPhotoUploader uploader, ub.c_2 completion) {
        super(completion);
        this.uploader = uploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.uploader.uploadLogo(null, this);
    }
}
