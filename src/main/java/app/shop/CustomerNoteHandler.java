/*
 * Two-argument callback that takes an amount and a note and starts a LedgerEntryTask for the
 * customer held in state, in the activity's lifecycle scope. Both variants run the same steps and
 * differ only in the last code passed to LedgerEntryTask: 0 for variant 0 and 1 for every other
 * variant. The callback returns Unit at once without waiting for the task.
 */
package app.shop;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brirora.shop.CustomerDetailActivity;
import com.brirora.shop.CustomerWithBalance;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CustomerNoteHandler extends Lambda implements Function2
{
    public final CustomerDetailActivity activity;
    public final CustomerWithBalance state;
    public final int variant;
    
    public CustomerNoteHandler(final CustomerDetailActivity activity, final CustomerWithBalance state, final int variant) {
        // The 2 given to Lambda is the arity, matching the two parameters of invoke.
        super(2);
        this.variant = variant;
        this.activity = activity;
        this.state = state;
    }
    
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        switch (this.variant) {
            default: {
                // The first argument may be any Number and is widened to double, so an Integer 5
                // becomes 5.0.
                final double doubleValue = ((Number)p0).doubleValue();
                final String note = (String)p1;
                // Casting a null to String succeeds, so this check is what rejects a null note,
                // throwing with the name "note".
                Intrinsics.checkNotNullParameter(note, "note");
                final CustomerDetailActivity activity = this.activity;
                // The task is cancelled along with the activity's lifecycle scope, so an entry
                // still in progress stops if the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LedgerEntryTask(activity, doubleValue, note, this.state, null, 1));
                return Unit.INSTANCE;
            }
            case 0: {
                final double doubleValue2 = ((Number)p0).doubleValue();
                final String note2 = (String)p1;
                Intrinsics.checkNotNullParameter(note2, "note");
                final CustomerDetailActivity activity2 = this.activity;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LedgerEntryTask(activity2, doubleValue2, note2, this.state, null, 0));
                return Unit.INSTANCE;
            }
        }
    }
}
