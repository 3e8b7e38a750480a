/*
 * Editor-action listener for the calculator dialog. Every action, whatever its id or key event,
 * goes to DialogUtils.addAmount with the stored context, item list and binding.
 */
package app.shop;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;

import com.brirora.shop.databinding.DialogCalculatorBinding;

public final class SearchEditorActionListener
implements TextView.OnEditorActionListener {
    public final DialogCalculatorBinding callback;
    public final Context context;
    public final ArrayList items;

    public SearchEditorActionListener(Context context, ArrayList items, DialogCalculatorBinding callback) {
        this.callback = callback;
        this.context = context;
        this.items = items;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // addAmount's boolean is returned unchanged; under the TextView listener contract, true
        // means the action was consumed.
        return DialogUtils.addAmount(this.context, this.items, this.callback);
    }
}
