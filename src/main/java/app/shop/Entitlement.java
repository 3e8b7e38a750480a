/*
 * Holds one snapshot of a subscription entitlement as fifteen immutable fields. They cover status
 * and plan, price, period bounds, end time, warning days, payment, coupon and due-amount details,
 * an employee cap and the time the snapshot was checked. The constructor rejects a null status or
 * plan and accepts null for every other object field. isWithinPeriod tests a time against the
 * nullable period start, and getEntitlementEndsAt swaps a missing end for a far-future constant.
 * equals, hashCode and toString cover all fifteen fields in declaration order.
 */
package app.shop;

import androidx.annotation.NonNull;

import cc.Intrinsics;

public final class Entitlement {

    /** Used when no end is known: 2100-01-01 00:00 UTC. */
    private static final long UNLIMITED_END = 4102444800000L;

    public final String status;
    public final String plan;
    public final Integer priceInr;
    public final Long currentPeriodStart;
    public final Long currentPeriodEnd;
    
    /**
     * Null means no end is recorded; reading it through getEntitlementEndsAt gives a plain long
     * with the far-future fallback instead.
     */
    public final Long entitlementEndsAt;
    public final int warnDays;
    public final String note;

    public final long lastPaymentAt;

    public final String lastPaymentRef;

    public final String couponCode;

    public final int couponDiscountInr;

    public final Integer amountDueInr;

    public final Integer maxEmployees;

    /**
     * Part of equals and hashCode, so two snapshots that differ only in when they were checked are
     * not equal.
     */
    public final long checkedAt;

    public Entitlement(String status, String plan, Integer priceInr, Long currentPeriodStart, Long currentPeriodEnd, Long entitlementEndsAt, int warnDays, String note, long lastPaymentAt, String lastPaymentRef, String couponCode, int couponDiscountInr, Integer amountDueInr, Integer maxEmployees, long checkedAt) {
        // Both checks run before any field is assigned, so a null status or plan throws and no
        // object is built.
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(plan, "plan");
        this.status = status;
        this.plan = plan;
        this.priceInr = priceInr;
        this.currentPeriodStart = currentPeriodStart;
        this.currentPeriodEnd = currentPeriodEnd;
        this.entitlementEndsAt = entitlementEndsAt;
        this.warnDays = warnDays;
        this.note = note;
        this.lastPaymentAt = lastPaymentAt;
        this.lastPaymentRef = lastPaymentRef;
        this.couponCode = couponCode;
        this.couponDiscountInr = couponDiscountInr;
        this.amountDueInr = amountDueInr;
        this.maxEmployees = maxEmployees;
        this.checkedAt = checkedAt;
    }

    /** True when the given time lies before the current period's start. */
    public final boolean isWithinPeriod(long time) {
        Long start = currentPeriodStart;
        // The comparison is strict and a null start gives false: with a start of 1000, a time of
        // 999 returns true, while 1000 and 1001 return false.
        return start != null && time < start.longValue();
    }

