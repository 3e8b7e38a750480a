package app.shop;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brirora.shop.Consent;
import com.brirora.shop.ConsentActivity;
import com.brirora.shop.R;
import com.brirora.shop.SplashActivity;

/**
 * ConsentActivity's buttons: 0 opens the privacy policy, 1 records the consent and goes on with
 * the start, any other value withdraws it and leaves the app.
 */
public final class ConsentClickListener implements View.OnClickListener {
    public final ConsentActivity activity;
    public final int kind;

    public ConsentClickListener(ConsentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
                return;
            case 1:
                Consent.INSTANCE.accept(activity);
                // The splash routes to the first screen the stored state now calls for.
                activity.startActivity(new Intent(activity, SplashActivity.class));
                activity.finish();
                return;
            default:
                Consent.INSTANCE.withdraw(activity);
                activity.finishAndRemoveTask();
                return;
        }
    }
}
