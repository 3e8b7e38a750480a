/*
 * Dialog button handler where kind picks the action, and owner, payload and extra carry its
 * inputs, whose types depend on kind. Kind 0 passes the text typed into a field to
 * ShopIdentity.changeBaseUrl. Kind 1 starts a staff invitation coroutine. Any other kind shares an
 * invite message as plain text. Each branch casts owner, payload and extra, so building it with a
 * kind that doesn't match its arguments ends in a ClassCastException on click.
 */
package app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import com.brirora.shop.Membership;
import com.brirora.shop.ProfileRepository;
import com.brirora.shop.R;
import com.brirora.shop.ShopActivity;
import com.brirora.shop.ShopIdentity;
import com.brirora.shop.ShopInvite;
import com.brirora.shop.ShopQrActivity;
import com.brirora.shop.StaffActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.io.Serializable;

public final class DialogClickListener
        implements DialogInterface.OnClickListener {

    public final int kind;
    public final ShopActivity owner;
    public final Object payload;
    public final Serializable extra;

    public DialogClickListener(ShopActivity owner, Object payload, Serializable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        switch (kind) {
            case 0:
                {
                    ShopQrActivity shopQrActivity = (ShopQrActivity) owner;
                    EditText editText = (EditText) payload;
                    String link = (String) extra;

                    // The url returned by changeBaseUrl, not the raw text, goes into the toast,
                    // while showShopInfo receives the link passed in as extra.
                    String raw = editText.getText().toString();
                    String url;
                    // The link is normalised and stored while holding the ShopIdentity lock.
                    url = ShopIdentity.INSTANCE.changeBaseUrl(shopQrActivity, raw);

                    shopQrActivity.showShopInfo(link);
                    Toast.makeText(
                            shopQrActivity,
                            shopQrActivity.getString(R.string.shop_qr_link_changed, url),
                            Toast.LENGTH_LONG).show();
                    return;
                }
            case 1:
                {
                    StaffActivity staffActivity = (StaffActivity) owner;
                    Membership membership = (Membership) payload;
                    // extra must be a boolean array with at least two entries: index 0 becomes
                    // alsoBills and index 1 becomes alsoLooks.
                    boolean[] checks = (boolean[]) extra;
                    boolean alsoBills = checks[0];
                    boolean alsoLooks = checks[1];
                    // Launched in the activity's lifecycle scope, so the coroutine is cancelled
                    // when that lifecycle is destroyed.
                    BuildersKt.launch(
                            LifecycleOwnerKt.getLifecycleScope(staffActivity),
                            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            new StaffInviteCoroutine(
                                    staffActivity, membership, alsoBills, alsoLooks));
                    return;
                }
            default:
                {
                    Context staffActivity = (StaffActivity) owner;
                    ShopInvite invite = (ShopInvite) payload;
                    String inviteeName = (String) extra;

                    String shopName = ProfileRepository.INSTANCE.currentProfile().name;
                    // isBlank also treats an empty or whitespace-only name as missing, so a name
                    // of "   " falls back to the header_title string.
                    if (StringsKt.isBlank(shopName)) {
                        shopName = staffActivity.getString(R.string.header_title);
                    }
                    String message = staffActivity.getString(
                            R.string.staff_invite_message,
                            shopName,
                            invite.getCode());
                    // The shared message is built only from the shop name and the invite code.
                    DialogUtils.shareText(staffActivity, message);
                    return;
                }
        }
    }
}
