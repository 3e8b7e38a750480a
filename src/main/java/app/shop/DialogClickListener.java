package app.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.d1_2;
import app.coroutines.CoroutineLauncher;
import app.ui2.StringUtils;
import app.ui2.TemplateUtils;
import com.brirora.shop.R;
import com.brirora.shop.ShopQrActivity;
import com.brirora.shop.StaffActivity;

import java.io.Serializable;

public final class DialogClickListener
        implements DialogInterface.OnClickListener {

    public final int kind;
    public final BaseShopActivity owner;
    public final Object payload;
    public final Serializable extra;

    public DialogClickListener(BaseShopActivity owner, Object payload, Serializable extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        // kind 0 saves the storefront link, kind 1 sends a staff invite, and any other value
        // shares an invite message.
        switch (kind) {
            case 0:
                {
                    ShopQrActivity shopQrActivity = (ShopQrActivity) owner;
                    EditText editText = (EditText) payload;
                    String link = (String) extra;
                    int i2 = ShopQrActivity.DEFAULT_FLAGS;
                    ShopManager lock = ShopManager.shopIdHelper;

                    String raw = editText.getText().toString();
                    String url;
                    // The link is normalised and stored while holding the ShopManager lock.
                    synchronized (lock) {
                        url = StringUtils.trimEnd(StringUtils.trim(raw).toString(), '/');
                        if (StringUtils.isBlank(url)) {
                            url = "https://storefront.example";
                        } else if (!TemplateUtils.startsWith(url, "http://", false)
                                && !TemplateUtils.startsWith(url, "https://", false)) {
                            url = "http://".concat(url);
                        }
                        ShopManager.identityPrefs(shopQrActivity)
                                .edit()
                                .putString("storefront_base_url", url)
                                .apply();
                    }

                    // The toast shows the link as it was saved, not as it was typed.
                    shopQrActivity.refreshUi(link);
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
                    // checks must have at least two entries: index 0 is for bills and index 1 is
                    // for the other permission.
                    boolean[] checks = (boolean[]) extra;
                    int i3 = StaffActivity.START_INDEX;
                    boolean alsoBills = checks[0];
                    boolean alsoLooks = checks[1];
                    CoroutineLauncher.launch(
                            d1_2.f(staffActivity),
                            null,
                            new StaffInviteCoroutine(
                                    staffActivity, membership, alsoBills, alsoLooks, null),
                            3);
                    return;
                }
            default:
                {
                    Context staffActivity = (StaffActivity) owner;
                    ShopInvite invite = (ShopInvite) payload;
                    String inviteeName = (String) extra;
                    int i4 = StaffActivity.START_INDEX;

                    String shopName = ProfileRepository.getProfile().shopName;
                    // A blank shop name falls back to the app header title, so the message never
                    // has an empty name.
                    if (StringUtils.isBlank(shopName)) {
                        shopName = staffActivity.getString(R.string.header_title);
                    }
                    String message = staffActivity.getString(
                            R.string.staff_invite_message,
                            shopName,
                            invite.code);
                    ShopUiHelpers.shareText(staffActivity, message);
                    return;
                }
        }
    }
}
