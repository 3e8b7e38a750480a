/*
 * Passes a Google Play services task failure to a suspended coroutine. onFailure resumes the
 * stored continuation with a failure result built from the exception, but only when its w() check
 * returns true.
 */
package app.shop;

import com.google.android.gms.tasks.OnFailureListener;

public final class FailureContinuationListener implements OnFailureListener {
    public final lc.m_2 continuation;

    public FailureContinuationListener(lc.m_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception error) {
        cc.j.e(error, "error");
        lc.m_2 continuation = this.continuation;
        if (continuation.w()) {
            ob.f_2 failure = f8.b_2.t(error);
            continuation.resumeWith(new ob.g_2(failure));
        }
    }
}
