/*
 * Loads and saves the shop's online-ordering settings and its location using a SharedPreferences
 * file named "online_settings". init must run first: it opens the preferences once, parses the
 * stored values with defaults, and publishes a SettingsState into settingsHolder, which settings()
 * then reads. location() and saveLocation read and write the location keys directly, and
 * saveLocation also calls ShopSync after each write. clampMoney and formatMoney round to two
 * decimal places with HALF_UP.
 */
package app.shop;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.CollectionHelpers;
import collections.CollectionUtils;
import collections.ListUtils;
import intrinsics.Intrinsics;
import numbers.CursorColumns;
import ranges.IndexIterator;
import ranges.IndexRange;
import ranges.IntProgression;
import text.IntParser;
import text.NumberParser;
import app.ui2.StringUtils;

public abstract class OnlineSettings {

    public static final androidx.lifecycle.o0_2 settingsHolder;

    public static SharedPreferences prefs;

    static {
            settingsHolder = new androidx.lifecycle.o0_2(new SettingsState());
        }

    /**
     * Never returns null: if the holder has no value yet, a new default SettingsState is returned,
     * and that object is not stored.
     */
    public static SettingsState settings() {
            Object value = OnlineSettings.settingsHolder.d();
            SettingsState settings = (SettingsState)value;
            if (settings == null) {
                settings = new SettingsState();
            }
            return settings;
        }

    public static void init(Context context) {
            // Only the first call loads anything; later calls return at once, so preference
            // changes made afterwards are not read again here.
            if (OnlineSettings.prefs != null) {
                return;
            }
            SharedPreferences sp = context.getApplicationContext().getSharedPreferences("online_settings", 0);
            OnlineSettings.prefs = sp;
            IndexRange dayRange = new IntProgression(1, 7, 1);
            ArrayList defaultHours = new ArrayList<>(ListUtils.collectionSizeOrDefault(dayRange));
            Iterator it = dayRange.iterator();
            while (true) {
                IndexIterator days = (IndexIterator) it;
                if (!days.hasNextValue) {
                    break;
                }
                defaultHours.add(new DayHours(days.nextInt()));
            }
            boolean acceptsPickup = sp.getBoolean("accepts_pickup", true);
            boolean acceptsDelivery = sp.getBoolean("accepts_delivery", false);
            String deliveryFeeStr = sp.getString("delivery_fee", null);
            // Money and radius values are stored as strings; a missing or unparseable value
            // becomes 0.0.
            Double deliveryFeeValue = deliveryFeeStr == null ? null : NumberParser.toDoubleOrNull(deliveryFeeStr);
            double deliveryFee = deliveryFeeValue == null ? 0.0 : deliveryFeeValue;
            String minOrderStr = sp.getString("minimum_order", null);
            Double minOrderValue = minOrderStr == null ? null : NumberParser.toDoubleOrNull(minOrderStr);
            double minimumOrder = minOrderValue == null ? 0.0 : minOrderValue;
            String radiusStr = sp.getString("radius_km", null);
            Double radiusValue = radiusStr == null ? null : NumberParser.toDoubleOrNull(radiusStr);
            double radiusKm = radiusValue == null ? 0.0 : radiusValue;
            int prepMinutes = sp.getInt("preparation_minutes", 15);
            String hoursStr = sp.getString("hours", null);
            // Seven comma-separated days, each stored as "open|close|flag" with times in minutes.
            List raw = StringUtils.split(hoursStr == null ? "" : hoursStr, new String[]{","});
            ArrayList hours;
            // The stored hours are used only if they split into exactly seven entries. Any other
            // count replaces the whole week with DayHours(day) for days 1 to 7.
            if (raw.size() != 7) {
                IndexRange fallbackRange = new IntProgression(1, 7, 1);
                hours = new ArrayList<>(ListUtils.collectionSizeOrDefault(fallbackRange));
                Iterator fallbackIt = fallbackRange.iterator();
                while (true) {
                    IndexIterator days = (IndexIterator) fallbackIt;
                    if (!days.hasNextValue) {
                        break;
                    }
                    hours.add(new DayHours(days.nextInt()));
                }
            } else {
                hours = new ArrayList<>(ListUtils.collectionSizeOrDefault(raw));
                Iterator rawIt = raw.iterator();
                int index = 0;
                while (rawIt.hasNext()) {
                    Object item = rawIt.next();
                    int day = index + 1;
                    // Checks that the running index has not overflowed into negative values before
                    // it is used as a day.
                    if (index < 0) {
                        CollectionHelpers.throwIndexOverflow();
                        throw null;
                    }
                    List parts = StringUtils.split((String)item, new String[]{"|"});
                    String openText = (String)CollectionUtils.getOrNull(0, parts);
                    Integer openValue = openText == null ? null : IntParser.toIntOrNull(openText);
                    // A missing or non-numeric open time defaults to 540, and parsed values are
                    // clamped to 0..1440. For example, "600|2000" gives open 600 and close 1440,
                    // and "abc" gives open 540 and close 1260.
                    int open = openValue == null ? 540 : CursorColumns.coerceIn(openValue, 0, 1440);
                    String closeText = (String)CollectionUtils.getOrNull(1, parts);
                    Integer closeValue = closeText == null ? null : IntParser.toIntOrNull(closeText);
                    int close = closeValue == null ? 1260 : CursorColumns.coerceIn(closeValue, 0, 1440);
                    // Only a third part exactly equal to "1" sets the flag; a missing part or any
                    // other text leaves it false.
                    boolean managed = Intrinsics.areEqual(CollectionUtils.getOrNull(2, parts), "1");
                    hours.add(new DayHours(day, open, close, managed));
                    index = day;
                }
            }
            SettingsState settings = new SettingsState(acceptsPickup, acceptsDelivery, deliveryFee, minimumOrder, radiusKm, prepMinutes, hours);
            OnlineSettings.settingsHolder.j(settings);
        }