    /** entitlementEndsAt, or a far-future time when it is not set. */
    @NonNull
    public final long getEntitlementEndsAt() {
        Long endsAt = entitlementEndsAt;
        // A null entitlementEndsAt yields 4102444800000; a set value such as 5000 is returned as
        // is.
        return endsAt != null ? endsAt.longValue() : UNLIMITED_END;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Entitlement)) {
            return false;
        }
        Entitlement entitlement = (Entitlement) o;
        // String and boxed fields go through Intrinsics.areEqual, so two nulls match; the int and
        // long fields are compared with ==.
        return Intrinsics.areEqual(this.status, entitlement.status) && Intrinsics.areEqual(this.plan, entitlement.plan) && Intrinsics.areEqual(this.priceInr, entitlement.priceInr) && Intrinsics.areEqual(this.currentPeriodStart, entitlement.currentPeriodStart) && Intrinsics.areEqual(this.currentPeriodEnd, entitlement.currentPeriodEnd) && Intrinsics.areEqual(this.entitlementEndsAt, entitlement.entitlementEndsAt) && this.warnDays == entitlement.warnDays && Intrinsics.areEqual(this.note, entitlement.note) && this.lastPaymentAt == entitlement.lastPaymentAt && Intrinsics.areEqual(this.lastPaymentRef, entitlement.lastPaymentRef) && Intrinsics.areEqual(this.couponCode, entitlement.couponCode) && this.couponDiscountInr == entitlement.couponDiscountInr && Intrinsics.areEqual(this.amountDueInr, entitlement.amountDueInr) && Intrinsics.areEqual(this.maxEmployees, entitlement.maxEmployees) && this.checkedAt == entitlement.checkedAt;
    }

    @Override
    public final int hashCode() {
        int planHash = p9.c_2.c(this.status.hashCode() * 31, 31, this.plan);
        Integer price = this.priceInr;
        // Each nullable boxed field contributes 0 when null, and the running total is multiplied
        // by 31 before the next field joins.
        int hashCode = (planHash + (price == null ? 0 : price.hashCode())) * 31;
        Long start = this.currentPeriodStart;
        int hashCode2 = (hashCode + (start == null ? 0 : start.hashCode())) * 31;
        Long end = this.currentPeriodEnd;
        int hashCode3 = (hashCode2 + (end == null ? 0 : end.hashCode())) * 31;
        Long endsAt = this.entitlementEndsAt;
        int hashCode4 = (hashCode3 + (endsAt == null ? 0 : endsAt.hashCode())) * 31;
        int couponHash = p9.c_2.c(p9.c_2.c(p9.c_2.b(p9.c_2.c(p9.c_2.a(this.warnDays, hashCode4, 31), 31, this.note), 31, this.lastPaymentAt), 31, this.lastPaymentRef), 31, this.couponCode);
        int discountHash = p9.c_2.a(this.couponDiscountInr, couponHash, 31);
        int hashCode5 = (discountHash + (this.amountDueInr == null ? 0 : this.amountDueInr.hashCode())) * 31;
        int hashCode6 = (hashCode5 + (this.maxEmployees != null ? this.maxEmployees.hashCode() : 0)) * 31;
        // checkedAt is added last, with no further multiply by 31.
        return Long.hashCode(this.checkedAt) + hashCode6;
    }

    @NonNull
    @Override
    public final String toString() {
        String status = this.status;
        String plan = this.plan;
        Integer priceInr = this.priceInr;
        Long currentPeriodStart = this.currentPeriodStart;
        Long currentPeriodEnd = this.currentPeriodEnd;
        Long entitlementEndsAt = this.entitlementEndsAt;
        int warnDays = this.warnDays;
        String note = this.note;
        long lastPaymentAt = this.lastPaymentAt;
        String lastPaymentRef = this.lastPaymentRef;
        String couponCode = this.couponCode;
        int couponDiscountInr = this.couponDiscountInr;
        Integer amountDueInr = this.amountDueInr;
        Integer maxEmployees = this.maxEmployees;
        long checkedAt = this.checkedAt;
        // Null fields print as the word null, because StringBuilder.append writes that text for a
        // null reference.
        StringBuilder builder = t.t_2.g("Entitlement(status=", status, ", plan=", plan, ", priceInr=");
        builder.append(priceInr);
        builder.append(", currentPeriodStart=");
        builder.append(currentPeriodStart);
        builder.append(", currentPeriodEnd=");
        builder.append(currentPeriodEnd);
        builder.append(", entitlementEndsAt=");
        builder.append(entitlementEndsAt);
        builder.append(", warnDays=");
        builder.append(warnDays);
        builder.append(", note=");
        builder.append(note);
        builder.append(", lastPaymentAt=");
        builder.append(lastPaymentAt);
        builder.append(", lastPaymentRef=");
        builder.append(lastPaymentRef);
        builder.append(", couponCode=");
        builder.append(couponCode);
        builder.append(", couponDiscountInr=");
        builder.append(couponDiscountInr);
        builder.append(", amountDueInr=");
        builder.append(amountDueInr);
        builder.append(", maxEmployees=");
        builder.append(maxEmployees);
        builder.append(", checkedAt=");
        builder.append(checkedAt);
        builder.append(")");
        return builder.toString();
    }
}
