/*
 * Holds the resume state for a suspended uploadImageBytes call. On resume it keeps the result,
 * sets the sign bit of label, and calls uploadImageBytes again with null arguments and itself.
 */
package app.shop;

import coroutines.ContinuationImpl;

public final class TransferContinuation extends ContinuationImpl {

   public com.google.firebase.storage.g_2 reference;
   public Object result;

   public final ShopPhotoUploader outerUploader;
   public int label;

   public TransferContinuation(ShopPhotoUploader uploader, ContinuationImpl completion) {
      super(completion);
      this.outerUploader = uploader;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      this.result = obj;
      this.label = this.label | Integer.MIN_VALUE;
      return this.outerUploader.uploadImageBytes(null, null, this);
   }
}
