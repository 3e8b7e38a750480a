/*
 * Reacts to a day's ordering switch being flipped. The new checked state is wrapped in a
 * FilterLambda and handed to the activity's updateHour, together with the day taken from the
 * DayHours this listener was built for.
 */
package app.shop;

import android.widget.CompoundButton;

import com.brirora.shop.DayHours;
import com.brirora.shop.OnlineOrderingActivity;
import kotlin.jvm.internal.Intrinsics;

public final class OrderingToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final OnlineOrderingActivity activity;
    public final DayHours dayHours;

    public OrderingToggleListener(OnlineOrderingActivity onlineOrderingActivity, DayHours dayHours) {
        this.activity = onlineOrderingActivity;
        this.dayHours = dayHours;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int defaultIndex = OnlineOrderingActivity.DEFAULT_INDEX;
        // The button itself is never used; only its non-null check runs.
        Intrinsics.checkNotNullParameter(compoundButton, "<anonymous parameter 0>");
        this.activity.updateHour(this.dayHours.day, new FilterLambda(z));
    }
}
