package app.shop;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;

import app.util.JobHolder;

public final class SearchEditorActionListener
implements TextView.OnEditorActionListener {
    public final JobHolder callback;
    public final Context context;
    public final ArrayList items;

    public SearchEditorActionListener(Context context, ArrayList items, JobHolder callback) {
        this.callback = callback;
        this.context = context;
        this.items = items;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Every editor action runs addAmount, whatever the actionId or key event; its result tells
        // the TextView whether the action was consumed.
        return ShopUiHelpers.addAmount(this.context, this.items, this.callback);
    }
}
