/*
 * Resume state for ShopPhotoUploader.attachProductPhoto, where first, second, name, value and
 * request hold data across a suspension. invokeSuspend saves the resumed value, sets the sign bit
 * of resultFlags and calls attachProductPhoto with null arguments and itself.
 */
package app.shop;

import java.io.Serializable;

import app.coroutines.impl.BaseContinuation;
import app.net.UploadRequest;

public final class PhotoUploadContinuation extends BaseContinuation {
  public final ShopPhotoUploader uploader;
  public Object first;
  public Object second;
  public String name;
  public Object result;
  public int resultFlags;
  public Serializable value;
  public UploadRequest request;

  public PhotoUploadContinuation(ShopPhotoUploader shopPhotoUploader, BaseContinuation baseContinuation) {
    super(baseContinuation);
    this.uploader = shopPhotoUploader;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.resultFlags |= Integer.MIN_VALUE;
    return this.uploader.attachProductPhoto(null, null, null, this);
  }
}
