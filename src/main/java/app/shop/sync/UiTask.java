/*
 * Runs one of three UI jobs, picked by a kind fixed at construction: an order-detail accept
 * countdown, the splash entrance animation, or a support recording timer. The target object is
 * cast to the activity that matches the kind. The countdown re-posts this same instance every 1000
 * ms while the order stays NEW with time remaining, and the recording timer re-posts every 500 ms
 * each time it runs. The splash job runs once and then calls scheduleFinish.
 */
package app.shop.sync;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirora.shop.OnlineOrder;
import com.brirora.shop.OrderDetailActivity;
import com.brirora.shop.OrderStatus;
import com.brirora.shop.OrderWithItems;
import com.brirora.shop.R;
import com.brirora.shop.SplashActivity;
import com.brirora.shop.SupportActivity;
import com.brirora.shop.databinding.ActivityOrderDetailBinding;
import com.brirora.shop.databinding.ActivitySplashBinding;
import com.brirora.shop.databinding.ActivitySupportBinding;

import app.shop.ShopHelpersKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

// One runnable shared by several jobs; the type picks which one runs.
public final class UiTask implements Runnable{
public final int type;
public final Object target;
/**
 * Kind must be 5, 7 or 8 with obj the matching activity; any other kind makes run do nothing.
 */
public UiTask(Object obj,int n){
type=n;
target=obj;}

/**
 * rootView is not stored; this constructor always builds the splash job (kind 7).
 */
public UiTask(View rootView,SplashActivity splashActivity){
type=7;
target=splashActivity;}

@Override 
public final void run(){
int kind=type;
int index=0;
switch(kind){
case 5:
OrderDetailActivity orderDetailActivity=(OrderDetailActivity)target;
OrderWithItems selected=orderDetailActivity.orderWithItems;
OnlineOrder onlineOrder=selected!=null?selected.order:null;
// Keeps ticking only while the status is NEW and remainingMillis is positive; otherwise it binds
// the full order once and stops re-posting.
if((onlineOrder!=null?onlineOrder.status:null)==OrderStatus.NEW&&ShopHelpersKt.remainingMillis(onlineOrder)>0L){
orderDetailActivity.updateAcceptCountdown(onlineOrder);
// Re-posting this instance on the root view after 1000 ms makes the countdown tick once per
// second.
ActivityOrderDetailBinding productDetailBinding=orderDetailActivity.binding;
if(productDetailBinding!=null){
((LinearLayout)productDetailBinding.root).postDelayed(this,1000L);
return;}
// A null binding means the lateinit property was never set, so this throws instead of posting.
Intrinsics.throwUninitializedPropertyAccessException("binding");throw null;}
OrderWithItems orderWithItems=orderDetailActivity.orderWithItems;
if(orderWithItems!=null){
OrderDetailActivity.bindOrder(orderDetailActivity,orderWithItems);}
return;
case 7:
SplashActivity splashActivity=(SplashActivity)target;
// Stamps startedAt with the monotonic clock before any animation is started.
splashActivity.startedAt=SystemClock.elapsedRealtime();
float density=splashActivity.getResources().getDisplayMetrics().density;
OvershootInterpolator overshootInterpolator=new OvershootInterpolator(1.8f);
DecelerateInterpolator decelerateInterpolator=new DecelerateInterpolator();
ActivitySplashBinding moreBinding=splashActivity.binding;
if(moreBinding!=null){
View progress=(View)moreBinding.progressFill;
// The logo pops in at once; rings fade in staggered by index, so inner starts at 120 ms, middle at
// 270 and outer at 420.
SplashActivity.fadeScaleIn((FrameLayout)moreBinding.logoTile,0L,450L,0.6f,overshootInterpolator);for(Object obj1:CollectionsKt.listOf(new View[]{(View)moreBinding.ringInner,(View)moreBinding.ringMiddle,(View)moreBinding.ringOuter})){
int next=index+1;if(index<0){
CollectionsKt.throwIndexOverflow();
throw null;}
View accent=(View)obj1;Intrinsics.checkNotNull(accent);
SplashActivity.fadeScaleIn(accent,index*150+120L,800L,0.55f,decelerateInterpolator);
index=next;}for(Pair pair:(List<Pair>)CollectionsKt.listOf(new Pair[]{new Pair((TextView)moreBinding.brandName,200L),new Pair((TextView)moreBinding.tagline,300L)})){
TextView textView=(TextView)pair.getFirst();
long delay=((Number)pair.getSecond()).longValue();
textView.setAlpha(0.0f);
// Text starts 18 dp below its place (54 px at density 3) and slides up while fading in: brand name
// after 200 ms, tagline after 300 ms.
textView.setTranslationY(18*density);
textView.animate().alpha(1.0f).translationY(0.0f).setStartDelay(delay).setDuration(380L).setInterpolator(decelerateInterpolator);}
// Order, pickup and delivery steps pop in at 520, 780 and 1040 ms, with the connecting routes
// growing at 680 and 940 ms between them.
SplashActivity.fadeScaleIn((LinearLayout)moreBinding.stepOrder,520L,300L,0.4f,overshootInterpolator);
SplashActivity.growFromLeft((View)moreBinding.routeOne,680L);
SplashActivity.fadeScaleIn((LinearLayout)moreBinding.stepPickup,780L,300L,0.4f,overshootInterpolator);
SplashActivity.growFromLeft((View)moreBinding.routeTwo,940L);
SplashActivity.fadeScaleIn((LinearLayout)moreBinding.stepDelivery,1040L,300L,0.4f,overshootInterpolator);
// Pivot at the left edge so the progress bar fills left to right over 1500 ms.
progress.setPivotX(0.0f);
progress.setScaleX(0.0f);
progress.animate().scaleX(1.0f).setDuration(1500L).setInterpolator(new LinearInterpolator());
splashActivity.scheduleFinish();
return;}
Intrinsics.throwUninitializedPropertyAccessException("binding");throw null;
case 8:
SupportActivity supportActivity=(SupportActivity)target;
// Whole seconds since recordStartTime, clamped to 0 if negative; for example 125000 ms gives 125,
// shown as minutes 2 and seconds 5.
int seconds=(int)((SystemClock.elapsedRealtime()-supportActivity.recordStartTime)/1000);
if(seconds<0){
seconds=0;}
ActivitySupportBinding supportBinding=supportActivity.binding;
if(supportBinding!=null){
supportBinding.recordingTime.setText(supportActivity.getString(R.string.support_recording,Integer.valueOf(seconds/60),Integer.valueOf(seconds%60)));
// Re-posting every 500 ms keeps the shown seconds within half a second of the clock.
ActivitySupportBinding refreshedBinding=supportActivity.binding;
if(refreshedBinding!=null){
LinearLayout linearLayout=(LinearLayout)refreshedBinding.recordingBar;
linearLayout.postDelayed(this,500L);
return;}
Intrinsics.throwUninitializedPropertyAccessException("binding");throw null;}
Intrinsics.throwUninitializedPropertyAccessException("binding");throw null;
}}


}
