package app.shop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.R;
import com.brirora.shop.ShopAccountActivity;
import com.brirora.shop.ShopQrActivity;
import com.brirora.shop.SubscriptionActivity;
import com.brirora.shop.SupportActivity;
import com.google.firebase.auth.FirebaseAuth;

import app.databinding.OnlineOrderingBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Handles button clicks
public final class OnlineOrderingClickListener implements View.OnClickListener {
    /**
     * Chosen per button when the listener is created. Each value below is a separate click
     * behaviour on the same screen.
     */
    public final int action;
    public final OnlineOrderingActivity activity;

    /**
     * One instance is made per button. The action number ties that button to one branch of the
     * switch.
     */
    public OnlineOrderingClickListener(OnlineOrderingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Values 0 through 11 select a branch. Any other value runs the save branch at the end.
        int state = this.action;
        String raw = "";
        OnlineOrderingActivity activity = this.activity;
        switch (state) {
            case 0: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, ShopQrActivity.class).putExtra("notice", (String) null).putExtra("continue", false);
                Intrinsics.checkNotNullExpressionValue(intent, "putExtra(...)");
                activity.startActivity(intent);
                return;
            }
            case 1: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, SubscriptionActivity.class));
                return;
            }
            case 2: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.startActivity(new Intent(activity, ShopAccountActivity.class));
                return;
            }
            case 3: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                Toast.makeText(activity, R.string.online_retrying, 0).show();
                lc.g0_2.s(androidx.lifecycle.d1_2.f(activity), null, new OnlineOrderingTasks(activity, null, 5), 3);
                return;
            }
            case 4: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                e7.b_2 builder = new e7.b_2(activity);
                builder.k(R.string.online_republish_title);
                builder.h(R.string.online_republish_message);
                builder.i(android.R.string.cancel, null);
                builder.j(R.string.online_republish_confirm, new OnlineOrderingDialogListener(activity, 2));
                builder.g();
                return;
            }
            case 5: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                // If either location permission is already granted, the device location is looked
                // up at once. Only when neither is granted are both requested through the
                // launcher.
                List list = pb.k_2.A(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                if (!list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        if (i1.h_2.checkSelfPermission(activity, (String) it.next()) == 0) {
                            activity.findLocation();
                            return;
                        }
                    }
                }
                activity.launcher.a(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
                return;
            }
            case 6: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                OnlineOrderingBinding inputBinding = activity.binding;
                LocationResult locationResult;
                if (inputBinding != null) {
                    Editable editableText = inputBinding.coordinatesInput.getText();
                    String typed = editableText != null ? editableText.toString() : null;
                    if (typed != null) {
                        // Stays the empty string when the field has no text, so an empty input
                        // falls through to the invalid-location error.
                        raw = kc.e_2.z0(typed).toString();
                    }
                    Iterable parts;
                    // A comma in the input selects comma splitting. Otherwise runs of whitespace
                    // separate the values.
                    if (kc.e_2.Y(raw, ',')) {
                        parts = kc.e_2.r0(raw, new char[]{','});
                    } else {
                        // split on runs of whitespace
                        Pattern pattern = Pattern.compile("\\s+");
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                        Matcher matcher = pattern.matcher(raw);
                        if (!matcher.find()) {
                            parts = b6.h_2.s(raw.toString());
                        } else {
                            // Example: "12.9   77.5" gives ["12.9", "77.5"]. Leading whitespace
                            // adds an empty first piece, which is dropped below.
                            ArrayList pieces = new ArrayList(10);
                            int start = 0;
                            do {
                                pieces.add(raw.subSequence(start, matcher.start()).toString());
                                start = matcher.end();
                            } while (matcher.find());
                            pieces.add(raw.subSequence(start, raw.length()).toString());
                            parts = pieces;
                        }
                    }
                    ArrayList arrayList = new ArrayList(pb.l_2.F(parts));
                    for (String str : (Iterable<String>) parts) {
                        arrayList.add(kc.e_2.z0(str).toString());
                    }
                    // Empty pieces are dropped, so doubled separators or stray spaces still leave
                    // two values.
                    ArrayList output = new ArrayList();
                    Iterator iterator2 = arrayList.iterator();
                    while (iterator2.hasNext()) {
                        String object = (String) iterator2.next();
                        if (object.length() > 0) {
                            output.add(object);
                        }
                    }
                    // Stays invalid unless there are exactly two pieces and both parse as numbers.
                    // "12.9, 77.5, 3" and "12.9, abc" are both rejected.
                    locationResult = InvalidLocation.INSTANCE;
                    if (output.size() == 2) {
                        Double latitude = kc.k_2.L((String) output.get(0));
                        if (latitude != null) {
                            double lat = latitude.doubleValue();
                            Double longitude = kc.k_2.L((String) output.get(1));
                            if (longitude != null) {
                                locationResult = ShopHelpersKt.toGeoPoint(lat, longitude.doubleValue());
                            }
                        }
                    }
                    if (locationResult instanceof Coordinates) {
                        double lng = ((Coordinates) locationResult).longitude;
                        double lat2 = ((Coordinates) locationResult).latitude;
                        // Coordinates outside India need two presses. The first press remembers
                        // them in pendingSave, relabels the button and shows the warning. A second
                        // press with the same coordinates matches pendingSave and goes on to save.
                        // New coordinates warn again.
                        if (!((Coordinates) locationResult).inIndia && !Intrinsics.areEqual(activity.pendingSave, new ob.e_2(lat2, lng))) {
                            activity.pendingSave = new ob.e_2(lat2, lng);
                            OnlineOrderingBinding binding = activity.binding;
                            if (binding != null) {
                                binding.useCoordinatesButton.setText(R.string.online_location_save_anyway);
                                String string = activity.getString(R.string.online_location_warn_india);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                activity.showError(string, true);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        // Coordinates reach this point either inside India or on the confirming
                        // second press.
                        activity.saveLocation(((Coordinates) locationResult).latitude, ((Coordinates) locationResult).longitude, null, LocationSource.TYPED);
                        OnlineOrderingBinding binding = activity.binding;
                        if (binding != null) {
                            // The input is cleared only after the save call, so a rejected entry
                            // stays in the field for editing.
                            binding.coordinatesInput.setText(null);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    // Every non-coordinate result ends here, including the two-value check
                    // failing. The message text depends on which result it was.
                    activity.showError(activity.locationErrorText(locationResult), false);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 7: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                // Cleared both in memory and in stored settings, so the location does not reappear
                // when the screen is reopened.
                activity.selectedLocation = null;
                OnlineSettings.setLocation(activity, null);
                OnlineOrderingBinding binding = activity.binding;
                if (binding != null) {
                    // 8 is View.GONE.
                    binding.locationCard.setVisibility(8);
                    activity.renderLocation();
                    Toast.makeText(activity, R.string.online_location_cleared, 0).show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 8: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                // The support message carries three values. Shop id comes first.
                ShopManager shopIdHelper = ShopManager.shopIdHelper;
                String shopId = shopIdHelper.shopId(activity);
                ShopSync shopSync = ShopSync.INSTANCE;
                Object claimState = ShopSync.claimStateRef.getValue();
                TakenByAnother takenByAnother = claimState instanceof TakenByAnother ? (TakenByAnother) claimState : null;
                String ref;
                // Reference priority: the uid of another owner when the shop is taken by another,
                // then the stored last sync error, then the claimed uid, then the empty string.
                if (takenByAnother != null) {
                    ref = takenByAnother.ownerUid;
                } else {
                    ref = ShopSync.prefs(activity).getString("last_sync_error", null);
                    if (ref == null) {
                        String claimedUid = shopIdHelper.claimedUid(activity);
                        ref = claimedUid != null ? claimedUid : raw;
                    }
                }
                // Falls back to the empty string when no user is signed in. The result of a thrown
                // lookup goes through the same fallback.
                Object uid = raw;
                try {
                    m8.m_2 currentUser = FirebaseAuth.getInstance().f;
                    if (currentUser != null) {
                        uid = ((n8.e_2) currentUser).b.a;
                    }
                } catch (Throwable error) {
                    uid = f8.b_2.t(error);
                }
                uid = uid instanceof ob.f_2 ? null : uid;
                Object userId = uid != null ? uid : raw;
                File storageFile = NoteStore.storageFile;
                String string3 = activity.getString(R.string.online_support_subject);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                // A note is created and the prefilled message added before SupportActivity starts,
                // so the screen opens on the new thread.
                String string4 = NoteStore.addNote(string3).id;
                String string5 = activity.getString(R.string.online_support_body, shopId, ref, userId);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                NoteStore.addMessage(string4, new SupportMessage(string5, 0, 29, null));
                activity.startActivity(new Intent(activity, SupportActivity.class));
                return;
            }
            case 9: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                e7.b_2 builder2 = new e7.b_2(activity);
                builder2.k(R.string.online_new_code_title);
                builder2.h(R.string.online_new_code_body);
                builder2.j(R.string.online_new_code, new OnlineOrderingDialogListener(activity, 1));
                builder2.i(R.string.action_cancel, null);
                builder2.g();
                return;
            }
            case 10: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                // One entry's hours are copied onto every day. Each copy keeps its own day value,
                // so the list keeps one entry per original day.
                DayHours dayHours = (DayHours) pb.j.N(activity.hours);
                Iterable hours = activity.hours;
                ArrayList arrayList2 = new ArrayList(pb.l_2.F(hours));
                Iterator iterator4 = hours.iterator();
                while (iterator4.hasNext()) {
                    arrayList2.add(DayHours.copy(dayHours, ((DayHours) iterator4.next()).day, 0, 0, false, 14));
                }
                activity.hours = arrayList2;
                activity.renderHours();
                return;
            }
            case 11: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                e7.b_2 builder3 = new e7.b_2(activity);
                builder3.k(R.string.online_remove_title);
                builder3.h(R.string.online_remove_body);
                builder3.j(R.string.online_remove_confirm, new OnlineOrderingDialogListener(activity, 0));
                builder3.i(R.string.action_cancel, null);
                builder3.g();
                return;
            }
            default: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                // Save branch. The binding is read again before each field; if it is unset, an
                // exception is thrown before anything is written.
                OnlineOrderingBinding pickupBinding = activity.binding;
                if (pickupBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked = pickupBinding.pickupCheck.isChecked();
                OnlineOrderingBinding deliveryBinding = activity.binding;
                if (deliveryBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked2 = deliveryBinding.deliveryCheck.isChecked();
                OnlineOrderingBinding warningBinding = activity.binding;
                if (warningBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // 8 hides and 0 shows the warning. It is visible exactly when neither pickup nor
                // delivery is checked.
                warningBinding.noModeWarning.setVisibility((isChecked || isChecked2) ? 8 : 0);
                // With no ordering mode selected, nothing is saved and the screen stays open.
                if (!isChecked && !isChecked2) {
                    return;
                }
                androidx.lifecycle.o0_2 settingsHolder = OnlineSettings.settingsHolder;
                OnlineOrderingBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editableText2 = binding2.deliveryFeeInput.getText();
                double parsePrice = OnlineOrderingActivity.parsePrice(editableText2 != null ? editableText2.toString() : null);
                OnlineOrderingBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editableText3 = binding3.minimumOrderInput.getText();
                double parsePrice2 = OnlineOrderingActivity.parsePrice(editableText3 != null ? editableText3.toString() : null);
                OnlineOrderingBinding binding4 = activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editableText4 = binding4.radiusInput.getText();
                double parsePrice3 = OnlineOrderingActivity.parsePrice(editableText4 != null ? editableText4.toString() : null);
                OnlineOrderingBinding binding5 = activity.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editableText5 = binding5.preparationInput.getText();
                String raw2 = editableText5 != null ? editableText5.toString() : null;
                // An empty or non-integer preparation time becomes 15 minutes.
                Integer intOrNull = (raw2 == null || (raw2 = kc.e_2.z0(raw2).toString()) == null) ? null : kc.l_2.M(raw2);
                int intValue;
                if (intOrNull != null) {
                    intValue = intOrNull.intValue();
                } else {
                    hc.e_2 defaultRange = new hc.f_2(1, 7, 1);
                    ArrayList defaultDays = new ArrayList(pb.l_2.F(defaultRange));
                    Iterator defaultIterator = defaultRange.iterator();
                    while (defaultIterator.hasNext()) {
                        defaultDays.add(new DayHours(((hc.b_2) defaultIterator).nextInt()));
                    }
                    intValue = 15;
                }
                Iterable hours = activity.hours;
                Intrinsics.checkNotNullParameter(hours, "hours");
                SharedPreferences sharedPreferences = OnlineSettings.prefs;
                if (sharedPreferences != null) {
                    // Bounds passed: 100000 for delivery fee and minimum order, 50 for radius, and
                    // 0 and 240 for preparation minutes.
                    double value = OnlineSettings.clampMoney(parsePrice, 100000.0);
                    double value2 = OnlineSettings.clampMoney(parsePrice2, 100000.0);
                    double value3 = OnlineSettings.clampMoney(parsePrice3, 50.0);
                    int value4 = e0.h_2.j(intValue, 0, 240);
                    // Builds exactly seven entries for days 1 to 7. For each day the first
                    // matching entry in hours is used, and a default DayHours fills a missing day.
                    // Later duplicates and days outside 1..7 are left out.
                    hc.e_2 dayRange = new hc.f_2(1, 7, 1);
                    ArrayList allDays = new ArrayList(pb.l_2.F(dayRange));
                    Iterator iterator5 = dayRange.iterator();
                    while (iterator5.hasNext()) {
                        int nextDay = ((hc.b_2) iterator5).nextInt();
                        Iterator iterator6 = hours.iterator();
                        Object match;
                        while (true) {
                            if (iterator6.hasNext()) {
                                Object next2 = iterator6.next();
                                if (((DayHours) next2).day == nextDay) {
                                    match = next2;
                                    break;
                                }
                            } else {
                                match = null;
                                break;
                            }
                        }
                        DayHours dayHours2 = (DayHours) match;
                        allDays.add(dayHours2 == null ? new DayHours(nextDay) : dayHours2);
                    }
                    OrderingSettings normalized = new OrderingSettings(isChecked, isChecked2, value, value2, value3, value4, allDays);
                    // Stored and published values are the bounded ones, not the raw input. Prefs
                    // and settingsHolder therefore hold the same numbers.
                    sharedPreferences.edit()
                        .putBoolean("accepts_pickup", isChecked)
                        .putBoolean("accepts_delivery", isChecked2)
                        .putString("delivery_fee", OnlineSettings.formatMoney(value))
                        .putString("minimum_order", OnlineSettings.formatMoney(value2))
                        .putString("radius_km", OnlineSettings.formatMoney(value3))
                        .putInt("preparation_minutes", value4)
                        .putString("hours", pb.j.S(allDays, ",", null, null, OrderTextMapper.CACHE_KEY, 30))
                        .apply();
                    OnlineSettings.settingsHolder.j(normalized);

                    ShopSync shopSync2 = ShopSync.INSTANCE;
                    // Marked for sync before the screen closes, so the change is queued even
                    // though the activity finishes right after.
                    ShopSync.markDirtyAndEnqueue(activity);
                    Toast.makeText(activity, R.string.online_saved, 0).show();
                    activity.finish();
                    return;
                }
                // A null prefs means the settings store was never initialised, so nothing can be
                // saved.
                throw new IllegalStateException("OnlineSettings.init() not called");
            }
        }
    }
}
