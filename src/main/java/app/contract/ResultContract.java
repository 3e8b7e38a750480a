/*
 * Implements eleven activity-result contracts in one class, chosen by the kind given to the
 * constructor: kinds 0 to 9 each have their own branch, and every other value falls to the scanner
 * branch. g builds the Intent to launch from the typed input. l either returns null or answers
 * some requests up front by wrapping a value in an x9.c_2. q turns the returned result code and
 * Intent into the output for the same kind. The three switches must stay aligned, because each
 * kind's input and output types are set only by the casts in its branches. Where a branch checks
 * the result code, -1 (Activity.RESULT_OK) is the only success.
 */
package app.contract;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;

import cc.j;

import com.brirora.shop.CapturePhotoActivity;
import com.brirora.shop.ScannerActivity;
import com.google.android.gms.common.api.k_2;

import e.h_2;
import e.i;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import m2.c0_2;
import m2.q0_2;

import app.shop.sync.z_2;

import app.shop.PhotoRequest;
import app.shop.ScanMode;
import app.shop.ScanResult;

import ob.e_2;

import pb.l_2;
import pb.r_2;
import pb.s_2;
import pb.w_2;

public final class ResultContract extends z_2 {
    // Selects which contract this instance implements.
    public final int kind;

    /**
     * Any kind outside 0 to 9 takes the scanner branch in g and q and the superclass in l. An
     * input of the wrong type for the kind fails with a ClassCastException at the cast.
     */
    public ResultContract(int i) {
        super();
        this.kind = i;
    }

