/*
 * Holds five untyped slots whose meaning is set by kind, which the chosen constructor fixes. Kind
 * 0 stores a database and queries built on it. Kind 1 copies the five fields of a source through
 * pb.j.f0. Kind 2, from the no-argument constructor, is filled slot by slot and checked by build.
 * Kind 4 stores a font provider request. Any other kind comes from the general constructor. get
 * reads every slot as a provider, and toString formats kinds 3 and 4.
 */
package app.shop;

import android.util.Base64;

import com.brirora.shop.ShopDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

// Holds five values whose meaning depends on kind.
public final class ProviderHolder implements v4.b_2 {
    public final int kind;
    public Object first, second, third, fourth, fifth;

    public ProviderHolder() { this.kind = 2; }

    /**
     * Appends an encoder and type pair to the list in fourth, which must already hold an ArrayList
     * or the cast throws.
     */
    @SuppressWarnings("unchecked")
    public void addFirstHandler(d4.g_2 encoder, Class type) {
        ((java.util.ArrayList) fourth).add(new ob.e_2(encoder, type));
    }

    /**
     * Appends a decoder and type pair to the list in second, which must already hold an ArrayList
     * or the cast throws.
     */
    @SuppressWarnings("unchecked")
    public void addSecondHandler(g4.a_2 decoder, Class type) {
        ((java.util.ArrayList) second).add(new ob.e_2(decoder, type));
    }

    /**
     * Collects the name of every null slot into one message and throws if any slot is missing, so
     * with first and second null the message ends in surface sharedSurfaces.
     */
    public c0.e_2 build() {
        String str = "";
        if (((c0.p0_2) this.first) == null) {
            str = " surface";
        }
        if (((List) this.second) == null) {
            str = str.concat(" sharedSurfaces");
        }
        if (((Integer) this.third) == null) {
            str = a0.u_2.j(str, " mirrorMode");
        }
        if (((Integer) this.fourth) == null) {
            str = a0.u_2.j(str, " surfaceGroupId");
        }
        if (((a0.c0_2) this.fifth) == null) {
            str = a0.u_2.j(str, " dynamicRange");
        }
        if (str.isEmpty()) {
            return new c0.e_2((c0.p0_2) this.first, (List) this.second, (Integer) this.third, (Integer) this.fourth, (a0.c0_2) this.fifth);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    @Override
    public Object get() {
        // Each slot's get result is cast to the type the y4.a_2 constructor expects, and a slot
        // holding anything else throws ClassCastException.
        Executor executor = (Executor) ((nb.a_2) this.first).get();
        u4.e_2 backends = (u4.e_2) ((nb.a_2) this.second).get();
        gk scheduler = (gk) ((nb.a_2) this.third).get();
        a5.d_2 store = (a5.d_2) ((nb.a_2) this.fourth).get();
        b5.c_2 guard = (b5.c_2) ((nb.a_2) this.fifth).get();
        return new y4.a_2(executor, backends, scheduler, store, guard);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 3:
                // Kind 3 lists its slots in this order: snapshot version, target changes, target
                // mismatches, document updates and resolved documents.
                return "RemoteEvent{snapshotVersion=" + ((d9.n_2) this.first) + ", targetChanges=" + ((Map) this.second) + ", targetMismatches=" + ((Map) this.third) + ", documentUpdates=" + ((Map) this.fourth) + ", resolvedLimboDocuments=" + ((Set) this.fifth) + "}";
            case 4:
                List list = (List) this.fourth;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("FontRequest {mProviderAuthority: " + ((String) this.first) + ", mProviderPackage: " + ((String) this.second) + ", mQuery: " + ((String) this.third) + ", mCertificates:");
                for (int i = 0; i < list.size(); i++) {
                    sb2.append(" [");
                    List list2 = (List) list.get(i);
                    for (int i2 = 0; i2 < list2.size(); i2++) {
                        sb2.append(" \"");
                        // Each certificate byte array is encoded with Base64.DEFAULT and quoted
                        // inside its group's brackets.
                        sb2.append(Base64.encodeToString((byte[]) list2.get(i2), 0));
                        sb2.append("\"");
                    }
                    sb2.append(" ]");
                }
                sb2.append("}mCertificatesArray: 0");
                return sb2.toString();
            default:
                // Kinds without their own format fall back to the default object text.
                return super.toString();
        }
    }

    public ProviderHolder(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    public ProviderHolder(ShopDatabase database) {
        this.kind = 0;
        this.first = database;
        this.second = new SqlQuery(database, 1);
        this.third = new SqlQuery(database, 2, false);
        this.fourth = new SqlQuery(database, 3, false);
        new CursorQuery(database, 1);
        new WorkSqlStatement(database, 0);
        fifth = new v3.j(new SqlQuery(database, 4, false), new CursorQuery(database, 2));
    }

    public ProviderHolder(String providerAuthority, String providerPackage, String query, List certificates) {
        kind = 4;
        // The getClass calls throw NullPointerException on a null authority, package or
        // certificate list; query is not checked.
        providerAuthority.getClass();
        first = providerAuthority;
        providerPackage.getClass();
        second = providerPackage;
        third = query;
        certificates.getClass();
        fourth = certificates;
        // fifth holds an identifier joined by hyphens, so authority a, package b and query c give
        // a-b-c.
        fifth = providerAuthority + "-" + providerPackage + "-" + query;
    }

    public ProviderHolder(a4.b_2 source) {
        this.kind = 1;
        this.first = pb.j.f0(source.a);
        this.second = pb.j.f0(source.b);
        this.third = pb.j.f0(source.c);
        this.fourth = pb.j.f0(source.d);
        this.fifth = pb.j.f0(source.e);
    }
}
