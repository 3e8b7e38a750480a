/*
 * Resume state for ShopRepository2.deleteInvite: invokeSuspend keeps the resumed value in result,
 * sets the sign bit of flags and calls deleteInvite again with a null argument and itself.
 */
package app.shop;

import app.coroutines.impl.BaseContinuation;

public final class ServiceContinuation2 extends BaseContinuation {
  public final ShopRepository2 owner;
  public Object result;
  public int flags;

  public ServiceContinuation2(ShopRepository2 shopRepository2, BaseContinuation baseContinuation) {
    super(baseContinuation);
    this.owner = shopRepository2;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.flags |= Integer.MIN_VALUE;
    return this.owner.deleteInvite(null, this);
  }
}