    public static ShopLocation location() {
            SharedPreferences shared = OnlineSettings.prefs;
            if (shared == null) {
                // Returns null before init, when latitude or longitude is missing or unparseable,
                // or when toGeoPoint does not yield Coordinates.
                return null;
            }
            String latStr = shared.getString("location_lat", null);
            Double latValue = latStr == null ? null : NumberParser.toDoubleOrNull(latStr);
            if (latValue == null) {
                return null;
            }
            double lat = latValue;
            String lngStr = shared.getString("location_lng", null);
            Double lngValue = lngStr == null ? null : NumberParser.toDoubleOrNull(lngStr);
            if (lngValue == null) {
                return null;
            }
            double lng = lngValue;
            LocationResult geoPoint = ShopHelpersKt.toGeoPoint(lat, lng);
            Coordinates coordinates;
            if (geoPoint instanceof Coordinates) {
                coordinates = (Coordinates)geoPoint;
            } else {
                coordinates = null;
            }
            if (coordinates == null) {
                return null;
            }
            // The stored values are not used directly: the lat/lng come from the Coordinates that
            // toGeoPoint returned.
            double validLat = coordinates.lat;
            double validLng = coordinates.lng;
            String accStr = shared.getString("location_accuracy_m", null);
            Double accuracy = accStr != null ? NumberParser.toDoubleOrNull(accStr) : null;
            LocationSource matchedSource = null;
            for (LocationSource it : LocationSource.values()) {
                if (Intrinsics.areEqual(it.name(), shared.getString("location_source", null))) {
                    matchedSource = it;
                    break;
                }
            }
            // A missing or unknown source name falls back to TYPED, and a missing timestamp reads
            // as 0.
            LocationSource source = matchedSource == null ? LocationSource.TYPED : matchedSource;
            long updated = shared.getLong("location_updated_at", 0L);
            return new ShopLocation(validLat, validLng, accuracy, source, updated);
        }

    public static double clampMoney(double value, double max) {
            // NaN and infinite values fall through to 0.0. The check for a negative max happens
            // only for finite input, so a NaN value with a negative max still returns 0.0.
            if (!Double.isInfinite(value) && !Double.isNaN(value)) {
                // BigDecimal.valueOf goes through the decimal string of the double, so 12.345
                // rounds to 12.35 and is not pulled down by binary error. With max 10, that result
                // is then capped to 10; with -3 as input, the result is 0.0.
                double rounded = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
                if (0.0 > max) {
                    throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                            + " is less than minimum 0.0.");
                }
                if (!(rounded < 0.0)) {
                    if (rounded > max) {
                        return max;
                    }
                    return rounded;
                }
            }
            return 0.0;
        }

    public static void saveLocation(Context context, ShopLocation loc) {
            SharedPreferences shared = OnlineSettings.prefs;
            // Unlike location(), writing requires init and throws IllegalStateException if it has
            // not run.
            if (shared == null) {
                throw new IllegalStateException("OnlineSettings.init() not called");
            }
            SharedPreferences.Editor localEditor = shared.edit();
            if (loc == null) {
                // A null location removes all five location keys, so location() returns null
                // afterwards.
                Iterator iterator = CollectionHelpers.listOf(new String[]{"location_lat", "location_lng", "location_accuracy_m", "location_source", "location_updated_at"}).iterator();
                while (iterator.hasNext()) {
                    localEditor.remove((String)iterator.next());
                }
            } else {
                localEditor.putString("location_lat", ShopHelpersKt.formatDecimalRounded(loc.lat));
                localEditor.putString("location_lng", ShopHelpersKt.formatDecimalRounded(loc.lng));
                Double accuracy = loc.accuracyM;
                if (accuracy == null) {
                    // A null accuracy removes the stored key so an older accuracy value is not
                    // left next to the new coordinates.
                    localEditor.remove("location_accuracy_m");
                } else {
                    localEditor.putString("location_accuracy_m", ShopHelpersKt.formatDecimalRounded(accuracy));
                }
                localEditor.putString("location_source", loc.source.name());
                localEditor.putLong("location_updated_at", loc.updatedAt);
            }
            // apply writes the changes in the background; ShopSync is called after both clearing
            // and saving.
            localEditor.apply();
            ShopSync.INSTANCE.markDirtyAndEnqueue(context);
        }

    public static String formatMoney(double value) {
            // toPlainString never uses exponent notation: 1.0E7 becomes "10000000.00" and 1234.5
            // becomes "1234.50".
            String plainString = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
            Intrinsics.checkNotNullExpressionValue(plainString, "toPlainString(...)");
            return plainString;
        }
}
