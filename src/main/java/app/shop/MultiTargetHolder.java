/*
 * Multipurpose holder whose integer kind, fixed at construction, decides which methods apply and
 * what store and owner contain. The index-table methods treat store as a lazily grown int array
 * padded with -1, and owner as an optional list of PendingUpdate records whose positionStart
 * follows inserted and removed ranges. The sizing methods read an AnchorHost and an
 * ExtendedFloatingActionButton, the future callbacks read surfaces or an output node, start reads
 * a Scheduler, and dump reads a LoaderRegistry. Each method casts the fields to its own types, so
 * it must be called on a holder of the matching kind.
 */
package app.shop;

import android.graphics.SurfaceTexture;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.b0_2;
import androidx.lifecycle.o0_2;
import androidx.lifecycle.o1_2;

import app.binding.ToolbarBinding;
import app.callbacks.ActionRunnable;
import app.callbacks.AnchorHost;
import app.callbacks.Logger;
import app.camera.OutputNode;
import app.camera.OutputSurface;
import app.concurrent.FutureCallback;
import app.content.DataLoader;
import app.futures.SyncStatusTracker;
import app.lifecycle.Startable;
import app.lifecycle.Timeouts;
import app.loader.CallbacksObserver;
import app.loader.LoaderEntry;
import app.loader.LoaderRegistry;
import app.model.DatabaseId;
import app.policy.Policy;
import app.processing.ProcessorSession;
import app.recycler.PendingUpdate;
import app.scheduling.Scheduler;
import app.scheduling.TaskType;
import app.shop.sync.SyncCompleted;
import app.shop.sync.SyncEvent;
import app.shop.sync.SyncFailed;
import app.shop.sync.SyncListener;
import app.targets.TargetUtil;
import app.appcheck.AppCheckTask;
import app.ui.ViewSizer;
import com.brirora.shop.ShopDatabase;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.CancellationException;

/**
 * Shared holder whose behaviour is selected by {@code kind}; {@code store} and {@code owner}
 * hold whatever objects that kind works on.
 */
public final class MultiTargetHolder implements Startable, FutureCallback, ViewSizer, SyncListener {
  /**
   * Fixed once at construction; onFailure, onSuccess and toString switch on it, while the other
   * methods assume the holder already has the right kind.
   */
  public final int kind;
  public Object store;
  public Object owner;

  /**
   * Builds a holder of any kind from objects the caller creates; nothing is validated.
   */
  public MultiTargetHolder(int i, Object store, Object owner) {
    this.kind = i;
    this.store = store;
    this.owner = owner;
  }

  /**
   * Builds its own fields for kind 6, leaves them null for kind 10, and for every other kind
   * starts from an empty SparseIntArray with Policy.DEFAULT.
   */
  public MultiTargetHolder(int i) {
    this.kind = i;

    switch (i) {
      case 6:
        this.store = new o0_2();
        this.owner = new SyncStatusTracker();
        SyncEvent initial = SyncListener.INITIAL;
        // Both fields must be set before this call, because onEvent casts owner to
        // SyncStatusTracker and sends the initial event to store.
        onEvent(initial);
        break;
      // Kind 10 leaves store and owner null, which the index-table methods treat as an empty
      // table.
      case 10:
        break;
      default:
        Policy policy = Policy.DEFAULT;
        this.store = new SparseIntArray();
        this.owner = policy;
        break;
    }
  }

  /**
   * Resets every slot to -1 without shrinking the array and drops the pending-update list; a null
   * array is left as it is.
   */
  public void clear() {
    int[] iArr = (int[]) store;
    if (iArr != null) {
      Arrays.fill(iArr, -1);
    }
    owner = null;
  }

