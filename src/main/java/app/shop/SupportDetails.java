package app.shop;

/**
 * Holds a support request's subject, shop id, uid and number. equals and hashCode use all four
 * fields. toString lists subject last, although the constructor takes it first.
 */
public final class SupportDetails {
    public final int subject;
    public final String shopId;
    public final String uid;
    public final String number;

    public SupportDetails(int subject, String shopId, String uid, String number) {
        cc.j.e(uid, "uid");
        this.shopId = shopId;
        this.uid = uid;
        this.number = number;
        this.subject = subject;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SupportDetails) && cc.j.a(this.shopId, ((SupportDetails) obj).shopId) && cc.j.a(this.uid, ((SupportDetails) obj).uid) && cc.j.a(this.number, ((SupportDetails) obj).number) && this.subject == ((SupportDetails) obj).subject;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.subject) + p9.c_2.c(p9.c_2.c(this.shopId.hashCode() * 31, 31, this.uid), 31, this.number);
    }

    @Override
    public final String toString() {
        String str = this.shopId;
        String str2 = this.uid;
        String str3 = this.number;
        int i = this.subject;
        StringBuilder start = t.t_2.g("SupportDetails(shopId=", str, ", uid=", str2, ", number=");
        start.append(str3);
        start.append(", subject=");
        start.append(i);
        start.append(")");
        return start.toString();
    }
}
