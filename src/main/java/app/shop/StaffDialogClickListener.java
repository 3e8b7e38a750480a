/*
 * Handles a dialog's buttons on the staff screen; the variant fixed at construction chooses the
 * action, and the clicked button index is ignored. Variant 0 opens SubscriptionActivity. Any other
 * variant creates a support conversation in SupportStore with a subject taken from resources, adds
 * one opening message whose body includes the current shop id, and then opens SupportActivity.
 */
package app.shop;

import android.content.DialogInterface;
import android.content.Intent;

import com.brirora.shop.R;
import com.brirora.shop.ShopIdentity;
import com.brirora.shop.StaffActivity;
import com.brirora.shop.SubscriptionActivity;
import com.brirora.shop.SupportActivity;
import com.brirora.shop.SupportMessage;
import com.brirora.shop.SupportStore;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class StaffDialogClickListener implements DialogInterface.OnClickListener
{
    public final StaffActivity activity;
    public final int variant;
    
    public StaffDialogClickListener(final StaffActivity activity, final int variant) {
        this.variant = variant;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int i) {
        switch (this.variant) {
            default: {
                final int startIndex = StaffActivity.START_INDEX;
                final String shopId = ShopIdentity.INSTANCE.shopId(this.activity);
                final String string = this.activity.getString(R.string.staff_support_subject);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // Only the id of the newly created conversation is kept, to attach the message
                // below.
                final String id = SupportStore.INSTANCE.create(string).id;
                // The shop id fills the format argument of the body string resource.
                final String string2 = this.activity.getString(R.string.staff_support_body, new Object[] { shopId });
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                // The message gets a fresh random UUID and the current wall-clock time, and it is
                // stored before SupportActivity is started.
                SupportStore.INSTANCE.addMessage(id, new SupportMessage(UUID.randomUUID().toString(), string2, "", 0, System.currentTimeMillis()));

                this.activity.startActivity(new Intent(this.activity, SupportActivity.class));
                return;
            }
            case 0: {
                final int startIndex2 = StaffActivity.START_INDEX;
                this.activity.startActivity(new Intent(this.activity, SubscriptionActivity.class));
                return;
            }
        }
    }
}