  /**
   * Writes a readable description of each entry in the LoaderRegistry held in owner, indenting
   * nested details by the prefix plus four and then six spaces.
   */
  public void dump(String prefix, PrintWriter writer) {
    LoaderRegistry loaderManager = (LoaderRegistry) owner;
    // Nothing at all is written when the registry has no entries.
    if (loaderManager.loaderInfos.size > 0) {
      writer.print(prefix);
      writer.println("Loaders:");
      String innerPrefix = prefix + "    ";
      // keys and values are parallel arrays read up to size, so index i gives both an entry's key
      // and its LoaderEntry.
      for (int i = 0; i < loaderManager.loaderInfos.size; ++i) {
        LoaderEntry loaderInfo = (LoaderEntry) loaderManager.loaderInfos.values[i];
        writer.print(prefix);
        writer.print("  #");
        writer.print(loaderManager.loaderInfos.keys[i]);
        writer.print(": ");
        writer.println(loaderInfo.toString());
        writer.print(innerPrefix);
        writer.print("mId=");
        // The id and args columns are printed as the constants 0 and null; they are not read from
        // the entry.
        writer.print(0);
        writer.print(" mArgs=");
        writer.println((Object) null);
        writer.print(innerPrefix);
        writer.print("mLoader=");
        writer.println(loaderInfo.loader);
        DataLoader loader = loaderInfo.loader;
        String name = innerPrefix + "  ";
        // These getClass calls throw NullPointerException when the loader or task is null, before
        // that object's details are printed.
        loader.getClass();
        writer.print(name);
        writer.print("mId=");
        writer.print(0);
        writer.print(" mListener=");
        writer.println(loader.listener);
        // Flag lines appear only when at least one of their flags is true.
        if (loader.started || loader.contentChanged) {
          writer.print(name);
          writer.print("mStarted=");
          writer.print(loader.started);
          writer.print(" mContentChanged=");
          writer.print(loader.contentChanged);
          writer.print(" mProcessingChange=");
          writer.println(false);
        }

        if (loader.abandoned || loader.reset) {
          writer.print(name);
          writer.print("mAbandoned=");
          writer.print(loader.abandoned);
          writer.print(" mReset=");
          writer.println(loader.reset);
        }

        if (loader.task != null) {
          writer.print(name);
          writer.print("mTask=");
          writer.print(loader.task);
          writer.print(" waiting=");
          loader.task.getClass();
          writer.println(false);
        }

        if (loader.cancellingTask != null) {
          writer.print(name);
          writer.print("mCancellingTask=");
          writer.print(loader.cancellingTask);
          writer.print(" waiting=");
          loader.cancellingTask.getClass();
          writer.println(false);
        }

        if (loaderInfo.observer != null) {
          writer.print(innerPrefix);
          writer.print("mCallbacks=");
          writer.println(loaderInfo.observer);
          CallbacksObserver loaderObserver = loaderInfo.observer;
          String name2 = innerPrefix + "  ";
          loaderObserver.getClass();
          writer.print(name2);
          writer.print("mDeliveredData=");
          writer.println(loaderObserver.deliveredData);
        }

        writer.print(innerPrefix);
        writer.print("mData=");
        DataLoader loader2 = loaderInfo.loader;
        // Prints only the simple class name of the data plus the identity hash of its class, not
        // of the data object, so two values of the same class print alike.
        Object data = loaderInfo.getData();
        loader2.getClass();
        StringBuilder sb = new StringBuilder(64);
        if (data == null) {
          sb.append("null");
        } else {
          Class<?> dataClass = data.getClass();
          sb.append(dataClass.getSimpleName());
          sb.append("{");
          sb.append(Integer.toHexString(System.identityHashCode(dataClass)));
          sb.append("}");
        }
        writer.println(sb.toString());
        writer.print(innerPrefix);
        writer.print("mStarted=");
        // started is a counter here; any value above zero prints true.
        writer.println(loaderInfo.started > 0);
      }

    }
  }

