/*
 * Frame for resuming ShopRepository.hasPendingPhotos; it keeps a repository reference and the last
 * result across a suspension.
 */
package app.shop;

import ub.ContinuationImpl;

// Suspension state of ShopRepository.hasPendingPhotos.
public final class RepositoryContinuation3 extends ContinuationImpl {
    public ShopRepository repository;
    public Object result;
    public int state;
    public final ShopRepository owner;

    public RepositoryContinuation3(ShopRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit on state, keeping the lower bits, and calls the owner again with this
        // frame.
        this.state |= Integer.MIN_VALUE;
        return owner.hasPendingPhotos(this);
    }
}
