package com.brirora.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appbar.ToolbarBinding;

import c.r_2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.datepicker.p_2;

import app.shop.BaseShopActivity;
import app.shop.ClickAction;
import app.shop.ProfileRepository;
import app.shop.ShareClickListener;
import app.shop.ShopHelpersKt;
import app.shop.ShopManager;
import app.shop.ShopProfile;
import app.shop.ShopUiHelpers;

import cc.j;

import app.ui2.e_2;
import app.ui2.m_2;

import layouts.ShopQrBinding;

import ra.c_2;

/**
 * Shows the shop's name, ID and link plus a QR code of that link, with share, change-link and an
 * optional continue button.
 */
public final class ShopQrActivity extends BaseShopActivity {
    public static final int DEFAULT_FLAGS = 0;

    public ShopQrBinding binding;

    @Override
    public final void onCreate(Bundle bundle) {
        // Called before super.onCreate, so whatever it prepares is in place when the base activity
        // starts.
        r_2.b(this);
        super.onCreate(bundle);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.activity_shop_qr, null, false);
        // missingId always holds the ID being looked up. If a lookup fails, the exception at the
        // end names the first required view that is absent.
        int missingId = R.id.app_bar_container;
        View appBarView = c_2.G(view, R.id.app_bar_container);
        if (appBarView != null) {
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(appBarView);
            missingId = R.id.change_link_button;
            MaterialButton changeLinkButton = (MaterialButton) c_2.G(view, R.id.change_link_button);
            if (changeLinkButton != null) {
                missingId = R.id.continue_button;
                MaterialButton continueButton = (MaterialButton) c_2.G(view, R.id.continue_button);
                if (continueButton != null) {
                    missingId = R.id.link_value;
                    TextView linkValue = (TextView) c_2.G(view, R.id.link_value);
                    if (linkValue != null) {
                        missingId = R.id.link_warning;
                        TextView linkWarning = (TextView) c_2.G(view, R.id.link_warning);
                        if (linkWarning != null) {
                            missingId = R.id.notice;
                            TextView noticeView = (TextView) c_2.G(view, R.id.notice);
                            if (noticeView != null) {
                                missingId = R.id.qr;
                                ImageView qrView = (ImageView) c_2.G(view, R.id.qr);
                                if (qrView != null) {
                                    // The root is cast directly, so activity_shop_qr must keep a
                                    // LinearLayout as its root or this throws ClassCastException.
                                    LinearLayout linearLayout = (LinearLayout) view;
                                    missingId = R.id.share_button;
                                    MaterialButton shareButton = (MaterialButton) c_2.G(view, R.id.share_button);
                                    if (shareButton != null) {
                                        missingId = R.id.shop_id;
                                        TextView shopIdView = (TextView) c_2.G(view, R.id.shop_id);
                                        if (shopIdView != null) {
                                            missingId = R.id.shop_name;
                                            TextView shopNameView = (TextView) c_2.G(view, R.id.shop_name);
                                            if (shopNameView != null) {
                                                this.binding = new ShopQrBinding(toolbarBinding, changeLinkButton,
                                                        continueButton, linkValue, linkWarning, noticeView, qrView,
                                                        linearLayout, shareButton, shopIdView, shopNameView);
                                                setContentView(linearLayout);
                                                ShopQrBinding binding3 = this.binding;
                                                if (binding3 == null) {
                                                    j.h("binding");
                                                    throw null;
                                                }
                                                LinearLayout rootLayout = binding3.root;
                                                j.d(rootLayout, "root");
                                                ShopQrBinding binding2 = this.binding;
                                                if (binding2 == null) {
                                                    j.h("binding");
                                                    throw null;
                                                }
                                                ToolbarBinding appBar = (ToolbarBinding) binding2.appBarContainer;
                                                LinearLayout appBarLayout = (LinearLayout) appBar.root;
                                                if (binding2 == null) {
                                                    j.h("binding");
                                                    throw null;
                                                }
                                                ShopUiHelpers.setupToolbar(this, rootLayout, appBarLayout,
                                                        (MaterialToolbar) appBar.toolbar, rootLayout);
                                                setTitle(R.string.shop_qr_title);
                                                // The profile store may hold no value yet. A null
                                                // profile or null name falls back to header_title,
                                                // and so does a name that e_2.h0 accepts.
                                                ShopProfile shopProfile = (ShopProfile) ProfileRepository.profileStore.d();
                                                String shopName;
                                                if (shopProfile != null && (shopName = shopProfile.name) != null) {
                                                    if (e_2.h0(shopName)) {
                                                        shopName = getString(R.string.header_title);
                                                        j.d(shopName, "getString(...)");
                                                    }
                                                } else {
                                                    shopName = getString(R.string.header_title);
                                                    j.d(shopName, "getString(...)");
                                                }
                                                showShopInfo(shopName);
                                                ShopQrBinding binding4 = this.binding;
                                                if (binding4 == null) {
                                                    j.h("binding");
                                                    throw null;
                                                }
                                                // The listener gets the resolved name, fallback
                                                // included, not the raw profile value.
                                                binding4.changeLinkButton.setOnClickListener(new ClickAction(12, this, shopName));
                                                // A missing notice, or one e_2.h0 accepts, hides the
                                                // view (8 is View.GONE, 0 is View.VISIBLE). The text
                                                // is set either way, to null when the extra is
                                                // absent.
                                                String notice = getIntent().getStringExtra("notice");
                                                ShopQrBinding binding5 = this.binding;
                                                if (binding5 == null) {
                                                    j.h("binding");
                                                    throw null;
                                                }
                                                ((TextView) binding5.notice)
                                                        .setVisibility((notice == null || e_2.h0(notice)) == true ? 8 : 0);
                                                ShopQrBinding binding6 = this.binding;
                                                if (binding6 == null) {
                                                    j.h("binding");
                                                    throw null;
                                                }
                                                ((TextView) binding6.notice).setText(notice);
                                                // Continue is shown only when the caller passes
                                                // "continue" as true. An absent extra defaults to
                                                // false and hides the button.
                                                boolean showContinue = getIntent().getBooleanExtra("continue", false);
                                                ShopQrBinding binding7 = this.binding;
                                                if (binding7 == null) {
                                                    j.h("binding");
                                                    throw null;
                                                }
                                                ((MaterialButton) binding7.continueButton).setVisibility(showContinue ? 0 : 8);
                                                ShopQrBinding binding8 = this.binding;
                                                if (binding8 != null) {
                                                    ((MaterialButton) binding8.continueButton).setOnClickListener(new p_2(this, 6));
                                                } else {
                                                    j.h("binding");
                                                    throw null;
                                                }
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
        // Reached only when a lookup returned null. getResourceName turns missingId into a
        // readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Each call overwrites the name, ID, link, QR image and share listener, so calling it again
     * with a new name leaves no stale value on screen.
     */
    public final void showShopInfo(final String storeName) {
        final ShopManager manager = ShopManager.shopIdHelper;
        // The link is built once and reused for the text, the QR image and the share action, so
        // all three always carry the same value.
        final String str = manager.buildShopLink(this, storeName);
        ShopQrBinding binding2 = this.binding;
        if (binding2 == null) {
            j.h("binding");
            throw null;
        }
        ((TextView) binding2.shopName).setText(storeName);
        ShopQrBinding binding3 = this.binding;
        if (binding3 == null) {
            j.h("binding");
            throw null;
        }
        ((TextView) binding3.shopId).setText(manager.shopId(this));
        // The QR encodes exactly the link shown in linkValue; 720 is the size argument given to
        // createQrBitmap.
        ShopQrBinding binding4 = this.binding;
        if (binding4 == null) {
            j.h("binding");
            throw null;
        }
        ((ImageView) binding4.qr).setImageBitmap(ShopHelpersKt.createQrBitmap(720, str));
        ShopQrBinding binding5 = this.binding;
        if (binding5 == null) {
            j.h("binding");
            throw null;
        }
        binding5.linkValue.setText(str);
        ShopQrBinding binding6 = this.binding;
        if (binding6 == null) {
            j.h("binding");
            throw null;
        }
        ((TextView) binding6.linkWarning).setVisibility(m_2.V(manager.storefrontBaseUrl(this), "https://", false) ? 8 : 0);

        // Share gets both the resolved name and the same link string used for the QR code.
        ShopQrBinding binding7 = this.binding;
        if (binding7 != null) {
            ((MaterialButton) binding7.shareButton).setOnClickListener(new ShareClickListener(this, storeName, str, 0));
        } else {
            j.h("binding");
            throw null;
        }
    }
}
