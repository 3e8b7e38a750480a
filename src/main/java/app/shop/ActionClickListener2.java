/*
 * Click listener that runs one of two optional callbacks on its host ListItem. The kind fixed at
 * construction picks the callback: 0 runs onAction, and any other value runs onClick.
 */
package app.shop;

import android.view.View;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ListItem host;

    public ActionClickListener2(ListItem listItem, int i) {
        this.kind = i;
        this.host = listItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                bc.a_2 function0 = this.host.onAction;
                // If the chosen callback was never set, the click does nothing.
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            default:
                bc.a_2 function02 = this.host.onClick;
                if (function02 != null) {
                    function02.invoke();
                    return;
                }
                return;
        }
    }
}
