/*
 * Packs several unrelated roles into one class: each constructor fixes kind and fills the untyped
 * source and target slots, and each method casts those slots to the types its role expects without
 * checking kind, so a method must only be called on a holder built for that role. Kind 6 is a
 * lock-guarded work registry, kind 9 collects annotations and snapshots them, kind 10 tests child
 * views against parent bounds, and kind 0 pairs a database with two DAO factories. The remaining
 * methods serve a task continuation, result forwarding and constraint-set XML parsing.
 */
package app.shop;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;

import com.brirora.shop.ShopDatabase;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Shared holder: what {@code source} and {@code target} hold depends on {@code kind}. */
public final class AppHolder implements Continuation, f0.c_2 {
    /**
     * Set once in each constructor and read only by toString; the other methods trust the caller
     * to use a holder of the matching kind.
     */
    public final int kind;
    /**
     * Not final because addAnnotation assigns target lazily; every other method only reads these
     * slots or mutates the objects they point to.
     */
    public Object source, target;

    /**
     * Stores both slots exactly as given, so the caller must pass the objects that the kind-8
     * toString, the continuation, the forwarding methods or parseConstraintSet will cast them to.
     */
    public AppHolder(int kind, Object source, Object target){
        this.kind=kind;
        this.source=source;
        this.target=target;
    }

    public AppHolder(ShopDatabase database) {
        // Both factories receive the same database instance that source also holds, so all three
        // work against one shared database.
        kind=0;this.source = database;
        target=new v3.j(
                new ProductDaoFactory(database,14),
                new CartDaoFactory(database,7));
    }

    public AppHolder(o8.q_2 peer, Executor exec) {
        kind=4;
        this.source = new AtomicReference<>();
        target=exec;
        // Registration is the last step, so source and target are already set if peer reaches back
        // into this holder during the call.
        peer.a(new a0.g0_2(this, 6));
    }

    /**
     * Under the owner's lock, removes key from owner.b and then returns the incoming task
     * unchanged, so steps chained after this one see the same task.
     */
    @Override public Object then(Task fut) {
        v3.b_2 owner=(v3.b_2)source;Pair key=(Pair)target;
        synchronized (owner) {((w0.e_2)owner.b).remove(key);
            return fut;}
    }
    /**
     * Both outcomes go to the object in source: success passes the stored target value to
     * source.a, and failure passes the throwable to source.b.
     */
    @Override public void onSuccess(Object result) {((y0.h_2)source).a((a0.y)target);}
    @Override public void k(Throwable e) {((y0.h_2)source).b(e);}

    /**
     * The annotation map stays null until the first addAnnotation, so a holder with no annotations
     * never allocates one.
     */
    public AppHolder(String name){kind=9;target =null;source =name;}

    /**
     * The map is copied into a fresh HashMap before it is wrapped as unmodifiable, so annotations
     * added later do not appear in a snapshot already taken. With no annotations, the shared empty
     * map is used instead.
     */
    public t8.c_2 toSnapshot(){
        return new t8.c_2((String)source,
                target ==null?Collections.EMPTY_MAP:Collections.unmodifiableMap(new HashMap((HashMap) target)));
    }

    /**
     * The flags start at 0, and every query below overwrites all five flag fields before it runs a
     * test.
     */
    public AppHolder(v2.r1_2 callback){kind=10;source=callback;v2.q1_2 flags=new v2.q1_2();
        flags.a=0;target=flags;}

    /**
     * Only kind 8 has a custom form, printing source as lower and target as upper; every other
     * kind falls back to Object's class-and-hash string.
     */
    @Override public String toString() {
        switch (kind){
            case 8: return "Bounds{" + "lower="
                    + ((k1.c_2)source)+ " upper=" + ((k1.c_2)target) + '}';
        }
        return super.toString();
    }

    /**
     * Kind 6 gets its own lock object and an insertion-ordered map; any other kind leaves both
     * slots null.
     */
    public AppHolder(int kind){
        this.kind=kind;
        switch (kind) {
            case 6:
                source=new Object();
                // Insertion order is kept so drainWorkBySpecId can pass matches on in the order
                // they were added.
                target=new LinkedHashMap<v3.h_2, n3.k_2>();
                return;
            default:
                return;
        }
    }

