/*
 * Configures online ordering for the shop: pickup and delivery modes with fee, minimum order,
 * radius and preparation time, weekly opening hours, a location that is typed in or taken from
 * GPS, and the publishing, account and subscription status. onCreate binds the layout, fills the
 * inputs from OnlineSettings, wires the controls to small listener objects and then draws
 * everything through renderLocation, renderHours and refreshState. Those render methods read
 * shared activity fields (hours, savedLocation, syncEnabled, pendingChangeCount, locationRequest)
 * and rewrite their views from the current values. Any code that changes a field therefore calls
 * the matching render method afterwards. Most methods reach views through binding, so they must
 * not run before onCreate assigns it.
 */
package com.brirora.shop;

import app.callbacks.CallbackDispatcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.FlowLiveDataConversions;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;

import java.util.Date;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.math.MathKt;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

import app.watchers.InputTextWatcher;

import app.shop.ActionClickListener;
import com.brirora.shop.CurrentLocation.Cancellable;
import app.shop.CheckedChangeHandler;
import com.brirora.shop.ClaimResult.Claimed;
import app.shop.OrderingToggleListener;
import app.shop.OrderingClickListener;
import app.shop.LocationResultHandler;
import app.shop.ObserverFunctionAdapter;
import app.shop.OnlineOrderingClickListener;
import app.shop.OnlineOrderingTasks;
import app.shop.ShopHelpersKt;
import app.shop.DialogUtils;
import com.brirora.shop.ClaimResult.TakenByAnother;

import kotlin.Pair;

import com.brirora.shop.databinding.ActivityOnlineOrderingBinding;
import com.brirora.shop.databinding.IncludeToolbarBinding;

import kotlin.collections.CollectionsKt;

