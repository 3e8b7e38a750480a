/*
 * Resumption state for the uploader's syncProductPhotos. It keeps the uploader and the caller's
 * completion, and on each resume it stores the incoming result and calls syncProductPhotos again
 * with a null first argument and itself. Its other public fields are not set in this class.
 */
package app.shop;

import android.content.Context;

import coroutines.BaseContinuation;
import runtime.ValueHolder;

public final class ProcessContinuation extends BaseContinuation {
    public Object fourthLocal;
    public Object result;
    public int label;
    public Context context;
    public ValueHolder firstRef;
    public ValueHolder secondRef;
    public Object firstLocal;
    public Object secondLocal;
    public Object thirdLocal;
    public final ShopPhotoUploader uploader;

    public ProcessContinuation(ShopPhotoUploader shopPhotoUploader, BaseContinuation completion) {
        super(completion);
        this.uploader = shopPhotoUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the label so the suspend function resumes instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.uploader.syncProductPhotos(null, this);
    }
}