    /**
     * Every work-registry method synchronizes on source, so lookups, creations and removals on
     * this unsynchronized map never interleave.
     */
    public boolean hasWork(v3.h_2 id) {synchronized(source) {return ((LinkedHashMap<v3.h_2, n3.k_2>)target).containsKey(id);}}

    /**
     * Returns null when no entry exists for id.
     */
    public n3.k_2 removeWork(v3.h_2 id) {synchronized(source) {return
            ((LinkedHashMap<v3.h_2, n3.k_2>)target).remove(id);}}

    /**
     * Looks up and creates inside one lock, so two threads asking for the same id both receive the
     * single instance stored by the first.
     */
    public n3.k_2 getOrCreateWork(v3.h_2 id) {
        synchronized(source) {
            LinkedHashMap<v3.h_2, n3.k_2> works=(LinkedHashMap<v3.h_2, n3.k_2>)target;
            n3.k_2 work=works.get(id);
            if(work==null){work=new n3.k_2(id);works.put(id, work);}
            return work;
        }
    }

    public List drainWorkBySpecId(String workSpecId) {
        synchronized(source) {
            LinkedHashMap<v3.h_2, n3.k_2> works=(LinkedHashMap<v3.h_2, n3.k_2>)target;
            LinkedHashMap<v3.h_2, n3.k_2> matching=new LinkedHashMap<>();
            // Matches are collected first and removed in a second loop, because removing entries
            // while iterating the entry set would throw ConcurrentModificationException.
            for(Map.Entry<v3.h_2, n3.k_2> entry:works.entrySet()) {
                // areEqual tolerates null on either side, so a null spec id matches keys whose
                // field a is null.
                if(Intrinsics.areEqual(entry.getKey().a, workSpecId)) {matching.put(entry.getKey(), entry.getValue());}}
            for(v3.h_2 key:matching.keySet()) {works.remove(key);}
            return pb.j.d0(matching.values());
        }
    }

    /**
     * Walks from fromIndex toward toIndex, excluding toIndex. It returns the first child that
     * passes preferredFlags; failing that, it returns the last child that passed acceptableFlags,
     * or null. For 0 to 3 it checks indices 0, 1 and 2; for 5 to 2 it checks 5, 4 and 3; equal
     * indices check nothing.
     */
    public View findFocusableView(int fromIndex, int toIndex, int preferredFlags, int acceptableFlags){
        v2.q1_2 boundFlags=(v2.q1_2) target;
        v2.r1_2 callback=(v2.r1_2) source;
        int parentStart=callback.j();
        int parentEnd=callback.c();
        final int step=toIndex>fromIndex ? 1 : -1;
        View acceptable=null;
        // One shared flags object is refilled for every child, so this method and isViewAtEdge
        // must not run concurrently on the same holder.
        for(int index=fromIndex;index!=toIndex;index+=step) {
            final View child=callback.e(index);
            final int childStart=callback.d(child);
            final int childEnd=callback.l(child);
            boundFlags.b=parentStart;
            boundFlags.c=parentEnd;
            boundFlags.d=childStart;
            boundFlags.e=childEnd;
            // A flag value of 0 skips that test; because field a is overwritten before each test,
            // the preferred and acceptable checks each see only their own flags.
            if(preferredFlags!=0) {boundFlags.a=preferredFlags;if(boundFlags.a()){return child;}}
            if(acceptableFlags!=0) {boundFlags.a=acceptableFlags;if(boundFlags.a()) {acceptable=child;}}
        }
        return acceptable;
    }

    /**
     * Uses the same bounds setup as findFocusableView for a single view, but tests it against a
     * fixed flag value instead of caller-supplied ones.
     */
    public boolean isViewAtEdge(final View view) {
        v2.q1_2 boundFlags=(v2.q1_2) target;
        v2.r1_2 callback=(v2.r1_2) source;
        int parentStart=callback.j();
        final int parentEnd=callback.c();
        int childStart=callback.d(view),childEnd=callback.l(view);
        boundFlags.b=parentStart;
        boundFlags.c=parentEnd;
        boundFlags.d=childStart;
        boundFlags.e=childEnd;
        boundFlags.a=24579;
        return boundFlags.a();
    }

