/*
 * Turns a Kotlin no-argument function into a view click listener that calls the function on every
 * click. The kind code is set once in the constructor, and every branch of the switch ends by
 * calling the same function.
 */
package app.shop;

import android.view.View;

import com.brirora.shop.SettingsActivity;

public final class ClickListenerAdapter implements View.OnClickListener {

    public final int kind;
    public final kotlin.jvm.internal.Lambda target;

    public ClickListenerAdapter(kotlin.jvm.functions.Function0 function, int kind) {
        this.kind = kind;
        // The function is stored as a Lambda, so a Function0 that is not a Lambda subclass throws
        // ClassCastException here.
        target = (kotlin.jvm.internal.Lambda) function;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((kotlin.jvm.functions.Function0) target).invoke();
                return;
            case 1:
                ((kotlin.jvm.functions.Function0) target).invoke();
                return;
            case 2:
                ((kotlin.jvm.functions.Function0) target).invoke();
                return;
            default:
                int i = SettingsActivity.NO_FLAGS;
                ((kotlin.jvm.functions.Function0) target).invoke();
        }
    }
}