import androidx.viewbinding.ViewBindings;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class OnlineOrderingActivity extends ShopActivity {
    public static final int $stable = 0;
    public static final int STATE_UNSET = 0;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Assigned once in onCreate, after every required view has been found. Each later access
     * checks it for null and throws Kotlin's uninitialized-property exception. A render method
     * called before onCreate therefore fails at once rather than drawing into nothing.
     */
    public ActivityOnlineOrderingBinding binding;
    /**
     * Weekly opening hours as DayHours entries. The list starts empty and onCreate loads it from
     * OnlineSettings. updateHour replaces the whole list instead of editing it in place, and
     * renderHours draws one row per entry in list order.
     */
    public List hours = CollectionsKt.emptyList();
    /**
     * The location currently shown, or null when none is set. renderLocation turns null into the
     * "none" text and hides both the detail line and the clear button. onCreate loads it from
     * OnlineSettings, and saveLocation replaces it only after the coordinates pass validation.
     */
    public ShopLocation savedLocation;
    /**
     * saveLocation sets this back to null whenever a location is accepted, at the same time as it
     * restores the default label on the coordinates save button.
     */
    public Pair pendingSave;
    /**
     * Count shown in the sync detail line as changes that are still waiting. refreshState adds
     * that part only when the value is above zero, so the starting value of 0 leaves it out of the
     * line.
     */
    public int pendingChangeCount;
    /**
     * Last value of the sync_enabled preference that refreshState has seen. renderHours reads it
     * to enable the hour buttons and switches. refreshState rebuilds the rows only when the stored
     * preference differs from this copy.
     */
    public boolean syncEnabled;

    /**
     * Non-null while a location lookup is running. findLocation returns early while it is set, and
     * refreshState keeps the GPS button disabled. onDestroy cancels it and sets it back to null.
     */
    public Cancellable locationRequest;

    /**
     * Registered in a field initializer, which runs while the activity is being constructed; the
     * Activity Result API requires registration before the activity is started. The contract asks
     * for several permissions in one prompt and hands the per-permission results to the
     * CallbackDispatcher built around this activity.
     */
    public final ActivityResultLauncher launcher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CallbackDispatcher(this, 14));

    /**
     * Turns typed text into a finite number that is not negative, and returns 0.0 for every input
     * it rejects. Null input, text that does not parse, infinities, NaN and negative numbers all
     * end at 0.0. Examples: " 12.50 " gives 12.5, "-3" gives 0.0 and "abc" gives 0.0. A caller
     * therefore cannot tell an empty or invalid field from a typed zero.
     */
    public static double parsePrice(String str) {
        if (str != null) {
            // Surrounding whitespace is removed before parsing, so a value padded with spaces by
            // the keyboard still parses.
            String string = StringsKt.trim((CharSequence) str).toString();
            if (string != null) {
                Double parsed = StringsKt.toDoubleOrNull(string);
                if (parsed != null) {
                    double doubleValue = parsed.doubleValue();
                    // valid stays null unless the parsed value is finite and at least zero; -0.0
                    // passes because -0.0 >= 0.0 is true in Java.
                    Double valid = null;
                    if (!Double.isInfinite(doubleValue) && !Double.isNaN(doubleValue) && doubleValue >= 0.0d) {
                        valid = parsed;
                    }
                    if (valid != null) {
                        return valid.doubleValue();
                    }
                    return 0.0d;
                }
            }
        }
        return 0.0d;
    }

    /**
     * Formats a stored number for an input field. Zero and negative values become an empty string,
     * so the field shows as blank. Whole values lose their trailing ".0", and all other values use
     * Double.toString. Examples: 5.0 gives "5", 2.5 gives "2.5", 0.0 gives "" and -1.0 gives "".
     */
    public static String formatNumber(double value) {
        if (value <= 0.0d) {
            return "";
        }
        // The long cast truncates toward zero, so the equality below holds only for whole values:
        // 7.0 casts to 7 and matches, while 7.25 casts to 7 and does not. NaN is not <= 0, casts
        // to 0 and fails the equality, so it is printed as "NaN".
        long whole = (long) value;
        if (value == whole) {
            return String.valueOf(whole);
        }
        return String.valueOf(value);
    }

    /**
     * Matches the delivery-only inputs to the delivery switch. The fee, minimum order and radius
     * layouts are shown when the switch is checked and set to GONE otherwise. Every call also
     * hides the mode error, so a shown error disappears whenever this runs, including the first
     * call in onCreate.
     */
    public final void updateDeliveryFields() {
        ActivityOnlineOrderingBinding onlineOrderingBinding = this.binding;
        if (onlineOrderingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The switch state is read once and used for all three layouts below, so they always
        // change together.
        boolean isChecked = onlineOrderingBinding.deliverySwitch.isChecked();
        ActivityOnlineOrderingBinding onlineOrderingBinding2 = this.binding;
        if (onlineOrderingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView textView = onlineOrderingBinding2.modeError;
        Intrinsics.checkNotNullExpressionValue(textView, "modeError");
        textView.setVisibility(View.GONE);
        ActivityOnlineOrderingBinding onlineOrderingBinding3 = this.binding;
        if (onlineOrderingBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view = onlineOrderingBinding3.feeLayout;
        Intrinsics.checkNotNullExpressionValue(view, "feeLayout");
        // The ints 0 and 8 are View.VISIBLE and View.GONE. GONE also frees the space, so the
        // inputs below move up when delivery is off.
        view.setVisibility(isChecked ? 0 : 8);
        ActivityOnlineOrderingBinding onlineOrderingBinding4 = this.binding;
        if (onlineOrderingBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view2 = onlineOrderingBinding4.minimumLayout;
        Intrinsics.checkNotNullExpressionValue(view2, "minimumLayout");
        view2.setVisibility(isChecked ? 0 : 8);
        ActivityOnlineOrderingBinding onlineOrderingBinding5 = this.binding;
        if (onlineOrderingBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View view3 = onlineOrderingBinding5.radiusLayout;
        Intrinsics.checkNotNullExpressionValue(view3, "radiusLayout");
        view3.setVisibility(isChecked ? 0 : 8);
    }

    /**
     * Rebuilds the hours list from scratch. It removes every row, then inflates view_hours_row for
     * each DayHours in hours and appends it in list order. Because rows are recreated, their
     * labels, listeners and enabled states reflect the current hours and syncEnabled, so call this
     * after changing either. An empty hours list leaves the container empty.
     */
    public final void renderHours() {
        ActivityOnlineOrderingBinding onlineOrderingBinding = this.binding;
        if (onlineOrderingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Old rows must go first; otherwise each call would append a second copy of the week below
        // the first.
        onlineOrderingBinding.hoursList.removeAllViews();
        for (DayHours dayHours : (List<DayHours>) this.hours) {
            LayoutInflater layoutInflater = getLayoutInflater();
            ActivityOnlineOrderingBinding onlineOrderingBinding2 = this.binding;
            if (onlineOrderingBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            LinearLayout hoursList = onlineOrderingBinding2.hoursList;
            // attachToRoot is false, so the row takes its layout params from hoursList but is only
            // added at the end, once it has been filled in.
            View inflate = layoutInflater.inflate(R.layout.view_hours_row, hoursList, false);
            // id always holds the child being looked up. If any of the four children is missing,
            // the exception below names that exact resource.
            int id = R.id.close_button;
            MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.close_button);
            if (materialButton != null) {
                id = R.id.closed_switch;
                MaterialSwitch materialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(inflate, R.id.closed_switch);
                if (materialSwitch != null) {
                    id = R.id.day;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.day);
                    if (textView != null) {
                        id = R.id.open_button;
                        MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.open_button);
                        if (materialButton2 != null) {
                            // The row root itself is the LinearLayout that is later added to
                            // hoursList.
                            LinearLayout linearLayout = (LinearLayout) inflate;
                            int day = dayHours.day;
                            boolean closed = dayHours.closed;
                            // day is 1-based: day 1 reads element 0 of the weekdays array and day
                            // 7 reads element 6. A day outside 1 to the array length throws
                            // ArrayIndexOutOfBoundsException.
                            String dayName = getResources().getStringArray(R.array.weekdays)[day - 1];
                            Intrinsics.checkNotNullExpressionValue(dayName, "get(...)");
                            textView.setText(dayName);
                            // The open and close times of the entry are passed to formatTime12h,
                            // so both button labels show a 12-hour time.
                            materialButton2.setText(ShopHelpersKt.formatTime12h(dayHours.open));
                            materialButton.setText(ShopHelpersKt.formatTime12h(dayHours.close));
                            // The time buttons need sync to be on and the day to be open. The
                            // switch needs only sync, so a closed day can still be reopened while
                            // publishing is on.
                            materialButton2.setEnabled(this.syncEnabled && !closed);
                            materialButton.setEnabled(this.syncEnabled && !closed);
                            materialSwitch.setEnabled(this.syncEnabled);
                            // Both time buttons share OrderingClickListener with this row's
                            // DayHours; the last argument is 0 for the open button and 1 for the
                            // close button, which tells the listener which one was pressed.
                            materialButton2.setOnClickListener(new OrderingClickListener(this, dayHours, 0));
                            materialButton.setOnClickListener(new OrderingClickListener(this, dayHours, 1));
                            // A checked switch means open, the inverse of closed. setChecked runs
                            // before the listener is attached, so filling in the row does not fire
                            // OrderingToggleListener.
                            materialSwitch.setChecked(!closed);
                            materialSwitch.setOnCheckedChangeListener(new OrderingToggleListener(this, dayHours));
                            ActivityOnlineOrderingBinding onlineOrderingBinding3 = this.binding;
                            if (onlineOrderingBinding3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            // A row is added only after all its children are filled in and its
                            // listeners are set.
                            onlineOrderingBinding3.hoursList.addView(linearLayout);
                            // continue skips the throw below. It is reached only when all four
                            // children were found.
                            continue;
                        }
                    }
                }
            }
            Resources resources = inflate.getResources();
            // A row layout that lacks a required child fails at once with that child's resource
            // name, instead of failing later on a null view.
            throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(id)));
        }
    }

    /**
     * Draws savedLocation in three views. The state line shows latitude and longitude passed
     * through formatDecimalRounded, or a none text. The detail line appears only when a location
     * exists and gives its update date, plus a rounded accuracy for GPS fixes with a known
     * accuracy. The clear button appears only when there is a location to clear.
     */
    public final void renderLocation() {
        String string;
        ShopLocation shopLocation = this.savedLocation;
        ActivityOnlineOrderingBinding onlineOrderingBinding = this.binding;
        if (onlineOrderingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // When a location exists, both coordinates are formatted by formatDecimalRounded before
        // being put into the point text.
        onlineOrderingBinding.locationState.setText(shopLocation == null ? getString(R.string.online_location_none)
                : getString(R.string.online_location_point, ShopHelpersKt.formatDecimalRounded(shopLocation.lat),
                ShopHelpersKt.formatDecimalRounded(shopLocation.lng)));
        ActivityOnlineOrderingBinding onlineOrderingBinding2 = this.binding;
        if (onlineOrderingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView detailView = onlineOrderingBinding2.locationDetail;
        Intrinsics.checkNotNullExpressionValue(detailView, "locationDetail");
        detailView.setVisibility(shopLocation != null ? 0 : 8);
        ActivityOnlineOrderingBinding onlineOrderingBinding3 = this.binding;
        if (onlineOrderingBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView locationDetail = onlineOrderingBinding3.locationDetail;
        if (shopLocation != null) {
            // updatedAt is epoch milliseconds, formatted as day without padding, abbreviated month
            // and four-digit year. Locale.ENGLISH fixes the month names whatever the device
            // language is.
            String format = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(shopLocation.updatedAt));
            // A GPS fix with a known accuracy gets the GPS text with the accuracy rounded to a
            // whole number, so 12.6 becomes 13. A GPS fix with null accuracy and any source other
            // than GPS both use the typed text, which carries only the date.
            if (shopLocation.source == LocationSource.GPS) {
                Double accuracy = shopLocation.accuracyM;
                if (accuracy != null) {
                    string = getString(R.string.online_location_gps, format, Integer.valueOf(MathKt.roundToInt(accuracy.doubleValue())));
                } else {
                    string = getString(R.string.online_location_typed, format);
                }
            } else {
                string = getString(R.string.online_location_typed, format);
            }
        } else {
            // A null text clears the detail view, which is already GONE when no location is set.
            string = null;
        }
        locationDetail.setText(string);
        ActivityOnlineOrderingBinding onlineOrderingBinding4 = this.binding;
        if (onlineOrderingBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        MaterialButton locationClearButton = onlineOrderingBinding4.locationClearButton;
        Intrinsics.checkNotNullExpressionValue(locationClearButton, "locationClearButton");
        // The clear button uses the same test as the detail line, so the two appear and disappear
        // together.
        locationClearButton.setVisibility(shopLocation == null ? 8 : 0);
    }

    /**
     * Recomputes the status panel from stored state: the sync_enabled preference, the current
     * ShopSync claim, ShopIdentity.claimedByUid, a stored signed-out number, the product list, the
     * last sync time, pendingChangeCount and the subscription banner. From these it sets the
     * status and detail texts, the plan chip and the buttons, and enables or disables the form
     * controls. It rebuilds the hour rows if the sync flag changed. Each call overwrites
     * everything the previous call set, so it can run as often as needed.
     */
    public final void refreshState() {
        // The preference defaults to false, so sync counts as off until it is stored as true.
        boolean enabled = getSharedPreferences("settings", 0).getBoolean("sync_enabled", false);
        ShopSync shopSync = ShopSync.INSTANCE;
        // A null value matches none of the instanceof checks below. It therefore reaches the
        // blockedBy lookup and, when nothing blocks, ends at the waiting text.
        ClaimResult result = (ClaimResult) ShopSync.INSTANCE.getClaim().getValue();
        ShopIdentity shopIdHelper = ShopIdentity.INSTANCE;
        // hasClaim only checks whether claimedByUid returns a value; the value itself is not used
        // here.
        boolean hasClaim = shopIdHelper.claimedByUid(this) != null;
        boolean failed;
        // failed is true when another shop holds the claim, or when the result is not Claimed and
        // blockedBy reports something. blockedBy is consulted only for results that are neither
        // TakenByAnother nor Claimed. Example: a NoAccount result with a non-null blockedBy gives
        // failed = true, while a Claimed result always gives false.
        if (!(result instanceof TakenByAnother) && (result instanceof Claimed || ShopSync.INSTANCE.blockedBy(this) == null)) {
            failed = false;
        } else {
            failed = true;
        }
        boolean isClaimed = result instanceof Claimed;
        boolean published;
        // published needs both a Claimed result and a stored publish time. A Claimed result with
        // no publish time shows the publishing text instead.
        if (isClaimed) {
            Long publishedAt = ShopSync.INSTANCE.publishedAt(this);
            published = publishedAt != null;
        } else {
            published = false;
        }
        // Mode 0 is Context.MODE_PRIVATE, which the other getSharedPreferences calls here also
        // use.
        SharedPreferences sharedPreferences = getSharedPreferences("shop_account", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        String signedOutNumber = sharedPreferences.getString("signed_out_number", null);
        // A blank stored number counts as absent, so a value of only spaces behaves as if the
        // account were never signed out.
        if (signedOutNumber == null || StringsKt.isBlank(signedOutNumber)) {
            signedOutNumber = null;
        }
        ActivityOnlineOrderingBinding onlineOrderingBinding = this.binding;
        if (onlineOrderingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The first matching case wins, in this order: sync not configured, switch off, signed
        // out, published, claimed but not yet published, no account, failed with a stored claim,
        // failed, waiting. Example: sync on, no signed-out number, a TakenByAnother result and a
        // non-null claimedByUid give the restored text. The signed-out case shows five bullets and
        // the last four characters, so 123456789 shows as •••••6789. A number shorter than four
        // characters is shown whole after the bullets.
        onlineOrderingBinding.syncState.setText(!ShopSync.INSTANCE.isConfigured(this) ? getString(R.string.online_state_unavailable)
                : !enabled ? getString(R.string.online_state_off)
                : signedOutNumber != null
                ? getString(R.string.online_state_signed_out, "•••••".concat(StringsKt.takeLast(signedOutNumber, 4)))
                : published ? getString(R.string.online_state_published, shopIdHelper.shopId(this))
                : isClaimed ? getString(R.string.online_state_publishing)
                : result instanceof ClaimResult.NoAccount ? getString(R.string.online_state_no_account)
                : failed && hasClaim ? getString(R.string.online_state_restored)
                : failed ? getString(R.string.online_state_taken, shopIdHelper.shopId(this))
                : getString(R.string.online_state_waiting));
        ActivityOnlineOrderingBinding onlineOrderingBinding2 = this.binding;
        if (onlineOrderingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The detail line appears only for a published shop with sync on; its text is still
        // rebuilt below even when it is hidden.
        onlineOrderingBinding2.syncDetail.setVisibility(enabled && published ? 0 : 8);
        ActivityOnlineOrderingBinding onlineOrderingBinding3 = this.binding;
        if (onlineOrderingBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView syncDetail = onlineOrderingBinding3.syncDetail;
        // Shop.repository is a global that must already be set; otherwise the same
        // uninitialized-property exception as for binding is thrown.
        ShopRepository repository = Shop.repository;
        if (repository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("repository");
            throw null;
        }
        List products = repository.currentProducts();
        int onlineCount;
        // Counts the products whose displayName is not blank. ++onlineCount < 0 trips only if the
        // count wraps past Integer.MAX_VALUE, the same guard Kotlin's count function uses.
        // Example: names "Tea", " " and "Bread" give a count of 2. An empty list gives 0 without
        // creating an iterator.
        if (products.isEmpty()) {
            onlineCount = 0;
        } else {
            Iterator iterator = products.iterator();
            onlineCount = 0;
            while (iterator.hasNext()) {
                if (!StringsKt.isBlank(ShopHelpersKt.displayName((InventoryItem) iterator.next())) && ++onlineCount < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        // The detail line always starts with the product count. The last sync time and the
        // waiting-changes count are added only when they exist or are above zero.
        ArrayList parts = CollectionsKt.arrayListOf(new String[]{getString(R.string.online_products, Integer.valueOf(onlineCount))});
        ShopSync shopSync2 = ShopSync.INSTANCE;
        // lastSyncAt is epoch milliseconds, formatted with English month names as day, abbreviated
        // month, then a 12-hour time with AM or PM.
        Long lastSyncAt = ShopSync.INSTANCE.lastSyncAt(this);
        if (lastSyncAt != null) {
            parts.add(getString(R.string.online_updated,
                    new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH).format(new Date(lastSyncAt))));
        }
        int pendingChanges = this.pendingChangeCount;
        if (pendingChanges > 0) {
            parts.add(getString(R.string.online_waiting_changes, Integer.valueOf(pendingChanges)));
        }
        // Parts are joined with " · ". Three parts give "A · B · C", and with no sync time and no
        // waiting changes only the product count remains.
        syncDetail.setText(String.join(" · ", parts));
        // refreshAccount updates the account line and button from ShopAccount; onResume also calls
        // it on its own.
        refreshAccount();
        // The chip text below has one branch per PlanState case. Ending uses subscriptionNotice.
        // Trial uses a plural resource chosen by daysLeft, so 1 and 3 can pick different wordings.
        // Unchecked and Active format their timestamps as day, short month and year. Unknown gives
        // null. Any other state throws NoWhenBranchMatchedException, so a new PlanState case needs
        // a branch here.
        PlanState banner = app.shop.SubscriptionManager.INSTANCE.getBanner(this);
        boolean ended = banner instanceof PlanState.Ended;
        String planText;
        if (ended) {
            planText = getString(R.string.subscription_online_ended);
        } else if (banner.equals(PlanState.NotPurchased.INSTANCE)) {
            planText = getString(R.string.subscription_online_not_purchased);
        } else if (banner instanceof PlanState.Stale) {
            planText = getString(R.string.subscription_state_stale);
        } else if (banner.equals(PlanState.Suspended.INSTANCE)) {
            planText = getString(R.string.subscription_online_suspended);
        } else if (banner instanceof PlanState.Unchecked) {
            planText = getString(R.string.subscription_online_unchecked,
                    new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(((PlanState.Unchecked) banner).getEndedAt())));
        } else if (banner instanceof PlanState.Ending) {
            planText = ShopHelpersKt.subscriptionNotice(this, banner);
        } else if (banner instanceof PlanState.Trial) {
            Resources resources = getResources();
            Object[] formatArgs = new Object[1];
            int daysLeft = ((PlanState.Trial) banner).getDaysLeft();
            formatArgs[0] = daysLeft;
            planText = resources.getQuantityString(R.plurals.subscription_trial_days, daysLeft, formatArgs);
        } else if (banner instanceof PlanState.Active) {
            planText = getString(R.string.subscription_state_active,
                    new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH).format(new Date(((PlanState.Active) banner).getEndsAt())));
        } else {
            // Unknown is the only case allowed to reach this point; it leaves planText null, which
            // hides the chip and the recharge button below.
            if (!banner.equals(PlanState.Unknown.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            planText = null;
        }
        // Every state except Trial, Active and Unknown counts as needing a recharge. That choice
        // selects the warning tint and the recharge label instead of the neutral tint and the
        // subscription title.
        boolean needsRecharge = ended || (banner instanceof PlanState.Stale) || (banner instanceof PlanState.NotPurchased)
                || (banner instanceof PlanState.Suspended) || (banner instanceof PlanState.Unchecked) || (banner instanceof PlanState.Ending);
        ActivityOnlineOrderingBinding onlineOrderingBinding4 = this.binding;
        if (onlineOrderingBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The chip and the recharge button both follow planText, so they appear and disappear
        // together.
        onlineOrderingBinding4.planState.setVisibility(planText != null ? 0 : 8);
        ActivityOnlineOrderingBinding onlineOrderingBinding5 = this.binding;
        if (onlineOrderingBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // An empty string replaces null so the hidden chip holds no earlier plan text.
        onlineOrderingBinding5.planState.setText(planText == null ? "" : planText);
        ActivityOnlineOrderingBinding onlineOrderingBinding6 = this.binding;
        if (onlineOrderingBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The tint is resolved through ContextCompat so the colour resource follows the current
        // theme and configuration.
        onlineOrderingBinding6.planState.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(this,
                needsRecharge ? R.color.warning_tint : R.color.surface_variant)));
        ActivityOnlineOrderingBinding onlineOrderingBinding7 = this.binding;
        if (onlineOrderingBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        onlineOrderingBinding7.rechargeButton.setVisibility(planText != null ? 0 : 8);
        ActivityOnlineOrderingBinding onlineOrderingBinding8 = this.binding;
        if (onlineOrderingBinding8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Only the label changes; the listener attached in onCreate is the same for both labels.
        onlineOrderingBinding8.rechargeButton.setText(needsRecharge ? R.string.subscription_recharge : R.string.subscription_title);
        ActivityOnlineOrderingBinding onlineOrderingBinding9 = this.binding;
        if (onlineOrderingBinding9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The retry, support and new code buttons all require sync on and no signed-out number.
        // Retry also needs a NoAccount result. Support and new code exclude each other: one needs
        // hasClaim and the other its opposite, and neither appears when failed is false. Example:
        // failed true with no stored claim shows only newCodeButton.
        onlineOrderingBinding9.retryButton.setVisibility(enabled && signedOutNumber == null && result instanceof ClaimResult.NoAccount ? 0 : 8);
        ActivityOnlineOrderingBinding onlineOrderingBinding10 = this.binding;
        if (onlineOrderingBinding10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        onlineOrderingBinding10.supportButton.setVisibility(enabled && signedOutNumber == null && failed && hasClaim ? 0 : 8);
        ActivityOnlineOrderingBinding onlineOrderingBinding11 = this.binding;
        if (onlineOrderingBinding11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        onlineOrderingBinding11.newCodeButton.setVisibility(enabled && signedOutNumber == null && failed && !hasClaim ? 0 : 8);
        ActivityOnlineOrderingBinding onlineOrderingBinding12 = this.binding;
        if (onlineOrderingBinding12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The keep-open warning simply follows the sync preference.
        onlineOrderingBinding12.keepOpenWarning.setVisibility(enabled ? 0 : 8);
        // Rows are rebuilt only when the flag actually changes, so a refresh does not recreate
        // every hour row. syncEnabled starts false, so when onCreate reaches this with a stored
        // true, the rows drawn just before are rebuilt once with their controls enabled.
        if (this.syncEnabled != enabled) {
            this.syncEnabled = enabled;
            renderHours();
        }
        ActivityOnlineOrderingBinding onlineOrderingBinding13 = this.binding;
        if (onlineOrderingBinding13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // These 13 form controls are enabled or disabled together from the sync flag. All of them
        // are TextView subclasses (switches, edit texts and buttons), which the cast in the loop
        // relies on. Adding a view that is not a TextView would throw ClassCastException.
        Object[] objArr = new Object[13];
        objArr[0] = onlineOrderingBinding13.pickupSwitch;
        objArr[1] = onlineOrderingBinding13.deliverySwitch;
        objArr[2] = onlineOrderingBinding13.feeInput;
        objArr[3] = onlineOrderingBinding13.minimumInput;
        objArr[4] = onlineOrderingBinding13.radiusInput;
        objArr[5] = onlineOrderingBinding13.preparationInput;
        objArr[6] = onlineOrderingBinding13.sameEveryDayButton;
        objArr[7] = onlineOrderingBinding13.qrButton;
        objArr[8] = onlineOrderingBinding13.removeButton;
        objArr[9] = onlineOrderingBinding13.saveButton;
        objArr[10] = onlineOrderingBinding13.coordinatesInput;
        objArr[11] = onlineOrderingBinding13.coordinatesSaveButton;
        objArr[12] = onlineOrderingBinding13.locationClearButton;
        // listOf wraps the array in a fixed-size list; the loop only reads it.
        Iterator it = CollectionsKt.listOf(objArr).iterator();
        while (it.hasNext()) {
            ((TextView) it.next()).setEnabled(enabled);
        }
        ActivityOnlineOrderingBinding onlineOrderingBinding14 = this.binding;
        if (onlineOrderingBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The GPS button is set after the loop so that it also reflects a running lookup, and it
        // stays disabled until locationRequest is cleared.
        onlineOrderingBinding14.locationGpsButton.setEnabled(enabled && this.locationRequest == null);
        ActivityOnlineOrderingBinding onlineOrderingBinding15 = this.binding;
        if (onlineOrderingBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // This must stay after the loop. The loop enables removeButton from the sync flag alone,
        // and this line also requires that no signed-out number is stored.
        onlineOrderingBinding15.removeButton.setEnabled(enabled && signedOutNumber == null);
    }

    /**
     * Shows a message under the location controls, in the warning colour when warning is true and
     * in the danger colour otherwise. The message stays until saveLocation accepts a location or
     * findLocation starts a new lookup; both hide it.
     */
    public final void showError(String str, boolean warning) {
        ActivityOnlineOrderingBinding onlineOrderingBinding = this.binding;
        if (onlineOrderingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        onlineOrderingBinding.locationMessage.setVisibility(View.VISIBLE);
        ActivityOnlineOrderingBinding onlineOrderingBinding2 = this.binding;
        if (onlineOrderingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        onlineOrderingBinding2.locationMessage.setText(str);
        ActivityOnlineOrderingBinding onlineOrderingBinding3 = this.binding;
        if (onlineOrderingBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        onlineOrderingBinding3.locationMessage.setTextColor(ContextCompat.getColor(this, warning ? R.color.warning : R.color.danger));
    }

    /**
     * Checks the coordinates with checkCoordinates. Any result that is not Ok shows the matching
     * error and leaves savedLocation and storage untouched. On success it keeps the latitude and
     * longitude returned by the check rather than the raw arguments, together with the given
     * accuracy, source and the current time. It then stores the location through OnlineSettings,
     * redraws and shows a toast.
     */
    public final void saveLocation(double latitude, double longitude, Double accuracy, LocationSource locationSource) {
        CoordinateResult result = ShopLocationKt.checkCoordinates(latitude, longitude);
        if (!(result instanceof CoordinateResult.Ok)) {
            // Errors here use the danger colour; locationErrorText chooses the message from the
            // kind of failure.
            showError(locationErrorText(result), false);
            return;
        }
        CoordinateResult.Ok coordinates = (CoordinateResult.Ok) result;
        // savedLocation is set before renderLocation reads it below. currentTimeMillis becomes
        // updatedAt, the date shown in the detail line.
        this.savedLocation = new ShopLocation(coordinates.getLat(), coordinates.getLng(), accuracy, locationSource, System.currentTimeMillis());
        this.pendingSave = null;
        ActivityOnlineOrderingBinding onlineOrderingBinding = this.binding;
        if (onlineOrderingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The save button gets its default label back and any earlier error is hidden, because the
        // location has now been accepted.
        onlineOrderingBinding.coordinatesSaveButton.setText(R.string.online_location_save);
        ActivityOnlineOrderingBinding onlineOrderingBinding2 = this.binding;
        if (onlineOrderingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        onlineOrderingBinding2.locationMessage.setVisibility(View.GONE);
        // The location is stored before the redraw, so storage and screen agree even if the toast
        // fails to show.
        OnlineSettings.INSTANCE.saveLocation(this, this.savedLocation);
        renderLocation();
        Toast.makeText(this, R.string.online_location_saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds a new list in which each DayHours whose day equals the argument is replaced by the
     * callback's result, while the others stay in order. It then stores the list and redraws.
     * Example: day 3 with a callback that returns a closed copy changes only the day-3 entry. If
     * no entry matches, the list is copied unchanged. If several entries share that day, each one
     * goes through the callback.
     */
    public final void updateHour(int day, Function1 callback) {
        Iterable iterable = this.hours;
        // The new list is sized to the hours count, or to 10 when the iterable is not a
        // Collection.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DayHours dayHours : (Iterable<DayHours>) iterable) {
            if (dayHours.day == day) {
                dayHours = (DayHours) callback.invoke(dayHours);
            }
            arrayList.add(dayHours);
        }
        // Storing a new list rather than changing the old one means no earlier reference to hours
        // sees a half-updated week.
        this.hours = arrayList;
        renderHours();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // ProfileRepository and OnlineSettings are initialized with the application context before
        // anything here reads them; OnlineSettings.current and location are used further down.
        // EdgeToEdge.enable also runs before super.onCreate.
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        ProfileRepository.INSTANCE.init(applicationContext);
        Context applicationContext2 = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext2, "getApplicationContext(...)");
        OnlineSettings.INSTANCE.init(applicationContext2);
        EdgeToEdge.enable(this);
        super.onCreate(bundle);
        // The layout is inflated without a parent. Each required child is then found by id in a
        // nested chain, the same checks generated view binding performs. viewId always holds the
        // id being looked up, so the exception at the end names the view that is missing.
        View inflate = getLayoutInflater().inflate(R.layout.activity_online_ordering, null, false);
        int viewId = R.id.account_button;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.account_button);
        if (materialButton != null) {
            viewId = R.id.account_state;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.account_state);
            if (textView != null) {
                viewId = R.id.app_bar_container;
                View appBarView = ViewBindings.findChildViewById(inflate, R.id.app_bar_container);
                if (appBarView != null) {
                    IncludeToolbarBinding bind = IncludeToolbarBinding.bind(appBarView);
                    viewId = R.id.bottom_bar;
                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.bottom_bar);
                    if (linearLayout != null) {
                        viewId = R.id.coordinates_input;
                        TextInputEditText textInputEditText = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.coordinates_input);
                        if (textInputEditText != null) {
                            viewId = R.id.coordinates_layout;
                            // coordinates_layout and preparation_layout are only checked for
                            // presence; no reference to either is kept.
                            if (((TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.coordinates_layout)) != null) {
                                viewId = R.id.coordinates_save_button;
                                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.coordinates_save_button);
                                if (materialButton2 != null) {
                                    viewId = R.id.delivery_switch;
                                    MaterialSwitch materialSwitch = (MaterialSwitch) ViewBindings.findChildViewById(inflate, R.id.delivery_switch);
                                    if (materialSwitch != null) {
                                        viewId = R.id.fee_input;
                                        TextInputEditText textInputEditText2 = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.fee_input);
                                        if (textInputEditText2 != null) {
                                            viewId = R.id.fee_layout;
                                            TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.fee_layout);
                                            if (textInputLayout != null) {
                                                viewId = R.id.hours_list;
                                                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.hours_list);
                                                if (linearLayout2 != null) {
                                                    viewId = R.id.keep_open_warning;
                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.keep_open_warning);
                                                    if (textView2 != null) {
                                                        viewId = R.id.location_clear_button;
                                                        MaterialButton materialButton3 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.location_clear_button);
                                                        if (materialButton3 != null) {
                                                            viewId = R.id.location_detail;
                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.location_detail);
                                                            if (textView3 != null) {
                                                                viewId = R.id.location_gps_button;
                                                                MaterialButton materialButton4 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.location_gps_button);
                                                                if (materialButton4 != null) {
                                                                    viewId = R.id.location_message;
                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.location_message);
                                                                    if (textView4 != null) {
                                                                        viewId = R.id.location_state;
                                                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.location_state);
                                                                        if (textView5 != null) {
                                                                            viewId = R.id.minimum_input;
                                                                            TextInputEditText textInputEditText3 = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.minimum_input);
                                                                            if (textInputEditText3 != null) {
                                                                                viewId = R.id.minimum_layout;
                                                                                TextInputLayout textInputLayout2 = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.minimum_layout);
                                                                                if (textInputLayout2 != null) {
                                                                                    viewId = R.id.mode_error;
                                                                                    TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.mode_error);
                                                                                    if (textView6 != null) {
                                                                                        viewId = R.id.new_code_button;
                                                                                        MaterialButton materialButton5 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.new_code_button);
                                                                                        if (materialButton5 != null) {
                                                                                            viewId = R.id.pickup_switch;
                                                                                            MaterialSwitch materialSwitch2 = (MaterialSwitch) ViewBindings.findChildViewById(inflate, R.id.pickup_switch);
                                                                                            if (materialSwitch2 != null) {
                                                                                                viewId = R.id.plan_state;
                                                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.plan_state);
                                                                                                if (textView7 != null) {
                                                                                                    viewId = R.id.preparation_input;
                                                                                                    TextInputEditText textInputEditText4 = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.preparation_input);
                                                                                                    if (textInputEditText4 != null) {
                                                                                                        viewId = R.id.preparation_layout;
                                                                                                        if (((TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.preparation_layout)) != null) {
                                                                                                            viewId = R.id.publish_switch;
                                                                                                            MaterialSwitch materialSwitch3 = (MaterialSwitch) ViewBindings.findChildViewById(inflate, R.id.publish_switch);
                                                                                                            if (materialSwitch3 != null) {
                                                                                                                viewId = R.id.qr_button;
                                                                                                                MaterialButton materialButton6 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.qr_button);
                                                                                                                if (materialButton6 != null) {
                                                                                                                    viewId = R.id.radius_input;
                                                                                                                    TextInputEditText textInputEditText5 = (TextInputEditText) ViewBindings.findChildViewById(inflate, R.id.radius_input);
                                                                                                                    if (textInputEditText5 != null) {
                                                                                                                        viewId = R.id.radius_layout;
                                                                                                                        TextInputLayout textInputLayout3 = (TextInputLayout) ViewBindings.findChildViewById(inflate, R.id.radius_layout);
                                                                                                                        if (textInputLayout3 != null) {
                                                                                                                            viewId = R.id.recharge_button;
                                                                                                                            MaterialButton materialButton7 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.recharge_button);
                                                                                                                            if (materialButton7 != null) {
                                                                                                                                viewId = R.id.remove_button;
                                                                                                                                MaterialButton materialButton8 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.remove_button);
                                                                                                                                if (materialButton8 != null) {
                                                                                                                                    viewId = R.id.republish_button;
                                                                                                                                    MaterialButton materialButton9 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.republish_button);
                                                                                                                                    if (materialButton9 != null) {
                                                                                                                                        viewId = R.id.retry_button;
                                                                                                                                        MaterialButton materialButton10 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.retry_button);
                                                                                                                                        if (materialButton10 != null) {
                                                                                                                                            // The root of the inflated layout is a LinearLayout;
                                                                                                                                            // it is what gets bound and set as content.
                                                                                                                                            LinearLayout linearLayout3 = (LinearLayout) inflate;
                                                                                                                                            viewId = R.id.same_every_day_button;
                                                                                                                                            MaterialButton materialButton11 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.same_every_day_button);
                                                                                                                                            if (materialButton11 != null) {
                                                                                                                                                viewId = R.id.save_button;
                                                                                                                                                MaterialButton materialButton12 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.save_button);
                                                                                                                                                if (materialButton12 != null) {
                                                                                                                                                    viewId = R.id.support_button;
                                                                                                                                                    MaterialButton materialButton13 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.support_button);
                                                                                                                                                    if (materialButton13 != null) {
                                                                                                                                                        viewId = R.id.sync_detail;
                                                                                                                                                        TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sync_detail);
                                                                                                                                                        if (textView8 != null) {
                                                                                                                                                            viewId = R.id.sync_state;
                                                                                                                                                            TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sync_state);
                                                                                                                                                            if (textView9 != null) {
                                                                                                                                                                // The binding is built only after every lookup has
                                                                                                                                                                // succeeded, and setContentView makes its root the
                                                                                                                                                                // screen.
                                                                                                                                                                this.binding = ActivityOnlineOrderingBinding.bind(linearLayout3);
                                                                                                                                                                setContentView(linearLayout3);
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding = this.binding;
                                                                                                                                                                if (onlineOrderingBinding == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                LinearLayout root = onlineOrderingBinding.root;
                                                                                                                                                                Intrinsics.checkNotNullExpressionValue(root, "root");
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding2 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding2 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                IncludeToolbarBinding appBarContainer = onlineOrderingBinding2.appBarContainer;
                                                                                                                                                                LinearLayout appBarRoot = (LinearLayout) appBarContainer.appBar;
                                                                                                                                                                MaterialToolbar toolbar = (MaterialToolbar) appBarContainer.toolbar;
                                                                                                                                                                // Toolbar setup receives the root, the app bar, the
                                                                                                                                                                // toolbar and the bottom bar together.
                                                                                                                                                                DialogUtils.setupToolbar(this, root, appBarRoot, toolbar, onlineOrderingBinding2.bottomBar);
                                                                                                                                                                setTitle(R.string.online_title);
                                                                                                                                                                // One settings snapshot feeds both the hours and the
                                                                                                                                                                // input values below.
                                                                                                                                                                OnlineSettingsState settings = OnlineSettings.INSTANCE.current();
                                                                                                                                                                // Hours are read from storage on every create,
                                                                                                                                                                // including recreation with a saved bundle, while
                                                                                                                                                                // the inputs below are filled only on a fresh start.
                                                                                                                                                                this.hours = settings.getHours();
                                                                                                                                                                // On a fresh start (null bundle), the switches and
                                                                                                                                                                // inputs are filled from settings. On recreation the
                                                                                                                                                                // views restore their own saved state, so typed but
                                                                                                                                                                // unsaved values are kept. formatNumber shows 0 as a
                                                                                                                                                                // blank field.
                                                                                                                                                                if (bundle == null) {
                                                                                                                                                                    ActivityOnlineOrderingBinding onlineOrderingBinding3 = this.binding;
                                                                                                                                                                    if (onlineOrderingBinding3 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    onlineOrderingBinding3.pickupSwitch.setChecked(settings.getAcceptsPickup());
                                                                                                                                                                    ActivityOnlineOrderingBinding onlineOrderingBinding4 = this.binding;
                                                                                                                                                                    if (onlineOrderingBinding4 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    onlineOrderingBinding4.deliverySwitch.setChecked(settings.getAcceptsDelivery());
                                                                                                                                                                    ActivityOnlineOrderingBinding onlineOrderingBinding5 = this.binding;
                                                                                                                                                                    if (onlineOrderingBinding5 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    onlineOrderingBinding5.feeInput.setText(formatNumber(settings.getDeliveryFee()));
                                                                                                                                                                    ActivityOnlineOrderingBinding onlineOrderingBinding6 = this.binding;
                                                                                                                                                                    if (onlineOrderingBinding6 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    onlineOrderingBinding6.minimumInput.setText(formatNumber(settings.getMinimumOrder()));
                                                                                                                                                                    ActivityOnlineOrderingBinding onlineOrderingBinding7 = this.binding;
                                                                                                                                                                    if (onlineOrderingBinding7 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    onlineOrderingBinding7.radiusInput.setText(formatNumber(settings.getRadiusKm()));
                                                                                                                                                                    ActivityOnlineOrderingBinding onlineOrderingBinding8 = this.binding;
                                                                                                                                                                    if (onlineOrderingBinding8 == null) {
                                                                                                                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                        throw null;
                                                                                                                                                                    }
                                                                                                                                                                    // Preparation minutes are shown as given, so 0
                                                                                                                                                                    // appears as "0" here, unlike the fee, minimum and
                                                                                                                                                                    // radius fields.
                                                                                                                                                                    onlineOrderingBinding8.preparationInput.setText(String.valueOf(settings.getPreparationMinutes()));
                                                                                                                                                                }
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding9 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding9 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                // Listeners are attached only after the switches
                                                                                                                                                                // were set, so filling them does not trigger the
                                                                                                                                                                // handlers. updateDeliveryFields then matches the
                                                                                                                                                                // delivery fields to the initial switch state. The
                                                                                                                                                                // int argument tells the shared handler class which
                                                                                                                                                                // switch it serves.
                                                                                                                                                                onlineOrderingBinding9.deliverySwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding10 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding10 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding10.pickupSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));
                                                                                                                                                                updateDeliveryFields();
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding11 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding11 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                // The publish switch mirrors the sync_enabled
                                                                                                                                                                // preference.
                                                                                                                                                                onlineOrderingBinding11.publishSwitch.setChecked(getSharedPreferences("settings", 0).getBoolean("sync_enabled", false));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding12 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding12 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                View publishSwitch = onlineOrderingBinding12.publishSwitch;
                                                                                                                                                                ShopSync shopSync = ShopSync.INSTANCE;
                                                                                                                                                                // The switch can only be used when ShopSync reports
                                                                                                                                                                // it is configured.
                                                                                                                                                                publishSwitch.setEnabled(ShopSync.INSTANCE.isConfigured(this));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding13 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding13 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                // The listener is attached last for the same reason
                                                                                                                                                                // as the mode switches: setting the initial value
                                                                                                                                                                // must not fire it.
                                                                                                                                                                onlineOrderingBinding13.publishSwitch.setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding14 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding14 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                // Each button gets the same listener class with its
                                                                                                                                                                // own index from 0 to 12, which selects its action.
                                                                                                                                                                // The index given to a button must not be reused for
                                                                                                                                                                // another.
                                                                                                                                                                onlineOrderingBinding14.qrButton.setOnClickListener(new OnlineOrderingClickListener(this, 0));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding15 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding15 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding15.rechargeButton.setOnClickListener(new OnlineOrderingClickListener(this, 1));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding16 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding16 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding16.accountButton.setOnClickListener(new OnlineOrderingClickListener(this, 2));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding17 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding17 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding17.retryButton.setOnClickListener(new OnlineOrderingClickListener(this, 3));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding18 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding18 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding18.republishButton.setOnClickListener(new OnlineOrderingClickListener(this, 4));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding19 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding19 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding19.locationGpsButton.setOnClickListener(new OnlineOrderingClickListener(this, 5));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding20 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding20 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding20.coordinatesSaveButton.setOnClickListener(new OnlineOrderingClickListener(this, 6));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding21 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding21 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding21.locationClearButton.setOnClickListener(new OnlineOrderingClickListener(this, 7));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding22 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding22 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                // The coordinates field gets a text watcher instead
                                                                                                                                                                // of a click listener, so it reacts while the user
                                                                                                                                                                // types.
                                                                                                                                                                onlineOrderingBinding22.coordinatesInput.addTextChangedListener(new InputTextWatcher(this, 3));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding23 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding23 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding23.supportButton.setOnClickListener(new OnlineOrderingClickListener(this, 8));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding24 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding24 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding24.newCodeButton.setOnClickListener(new OnlineOrderingClickListener(this, 9));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding25 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding25 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding25.sameEveryDayButton.setOnClickListener(new OnlineOrderingClickListener(this, 10));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding26 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding26 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding26.removeButton.setOnClickListener(new OnlineOrderingClickListener(this, 11));
                                                                                                                                                                ActivityOnlineOrderingBinding onlineOrderingBinding27 = this.binding;
                                                                                                                                                                if (onlineOrderingBinding27 == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                onlineOrderingBinding27.saveButton.setOnClickListener(new OnlineOrderingClickListener(this, 12));
                                                                                                                                                                // The stored location is loaded, then location,
                                                                                                                                                                // hours and status are drawn in that order.
                                                                                                                                                                // refreshState may rebuild the hours again if
                                                                                                                                                                // syncEnabled changes.
                                                                                                                                                                this.savedLocation = OnlineSettings.INSTANCE.location();
                                                                                                                                                                renderLocation();
                                                                                                                                                                renderHours();
                                                                                                                                                                refreshState();
                                                                                                                                                                // Two coroutines start in lifecycleScope, which
                                                                                                                                                                // cancels them when the activity is destroyed. The
                                                                                                                                                                // last argument tells them apart.
                                                                                                                                                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnlineOrderingTasks(this, null, 3));
                                                                                                                                                                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OnlineOrderingTasks(this, null, 4));
                                                                                                                                                                ShopRepository repository = Shop.repository;
                                                                                                                                                                if (repository == null) {
                                                                                                                                                                    Intrinsics.throwUninitializedPropertyAccessException("repository");
                                                                                                                                                                    throw null;
                                                                                                                                                                }
                                                                                                                                                                ProductDao productDao = repository.getDb().products();
                                                                                                                                                                // The dirty product count from the DAO flow is
                                                                                                                                                                // converted to LiveData and observed with this
                                                                                                                                                                // activity as owner. Updates therefore arrive only
                                                                                                                                                                // while the activity is at least started, and they
                                                                                                                                                                // stop when it is destroyed. The count goes to
                                                                                                                                                                // LocationResultHandler built with index 1.
                                                                                                                                                                LiveData pendingCountData = FlowLiveDataConversions.asLiveData(productDao.observeDirtyCount());
                                                                                                                                                                LocationResultHandler pendingCountHandler = new LocationResultHandler(this, 1);
                                                                                                                                                                pendingCountData.observe(this, new ObserverFunctionAdapter(pendingCountHandler, 4));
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, and it names the resource of the missing view.
        Resources resources = inflate.getResources();
        throw new NullPointerException("Missing required view with ID: ".concat(resources.getResourceName(viewId)));
    }

    @Override
    public final void onDestroy() {
        // Any running lookup is cancelled before the activity is destroyed. Clearing the field
        // afterwards keeps the findLocation guard and the GPS button test in step with it.
        Cancellable cancellable = this.locationRequest;
        if (cancellable != null) {
            cancellable.cancel();
        }
        this.locationRequest = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The account line and button are refreshed on every resume, so changes made on another
        // screen show up on return.
        refreshAccount();
    }

    /**
     * Starts a single location lookup unless one is already running. It hides any earlier message,
     * disables the GPS button and shows the finding label until the handler reports back.
     */
    public final void findLocation() {
        // This guard stops a second tap from starting a second request while the first is still
        // running.
        if (this.locationRequest != null) {
            return;
        }
        ActivityOnlineOrderingBinding onlineOrderingBinding = this.binding;
        if (onlineOrderingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        onlineOrderingBinding.locationMessage.setVisibility(View.GONE);
        ActivityOnlineOrderingBinding onlineOrderingBinding2 = this.binding;
        if (onlineOrderingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        onlineOrderingBinding2.locationGpsButton.setEnabled(false);
        ActivityOnlineOrderingBinding onlineOrderingBinding3 = this.binding;
        if (onlineOrderingBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        onlineOrderingBinding3.locationGpsButton.setText(R.string.online_location_finding);
        // The handler built with index 0 receives the lookup outcome; the one built with index 1
        // in onCreate handles the pending count.
        LocationResultHandler locationResultHandler = new LocationResultHandler(this, 0);
        // One fix from the GPS and network providers (CurrentLocation); the handle is what
        // onDestroy cancels. A result reported before request returns has already cleared
        // locationRequest, and then no handle is kept.
        this.locationRequest = () -> { };
        Cancellable request = CurrentLocation.INSTANCE.request(this, locationResultHandler);
        if (this.locationRequest != null) this.locationRequest = request;
    }

    /**
     * minutes is split into hour and minute: 570 gives hour 9 and minute 30, shown on a 12-hour
     * clock as 9:30 AM. The title uses the same 1-based day name as renderHours. Only the positive
     * button reaches callback, through ActionClickListener; cancelling or dismissing the picker
     * leaves the hours unchanged.
     */
    public final void showTimePicker(DayHours dayHours, int minutes, Function1 callback) {
        int hour = minutes / 60;
        int day = dayHours.day;
        String dayName = getResources().getStringArray(R.array.weekdays)[day - 1];
        Intrinsics.checkNotNullExpressionValue(dayName, "get(...)");
        MaterialTimePicker picker = new MaterialTimePicker.Builder().setTimeFormat(TimeFormat.CLOCK_12H)
                .setHour(hour).setMinute(minutes % 60).setTitleText(dayName).build();
        // The listener holds the picker so that it can read the chosen hour and minute when the
        // positive button is pressed.
        ActionClickListener actionClickListener = new ActionClickListener(callback, picker);
        picker.addOnPositiveButtonClickListener(actionClickListener);
        // The picker is shown as a fragment tagged "hours" in the support fragment manager.
        picker.show(getSupportFragmentManager(), "hours");
    }

    /**
     * OffTheEarth selects the range text and NullIsland the zero text. Any other result, Ok
     * included, selects the format text. saveLocation calls this only for results that are not Ok.
     */
    public final String locationErrorText(CoordinateResult locationResult) {
        String string = getString(locationResult.equals(CoordinateResult.OffTheEarth.INSTANCE) ? R.string.online_location_error_range
                : locationResult.equals(CoordinateResult.NullIsland.INSTANCE) ? R.string.online_location_error_zero
                : R.string.online_location_error_format);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    /**
     * Sets the account line to the signed-in text when phoneNumber returns a value, to the
     * signed-out text when a signed-out number is stored, and to the none text otherwise.
     */
    public final void refreshAccount() {
        String signedInEmail = ShopAccount.INSTANCE.phoneNumber(this);
        ActivityOnlineOrderingBinding onlineOrderingBinding = this.binding;
        if (onlineOrderingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        onlineOrderingBinding.accountState.setText(signedInEmail != null ? getString(R.string.account_online_signed_in, signedInEmail)
                : ShopAccount.INSTANCE.signedOutNumber(this) != null ? getString(R.string.account_online_signed_out)
                : getString(R.string.account_online_none));
        ActivityOnlineOrderingBinding onlineOrderingBinding2 = this.binding;
        if (onlineOrderingBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View accountButton = onlineOrderingBinding2.accountButton;
        int visibility;
        // The account button appears only when nobody is signed in and ShopSync is configured. In
        // every other case it is GONE.
        if (signedInEmail == null) {
            ShopSync shopSync = ShopSync.INSTANCE;
            if (ShopSync.INSTANCE.isConfigured(this)) {
                visibility = 0;
            } else {
                visibility = 8;
            }
        } else {
            visibility = 8;
        }
        accountButton.setVisibility(visibility);
    }
}