    /**
     * Reads one ConstraintSet element: the first id attribute gives the state key, the XML events
     * that follow fill a new d1.l_2, and the result is stored under that key in the SparseArray
     * held in target. If there is no id attribute, nothing is parsed or stored.
     */
    public void parseConstraintSet(Context c, XmlResourceParser parser) {
        d1.l_2 constraintSet = new d1.l_2();

        int n = parser.getAttributeCount();
        for (int attrIndex = 0; attrIndex < n; attrIndex++) {
            if ("id".equals(parser.getAttributeName(attrIndex))) {
                String attrValue = parser.getAttributeValue(attrIndex);
                int stateResId;
                // A value containing a slash is resolved by name: for a value ending in /start,
                // the name start is looked up as an id in this package. Only values without a
                // slash reach the numeric fallback below.
                if (attrValue.contains("/")) {
                    stateResId = c.getResources()
                            .getIdentifier(attrValue.substring(attrValue.indexOf('/') + 1),
                                    "id", c.getPackageName());
                } else {
                    stateResId = -1;
                }
                if (stateResId == -1) {
                    if (attrValue.length() > 1) {
                        // Drops the first character and parses the rest, so #12 gives 12;
                        // non-numeric text throws NumberFormatException, which the catch blocks
                        // below do not handle. A one-character value only logs, and the set is
                        // then stored under -1.
                        stateResId = Integer.parseInt(attrValue.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }
                try {
                    int eventType = parser.getEventType();
                    d1.g_2 record = null;
                    // Parsing continues from the parser's current event rather than from the top
                    // of the document, and stops at END_DOCUMENT or at the closing ConstraintSet
                    // tag.
                    for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                        if (eventType == XmlPullParser.START_DOCUMENT) {
                            parser.getName();
                        } else if (eventType == XmlPullParser.START_TAG) {
                            String tagName = parser.getName();

                            // Constraint, Barrier and Guideline open a new record, replacing any
                            // uncommitted one. The other listed tags add to the open record and
                            // throw with the line number when none is open. Unlisted tags are
                            // skipped.
                            switch (tagName) {
                                case "Barrier":
                                    record = d1.l_2.d(c, Xml.asAttributeSet(parser));
                                    record.d.c0 = 1;
                                    break;
                                case "Guideline":
                                    record = d1.l_2.d(c, Xml.asAttributeSet(parser));
                                    record.d.a = true;
                                    break;
                                case "Transform":
                                    if (record == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    record.e.a(c, Xml.asAttributeSet(parser));
                                    break;
                                case "Motion":
                                    if (record == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    record.c.a(c, Xml.asAttributeSet(parser));
                                    break;
                                case "Layout":
                                    if (record == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    record.d.a(c, Xml.asAttributeSet(parser));
                                    break;
                                case "PropertySet":
                                    if (record == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    record.b.a(c, Xml.asAttributeSet(parser));
                                    break;
                                case "Constraint":
                                    record = d1.l_2.d(c, Xml.asAttributeSet(parser));
                                    break;
                                case "CustomAttribute":
                                    if (record == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    d1.a_2.a(c, parser, record.f);
                                    break;
                                default:
                                    break;
                            }
                        } else if (eventType == XmlPullParser.END_TAG) {
                            String endTagName = parser.getName();
                            if ("ConstraintSet".equals(endTagName)) {
                                // This break leaves the event loop itself, so elements after the
                                // closing ConstraintSet tag stay unread.
                                break;
                            }
                            // Only a closing tag named Constraint, in any letter case, commits the
                            // record into constraintSet.c under record.a and then clears it.
                            if (endTagName.equalsIgnoreCase("Constraint")) {
                                constraintSet.c.put(record.a, record);
                                record = null;
                            }
                        }
                    }
                } catch (XmlPullParserException e) {
                    // Parse and I/O errors are printed and swallowed, so the partly filled set is
                    // still stored below. The RuntimeException for a misplaced tag is not caught
                    // here and leaves target unchanged.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((SparseArray) target).put(stateResId, constraintSet);
                // Returns after the first id attribute, so later attributes are never examined.
                return;
            }
        }
    }

    /**
     * Keyed by annotation type, so a second annotation of the same type replaces the first; the
     * map is created on first use.
     */
    public void addAnnotation(Annotation annotation) {
        if (target == null) {
            target = new HashMap<Class<? extends
                    Annotation>, Annotation>();
        }
        ((HashMap<Class<? extends Annotation>, Annotation>) target).put(annotation.annotationType(), annotation);
    }
}
