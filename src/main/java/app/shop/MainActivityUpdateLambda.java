/*
 * Feeds one of three observed sources into shared Ref holders and recomputes MainActivity's badge
 * from them. Each instance writes its own holder, then passes all three holders to
 * updateBadgeCount in one fixed slot order: new-order count, owing-customer count, product list.
 * The meaning of holder, first and second therefore shifts with kind, and the badge reflects every
 * source only when the instances share the same three Ref objects.
 */
package app.shop;

import com.brirora.shop.CustomerWithBalance;
import com.brirora.shop.MainActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * Stores one source's latest value in its holder and recomputes MainActivity's notifications
 * badge from all three holders. kind 0: the NEW-order count; 1: the products; any other value: the
 * customers, kept as the number of them that owe money.
 */
public final class MainActivityUpdateLambda extends Lambda implements Function1 {
    public final Object holder;
    public final MainActivity activity;
    public final Object first;
    public final Object second;
    public final int kind;

    public MainActivityUpdateLambda(Object holder, MainActivity activity, Object first, Object second, int kind) {
        super(1);
        this.holder = holder;
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        // Each case casts the fields to the slot they fill for that kind, so a field of the wrong
        // Ref type fails with a ClassCastException.
        switch (kind) {
            case 0:
                ((Ref.IntRef) holder).element = ((Integer) value).intValue();
                MainActivity.updateBadgeCount((Ref.IntRef) holder, activity, (Ref.IntRef) second, (Ref.ObjectRef) first);
                return Unit.INSTANCE;
            case 1:
                ((Ref.ObjectRef) holder).element = value;
                MainActivity.updateBadgeCount((Ref.IntRef) first, activity, (Ref.IntRef) second, (Ref.ObjectRef) holder);
                return Unit.INSTANCE;
            default:
                int owing = 0;
                for (Object customer : (List) value) {
                    // Only a strictly positive balance counts: balances 120.0, 0.0 and -50.0 give
                    // owing = 1.
                    if (((CustomerWithBalance) customer).balance > 0.0) {
                        owing++;
                    }
                }
                ((Ref.IntRef) holder).element = owing;
                MainActivity.updateBadgeCount((Ref.IntRef) first, activity, (Ref.IntRef) holder, (Ref.ObjectRef) second);
                return Unit.INSTANCE;
        }
    }
}
