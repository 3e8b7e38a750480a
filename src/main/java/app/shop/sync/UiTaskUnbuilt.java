/*
 * Runs one of several small jobs, chosen by the type fixed at construction, each casting the
 * stored target to the class its job needs. Jobs pass a worker's result or error on, time out a
 * pending task, force-release a wake lock, re-post the orders countdown every second, run an
 * animator down to 0, settle a bottom sheet, refresh Room's invalidated tables, and step an
 * auto-scroll that re-posts itself each animation frame. readInvalidatedTables serves the Room
 * job, and rethrow lets it pass any throwable on unchecked.
 */
package app.shop.sync;
// Library code (and uncalled copies) that R8 merged into UiTask: moved out unchanged, not built; the
// real libraries are on the class path.

import android.animation.ValueAnimator;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.work.Worker;

import com.brirora.shop.OrderDetailActivity;
import com.brirora.shop.R;
import com.brirora.shop.SplashActivity;
import com.brirora.shop.SupportActivity;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import bindings.MoreBinding;
import bindings.OrdersBinding;
import b3.c_2;
import cc.j;
import databinding.ProductDetailBinding;
import databinding.SupportBinding;
import e0.h_2;
import e2.e_2;
import app.shop.sync.m_2;
import n.v1_2;
import app.shop.OnlineOrder;
import orders.OrderStatus;
import app.shop.OrderWithItems;
import app.shop.OrdersFragment;
import app.shop.RowAdapter;
import app.shop.ShopHelpersKt;
import p.b_2;
import pb.t_2;
import qb.i;
import s1.p0_2;
import v2.s_2;
import w2.l_2;
import y1.g_2;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.Lock;

