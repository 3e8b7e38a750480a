/*
 * Builds threads whose names join a prefix, picked once by the background flag, with a per-factory
 * counter.
 */
package app.shop.sync;

import app.callbacks.u_2;
import cc.j;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory{
public final boolean background;
public final AtomicInteger threadCount;

public NamedThreadFactory(boolean isBackground){
this.background=isBackground;
this.threadCount=new AtomicInteger(0);}

@Override
public final Thread newThread(Runnable runnable){
j.e(runnable,"runnable");
String prefix=background?"WM.task-":"androidx.work-";
// incrementAndGet numbers names from 1 and keeps them distinct when threads are requested
// concurrently.
return new Thread(runnable,u_2.o(prefix).append(threadCount.incrementAndGet()).toString());}

}
