/*
 * Suspension state for ShopRepository.writeBatch. Its public fields hold that method's locals
 * across suspensions, and invokeSuspend resumes by calling writeBatch again with this object.
 */
package app.shop;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OrderSearchContinuation extends ContinuationImpl {
  public OrderSearchContinuation(
      ShopRepository this$0,
      ContinuationImpl $completion) {
    super($completion);
    this.this$0 = this$0;
  }

  public BooksOp current;

  public List batch;

  public ShopRepository repository;

  public Object result;

  public Iterator iterator;

  public List orders;

  public List pending;

  public final ShopRepository this$0;

  public int label;

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Setting the sign bit of label marks this call as a resumption before writeBatch is
    // re-entered.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.writeBatch(null, this);
  }
}
