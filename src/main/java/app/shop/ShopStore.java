/*
 * Process-wide holder for the signed-in shop member, with helpers for bill prefixes, capabilities
 * and invite codes. setMember passes the member to sessionFlow.G, and passes a TillIdentity built
 * from it to shop.G. currentIdentity and capabilities read these values back through getValue.
 * parseInvite builds a ShopInvite from a map, userToMap builds a map from a Member, and
 * isInviteCode checks a code after running it through normalizeCode.
 */
package app.shop;

import java.util.Locale;
import java.util.Map;

public final class ShopStore {
    public static final ShopStore INSTANCE = new ShopStore();
    public static final oc.v_2 shop = oc.w_2.a(TillIdentity.EMPTY);
    public static final oc.v_2 sessionFlow = oc.w_2.a(null);
    /**
     * currentSession and sessionFlow are the same object, so both names see the same value.
     */
    public static final oc.v_2 currentSession = sessionFlow;
    /**
     * Built once when the class loads, from the code alphabet characters, kept in alphabet order,
     * that fail the kc.e_2.Y check against "0123456789ABCDEF".
     */
    public static final String nonHexAlphabet;

    static {
        // Anything thrown while building the string is rethrown unchanged through sneakyThrow.
        try {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 32; i++) {
                char charAt = "0123456789ABCDEFGHJKMNPQRSTVWXYZ".charAt(i);
                if (!kc.e_2.Y("0123456789ABCDEF", charAt)) {
                    sb.append(charAt);
                }
            }
            String sb2 = sb.toString();
            cc.j.d(sb2, "toString(...)");
            nonHexAlphabet = sb2;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static void setMember(Member member) {
        sessionFlow.G(member);
        // The identity comes from the same member on each call, and a null member gives
        // TillIdentity.EMPTY, so the two values are updated together.
        shop.G(member != null ? new TillIdentity(member.uid, member.name, member.billPrefix) : TillIdentity.EMPTY);
    }

    public static TillIdentity currentIdentity() {
        return (TillIdentity) shop.getValue();
    }

    // Bijective base-26 letters: 0 -> "A", 25 -> "Z", 26 -> "AA".
    public static String billPrefix(long j) {
        // Negative counters are rejected before any letters are produced.
        if (j < 0) {
            throw new IllegalArgumentException("A bill prefix counter never goes down");
        }
        StringBuilder sb = new StringBuilder();
        // The counter is shifted up by one so that each step can subtract one. For example, 27
        // becomes 28: 27 % 26 = 1 gives 'B', 27 / 26 = 1, then 0 gives 'A'. For Long.MAX_VALUE the
        // +1 wraps to a negative value, the loop never runs, and the result is empty.
        long j2 = j + 1;
        while (j2 > 0) {
            j2--;
            sb.append((char) ((j2 % 26) + 65));
            j2 /= 26;
        }
        // Letters are appended least significant first, so reversing puts "BA" in reading order as
        // "AB".
        String sb2 = sb.reverse().toString();
        cc.j.d(sb2, "toString(...)");
        return sb2;
    }

    /**
     * Owners get FULL even when inactive. Other members get their own cost and report flags only
     * while active. No member, or an inactive non-owner, gets NONE.
     */
    public static Capabilities capabilities() {
        Member member = (Member) sessionFlow.getValue();
        if (member != null) {
            if (member.isOwner()) {
                return Capabilities.FULL;
            }
            if (member.active) {
                return new Capabilities(member.canSeeCost, member.canSeeReports);
            }
        }
        return Capabilities.NONE;
    }

    public static ShopInvite parseInvite(String str, Map map) {
        cc.j.e(str, "code");
        Object obj = map != null ? map.get("shopId") : null;
        String str2 = obj instanceof String ? (String) obj : null;
        // Only shopId is required: a null map, or a shopId that is missing or not a String, gives
        // null. Other text fields fall back to "", and the times become 0 when asPositiveLong
        // returns null.
        if (str2 == null) {
            return null;
        }
        Object obj2 = map.get("shopName");
        String str3 = obj2 instanceof String ? (String) obj2 : null;
        if (str3 == null) {
            str3 = "";
        }
        Object obj3 = map.get("phone");
        String str4 = obj3 instanceof String ? (String) obj3 : null;
        if (str4 == null) {
            str4 = "";
        }
        Object obj4 = map.get("name");
        String str5 = obj4 instanceof String ? (String) obj4 : null;
        if (str5 == null) {
            str5 = "";
        }
        Long L = ShopHelpersKt.asPositiveLong(map.get("createdAt"));
        long longValue = L != null ? L.longValue() : 0L;
        Long L2 = ShopHelpersKt.asPositiveLong(map.get("expiresAt"));
        long longValue2 = L2 != null ? L2.longValue() : 0L;
        Object obj5 = map.get("usedBy");
        String str6 = obj5 instanceof String ? (String) obj5 : null;
        String str7 = str6 == null ? "" : str6;
        Long L3 = ShopHelpersKt.asPositiveLong(map.get("usedAt"));
        return new ShopInvite(str, str2, str3, str4, str5, longValue, longValue2, str7, L3 != null ? L3.longValue() : 0L);
    }

    // A valid code has 10 characters of the code alphabet, at least one of them not a hex digit.
    public static boolean isInviteCode(String str) {
        // Both checks run on the normalized form, so letter case and anything normalizeCode drops
        // do not count toward the ten characters.
        String g = normalizeCode(str);
        if (g.length() != 10) {
            return false;
        }
        int length = g.length();
        for (int i = 0; i < length; i++) {
            if (!kc.e_2.Y("0123456789ABCDEFGHJKMNPQRSTVWXYZ", g.charAt(i))) {
                return false;
            }
        }
        // A ten-character code that passes the first loop still returns false unless at least one
        // character fails the Y check against "0123456789ABCDEF".
        int length2 = g.length();
        for (int i2 = 0; i2 < length2; i2++) {
            if (!kc.e_2.Y("0123456789ABCDEF", g.charAt(i2))) {
                return true;
            }
        }
        return false;
    }

    public static String normalizeCode(String str) {
        cc.j.e(str, "raw");
        String upperCase = kc.e_2.z0(str).toString().toUpperCase(Locale.ROOT);
        cc.j.d(upperCase, "toUpperCase(...)");
        StringBuilder sb = new StringBuilder();
        int length = upperCase.length();
        for (int i = 0; i < length; i++) {
            char charAt = upperCase.charAt(i);
            // Every '-' is removed, along with each character for which z5.a_2.q is true.
            // Upper-casing with Locale.ROOT gives the same result whatever the device locale.
            if (!z5.a_2.q(charAt) && charAt != '-') {
                sb.append(charAt);
            }
        }
        String sb2 = sb.toString();
        cc.j.d(sb2, "toString(...)");
        return sb2;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * The role is written by its enum name, appVersion is a fixed string, and updatedAtMs takes
     * the given j rather than any time stored on the member.
     */
    public static Map userToMap(Member member, long j) {
        return pb.w_2.V(new ob.e_2[]{new ob.e_2("uid", member.uid), new ob.e_2("role", member.role.name()), new ob.e_2("name", member.name), new ob.e_2("phone", member.phone), new ob.e_2("billPrefix", member.billPrefix), new ob.e_2("canSeeCost", member.canSeeCost), new ob.e_2("canSeeReports", member.canSeeReports), new ob.e_2("active", member.active), new ob.e_2("joinedAt", member.joinedAt), new ob.e_2("lastSeenAt", member.lastSeenAt), new ob.e_2("appVersion", "2.8"), new ob.e_2("inviteCode", member.inviteCode), new ob.e_2("updatedAtMs", Long.valueOf(j))});
    }
}
