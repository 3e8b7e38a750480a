/*
 * Suspension state for SubscriptionWorker.doWork. It keeps the worker and the last result, and
 * invokeSuspend re-enters doWork with this object after setting the sign bit of label to mark a
 * resumption.
 */
package app.shop;

import com.brirora.shop.SubscriptionWorker;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SubscriptionWorkerContinuation extends ContinuationImpl {
  public SubscriptionWorkerContinuation(
      SubscriptionWorker this$0,
      ContinuationImpl $completion) {
    super($completion);
    this.this$0 = this$0;
  }

  public Object result;

  public int label;

  public SubscriptionWorker worker;

  public final SubscriptionWorker this$0;

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.doWork(this);
  }
}
