/*
 * One-argument callback bound to an OnlineOrderingActivity and one DayHours entry. It reads the
 * incoming Number as an int and calls updateHour for that entry's day with a SizeSelector. The
 * selector is built from the value and 0 when index is 0, and from the value and 1 for any other
 * index.
 */
package app.shop;

import com.brirora.shop.DayHours;
import com.brirora.shop.OnlineOrderingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class  OrderingCallback extends Lambda implements Function1 {
    public final int index;
    public final OnlineOrderingActivity activity;
    public final  DayHours day;
    public OrderingCallback(OnlineOrderingActivity onlineOrderingActivity, DayHours dayHours, int i) {
        super(1);
        this.index = i;
        this.activity = onlineOrderingActivity;
        this.day = dayHours;
    }

    @Override // bc.l_2
    public final Object invoke(Object obj) {
        SizeSelector send;
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        DayHours dayHours = this.day;
        OnlineOrderingActivity onlineOrderingActivity = this.activity;
        switch (i) {
            case 0:
                // Any Number type is accepted: intValue truncates, so 9.7 becomes 9.
                int intValue = ((Number) obj).intValue();
                int i2 = dayHours.day;
                // The second argument, 0 here and 1 in the default branch, is the only thing that
                // distinguishes the two updates.
                send = new SizeSelector(intValue, 0);
                onlineOrderingActivity.updateHour(i2, send);
                return unit;
            // Every index other than 0 lands here.
            default:
                int intValue1 = ((Number) obj).intValue();
                int i4 = dayHours.day;
                send = new SizeSelector(intValue1, 1);
                onlineOrderingActivity.updateHour(i4, send);
                return unit;
        }
    }
}
