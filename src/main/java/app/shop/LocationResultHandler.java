package app.shop;

import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.R;

import databinding.OnlineOrderingBinding;

/**
 * Callback for OnlineOrderingActivity. Index 0 handles a location lookup result, and any other
 * index receives the pending change count.
 */
public final class LocationResultHandler extends cc.k_2 implements bc.l_2 {
    public final int index;
    public final OnlineOrderingActivity activity;

    public LocationResultHandler(OnlineOrderingActivity activity, int index) {
        super(1);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        ob.k_2 unit = ob.k_2.a;
        OnlineOrderingActivity activity = this.activity;
        switch (index) {
            case 0:
                cc.j.e((LocationResult) obj, "result");
                // The request and the button are reset before the result is examined. Every
                // outcome, including one no branch below matches, leaves the button back in its
                // enabled state with the GPS label.
                activity.locationRequest = null;
                OnlineOrderingBinding onlineOrderingBinding2 = activity.binding;
                // A missing binding ends in an exception instead of a silent skip.
                if (onlineOrderingBinding2 == null) {
                    cc.j.h("binding");
                    throw null;
                }
                onlineOrderingBinding2.locationButton.setEnabled(activity.locationEnabled);
                OnlineOrderingBinding onlineOrderingBinding3 = activity.binding;
                if (onlineOrderingBinding3 == null) {
                    cc.j.h("binding");
                    throw null;
                }
                onlineOrderingBinding3.locationButton.setText(R.string.online_location_use_gps);
                LocationResult result = (LocationResult) obj;
                if (result instanceof LocationFix) {
                    activity.saveLocation(((LocationFix) result).latitude, ((LocationFix) result).longitude, ((LocationFix) result).accuracyM, LocationSource.GPS);
                    return unit;
                }
                if (result instanceof TooVague) {
                    // f8.b_2.E turns the accuracy in metres into an Integer before it fills the
                    // message placeholder.
                    String string = activity.getString(R.string.online_location_inaccurate, new Object[]{Integer.valueOf(f8.b_2.E(((TooVague) result).accuracyM))});
                    cc.j.d(string, "getString(...)");
                    activity.showError(string, false);
                    return unit;
                }
                // Any other result type returns quietly after the button reset, with no message.
                if (!result.equals(LocationUnavailable.INSTANCE)) {
                    return unit;
                }
                String string2 = activity.getString(R.string.online_location_unavailable);
                cc.j.d(string2, "getString(...)");
                activity.showError(string2, false);
                return unit;
            default:
                // A null count is not accepted, since it is unboxed right after.
                Integer count = (Integer) obj;
                cc.j.b(count);
                int intValue = count;
                activity.pendingChangeCount = intValue;
                activity.refreshState();
                return unit;
        }
    }
}
