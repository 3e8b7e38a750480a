/*
 * Runs one of the online-ordering screen's button actions, chosen by the action code fixed at
 * construction. Codes 0 to 11 each have their own branch, and any other code saves the settings
 * form. Every branch works on the shared OnlineOrderingActivity: it reads and writes the
 * activity's binding, pendingSave, savedLocation and hours fields and calls its render, save and
 * error methods. Branches that read binding throw UninitializedPropertyAccessException if they run
 * before the activity has set it. Confirmation dialogs pass the follow-up step on to
 * OnlineOrderingDialogListener, and slow work goes to OnlineOrderingTasks in the activity's
 * lifecycle scope.
 */
package app.shop;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import com.brirora.shop.ClaimResult;
import com.brirora.shop.CoordinateResult;
import com.brirora.shop.DayHours;
import com.brirora.shop.LocationSource;
import com.brirora.shop.OnlineOrderingActivity;
import com.brirora.shop.OnlineSettings;
import com.brirora.shop.OnlineSettingsState;
import com.brirora.shop.R;
import com.brirora.shop.ShopAccountActivity;
import com.brirora.shop.ShopQrActivity;
import com.brirora.shop.SubscriptionActivity;
import com.brirora.shop.ShopIdentity;
import com.brirora.shop.ShopLocationKt;
import com.brirora.shop.ShopSync;
import com.brirora.shop.SupportActivity;
import com.brirora.shop.SupportMessage;
import com.brirora.shop.SupportStore;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.brirora.shop.databinding.ActivityOnlineOrderingBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Handles button clicks
public final class OnlineOrderingClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. 0 to 11 select specific cases, and every other value falls
     * into the default branch that validates and saves the settings.
     */
    public final int action;
    /**
     * Screen that each branch acts on. Its fields are read and changed directly, so a branch
     * always sees the state left by earlier clicks.
     */
    public final OnlineOrderingActivity activity;

    public OnlineOrderingClickListener(OnlineOrderingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int state = this.action;
        // Starts empty. Case 6 overwrites it with the trimmed typed text, and case 8 uses this
        // empty value as the fallback when an owner or user id cannot be found.
        String raw = "";
        OnlineOrderingActivity activity = this.activity;
        switch (state) {
            case 0: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Opens the QR screen with an explicit null notice and continue set to false.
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
                // Shows the retry toast first so the user gets feedback before the background work
                // starts.
                Toast.makeText(activity, R.string.online_retrying, Toast.LENGTH_SHORT).show();
                // Runs in the activity's lifecycle scope, so the task is cancelled along with that
                // scope when the activity is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnlineOrderingTasks(activity, null, 5));
                return;
            }
            case 4: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                builder.setTitle(R.string.online_republish_title);
                builder.setMessage(R.string.online_republish_message);
                builder.setNegativeButton(android.R.string.cancel, null);
                // Only the confirm button goes further, through OnlineOrderingDialogListener with
                // code 2. Cancel has a null listener, so it just dismisses the dialog.
                builder.setPositiveButton(R.string.online_republish_confirm, new OnlineOrderingDialogListener(activity, 2));
                builder.show();
                return;
            }
            case 5: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                List list = CollectionsKt.listOf(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
                // Either location permission is enough. The loop stops at the first one that is
                // granted and goes straight to findLocation without asking again.
                if (!list.isEmpty()) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        if (ContextCompat.checkSelfPermission(activity, (String) it.next()) == 0) {
                            activity.findLocation();
                            return;
                        }
                    }
                }
                // Reached only when neither permission is granted. Both are requested at once
                // through the activity's launcher, whose callback decides what happens next.
                activity.launcher.launch(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
                return;
            }
            case 6: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                ActivityOnlineOrderingBinding inputBinding = activity.binding;
                CoordinateResult locationResult;
                // A null binding skips all parsing and ends in the
                // UninitializedPropertyAccessException thrown after this block.
                if (inputBinding != null) {
                    Editable editableText = inputBinding.coordinatesInput.getText();
                    String typed = editableText != null ? editableText.toString() : null;
                    if (typed != null) {
                        raw = StringsKt.trim((CharSequence) typed).toString();
                    }
                    Iterable parts;
                    // A comma takes priority as the separator. For example, "12.97, 77.59" splits
                    // into "12.97" and " 77.59", and the spaces are trimmed below. Without a
                    // comma, runs of whitespace separate the parts, so "12.97   77.59" also gives
                    // two parts.
                    if (StringsKt.contains((CharSequence) raw, ',', false)) {
                        parts = StringsKt.split((CharSequence) raw, new char[]{','}, false, 0);
                    } else {
                        // split on runs of whitespace
                        Pattern pattern = Pattern.compile("\\s+");
                        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                        Matcher matcher = pattern.matcher(raw);
                        // No whitespace at all leaves the whole text as a single part. That part
                        // then fails the two-part check, so "12.97" alone ends as Unreadable.
                        if (!matcher.find()) {
                            parts = CollectionsKt.listOf(raw.toString());
                        } else {
                            // Splits by hand around each whitespace match and adds the tail after
                            // the last match. Leading whitespace would give an empty first piece,
                            // which the filter below drops.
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
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
                    for (String str : (Iterable<String>) parts) {
                        arrayList.add(StringsKt.trim((CharSequence) str).toString());
                    }
                    // Empty pieces are dropped, so doubled separators are tolerated. For example,
                    // "12.97,,77.59" becomes three pieces but only two non-empty ones, and it is
                    // accepted.
                    ArrayList output = new ArrayList();
                    Iterator iterator2 = arrayList.iterator();
                    while (iterator2.hasNext()) {
                        String object = (String) iterator2.next();
                        if (object.length() > 0) {
                            output.add(object);
                        }
                    }
                    // Unreadable stays the result unless there are exactly two parts and both
                    // parse as doubles. "1,2,3" and "north,77" both end here.
                    locationResult = CoordinateResult.Unreadable.INSTANCE;
                    if (output.size() == 2) {
                        Double latitude = StringsKt.toDoubleOrNull((String) output.get(0));
                        if (latitude != null) {
                            double lat = latitude.doubleValue();
                            Double longitude = StringsKt.toDoubleOrNull((String) output.get(1));
                            if (longitude != null) {
                                // Range checking and the inIndia flag come from checkCoordinates,
                                // and any result other than Ok is reported through
                                // locationErrorText below.
                                locationResult = ShopLocationKt.checkCoordinates(lat, longitude.doubleValue());
                            }
                        }
                    }
                    if (locationResult instanceof CoordinateResult.Ok) {
                        double lng = ((CoordinateResult.Ok) locationResult).getLng();
                        double lat2 = ((CoordinateResult.Ok) locationResult).getLat();
                        // Two-step confirmation for coordinates outside India. The first press
                        // stores the pair in pendingSave, changes the button text and shows a
                        // warning. Pressing again with exactly the same pair matches pendingSave,
                        // skips this block and saves. If the user changes the numbers, the warning
                        // shows again.
                        if (!((CoordinateResult.Ok) locationResult).getInIndia() && !Intrinsics.areEqual(activity.pendingSave, new Pair(lat2, lng))) {
                            activity.pendingSave = new Pair(lat2, lng);
                            ActivityOnlineOrderingBinding binding = activity.binding;
                            if (binding != null) {
                                binding.coordinatesSaveButton.setText(R.string.online_location_save_anyway);
                                String string = activity.getString(R.string.online_location_warn_india);
                                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                // The warning is shown with the flag set to true and returns
                                // without saving anything.
                                activity.showError(string, true);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                        // Saved with a null third argument and the TYPED source. The input is
                        // cleared only after the save call, so failed parses keep the user's text
                        // for editing.
                        activity.saveLocation(lat2, lng, null, LocationSource.TYPED);
                        ActivityOnlineOrderingBinding binding = activity.binding;
                        if (binding != null) {
                            binding.coordinatesInput.setText(null);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    // Handles every non-Ok result, including Unreadable from a wrong part count.
                    // Unlike the outside-India warning, it is shown with the flag set to false.
                    activity.showError(activity.locationErrorText(locationResult), false);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 7: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                // Clears both the in-memory location and the persisted one, so the two cannot
                // disagree after this action.
                activity.savedLocation = null;
                OnlineSettings.INSTANCE.saveLocation(activity, null);
                ActivityOnlineOrderingBinding binding = activity.binding;
                if (binding != null) {
                    // Hides the detail view before renderLocation redraws the rest of the location
                    // area from the now-null savedLocation.
                    binding.locationDetail.setVisibility(View.GONE);
                    activity.renderLocation();
                    Toast.makeText(activity, R.string.online_location_cleared, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            case 8: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                ShopIdentity shopIdHelper = ShopIdentity.INSTANCE;
                String shopId = shopIdHelper.shopId(activity);
                ShopSync shopSync = ShopSync.INSTANCE;
                // Chooses the owner reference in priority order. First comes the owner uid of a
                // claim taken by another account, then ShopSync.blockedBy, then the locally stored
                // claimed uid, and finally the empty raw string.
                Object claimState = ShopSync.INSTANCE.getClaim().getValue();
                ClaimResult.TakenByAnother takenByAnother = claimState instanceof ClaimResult.TakenByAnother ? (ClaimResult.TakenByAnother) claimState : null;
                String ref;
                if (takenByAnother != null) {
                    ref = takenByAnother.getOwnerUid();
                } else {
                    ref = ShopSync.INSTANCE.blockedBy(activity);
                    if (ref == null) {
                        String claimedUid = shopIdHelper.claimedByUid(activity);
                        ref = claimedUid != null ? claimedUid : raw;
                    }
                }
                Object uid = raw;
                // The current Firebase user's uid is read defensively. A thrown error becomes a
                // Result failure, which the next lines turn into null and then into the empty
                // string. A signed-out user also leaves the empty string.
                try {
                    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    if (currentUser != null) {
                        uid = currentUser.getUid();
                    }
                } catch (Throwable error) {
                    uid = ResultKt.createFailure(error);
                }
                uid = uid instanceof Result.Failure ? null : uid;
                Object userId = uid != null ? uid : raw;
                String string3 = activity.getString(R.string.online_support_subject);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                // Creates a new support thread titled with the subject string. Its id links the
                // first message below to that thread.
                String string4 = SupportStore.INSTANCE.create(string3).id;
                // The body string is formatted with the shop id, the owner reference and the user
                // id, so support sees all three without asking.
                String string5 = activity.getString(R.string.online_support_body, shopId, ref, userId);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                // The message gets a fresh random UUID and the current time, along with the fixed
                // empty string and 0 arguments. The support screen is opened only after the
                // message is stored.
                SupportStore.INSTANCE.addMessage(string4, new SupportMessage(UUID.randomUUID().toString(), string5, "", 0, System.currentTimeMillis()));
                activity.startActivity(new Intent(activity, SupportActivity.class));
                return;
            }
            case 9: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(activity);
                builder2.setTitle(R.string.online_new_code_title);
                builder2.setMessage(R.string.online_new_code_body);
                // The confirm button continues through OnlineOrderingDialogListener with code 1,
                // and cancel only closes the dialog.
                builder2.setPositiveButton(R.string.online_new_code, new OnlineOrderingDialogListener(activity, 1));
                builder2.setNegativeButton(R.string.action_cancel, null);
                builder2.show();
                return;
            }
            case 10: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                // Uses the first day as the template. first throws NoSuchElementException if hours
                // is empty.
                DayHours dayHours = (DayHours) CollectionsKt.first(activity.hours);
                Iterable hours = activity.hours;
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(hours, 10));
                Iterator iterator4 = hours.iterator();
                while (iterator4.hasNext()) {
                    // Each entry keeps its own day number but takes the template's open, close and
                    // closed values. For example, if day 1 is 09:00–18:00, every day becomes
                    // 09:00–18:00, and a closed template closes the whole week.
                    arrayList2.add(dayHours.copy(((DayHours) iterator4.next()).day, dayHours.open, dayHours.close, dayHours.closed));
                }
                // The list is replaced with a new one rather than edited in place, and then
                // renderHours redraws from it.
                activity.hours = arrayList2;
                activity.renderHours();
                return;
            }
            case 11: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                MaterialAlertDialogBuilder builder3 = new MaterialAlertDialogBuilder(activity);
                builder3.setTitle(R.string.online_remove_title);
                builder3.setMessage(R.string.online_remove_body);
                // The confirm button continues through OnlineOrderingDialogListener with code 0,
                // and cancel only closes the dialog.
                builder3.setPositiveButton(R.string.online_remove_confirm, new OnlineOrderingDialogListener(activity, 0));
                builder3.setNegativeButton(R.string.action_cancel, null);
                builder3.show();
                return;
            }
            default: {
                int stateUnset = OnlineOrderingActivity.STATE_UNSET;
                ActivityOnlineOrderingBinding pickupBinding = activity.binding;
                if (pickupBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // At least one of pickup or delivery must be on. Both switches are read before
                // anything is parsed.
                boolean isChecked = pickupBinding.pickupSwitch.isChecked();
                ActivityOnlineOrderingBinding deliveryBinding = activity.binding;
                if (deliveryBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                boolean isChecked2 = deliveryBinding.deliverySwitch.isChecked();
                ActivityOnlineOrderingBinding warningBinding = activity.binding;
                if (warningBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Uses View.GONE (8) when a mode is on and View.VISIBLE (0) when both are off.
                // This also hides the error left over from an earlier failed attempt.
                warningBinding.modeError.setVisibility((isChecked || isChecked2) ? 8 : 0);
                // With both modes off, nothing is saved and the screen stays open.
                if (!isChecked && !isChecked2) {
                    return;
                }
                ActivityOnlineOrderingBinding binding2 = activity.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editableText2 = binding2.feeInput.getText();
                // The fee, minimum and radius fields all go through parsePrice. Its result is
                // clamped below, so out-of-range input is corrected instead of rejected.
                double parsePrice = OnlineOrderingActivity.parsePrice(editableText2 != null ? editableText2.toString() : null);
                ActivityOnlineOrderingBinding binding3 = activity.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editableText3 = binding3.minimumInput.getText();
                double parsePrice2 = OnlineOrderingActivity.parsePrice(editableText3 != null ? editableText3.toString() : null);
                ActivityOnlineOrderingBinding binding4 = activity.binding;
                if (binding4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editableText4 = binding4.radiusInput.getText();
                double parsePrice3 = OnlineOrderingActivity.parsePrice(editableText4 != null ? editableText4.toString() : null);
                ActivityOnlineOrderingBinding binding5 = activity.binding;
                if (binding5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                Editable editableText5 = binding5.preparationInput.getText();
                String raw2 = editableText5 != null ? editableText5.toString() : null;
                // The preparation text is trimmed before the integer parse, so " 20 " gives 20. A
                // null field or non-integer text such as "abc" or "12.5" gives null.
                Integer intOrNull = (raw2 == null || (raw2 = StringsKt.trim((CharSequence) raw2).toString()) == null) ? null : StringsKt.toIntOrNull(raw2);
                int intValue;
                if (intOrNull != null) {
                    intValue = intOrNull.intValue();
                } else {
                    IntRange defaultRange = new IntRange(1, 7);
                    ArrayList defaultDays = new ArrayList(CollectionsKt.collectionSizeOrDefault(defaultRange, 10));
                    Iterator defaultIterator = defaultRange.iterator();
                    while (defaultIterator.hasNext()) {
                        defaultDays.add(new DayHours(((IntIterator) defaultIterator).nextInt(), DayHours.DEFAULT_OPEN, DayHours.DEFAULT_CLOSE, false));
                    }
                    // Text that is missing or not an integer falls back to 15.
                    intValue = 15;
                }
                Iterable hours = activity.hours;
                Intrinsics.checkNotNullParameter(hours, "hours");
                    // The fee and minimum are clamped to the range 0 to 100000. For example, -3
                    // becomes 0 and 250000 becomes 100000.
                    double value = RangesKt.coerceIn(parsePrice, 0.0, 100000.0);
                    double value2 = RangesKt.coerceIn(parsePrice2, 0.0, 100000.0);
                    // The radius has a tighter cap than the money fields, so 80 is stored as 50.
                    double value3 = RangesKt.coerceIn(parsePrice3, 0.0, 50.0);
                    // The preparation value is limited to 0 to 240. For example, 300 becomes 240
                    // and -5 becomes 0.
                    int value4 = RangesKt.coerceIn(intValue, 0, 240);
                    // Rebuilds the hours as exactly seven entries for days 1 to 7, whatever the
                    // current list holds. Days outside this range are dropped.
                    IntRange dayRange = new IntRange(1, 7);
                    ArrayList allDays = new ArrayList(CollectionsKt.collectionSizeOrDefault(dayRange, 10));
                    Iterator iterator5 = dayRange.iterator();
                    while (iterator5.hasNext()) {
                        int nextDay = ((IntIterator) iterator5).nextInt();
                        Iterator iterator6 = hours.iterator();
                        Object match;
                        while (true) {
                            if (iterator6.hasNext()) {
                                Object next2 = iterator6.next();
                                // A linear search that takes the first entry with a matching day,
                                // so later duplicates of a day are ignored.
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
                        // Missing days get the default open and close times and are not closed.
                        // For example, hours holding only day 3 yields day 3 as stored plus six
                        // default days.
                        allDays.add(dayHours2 == null ? new DayHours(nextDay, DayHours.DEFAULT_OPEN, DayHours.DEFAULT_CLOSE, false) : dayHours2);
                    }
                    OnlineSettingsState normalized = new OnlineSettingsState(isChecked, isChecked2, value, value2, value3, value4, allDays);
                    // The settings are saved locally before publishShopSoon is called. The toast
                    // and finish only follow once both calls return.
                    OnlineSettings.INSTANCE.save(activity, normalized);

                    ShopSync shopSync2 = ShopSync.INSTANCE;
                    ShopSync.INSTANCE.publishShopSoon(activity);
                    Toast.makeText(activity, R.string.online_saved, Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
            }
        }
    }
}
