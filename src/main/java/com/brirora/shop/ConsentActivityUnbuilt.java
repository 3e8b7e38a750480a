package com.brirora.shop;
// Library code (and uncalled copies) that R8 merged into ConsentActivity: moved out unchanged, not built; the
// real libraries are on the class path.

// from onCreate
                                ActivityConsentBinding consentBinding = new ActivityConsentBinding();
                                consentBinding.actions = actions;
                                consentBinding.agreeButton = agreeButton;
                                consentBinding.declineButton = declineButton;
                                consentBinding.items = items;
                                consentBinding.policyButton = policyButton;
                                consentBinding.root = root;
                                consentBinding.scroll = scroll;

                                WeakHashMap viewTags = WindowTags.viewTags;
