package app.shop;

import android.view.View;

import com.brirora.shop.SettingsActivity;

public final class ClickListenerAdapter implements View.OnClickListener {

    public final int kind;
    public final cc.k_2 target;

    /**
     * function must also be a cc.k_2, or this cast throws ClassCastException.
     */
    public ClickListenerAdapter(bc.a_2 function, int kind) {
        this.kind = kind;
        target = (cc.k_2) function;
    }

    @Override
    public final void onClick(View view) {
        // Every kind invokes the same function. Only the default branch also reads
        // SettingsActivity.NO_FLAGS.
        switch (kind) {
            case 0:
                ((bc.a_2) target).invoke();
                return;
            case 1:
                ((bc.a_2) target).invoke();
                return;
            case 2:
                ((bc.a_2) target).invoke();
                return;
            default:
                int i = SettingsActivity.NO_FLAGS;
                ((bc.a_2) target).invoke();
        }
    }
}
