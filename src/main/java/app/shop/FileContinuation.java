/*
 * Holds the suspended state of ProductEntryViewModel.storePhoto, where savedOwner, file and source
 * keep values across a suspension. On resume, invokeSuspend records the value in result, sets the
 * sign bit of flags and calls storePhoto again with null arguments and itself as the continuation.
 */
package app.shop;

import java.io.File;

import app.coroutines.impl.BaseContinuation;

public final class FileContinuation extends BaseContinuation {
    public ProductEntryViewModel savedOwner;
    public File file;
    public PhotoSlot source;
    public final ProductEntryViewModel owner;
    public Object result;
    public int flags;

    public FileContinuation(ProductEntryViewModel productEntryViewModel, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.owner = productEntryViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return ProductEntryViewModel.storePhoto(this.owner, null, null, null, this);
    }
}
