package app.shop;

import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.brirora.shop.ShopQrActivity;

import app.shop.jobs.ShopCoroutine;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Click listener shared by several views; kind picks the action. 6: ShopQrActivity's continue
 * button goes on to the next start screen; any other kind runs target as a Function0.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 6:
                ShopQrActivity activity = (ShopQrActivity) target;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShopCoroutine(activity, 15));
                return;
            default:
                ((Function0) target).invoke();
                return;
        }
    }
}
