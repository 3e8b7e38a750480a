package com.brirora.shop;
// Library code (and uncalled copies) that R8 merged into SplashActivity: moved out unchanged, not built; the
// real libraries are on the class path.

// from onCreate
        DarkModeDetector auto = DarkModeDetector.AUTO;

                                                            this.binding = new MoreBinding(brandName, logoTile, progressFill, ringInner, ringMiddle, ringOuter, frameLayout, routeOne, routeTwo, stepDelivery, stepOrder, stepPickup, tagline);

                                                            Object profileLiveData = ProfileRepository.profileLiveData;

                                                                WeakHashMap weakHashMap = ViewTags.viewMap;
