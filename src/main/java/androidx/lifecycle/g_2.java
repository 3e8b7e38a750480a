/*
 * Returns a zero-argument function whose action is picked by the integer kind given at
 * construction and applied to the target object. Kinds 3, 5 and 10 return a required string extra
 * from the target activity's intent, and kind 4 returns one as a File. Kind 6 launches the main
 * activity's scan in IN mode, kind 7 hides the drop view and resets its progress, and kind 8
 * resolves the scanner mode. Each throwable raised inside invoke leaves unchanged through rethrow.
 */
package androidx.lifecycle;

import android.view.View;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.brirora.shop.BillDetailActivity;
import com.brirora.shop.CapturePhotoActivity;
import com.brirora.shop.CustomerDetailActivity;
import com.brirora.shop.MainActivity;
import com.brirora.shop.OrderDropView;
import com.brirora.shop.ScannerActivity;
import com.brirora.shop.SupplierDetailActivity;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;

import com.brirora.shop.StockMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class g_2 extends Lambda implements Function0 {
    /**
     * Selects the case in invoke, so it must match the type that b is cast to there.
     */
    public final int a;
    /**
     * Receiver of the action; a mismatch between its type and the kind gives a ClassCastException
     * when invoke runs.
     */
    public final Object b;

    public g_2(Object target, int kind) {
        super(0);
        this.a = kind;
        this.b = target;
    }

    @Override
    public final Object invoke() {
        try {
            // Any kind not listed does nothing.
            switch (this.a) {
                case 3:
                    // If the intent has no sale_id extra, invoke throws instead of returning null.
                    String stringExtra = ((BillDetailActivity) this.b).getIntent().getStringExtra("sale_id");
                    if (stringExtra != null) {
                        return stringExtra;
                    }
                    throw new IllegalArgumentException("Required value was null.");
                case 4:
                    // Unlike the other extra lookups, a missing path ends in IllegalStateException
                    // rather than IllegalArgumentException.
                    String stringExtra2 = ((CapturePhotoActivity) this.b).getIntent().getStringExtra("path");
                    if (stringExtra2 != null) {
                        return new File(stringExtra2);
                    }
                    throw new IllegalStateException("Required value was null.");
                case 5:
                    String stringExtra3 = ((CustomerDetailActivity) this.b).getIntent().getStringExtra("customer_id");
                    if (stringExtra3 != null) {
                        return stringExtra3;
                    }
                    throw new IllegalArgumentException("Required value was null.");
                case 6:
                    ((MainActivity) this.b).scanLauncher.launch(StockMode.IN);
                    return Unit.INSTANCE;
                case 7:
                    OrderDropView orderDropView = (OrderDropView) this.b;
                    orderDropView.setVisibility(View.GONE);
                    orderDropView.progress = 0.0f;
                    return Unit.INSTANCE;
                case 8:
                    String stringExtra4 = ((ScannerActivity) this.b).getIntent().getStringExtra("mode");
                    StockMode mode;
                    // A missing mode extra falls back to IN. An extra that names no StockMode
                    // constant makes valueOf throw IllegalArgumentException instead of falling
                    // back.
                    return (stringExtra4 == null || (mode = StockMode.valueOf(stringExtra4)) == null) ? StockMode.IN : mode;
                case 10:
                    String stringExtra5 = ((SupplierDetailActivity) this.b).getIntent().getStringExtra("supplier_id");
                    if (stringExtra5 != null) {
                        return stringExtra5;
                    }
                    throw new IllegalArgumentException("Required value was null.");
                default:
                    return Unit.INSTANCE;
            }
        } catch (Throwable error) {
            // rethrow throws the same object it receives, so callers see the original exception
            // type; the throw keyword only lets the method end without a return.
            throw rethrow(error);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable is rethrown as is and never wrapped.
        throw (T) thrown;
    }
}