  /**
   * Makes index i4 valid. A null array becomes max(i4, 10) + 1 slots, so i4 = 3 gives 11. A
   * shorter array doubles until it is longer than i4, so length 11 with i4 = 30 grows to 44. New
   * slots are always -1, and old slots keep their values.
   */
  public void ensureCapacity(int i4) {
    int[] intArray = (int[]) store;
    if (intArray == null) {
      int[] intArray2 = new int[Math.max(i4, 10) + 1];
      store = intArray2;
      Arrays.fill(intArray2, -1);
    } else if (i4 >= intArray.length) {
      int iArrayLen = intArray.length;
      while (iArrayLen <= i4) {
        iArrayLen *= 2;
      }
      int[] tmpArray = new int[iArrayLen];
      store = tmpArray;
      System.arraycopy(intArray, 0, tmpArray, 0, intArray.length);
      int[] array = (int[]) store;
      Arrays.fill(array, intArray.length, array.length, -1);
    }
  }

  /**
   * Passes every event to store first, then reports completions and failures to the tracker in
   * owner; other event types reach store only.
   */
  public void onEvent(SyncEvent syncEvent) {
    SyncStatusTracker syncStatusTracker = (SyncStatusTracker) owner;
    ((o0_2) store).k(syncEvent);
    if (syncEvent instanceof SyncCompleted) {
      syncStatusTracker.onCompleted((SyncCompleted) syncEvent);
    } else if (syncEvent instanceof SyncFailed) {
      SyncFailed syncFailed = (SyncFailed) syncEvent;
      syncStatusTracker.onFailed(syncFailed.error);
    }
  }

