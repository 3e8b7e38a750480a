/*
 * Holds the resume state of ShopSync.runLocked: invokeSuspend stores the incoming result, sets the
 * resume flag on label and calls runLocked again with this continuation.
 */
package app.shop;

public final class SyncContinuation3 extends ub.c_2 {
    public Object result;
    public final ShopSync repository;
    public int label;
    public Object state;
    public uc.d_2 mutex;

    public SyncContinuation3(ShopSync shopSync, ub.c_2 completion) {
        super(completion);
        this.repository = shopSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // flags the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return this.repository.runLocked(null, this);
    }
}
