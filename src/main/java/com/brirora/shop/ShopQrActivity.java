/*
 * Shows the shop's QR screen. onCreate inflates the layout, checks that every required child view
 * exists, then fills in the shop name, link, QR image, optional notice and continue button. The
 * name comes from the profile store, with a string-resource fallback. showShopInfo derives the
 * link once from that name, so the text, QR bitmap and share action carry the same value. The
 * "notice" and "continue" intent extras control the two optional parts.
 */
package com.brirora.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.shop.ActionClickListener;
import app.shop.ClickHandler;
import app.shop.DialogUtils;
import app.shop.ShareClickListener;
import app.shop.ShopHelpersKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.brirora.shop.databinding.ActivityShopQrBinding;
import com.brirora.shop.databinding.IncludeToolbarBinding;

public final class ShopQrActivity extends ShopActivity {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Assigned once in onCreate after all view checks pass; showShopInfo reads it, and any read
     * before that assignment throws UninitializedPropertyAccessException.
     */
    public ActivityShopQrBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        // Edge-to-edge is enabled before super.onCreate, ahead of any content being set.
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent and not attached; the root joins the window only through
        // setContentView further down.
        View view = layoutInflater.inflate(R.layout.activity_shop_qr, null, false);
        // missingId always holds the id about to be looked up, so a null lookup drops out of the
        // nested checks to the end, which reports that id. Example: if link_value is absent,
        // missingId is already R.id.link_value when its check fails.
        int missingId = R.id.app_bar_container;
        View appBarView = ViewBindings.findChildViewById(view, R.id.app_bar_container);
        if (appBarView != null) {
            IncludeToolbarBinding toolbarBinding = IncludeToolbarBinding.bind(appBarView);
            missingId = R.id.change_link_button;
            MaterialButton changeLinkButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.change_link_button);
            if (changeLinkButton != null) {
                missingId = R.id.continue_button;
                MaterialButton continueButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.continue_button);
                if (continueButton != null) {
                    missingId = R.id.link_value;
                    TextView linkValue = (TextView) ViewBindings.findChildViewById(view, R.id.link_value);
                    if (linkValue != null) {
                        missingId = R.id.link_warning;
                        TextView linkWarning = (TextView) ViewBindings.findChildViewById(view, R.id.link_warning);
                        if (linkWarning != null) {
                            missingId = R.id.notice;
                            TextView noticeView = (TextView) ViewBindings.findChildViewById(view, R.id.notice);
                            if (noticeView != null) {
                                missingId = R.id.qr;
                                ImageView qrView = (ImageView) ViewBindings.findChildViewById(view, R.id.qr);
                                if (qrView != null) {
                                    // The layout root itself is cast to LinearLayout; a different
                                    // root type would throw ClassCastException here rather than
                                    // reach the missing-view report.
                                    LinearLayout linearLayout = (LinearLayout) view;
                                    missingId = R.id.share_button;
                                    MaterialButton shareButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.share_button);
                                    if (shareButton != null) {
                                        missingId = R.id.shop_id;
                                        TextView shopIdView = (TextView) ViewBindings.findChildViewById(view, R.id.shop_id);
                                        if (shopIdView != null) {
                                            missingId = R.id.shop_name;
                                            TextView shopNameView = (TextView) ViewBindings.findChildViewById(view, R.id.shop_name);
                                            if (shopNameView != null) {
                                                // The binding is created only after all ten child
                                                // views were found, so bind(view) works on a tree
                                                // known to contain them.
                                                this.binding = ActivityShopQrBinding.bind(view);
                                                setContentView(linearLayout);
                                                ActivityShopQrBinding binding3 = this.binding;
                                                if (binding3 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                LinearLayout rootLayout = binding3.root;
                                                Intrinsics.checkNotNullExpressionValue(rootLayout, "root");
                                                ActivityShopQrBinding binding2 = this.binding;
                                                if (binding2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                IncludeToolbarBinding appBar = binding2.appBarContainer;
                                                LinearLayout appBarLayout = appBar.getRoot();
                                                if (binding2 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                DialogUtils.setupToolbar(this, rootLayout, appBarLayout,
                                                        (MaterialToolbar) appBar.toolbar, rootLayout);
                                                setTitle(R.string.shop_qr_title);
                                                // The profile store may hold no value yet. A null
                                                // profile or null name falls back to header_title,
                                                // and so does a blank name.
                                                ShopProfile shopProfile = ProfileRepository.INSTANCE.getProfile().getValue();
                                                String shopName;
                                                // Example: a profile named "  " takes the isBlank
                                                // branch and becomes header_title, while a profile
                                                // named "Corner Store" is used unchanged.
                                                if (shopProfile != null && (shopName = shopProfile.name) != null) {
                                                    if (StringsKt.isBlank(shopName)) {
                                                        shopName = getString(R.string.header_title);
                                                        Intrinsics.checkNotNullExpressionValue(shopName, "getString(...)");
                                                    }
                                                } else {
                                                    shopName = getString(R.string.header_title);
                                                    Intrinsics.checkNotNullExpressionValue(shopName, "getString(...)");
                                                }
                                                // The resolved name feeds both the header text and
                                                // the link derived in showShopInfo, so it has to be
                                                // settled before this call.
                                                showShopInfo(shopName);
                                                ActivityShopQrBinding binding4 = this.binding;
                                                if (binding4 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                // The listener is given the same shopName that
                                                // showShopInfo just displayed, along with the fixed
                                                // value 12.
                                                binding4.changeLinkButton.setOnClickListener(new ActionClickListener(12, this, shopName));
                                                // A missing or blank notice hides the
                                                // view (8 is View.GONE, 0 is View.VISIBLE). The text
                                                // is set either way, to null when the extra is
                                                // absent.
                                                String notice = getIntent().getStringExtra("notice");
                                                ActivityShopQrBinding binding5 = this.binding;
                                                if (binding5 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((TextView) binding5.notice)
                                                        .setVisibility((notice == null || StringsKt.isBlank(notice)) == true ? 8 : 0);
                                                ActivityShopQrBinding binding6 = this.binding;
                                                if (binding6 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((TextView) binding6.notice).setText(notice);
                                                // With no "continue" extra the default false
                                                // applies, so the continue button is GONE unless the
                                                // caller passed true.
                                                boolean showContinue = getIntent().getBooleanExtra("continue", false);
                                                ActivityShopQrBinding binding7 = this.binding;
                                                if (binding7 == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                ((MaterialButton) binding7.continueButton).setVisibility(showContinue ? 0 : 8);
                                                // The listener is attached even when the button is
                                                // hidden, so showing the button later needs no extra
                                                // wiring.
                                                ActivityShopQrBinding binding8 = this.binding;
                                                if (binding8 != null) {
                                                    ((MaterialButton) binding8.continueButton).setOnClickListener(new ClickHandler(this, 6));
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                // Reaching this return means every view was found,
                                                // so the missing-view throw after the nested checks
                                                // is skipped.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name form, so the message names the absent
        // entry, for example one ending in id/qr when the QR image view is missing.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Requires binding to be set, so it works only after onCreate has bound the views; it fills
     * the name, id, QR, link text and warning, and swaps in a share listener holding this name and
     * link.
     */
    public final void showShopInfo(final String storeName) {
        final ShopIdentity manager = ShopIdentity.INSTANCE;
        // The link is computed once, and the share listener below gets this same string, so what
        // is shared matches the link text and the QR image.
        final String str = manager.shopLink(this, storeName);
        ActivityShopQrBinding binding2 = this.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) binding2.shopName).setText(storeName);
        ActivityShopQrBinding binding3 = this.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) binding3.shopId).setText(manager.shopId(this));
        // The QR encodes exactly the link shown in linkValue; 720 is the size argument given to
        // qrCodeBitmap.
        ActivityShopQrBinding binding4 = this.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ImageView) binding4.qr).setImageBitmap(ShopHelpersKt.qrCodeBitmap(720, str));
        ActivityShopQrBinding binding5 = this.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding5.linkValue.setText(str);
        ActivityShopQrBinding binding6 = this.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((TextView) binding6.linkWarning).setVisibility(StringsKt.startsWith(manager.baseUrl(this), "https://", false) ? 8 : 0);

        // A new listener replaces any earlier one, so calling showShopInfo again with another name
        // also changes what the share button sends.
        ActivityShopQrBinding binding7 = this.binding;
        if (binding7 != null) {
            ((MaterialButton) binding7.shareButton).setOnClickListener(new ShareClickListener(this, storeName, str, 0));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
