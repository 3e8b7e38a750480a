/*
 * Suspend lambda that takes two lists and returns a Pair of the first list and a Set built from
 * the second. It has no suspension point, so it finishes in a single call.
 */
package app.shop;

import java.util.List;
import java.util.Set;

import collections.CollectionsKt;
import continuations.Continuation;
import coroutines.ContinuationImpl;
import coroutines.SuspendLambda;
import functions.Function3;
import intrinsics.CoroutineSingletons;
import stdlib.Pair;
import stdlib.Unit;

public final class ListMergeContinuation extends SuspendLambda implements Function3<Object, Object, ContinuationImpl, Object> {
   public List childEntityIds;
   public List registryIds;

   public ListMergeContinuation(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object obj1, Object obj2, ContinuationImpl obj3) {
      List list = (List) obj1;
      List entityIds = (List) obj2;
      // A fresh instance is made for each call and the lists are stored on it, not on the
      // receiver. This way concurrent invocations do not share fields.
      ListMergeContinuation bList = new ListMergeContinuation(3, obj3);
      bList.registryIds = list;
      bList.childEntityIds = entityIds;
      return bList.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      f8.b_2.G(obj);
      List ids = this.registryIds;
      Set set = CollectionsKt.h0(this.childEntityIds);
      return new Pair(ids, set);
   }
}
