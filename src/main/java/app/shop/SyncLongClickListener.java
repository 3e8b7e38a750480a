/*
 * Opens SyncActivity when the view it is attached to is long-pressed, using the held MainActivity
 * as the context that starts it.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brirora.shop.MainActivity;
import com.brirora.shop.SyncActivity;

public final class SyncLongClickListener implements View.OnLongClickListener {
   public final MainActivity activity;

   public SyncLongClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final boolean onLongClick(View view) {
      Context context = this.activity;
      context.startActivity(new Intent(context, SyncActivity.class));
      // Returning true marks the long press as consumed, so no ordinary click follows it.
      return true;
   }
}
