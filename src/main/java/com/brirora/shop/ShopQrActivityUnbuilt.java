package com.brirora.shop;
// Library code (and uncalled copies) that R8 merged into ShopQrActivity: moved out unchanged, not built; the
// real libraries are on the class path.

// from onCreate
                                                this.binding = new ShopQrBinding(toolbarBinding, changeLinkButton,
                                                        continueButton, linkValue, linkWarning, noticeView, qrView,
                                                        linearLayout, shareButton, shopIdView, shopNameView);
