package app.shop;

import android.content.Intent;

import com.brirora.shop.BackupActivity;
import com.brirora.shop.ExpiryActivity;
import com.brirora.shop.MainActivity;
import com.brirora.shop.NotificationsActivity;
import com.brirora.shop.R;
import com.brirora.shop.ReorderActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Taps on NotificationsActivity's summary rows: 0 low stock, 1 expired, 2 expiring, 3 dues (the
 * khata tab), any other value the backup alert.
 */
public final class AlertAction implements Function0<Unit> {
    public final NotificationsActivity activity;
    public final int kind;

    public AlertAction(NotificationsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(activity, ReorderActivity.class));
                break;
            case 1:
            case 2:
                activity.startActivity(new Intent(activity, ExpiryActivity.class));
                break;
            case 3:
                // CLEAR_TOP brings back the main screen under this one, recreated on the "tab" extra.
                activity.startActivity(new Intent(activity, MainActivity.class).putExtra("tab", R.id.nav_khata).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                break;
            default:
                activity.startActivity(new Intent(activity, BackupActivity.class));
                break;
        }
        return Unit.INSTANCE;
    }
}
