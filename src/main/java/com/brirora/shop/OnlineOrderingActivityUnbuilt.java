/*
 * Sets up the online-ordering screen: it reads the profile and online-settings holders, builds the
 * screen binding, observes how many products changed since their last sync, finds the device
 * location and opens a time picker for a day's hours. To find the location, it checks which of the
 * gps and network providers are enabled, registers for updates on each, passes on any recent
 * cached fix and arms a timeout. Every path, including the NoLocation ones, leaves a request
 * object in locationRequest.
 */
package com.brirora.shop;

// Library code (and uncalled copies) that R8 merged into OnlineOrderingActivity: moved out unchanged,
// not built; the real libraries are on the class path.

import app.callbacks.BackupScheduler;
import app.callbacks.DelayedRunnable;
import app.callbacks.NoOpAction;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import androidx.lifecycle.d1_2;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.o0_2;
import cc.o_2;
import com.google.android.material.timepicker.i;
import f8.b_2;
import app.shop.LocationListenerRemover;
import app.shop.LocationUpdateListener;
import app.shop.NoLocation;
import app.shop.ProductQueryTask;
import ob.Unit;
import ob.f_2;
import app.databinding.OnlineOrderingBinding;
import w2.q_2;

// onCreate, saveLocation: reads of the Kotlin objects' holders (the objects are reached through INSTANCE)
        o0_2 profileLiveData = ProfileRepository.profileLiveData;
        o0_2 settingsHolder = OnlineSettings.settingsHolder;
        o0_2 settingsHolder = OnlineSettings.settingsHolder;
// onCreate: the binding class's constructor (ActivityOnlineOrderingBinding.bind does this)
                                                                                                                                                                this.binding = new OnlineOrderingBinding(materialButton, textView, bind, linearLayout, textInputEditText, materialButton2, materialSwitch, textInputEditText2, textInputLayout, linearLayout2, textView2, materialButton3, textView3, materialButton4, textView4, textView5, textInputEditText3, textInputLayout2, textView6, materialButton5, materialSwitch2, textView7, textInputEditText4, materialSwitch3, materialButton6, textInputEditText5, textInputLayout3, materialButton7, materialButton8, materialButton9, materialButton10, linearLayout3, materialButton11, materialButton12, materialButton13, textView8, textView9);
// onCreate: Room's query and flow for the dirty-product count (ProductDao.observeDirtyCount)
                                                                                                                                                                q_2 query = q_2.m(0, "SELECT COUNT(*) FROM products WHERE updatedAt > syncedAt");
                                                                                                                                                                /**
                                                                                                                                                                 * A product counts as pending while updatedAt is
                                                                                                                                                                 * greater than syncedAt, so equal stamps mean it is
                                                                                                                                                                 * synced.
                                                                                                                                                                 */
                                                                                                                                                                k0_2 pendingCountData = d1_2.a(a.a_2.f((ShopDatabase_Impl) productDao.db, false, new String[]{"products"}, new ProductQueryTask(productDao, query, 5)));
