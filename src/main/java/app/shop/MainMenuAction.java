/*
 * Lambda for three CartState actions chosen by kind. Kind 0 passes ScanMode.IN to the scanLauncher
 * of the MainActivity returned by Q(). Kind 1 shows a dialog with a text field that asks for a
 * product type. Any other kind starts ProductEditActivity through V(). Every branch returns
 * ob.k_2.a.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.brirora.shop.MainActivity;
import com.brirora.shop.ProductEditActivity;
import com.brirora.shop.R;

public final class MainMenuAction extends cc.k_2 implements bc.a_2 {
    public final int kind;
    public final CartState host;

    public MainMenuAction(CartState cartState, int i) {
        super(0);
        this.kind = i;
        this.host = cartState;
    }

    @Override // bc.a_2
    public final Object invoke() {
        int i = this.kind;
        CartState cartState = this.host;
        ob.k_2 unit = ob.k_2.a;
        switch (i) {
            case 0:
                ScanMode scanMode = ScanMode.IN;
                // The result of Q() must be a MainActivity, or this cast throws
                // ClassCastException.
                MainActivity mainActivity = (MainActivity) cartState.Q();
                mainActivity.scanLauncher.a(scanMode);
                return unit;
            case 1:
                EditText editText = new EditText(cartState.R());
                editText.setInputType(2);
                editText.setHint(cartState.q(R.string.add_product_type_hint));
                editText.setPadding(48, 32, 48, 32);
                e7.b_2 alertDialogBuilder = new e7.b_2(cartState.R());
                alertDialogBuilder.k(R.string.add_product_type);
                ((h.d_2) alertDialogBuilder.c).t = editText;
                alertDialogBuilder.i(R.string.action_cancel, null);
                // Confirming passes both the EditText and the CartState to DialogClickHandler kind
                // 1, which reads the typed value after the dialog is shown.
                alertDialogBuilder.j(R.string.add_product, new DialogClickHandler(1, editText, cartState));
                alertDialogBuilder.g();
                return unit;
            default:
                int companion = ProductEditActivity.INSTANCE;
                Context context = cartState.R();
                cartState.V(new Intent(context, (Class<?>) ProductEditActivity.class));
                return unit;
        }
    }
}