    @Override
    public final Intent g(c0_2 context, Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 asks to create a zip document and uses the input string as the suggested
                // title.
                String title = (String) obj;
                j.e(title, "input");
                Intent documentIntent = new Intent("android.intent.action.CREATE_DOCUMENT").setType("application/zip").putExtra("android.intent.extra.TITLE", title);
                j.d(documentIntent, "Intent(Intent.ACTION_CRE\u2026ntent.EXTRA_TITLE, input)");
                return documentIntent;
            case 1:
                String[] mimeTypes = (String[]) obj;
                j.e(mimeTypes, "input");
                Intent openIntent = new Intent("android.intent.action.OPEN_DOCUMENT").putExtra("android.intent.extra.MIME_TYPES", mimeTypes).setType("*/*");
                j.d(openIntent, "Intent(Intent.ACTION_OPE\u2026          .setType(\"*/*\")");
                return openIntent;
            case 2:
                Uri uri = (Uri) obj;
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                // The initial-location extra is added only on API 26 and later, and only when a
                // Uri was given. A null input opens the tree picker with no starting point.
                if (Build.VERSION.SDK_INT >= 26 && uri != null) {
                    intent.putExtra("android.provider.extra.INITIAL_URI", uri);
                }
                return intent;
            case 3:
                i mediaRequest = (i) obj;
                j.e(mediaRequest, "input");
                // The picker is chosen in this order. First, the platform PICK_IMAGES action on
                // API 33 and later, or on API 30 and later when k_2.b() is at least 2. Next, an
                // activity that resolves the androidx action, then one that resolves the
                // com.google.android.gms action. Last, OPEN_DOCUMENT.
                if (Build.VERSION.SDK_INT >= 33 || (Build.VERSION.SDK_INT >= 30 && k_2.b() >= 2)) {
                    intent = new Intent("android.provider.action.PICK_IMAGES");
                    intent.setType(ra.c_2.I(mediaRequest.a));
                } else if (context.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112) != null) {
                    // The lookup is repeated to get the ResolveInfo, and setClassName pins the
                    // Intent to that single activity. The branch throws if this second lookup
                    // returns null.
                    ResolveInfo pickerInfo = context.getPackageManager().resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112);
                    if (pickerInfo != null) {
                        ActivityInfo activityInfo = pickerInfo.activityInfo;
                        intent = new Intent("androidx.activity.result.contract.action.PICK_IMAGES");
                        intent.setClassName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        intent.setType(ra.c_2.I(mediaRequest.a));
                    } else {
                        throw new IllegalStateException("Required value was null.");
                    }
                } else {
                    if (context.getPackageManager().resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112) != null) {
                        ResolveInfo gmsPickerInfo = context.getPackageManager().resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112);
                        if (gmsPickerInfo != null) {
                            ActivityInfo gmsActivityInfo = gmsPickerInfo.activityInfo;
                            intent = new Intent("com.google.android.gms.provider.action.PICK_IMAGES");
                            intent.setClassName(gmsActivityInfo.applicationInfo.packageName, gmsActivityInfo.name);
                            intent.setType(ra.c_2.I(mediaRequest.a));
                        } else {
                            throw new IllegalStateException("Required value was null.");
                        }
                    } else {
                        intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                        intent.setType(ra.c_2.I(mediaRequest.a));
                        if (intent.getType() == null) {
                            intent.setType("*/*");
                            intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
                        }
                    }
                }
                return intent;
            case 4:
                String[] permissions = (String[]) obj;
                j.e(permissions, "input");
                Intent permissionsIntent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
                j.d(permissionsIntent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
                return permissionsIntent;
            case 5:
                String permission = (String) obj;
                j.e(permission, "input");
                Intent permissionIntent = new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", new String[]{permission});
                j.d(permissionIntent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
                return permissionIntent;
            case 6:
                Intent inputIntent = (Intent) obj;
                j.e(inputIntent, "input");
                return inputIntent;
            case 7:
                h_2 senderRequest = (h_2) obj;
                // The request travels as an extra of a wrapper Intent. Any activity-options bundle
                // on the fill-in Intent is moved onto the wrapper and removed from the fill-in
                // Intent, which changes the Intent object held by the caller's request.
                Intent senderIntent = new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST");
                Intent fillInIntent = senderRequest.b;
                if (fillInIntent != null) {
                    Bundle options = fillInIntent.getBundleExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                    if (options != null) {
                        senderIntent.putExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE", options);
                        fillInIntent.removeExtra("androidx.activity.result.contract.extra.ACTIVITY_OPTIONS_BUNDLE");
                        // The request is rebuilt with a null second field only when the fragment
                        // flag on the fill-in Intent is true. Otherwise the original request, now
                        // without the options extra, is sent.
                        if (fillInIntent.getBooleanExtra("androidx.fragment.extra.ACTIVITY_OPTIONS_BUNDLE", false)) {
                            // Drop the fill-in intent once its options were moved over.
                            senderRequest = new h_2(senderRequest.a, null, senderRequest.c, senderRequest.d);
                        }
                    }
                }
                senderIntent.putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", senderRequest);
                // The built Intent is logged under the FragmentManager tag only when q0_2.L(2)
                // returns true.
                if (q0_2.L(2)) {
                    Log.v("FragmentManager", "CreateIntent created the following intent: " + senderIntent);
                }
                return senderIntent;
            case 8:
                PhotoRequest photoRequest = (PhotoRequest) obj;
                j.e(photoRequest, "input");
                // Kind 8 opens the capture screen directly, with the request's path and title as
                // extras. q reports only whether that screen returned -1.
                Intent captureIntent = new Intent(context, CapturePhotoActivity.class).putExtra("path", photoRequest.path).putExtra("title", photoRequest.title);
                j.d(captureIntent, "putExtra(...)");
                return captureIntent;
            case 9:
                ob.k_2 pickInput = (ob.k_2) obj;
                j.e(pickInput, "input");
                // Kind 9 only null-checks its input. Every input value gives the same Intent,
                // which picks a row from the contacts provider's phone-number table.
                return new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            default:
                ScanMode mode = (ScanMode) obj;
                j.e(mode, "input");
                // The enum constant's name is sent as the mode extra, and q reads it back through
                // ScanMode.valueOf.
                Intent scanIntent = new Intent(context, ScannerActivity.class).putExtra("mode", mode.name());
                j.d(scanIntent, "putExtra(...)");
                return scanIntent;
        }
    }

    @Override
    public x9.c_2 l(c0_2 context, Object obj) {
        Boolean bool;
        switch (this.kind) {
            case 0:
                // Kinds 0 to 3 always return null, at most after a null check on the input.
                j.e((String) obj, "input");
                return null;
            case 1:
                j.e((String[]) obj, "input");
                return null;
            case 2:
                Uri uri = (Uri) obj;
                return null;
            case 3:
                i mediaRequest = (i) obj;
                j.e(mediaRequest, "input");
                return null;
            case 4:
                String[] permissions = (String[]) obj;
                j.e(permissions, "input");
                // An empty permission array is answered at once with s_2.a, wrapped like the other
                // immediate results.
                if (permissions.length == 0) {
                    return new x9.c_2(s_2.a, 10);
                }
                // checkSelfPermission returns 0 (PackageManager.PERMISSION_GRANTED) for a held
                // permission. A single permission that is not held makes l return null, so a
                // partial map is never built.
                for (String permission : permissions) {
                    if (i1.h_2.checkSelfPermission(context, permission) != 0) {
                        return null;
                    }
                }
                // The map is built only when every permission is held. Each name maps to TRUE in
                // request order, and duplicate names collapse into one entry. The capacity from
                // w_2.T is raised to at least 16. For held permissions a and b, the result wraps
                // {a=true, b=true}.
                int capacity = w_2.T(permissions.length);
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                for (String name : permissions) {
                    linkedHashMap.put(name, Boolean.TRUE);
                }
                return new x9.c_2(linkedHashMap, 10);
            case 5:
                String requested = (String) obj;
                j.e(requested, "input");
                // Kind 5 returns a wrapped TRUE when the permission is held and null otherwise; it
                // never returns an immediate FALSE.
                if (i1.h_2.checkSelfPermission(context, requested) == 0) {
                    bool = Boolean.TRUE;
                } else {
                    bool = null;
                }
                if (bool != null) {
                    return new x9.c_2(Boolean.TRUE, 10);
                }
                return null;
            default:
                // Kinds 6 and above, including the scanner default, are passed to the superclass.
                return super.l(context, obj);
        }
    }

    @Override
    public final Object q(int i, Intent intent) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 return the data Uri only when the result is -1 and the Intent is
                // non-null; every other case gives null.
                if (i != -1) {
                    intent = null;
                }
                if (intent != null) {
                    return intent.getData();
                }
                return null;
            case 1:
                if (i != -1) {
                    intent = null;
                }
                if (intent != null) {
                    return intent.getData();
                }
                return null;
            case 2:
                if (i != -1) {
                    intent = null;
                }
                if (intent != null) {
                    return intent.getData();
                }
                return null;
            case 3:
                Uri result = null;
                if (i != -1) {
                    intent = null;
                }
                if (intent != null) {
                    result = intent.getData();
                    if (result == null) {
                        // Fall back to the first picked item from the data and clip data.
                        AbstractCollection collection = new LinkedHashSet<>();
                        Uri data = intent.getData();
                        if (data != null) {
                            collection.add(data);
                        }
                        ClipData clipData = intent.getClipData();
                        List uris;
                        // With no clip data and an empty set, the list is r_2.a. Otherwise the
                        // LinkedHashSet keeps the clip items in order and drops repeated Uris, and
                        // items without a Uri are skipped.
                        if (clipData == null && collection.isEmpty()) {
                            uris = r_2.a;
                        } else {
                            if (clipData != null) {
                                int itemCount = clipData.getItemCount();
                                for (int index = 0; index < itemCount; index++) {
                                    Uri itemUri = clipData.getItemAt(index).getUri();
                                    if (itemUri != null) {
                                        collection.add(itemUri);
                                    }
                                }
                            }
                            uris = new ArrayList<>(collection);
                        }
                        result = (Uri) pb.j.O(uris);
                    }
                }
                return result;
            case 4:
                // A result other than -1, or a null Intent, gives s_2.a, the same value that l
                // uses for an empty request.
                if (i != -1 || intent == null) {
                    return s_2.a;
                }
                String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                // If either array extra is missing, the output is s_2.a. Otherwise each grant code
                // becomes true only when it equals 0. Names and flags are then paired in order
                // into e_2 pairs, stopping at the end of the shorter list, and w_2.a0 builds the
                // output from the pairs. Example: names [a, b] and codes [0, -1] give (a, true)
                // and (b, false).
                if (intArrayExtra != null && stringArrayExtra != null) {
                    ArrayList grants = new ArrayList(intArrayExtra.length);
                    for (int i2 : intArrayExtra) {
                        boolean isGranted = true;
                        if (i2 != 0) {
                            isGranted = false;
                        }
                        grants.add(Boolean.valueOf(isGranted));
                    }
                    ArrayList permissionList = pb.i.m0(stringArrayExtra);
                    Iterator it = permissionList.iterator();
                    Iterator it2 = grants.iterator();
                    ArrayList pairs = new ArrayList(Math.min(l_2.F(permissionList), l_2.F(grants)));
                    while (it.hasNext() && it2.hasNext()) {
                        pairs.add(new e_2(it.next(), it2.next()));
                    }
                    return w_2.a0(pairs);
                }
                return s_2.a;
            case 5:
                boolean anyGranted = false;
                // Kind 5 gives FALSE on a result other than -1 or a null Intent. Otherwise it
                // gives TRUE as soon as any grant code is 0. Codes [-1], or no codes array at all,
                // give FALSE.
                if (intent == null || i != -1) {
                    return Boolean.FALSE;
                }
                int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                if (grantResults != null) {
                    int length = grantResults.length;
                    int i3 = 0;
                    while (true) {
                        if (i3 >= length) {
                            break;
                        } else if (grantResults[i3] == 0) {
                            anyGranted = true;
                            break;
                        } else {
                            i3++;
                        }
                    }
                }
                return Boolean.valueOf(anyGranted);
            case 6:
                // Kinds 6 and 7 pass the raw result code and Intent through in an e.a_2, with no
                // success check.
                return new e.a_2(i, intent);
            case 7:
                return new e.a_2(i, intent);
            case 8:
                return Boolean.valueOf(i == -1);
            case 9:
                if (i != -1 || intent == null) {
                    return null;
                }
                return intent.getData();
            default:
                if (i != -1 || intent == null) {
                    return null;
                }
                // The scanner result needs a result of -1, a barcode extra and a mode extra; if
                // any is missing, the output is null. A mode name that is not a ScanMode constant
                // makes valueOf throw IllegalArgumentException.
                String stringExtra = intent.getStringExtra("barcode");
                if (stringExtra != null) {
                    String modeName = intent.getStringExtra("mode");
                    ScanMode mode = modeName != null ? ScanMode.valueOf(modeName) : null;
                    if (mode != null) {
                        return new ScanResult(mode, stringExtra);
                    }
                }
                return null;
        }
    }
}