// findLocation: the body of CurrentLocation.request, inlined
        Object systemService = getSystemService("location");
        LocationManager locationManager;
        /**
         * A service of any other type leaves locationManager null, and that later takes the
         * NoLocation path.
         */
        if (systemService instanceof LocationManager) {
            locationManager = (LocationManager) systemService;
        } else {
            locationManager = null;
        }
        /**
         * The providers are tried in this order, gps before network, and the registration and
         * cached-fix loops keep the same order.
         */
        Iterable providers = pb.k_2.A(new String[]{"gps", "network"});
        ArrayList enabledProviders = new ArrayList();
        Iterator it = providers.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            String provider = (String) next;
            Object providerEnabled;
            // A null manager counts as disabled. A check that throws is wrapped by b_2.t, and the
            // resulting f_2 value becomes FALSE below, so one failing provider does not stop the
            // other being checked.
            try {
                providerEnabled = Boolean.valueOf(locationManager != null && locationManager.isProviderEnabled(provider));
            } catch (Throwable th) {
                providerEnabled = b_2.t(th);
            }
            if (providerEnabled instanceof f_2) {
                providerEnabled = Boolean.FALSE;
            }
            if ((Boolean) providerEnabled) {
                enabledProviders.add(next);
            }
        }
        NoLocation noLocation = NoLocation.INSTANCE;
        Cancellable request;
        /**
         * With no manager or no enabled provider, the handler gets NoLocation straight away and no
         * updates are requested.
         */
        if (locationManager != null && !enabledProviders.isEmpty()) {
            Handler handler = new Handler(Looper.getMainLooper());
            // resultRef, finished and removerRef are shared by the update listener, the cached-fix
            // calls, the delayed runnable and the returned request.
            cc.r_2 resultRef = new cc.r_2();
            o_2 finished = new o_2();
            cc.r_2 removerRef = new cc.r_2();
            LocationUpdateListener locationUpdateListener = new LocationUpdateListener(finished, resultRef, removerRef, locationResultHandler);
            // The remover is created after the listener because it needs that listener, and the
            // listener reaches the remover through removerRef.
            removerRef.a = new LocationListenerRemover(handler, locationManager, locationUpdateListener);
            int registered;
            if (enabledProviders.isEmpty()) {
                registered = 0;
            } else {
                int size = enabledProviders.size();
                int index = 0;
                registered = 0;
                while (index < size) {
                    Object entry = enabledProviders.get(index);
                    index++;
                    String provider = (String) entry;
                    Object outcome;
                    try {
                        // A minimum time of 0 and a minimum distance of 0 ask for every update,
                        // and the updates are delivered on the main looper.
                        locationManager.requestLocationUpdates(provider, 0L, 0.0f, locationUpdateListener, Looper.getMainLooper());
                        outcome = Unit.INSTANCE;
                    } catch (Throwable th) {
                        outcome = b_2.t(th);
                    }
                    // registered counts only the registrations that did not throw; if gps throws
                    // and network succeeds, it ends at 1.
                    if (!(outcome instanceof f_2) && ++registered < 0) {
                        pb.k_2.D();
                        throw null;
                    }
                }
            }
            // If every registration threw, the handler gets NoLocation at once, and neither cached
            // fixes nor the timeout are used.
            if (registered == 0) {
                locationResultHandler.invoke(noLocation);
                request = new NoOpAction(12);
            } else {
                // One clock reading serves the age check of every provider.
                long currentTimeMillis = System.currentTimeMillis();
                int size = enabledProviders.size();
                int index = 0;
                while (index < size) {
                    Object entry = enabledProviders.get(index);
                    index++;
                    String provider = (String) entry;
                    Object lastKnownLocation;
                    try {
                        lastKnownLocation = locationManager.getLastKnownLocation(provider);
                    } catch (Throwable th) {
                        lastKnownLocation = b_2.t(th);
                    }
                    // A lookup that throws is treated the same as having no cached fix.
                    if (lastKnownLocation instanceof f_2) {
                        lastKnownLocation = null;
                    }
                    Location location = (Location) lastKnownLocation;
                    if (location != null) {
                        // A cached fix is only used when it is at most two minutes old.
                        if (currentTimeMillis - location.getTime() > 120000L) {
                            location = null;
                        }
                        if (location != null) {
                            // This can run once per provider. Against the same clock, a gps fix 30
                            // s old is passed on, while a network fix 300000 ms old exceeds 120000
                            // and is dropped.
                            ShopHelpersKt.onLocationUpdate(resultRef, finished, removerRef, locationResultHandler, location);
                        }
                    }
                }
                // Give up waiting for a fix after 25 seconds.
                handler.postDelayed(new DelayedRunnable(finished, removerRef, resultRef, locationResultHandler, 3), 25000L);
                // The request keeps finished and removerRef, the same state the listener and
                // timeout work with.
                request = new BackupScheduler(15, finished, removerRef);
            }
        } else {
            locationResultHandler.invoke(noLocation);
            request = new NoOpAction(12);
        }
        this.locationRequest = request;
// showTimePicker: MaterialTimePicker internals (MaterialTimePicker.Builder does this)
        com.google.android.material.timepicker.l_2 timeModel = new com.google.android.material.timepicker.l_2(0);
        timeModel.d(0);
        timeModel.R = 0;
        timeModel.d = 0;
        /**
         * R is 1 from hour 12 onward, so 14 gives 1 and 9 gives 0, and d then takes the hour
         * itself.
         */
        timeModel.R = hour >= 12 ? 1 : 0;
        timeModel.d = hour;
        /**
         * Taking minutes % 60 keeps the value below 60, so 75 gives 15.
         */
        timeModel.d(minutes % 60);
        i picker = new i();
        Bundle bundle = new Bundle();
        /**
         * The picker gets its time model and settings through these arguments; the title comes as
         * text, dayName, while its resource id and the button and theme ids are left 0.
         */
        bundle.putParcelable("TIME_PICKER_TIME_MODEL", timeModel);
        bundle.putInt("TIME_PICKER_TITLE_RES", 0);
        bundle.putCharSequence("TIME_PICKER_TITLE_TEXT", dayName);
        bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0);
        bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0);
        bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", 0);
        picker.U(bundle);
        /**
         * actionClickListener is added before the picker is shown under the tag "hours".
         */
        picker.Z0.add(actionClickListener);
        picker.Z(o(), "hours");