// One runnable shared by several jobs; the type picks which one runs.
public final class UiTask implements Runnable{
public final int type;
public final Object target;
public UiTask(Object obj,int n){
type=n;
target=obj;}

public UiTask(View rootView,SplashActivity splashActivity){
type=7;
target=splashActivity;}

// Reads the ids of tables flagged as invalidated and resets the flags.
public i readInvalidatedTables(){
try{
l_2 tracker=(l_2)target;
i tables=new i();
// Each row's first column goes into the set; if reading throws, the finally hands the cursor and
// the error to ra.c_2.o and the error goes on up.
Cursor cursor=tracker.a.o(new a3.a_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;",0,false));try{
while(cursor.moveToNext()){
tables.add(cursor.getInt(0));}}catch(Throwable th){
try{
throw th;}finally{
ra.c_2.o(cursor,th);}}
cursor.close();
i invalidated=h_2.d(tables);
// Only when some table is flagged is statement h looked at; a null h throws, and l() runs before
// the set is returned.
if(!invalidated.a.isEmpty()){
if(((l_2)target).h==null){
throw new IllegalStateException("Required value was null.");}
b3.j statement=((l_2)target).h;
if(statement==null){
throw new IllegalArgumentException("Required value was null.");}
statement.l();
return invalidated;}
// Any throwable, checked ones too, leaves unchanged through rethrow, so the method needs no throws
// clause.
return invalidated;}catch(Throwable th){
throw rethrow(th);}}

@Override 
public final void run(){
int kind=type;
int index=0;
switch(kind){
case 0:
Worker worker=(Worker)target;
try{
// e.i gets the result of f(), or e.j gets whatever f() or e.i threw.
m_2 result=worker.f();
worker.e.i(result);}catch(Throwable th){
worker.e.j(th);}
return;
case 1:
v1_2 view=(v1_2)target;
view.W=null;
view.drawableStateChanged();
return;
case 2:
((Toolbar)target).v();
return;
case 3:
IOException e=new IOException("TIMEOUT");
// trySetException returns false if the task already finished, so the warning is logged only when
// this timeout completes it.
if(((TaskCompletionSource)target).trySetException(e)){
Log.w("Rpc","No response");}
return;
case 4:
n6.a_2 wakeLock=(n6.a_2)target;
Object obj=wakeLock.a;
// Checked under the monitor of a; if b() still holds after d(), c is set to 1 and e() runs.
synchronized(obj){
if(wakeLock.b()){
Log.e("WakeLock",String.valueOf(wakeLock.j).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
wakeLock.d();
if(wakeLock.b()){
wakeLock.c=1;
wakeLock.e();}}
return;}
case 6:
OrdersFragment ordersFragment=(OrdersFragment)target;
RowAdapter adapter=ordersFragment.adapter;
int count=adapter.a();
// Every position from 0 to count is given the payload "countdown".
adapter.a.d("countdown",0,count);
List list=ordersFragment.orders;
// The first NEW order with time left posts this task again after 1000 ms on the root view, or ends
// the loop if the binding or root is gone; with no such order nothing is re-posted and the ticking
// stops.
if(list==null||!list.isEmpty()){Iterator it = list.iterator();
while(it.hasNext()){
Object next=it.next();
OnlineOrder listedOrder=((OrderWithItems)next).order;
if(listedOrder.status==OrderStatus.NEW&&ShopHelpersKt.remainingMillis(listedOrder)>0){
OrdersBinding ordersBinding=ordersFragment.binding;
if(ordersBinding!=null){
View root=(FrameLayout)ordersBinding.root;
if(root!=null){
root.postDelayed(this,1000L);
return;}
return;}
return;}}
return;}
return;
case 9:
s_2 fastScroller=(s_2)target;
ValueAnimator valueAnimator=fastScroller.z;
int state=fastScroller.A;
// State 1 cancels the running animator first, state 2 keeps it as it is, and any other state
// returns with nothing changed.
if(state!=1){
if(state!=2){
return;}}else{
valueAnimator.cancel();}
fastScroller.A=3;
// Runs from the current animated value down to 0 over 500 ms; with A now 3, a second run does
// nothing.
valueAnimator.setFloatValues(((Float)valueAnimator.getAnimatedValue()).floatValue(),0.0f);
valueAnimator.setDuration(500);
valueAnimator.start();
return;
case 10:
((StaggeredGridLayoutManager)target).A0();
return;
case 11:
Lock lock=((l_2)target).a.i.readLock();
j.d(lock,"readWriteLock.readLock()");
lock.lock();
Set changed;
refresh:{
try{
// A refresh happens only if a() is true, E() is false and f flips from true to false, so each set
// flag is consumed by one run; when skipped, the finally unlocks and the method returns.
if(((l_2)target).a()&&((l_2)target).f.compareAndSet(true,false)&&!((l_2)target).a.i().y().E()){
c_2 database=((l_2)target).a.i().y();
// I() runs only after a successful read, while n() runs in every case, so a throw while reading
// skips I() but still reaches n().
database.l();
try{
changed=readInvalidatedTables();
database.I();}finally{
database.n();}
// A closed or failing database is logged, and t_2.a is used as the changed set.
break refresh;}}catch(IllegalStateException e2){
Log.e("ROOM","Cannot run invalidation tracker. Is the db closed?",e2);
changed=t_2.a;
break refresh;}catch(SQLiteException e3){
Log.e("ROOM","Cannot run invalidation tracker. Is the db closed?",e3);
changed=t_2.a;
break refresh;}finally
{
lock.unlock();}
return;}
if(!changed.isEmpty()){
l_2 tracker=(l_2)target;
// Each entry's value is passed the changed set under the monitor of j_2; the loop returns once the
// iterator is exhausted.
synchronized(tracker.j_2){
Iterator iterator=tracker.j_2.iterator();
while(true){
b_2 entries=(b_2)iterator;
if(!entries.hasNext()){
return;}
((w2.k_2)((Map.Entry)entries.next()).getValue()).a(changed);}}}
return;
case 12:
com.google.android.gms.common.api.internal.u_2 settler=(com.google.android.gms.common.api.internal.u_2)target;
// While the drag helper's f() is true the settler calls b with b again; otherwise a sheet still in
// state 2 (STATE_SETTLING) is set to state b.
settler.c=false;
BottomSheetBehavior bottomSheetBehavior=(BottomSheetBehavior)settler.e;
e_2 dragHelper=bottomSheetBehavior.M;
if(dragHelper!=null&&dragHelper.f()){
settler.b(settler.b);
return;}
if(bottomSheetBehavior.L==2){
bottomSheetBehavior.I(settler.b);
return;}
return;
default:
g_2 autoScroller=(g_2)target;
v1_2 dropDownView=autoScroller.c;
y1.a_2 scroller=autoScroller.a;
// Runs only while Z is set; the first frame, marked by X, sets e and f to now, g to -1 and h to
// 0.5.
if(autoScroller.Z){
if(autoScroller.X){
autoScroller.X=false;
long start=AnimationUtils.currentAnimationTimeMillis();
scroller.e=start;
scroller.g=-1L;
scroller.f=start;
scroller.h=0.5f;}
// Stops by clearing Z once g is positive and now is past g + i, or when e() returns false.
if(scroller.g>0&&AnimationUtils.currentAnimationTimeMillis()>scroller.g+scroller.i||!autoScroller.e()){
autoScroller.Z=false;
return;}
if(autoScroller.Y){
autoScroller.Y=false;
long uptime=SystemClock.uptimeMillis();
// Action 3 is ACTION_CANCEL, sent once while Y is set.
MotionEvent cancelEvent=MotionEvent.obtain(uptime,uptime,3,0.0f,0.0f,0);
dropDownView.onTouchEvent(cancelEvent);
cancelEvent.recycle();}
// An f of 0 means no start time was recorded, so the delta can't be computed and this throws.
if(scroller.f==0){
throw new RuntimeException("Cannot compute scroll delta before calling start()");}
long now=AnimationUtils.currentAnimationTimeMillis();
float fraction=scroller.a(now);
long elapsed=now-scroller.f;
scroller.f=now;
// The factor 4·fraction − 4·fraction² peaks at fraction 0.5, giving 1, so 16 ms elapsed with d of
// 2 scrolls by 32; f moves to now for the next delta.
autoScroller.b0.scrollListBy((int)(elapsed*(fraction*4.0f+-4.0f*fraction*fraction)*scroller.d));
WeakHashMap weakHashMap=p0_2.a;
dropDownView.postOnAnimation(this);}}}

/**
 * The cast to T is erased at run time, so the throwable is thrown as is while callers see an
 * unchecked type; the return type lets them write throw rethrow(th).
 */
private static<T extends Throwable>RuntimeException rethrow(Throwable th)throws T{
throw (T)th;}

}

// from run, kind 8
int code=SupportActivity.requestCode;
