package app.shop;

import com.brirora.shop.CustomerDetailActivity;

import core.Unit;
import coroutine.Coroutines;
import functions.Function2;
import runtime.Intrinsics;
import runtime.LambdaBase;

/**
 * A two-argument callback taking an amount and a note. Variant 0 starts LedgerEntryTask with mode
 * 0; any other value uses mode 1.
 */
public final class CustomerNoteHandler extends LambdaBase implements Function2
{
    public final CustomerDetailActivity activity;
    public final CustomerBalance state;
    public final int variant;
    
    public CustomerNoteHandler(final CustomerDetailActivity activity, final CustomerBalance state, final int variant) {
        this.variant = variant;
        this.activity = activity;
        this.state = state;
        super(2);
    }
    
    @Override
    public final Object invoke(final Object p0, final Object p1) {
        switch (this.variant) {
            default: {
                // Any Number is accepted and read as a double. A null note throws before any task
                // starts.
                final double doubleValue = ((Number)p0).doubleValue();
                final String note = (String)p1;
                Intrinsics.checkNotNullParameter(note, "note");
                final CustomerDetailActivity activity = this.activity;
                // The task starts in a coroutine scope tied to the activity.
                Coroutines.launch(androidx.lifecycle.d1_2.f(activity), null, new LedgerEntryTask(activity, doubleValue, note, this.state, null, 1), 3);
                return Unit.INSTANCE;
            }
            case 0: {
                final double doubleValue2 = ((Number)p0).doubleValue();
                final String note2 = (String)p1;
                Intrinsics.checkNotNullParameter(note2, "note");
                final CustomerDetailActivity activity2 = this.activity;
                Coroutines.launch(androidx.lifecycle.d1_2.f(activity2), null, new LedgerEntryTask(activity2, doubleValue2, note2, this.state, null, 0), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
