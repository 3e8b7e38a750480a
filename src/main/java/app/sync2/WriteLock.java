/*
 * Non-blocking exclusive flag on a LockState, guarded by that LockState's monitor. tryWriteLock
 * fails instead of waiting. unlockWrite resets the state to 0 without checking who holds it.
 */
package app.sync2;

public final class WriteLock extends LockHelper {
    // A state of 0 means free; -1 marks it as held.
    @Override
    public final boolean tryWriteLock(LockState lockState) {
        synchronized (lockState) {
            if (lockState.state != 0) {
                return false;
            }
            lockState.state = -1;
            return true;
        }
    }

    @Override
    public final void unlockWrite(LockState lockState) {
        synchronized (lockState) {
            lockState.state = 0;
        }
    }
}
