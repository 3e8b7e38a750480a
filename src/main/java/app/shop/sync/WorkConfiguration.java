/*
 * Holds fixed settings: two executor services and several helper objects created as fields, plus
 * constant log level, id ceiling and two limits assigned in the constructor.
 */
package app.shop.sync;

import f8.b_2;
import app.shop.sync.d0_2;
import app.shop.sync.q_2;
import m5.i;

import java.util.concurrent.ExecutorService;

public final class WorkConfiguration{
public final int logLevel,maxId,limit,smallLimit;
public final ExecutorService executor=b_2.a(false),taskExecutor=b_2.a(true);
public final q_2 factory=new q_2();
public final d0_2 scheduler=new d0_2();
public final q_2 sharedFactory=q_2.a;
public final i cache=new i(20);

public WorkConfiguration(q_2 task){
this.logLevel=4;
this.maxId=Integer.MAX_VALUE;
this.limit=20;
this.smallLimit=8;}

}
