/*
 * One click listener for two unrelated buttons: kind 0 shares a text built for the shop's QR code,
 * and any other kind adds an amount in the calculator dialog through DialogUtils.addAmount. The
 * three stored objects change meaning with the kind, so the field names fit only kind 0.
 */
package app.shop;

import android.content.Context;
import android.view.View;

import com.brirora.shop.R;
import com.brirora.shop.ShopIdentity;
import com.brirora.shop.ShopQrActivity;
import com.brirora.shop.databinding.DialogCalculatorBinding;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.ArrayList;

public final class ShareClickListener implements View.OnClickListener {

    public final int $kind;
    public final Object activity;
    public final Object code;
    public final Serializable extra;

    /**
     * Field types depend on kind. Kind 0 expects a ShopQrActivity, a String code and a String shop
     * name. Other kinds expect the calculator dialog's binding, a Context and an ArrayList.
     */
    public ShareClickListener(Object obj, Object obj2, Serializable serializable, int i) {
        this.$kind = i;
        this.activity = obj;
        this.code = obj2;
        this.extra = serializable;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.$kind;
        Serializable serializable = this.extra;
        Object obj = this.code;
        Object obj2 = this.activity;
        switch (i) {
            case 0:
                // The format arguments are, in order, the code, the shop id from ShopIdentity and
                // the shop name, and they fill shop_qr_share_message in that order.
                Object[] objArr = new Object[3];
                ShopQrActivity shopQrActivity = (ShopQrActivity) obj2;
                objArr[0] = (String) obj;
                String shopName = (String) serializable;
                objArr[1] = ShopIdentity.INSTANCE.shopId(shopQrActivity);
                objArr[2] = shopName;
                String string = shopQrActivity.getString(R.string.shop_qr_share_message, objArr);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                DialogUtils.shareText(shopQrActivity, string);
                return;
            default:
                // Here activity holds the calculator binding, code holds the Context and extra
                // holds the ArrayList; the casts throw ClassCastException if the constructor was
                // given kind-0 objects.
                DialogUtils.addAmount((Context) obj, (ArrayList) serializable, (DialogCalculatorBinding) obj2);
                return;
        }
    }
}
