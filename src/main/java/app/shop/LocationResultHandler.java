/*
 * Callback for the online ordering screen, with index choosing one of two jobs. Index 0 receives
 * the outcome of a current-location lookup. It clears the pending request and resets the GPS
 * button, then saves a found fix or shows an error. Any other index receives a pending change
 * count, stores it on the activity and refreshes the screen state.
 */
package app.shop;

import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.CurrentLocation;
import com.brirora.shop.LocationSource;
import com.brirora.shop.R;
import com.brirora.shop.databinding.ActivityOnlineOrderingBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.math.MathKt;

public final class LocationResultHandler extends Lambda implements Function1 {
    public final int index;
    public final OnlineOrderingActivity activity;

    public LocationResultHandler(OnlineOrderingActivity activity, int index) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        OnlineOrderingActivity activity = this.activity;
        switch (index) {
            case 0:
                // A null result throws here, before any screen state is touched, and a result of
                // another type fails on the cast.
                Intrinsics.checkNotNullParameter((CurrentLocation.Result) obj, "result");
                // The request is cleared and the button reset before the outcome is examined, so
                // the button becomes usable again whatever the lookup returned.
                activity.locationRequest = null;
                ActivityOnlineOrderingBinding onlineOrderingBinding2 = activity.binding;
                // If the activity has no binding yet, this throws instead of resetting the button.
                if (onlineOrderingBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                onlineOrderingBinding2.locationGpsButton.setEnabled(activity.syncEnabled);
                ActivityOnlineOrderingBinding onlineOrderingBinding3 = activity.binding;
                if (onlineOrderingBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                onlineOrderingBinding3.locationGpsButton.setText(R.string.online_location_use_gps);
                CurrentLocation.Result result = (CurrentLocation.Result) obj;
                if (result instanceof CurrentLocation.Result.Found) {
                    CurrentLocation.Result.Found fix = (CurrentLocation.Result.Found) result;
                    // A found fix is saved with its position, its accuracy and GPS as its source,
                    // and no message is shown.
                    activity.saveLocation(fix.getLat(), fix.getLng(), fix.getAccuracyM(), LocationSource.GPS);
                    return unit;
                }
                if (result instanceof CurrentLocation.Result.TooVague) {
                    // The accuracy is rounded to the nearest int for the message, so 47.6 is shown
                    // as 48.
                    String string = activity.getString(R.string.online_location_inaccurate, new Object[]{Integer.valueOf(MathKt.roundToInt(((CurrentLocation.Result.TooVague) result).getAccuracyM()))});
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    activity.showError(string, false);
                    return unit;
                }
                // Any result other than Found, TooVague or Unavailable ends here without a
                // message.
                if (!result.equals(CurrentLocation.Result.Unavailable.INSTANCE)) {
                    return unit;
                }
                String string2 = activity.getString(R.string.online_location_unavailable);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                activity.showError(string2, false);
                return unit;
            default:
                Integer count = (Integer) obj;
                // A null count throws here and is never stored.
                Intrinsics.checkNotNull(count);
                int intValue = count;
                activity.pendingChangeCount = intValue;
                // The new count is stored on the activity before refreshState runs.
                activity.refreshState();
                return unit;
        }
    }
}
