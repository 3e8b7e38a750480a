/*
 * Records a bill count together with the time and number of the latest bill, compared, hashed and
 * printed by all three values.
 */
package app.shop;

public final class TillSummary {
    public final int bills;
    public final long lastBillAt;
    public final long lastBillNumber;

    public TillSummary(int bills, long lastBillAt, long lastBillNumber) {
        this.bills = bills;
        this.lastBillAt = lastBillAt;
        this.lastBillNumber = lastBillNumber;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TillSummary)) {
            return false;
        }
        TillSummary tillSummary = (TillSummary) obj;
        // All three fields are primitives compared with ==, so equality has no null cases.
        return this.bills == tillSummary.bills && this.lastBillAt == tillSummary.lastBillAt
                && this.lastBillNumber == tillSummary.lastBillNumber;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Integer.hashCode(bills) is bills itself, which is multiplied by 31 and combined with
        // lastBillAt through p9.c_2.b. Long.hashCode(lastBillNumber), equal to (int)(v ^ (v >>>
        // 32)), is added last, so a lastBillNumber of 5 adds 5.
        int hash = p9.c_2.b(Integer.hashCode(this.bills) * 31, 31, this.lastBillAt);
        return Long.hashCode(this.lastBillNumber) + hash;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("TillActivity(bills=");
        sb.append(this.bills);
        sb.append(", lastBillAt=");
        sb.append(this.lastBillAt);
        sb.append(", lastBillNumber=");
        sb.append(this.lastBillNumber);
        sb.append(")");
        return sb.toString();
    }
}