  public void insertSpace(int i, int i2) {
    int[] iArr = (int[]) store;
    // When there is no array, or i lies past its end, nothing changes, including the pending
    // updates.
    if (iArr != null && i < iArr.length) {
      int i3 = i + i2;
      ensureCapacity(i3);
      int[] iArr2 = (int[]) store;
      // Shifts entries from i onward right by i2, dropping any pushed past the end, then marks the
      // opened gap -1; for i = 2 and i2 = 3, slot 2 moves to slot 5 and slots 2 to 4 become -1.
      System.arraycopy(iArr2, i, iArr2, i3, (iArr2.length - i) - i2);
      Arrays.fill((int[]) store, i, i3, -1);
      ArrayList arrayList = (ArrayList) owner;
      if (arrayList != null) {
        // Pending updates that start at or after i move right by i2 so they still point at the
        // same items; earlier ones are untouched.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
          PendingUpdate pendingUpdate = (PendingUpdate) ((ArrayList) owner).get(size);
          int i4 = pendingUpdate.positionStart;
          if (i4 >= i) {
            pendingUpdate.positionStart = i4 + i2;
          }
        }
      }
    }
  }

  public void removeRange(int i, int i2) {
    int[] iArr = (int[]) store;
    if (iArr != null && i < iArr.length) {
      int i3 = i + i2;
      ensureCapacity(i3);
      int[] iArr2 = (int[]) store;
      // Shifts the entries after the removed range left by i2 and refills the last i2 slots with
      // -1; for i = 2 and i2 = 3, slot 5 moves to slot 2.
      System.arraycopy(iArr2, i3, iArr2, i, (iArr2.length - i) - i2);
      int[] iArr3 = (int[]) store;
      Arrays.fill(iArr3, iArr3.length - i2, iArr3.length, -1);
      ArrayList arrayList = (ArrayList) owner;
      if (arrayList != null) {
        for (int size = arrayList.size() - 1; size >= 0; size--) {
          PendingUpdate pendingUpdate = (PendingUpdate) ((ArrayList) owner).get(size);
          int i4 = pendingUpdate.positionStart;
          // Updates that start inside the removed range [i, i + i2) are deleted, and those after
          // it move left by i2; iterating from the end keeps remove(size) from skipping elements.
          if (i4 >= i) {
            if (i4 < i3) {
              ((ArrayList) owner).remove(size);
            } else {
              pendingUpdate.positionStart = i4 - i2;
            }
          }
        }
      }
    }
  }

  /**
   * A v0 of -1 gives the parent's height minus the button's vertical margins and the parent's
   * padding. The anchor view's measured height is used instead when there is no View parent or the
   * parent wraps its content. A v0 of 0 or -2 also uses the measured height, and any other value
   * is returned unchanged.
   */
  @Override
  public int getHeight() {
    AnchorHost anchorHost = (AnchorHost) store;
    View button = (ExtendedFloatingActionButton) anchorHost.view;
    ExtendedFloatingActionButton fabView = (ExtendedFloatingActionButton) owner;
    int minHeight = fabView.v0;
    if (minHeight == -1) {
      if (!(fabView.getParent() instanceof View)) {
        return button.getMeasuredHeight();
      } else {
        View parent = (View) fabView.getParent();

        ViewGroup.LayoutParams parentLayoutParams = parent.getLayoutParams();
        if (parentLayoutParams != null && parentLayoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
          return button.getMeasuredHeight();
        } else {
          int childTopMargin = 0;
          int childBottomMargin = 0;
          int parentTopPadding = parent.getPaddingTop();
          // Holds the sum of top and bottom padding, which the result subtracts once.
          int parentBottomPadding = parentTopPadding + parent.getPaddingBottom();

          if (fabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fabView.getLayoutParams();
            if (params != null) {
              childTopMargin = params.topMargin;
              childBottomMargin = params.bottomMargin;
            }
          }

          // For a parent height of 200, margins of 8 and 8, and padding of 4 and 4, the result is
          // 200 - 16 - 8 = 176.
          return parent.getHeight() - (childTopMargin + childBottomMargin) - parentBottomPadding;
        }
      }
    } else if (minHeight == 0 || minHeight == -2) {
      return button.getMeasuredHeight();
    } else {
      return minHeight;
    }
  }

  /**
   * Mirrors the -1 branch of getHeight for width, without checking v0. It uses anchorHost's width
   * when there is no View parent or the parent wraps its width. Otherwise it returns the parent's
   * width minus the left and right margins and padding, for example 400 - 32 - 16 = 352.
   */
  @Override
  public int getWidth() {
    AnchorHost anchorHost = (AnchorHost) store;
    ExtendedFloatingActionButton fabView = (ExtendedFloatingActionButton) owner;
    if (!(fabView.getParent() instanceof View)) {
      return anchorHost.getWidth();
    } else {
      View parent = (View) fabView.getParent();

      ViewGroup.LayoutParams parentLayoutParams = parent.getLayoutParams();
      if (parentLayoutParams != null && parentLayoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
        return anchorHost.getWidth();
      } else {
        int childLeftMargin = 0;
        int childRightMargin = 0;
        int parentLeftPadding = parent.getPaddingLeft();
        int parentRightPadding = parentLeftPadding + parent.getPaddingRight();

        if (fabView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
          ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) fabView.getLayoutParams();
          if (params != null) {
            childLeftMargin = params.leftMargin;
            childRightMargin = params.rightMargin;
          }
        }

        return parent.getWidth() - (childLeftMargin + childRightMargin) - parentRightPadding;
      }
    }
  }

  /**
   * getFirstSize and getSecondSize return the button's o0 and n0 values unchanged.
   */
  @Override
  public int getFirstSize() {
    return ((ExtendedFloatingActionButton) owner).o0;
  }

  @Override
  public int getSecondSize() {
    return ((ExtendedFloatingActionButton) owner).n0;
  }

  /**
   * Only kind 5 tolerates failure: a CancellationException for target 2 is logged as a warning,
   * and anything else as an error naming the target. Every other kind treats a failure as
   * impossible and throws IllegalStateException wrapping the cause.
   */
  @Override
  public void onFailure(Throwable throwable) {
    switch (kind) {
      default:
        throw new IllegalStateException("Future should never fail. Did it get completed by GC?", throwable);
      case 5:
        OutputNode outputNode = (OutputNode) store;
        int i = outputNode.target;
        if (i == 2 && (throwable instanceof CancellationException)) {
          Logger.w("DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide Surface.");
        } else {
          Logger.e("DualSurfaceProcessorNode",
              "Downstream node failed to provide Surface. Target: " + TargetUtil.targetToString(i), throwable);
        }
    }
  }

  /**
   * Kinds other than 5 expect a Void result and release the Surface in store, then the
   * SurfaceTexture in owner.
   */
  @Override
  public void onSuccess(Object result) {
    switch (kind) {
      default:
        Void ignored = (Void) result;
        ((Surface) this.store).release();
        ((SurfaceTexture) this.owner).release();
        return;
      case 5:
        OutputSurface result1 = (OutputSurface) result;
        result1.getClass();
        OrderBillRow surfaceProcessorNode = (OrderBillRow) this.owner;
        ProcessorSession processorSession = (ProcessorSession) surfaceProcessorNode.database;
        // If the session is already closed, the delivered output is closed at once; otherwise it
        // is submitted to the session together with a runnable built from it.
        if (processorSession.closed.get()) {
          result1.close();
          return;
        } else {
          AppCheckTask appCheckTask = new AppCheckTask(6, processorSession, result1);
          Objects.requireNonNull(result1);
          processorSession.submit(appCheckTask, new ActionRunnable(result1, 22));
          return;
        }
    }
  }

  /**
   * Schedules a runnable wrapping this holder under TaskType.INDEX_BACKFILL after
   * Timeouts.DEFAULT_DELAY; store must hold a Scheduler.
   */
  @Override
  public void start() {
    long delay = Timeouts.DEFAULT_DELAY;
    Scheduler scheduler = (Scheduler) this.store;
    ActionRunnable purgeJob = new ActionRunnable(this, 9);
    scheduler.schedule(TaskType.INDEX_BACKFILL, delay, purgeJob);
  }

  /**
   * Width always matches the parent. Height is v0, with 0 turned into WRAP_CONTENT, so -1 and -2
   * pass straight through as MATCH_PARENT and WRAP_CONTENT.
   */
  @Override
  public ViewGroup.LayoutParams createLayoutParams() {
    ExtendedFloatingActionButton floatingActionButton = (ExtendedFloatingActionButton) owner;
    int size = floatingActionButton.v0;
    if (size == 0) {
      size = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
  }

  /**
   * Kind 1 describes the DatabaseId in store. Kind 8 prints this holder's identity hash plus the
   * simple name and class identity hash of the lifecycle owner in store. Other kinds use
   * Object.toString.
   */
  @Override
  public String toString() {
    switch (kind) {
      case 1:
        return "DatabaseInfo(databaseId:" + (DatabaseId) store + " host:firestore.googleapis.com)";
      case 8:
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        Class<?> cls = ((b0_2) store).getClass();
        sb.append(cls.getSimpleName());
        sb.append("{");
        sb.append(Integer.toHexString(System.identityHashCode(cls)));
        sb.append("}}");
        return sb.toString();
      default:
        return super.toString();
    }
  }

  /**
   * Same as the three-argument constructor, but with owner and store in the opposite parameter
   * order; the boolean is not read.
   */
  public MultiTargetHolder(int i, Object owner, Object store, boolean swapped) {
    this.kind = i;
    this.owner = owner;
    this.store = store;
  }

  /**
   * Kind 8: keeps the lifecycle owner in store and looks up the LoaderRegistry for the view-model
   * store owner through a ModelProvider using LoaderRegistry.FACTORY.
   */
  public MultiTargetHolder(b0_2 lifecycleOwner, o1_2 viewModelStoreOwner) {
    this.kind = 8;
    this.store = lifecycleOwner;
    ModelProvider viewModelProvider = new ModelProvider(viewModelStoreOwner, LoaderRegistry.FACTORY);
    this.owner = (LoaderRegistry) viewModelProvider.get(LoaderRegistry.class);
  }

  /**
   * Kind 0: keeps the database in store, and in owner a ToolbarBinding over a DaoFactory and a
   * StoreFactory for the same database.
   */
  public MultiTargetHolder(ShopDatabase appDatabase) {
    this.kind = 0;
    this.store = appDatabase;
    this.owner = new ToolbarBinding(new DaoFactory(appDatabase, 8), new StoreFactory(appDatabase, 4));
  }
}
