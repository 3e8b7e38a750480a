/*
 * Each instance is bound to one activity, one day and one mode. A click asks the activity for a
 * time picker seeded with that day's open or close value and passes a callback that carries the
 * same mode.
 */
package app.shop;

import android.view.View;

import com.brirora.shop.DayHours;
import com.brirora.shop.OnlineOrderingActivity;

/** Opens the time picker for a day's opening (0) or closing time. */
public final class OrderingClickListener implements View.OnClickListener {
    public final int id;
    public final OnlineOrderingActivity activity;
    public final DayHours dayHours;

    public OrderingClickListener(OnlineOrderingActivity activity, DayHours dayHours, int i) {
        this.id = i;
        this.activity = activity;
        this.dayHours = dayHours;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.id;
        DayHours dayHours = this.dayHours;
        OnlineOrderingActivity orderingActivity = this.activity;
        switch (mode) {
            case 0 -> {
                orderingActivity.showTimePicker(dayHours, dayHours.open, new OrderingCallback(orderingActivity, dayHours, 0));
            }
            // Any mode other than 0 counts as closing, so 1 and every other value use
            // dayHours.close.
            default -> {
                orderingActivity.showTimePicker(dayHours, dayHours.close, new OrderingCallback(orderingActivity, dayHours, 1));
            }
        }
    }
}
