/*
 * Saved state for ShopRepository.getPhotoPathsByProduct. On resume it records the result, sets the
 * top bit of label and calls that method again with this object.
 */
package app.shop;

import continuations.BaseContinuation;

public final class PhotoPathsContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final ShopRepository owner;

	public PhotoPathsContinuation(ShopRepository shopRepository0, BaseContinuation continuation0) {
		super(continuation0);
		this.owner = shopRepository0;
	}

	@Override
	public final Object invokeSuspend(Object object0) {
		this.result = object0;
		this.label |= 0x80000000;
		return this.owner.getPhotoPathsByProduct(null, this);
	}
}
