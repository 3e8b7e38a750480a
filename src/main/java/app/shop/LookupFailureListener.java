/*
 * Failure listener for a Firebase product lookup: it logs the source and error message under the
 * ProductLookup tag, then resumes the waiting continuation with a FailedWithTrail.
 */
package app.shop;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import cc.Intrinsics;

// Logs a failed Firebase lookup and resumes the waiting lookup with a FAILED trail.
public final class LookupFailureListener implements OnFailureListener {

    public final String source;
    public final lc.m_2 continuation;

    public LookupFailureListener(String source, lc.m_2 continuation) {
        this.source = source;
        this.continuation = continuation;
    }

    @Override
    public final void onFailure(Exception error) {
        Intrinsics.checkNotNullParameter(error, "error");
        StringBuilder sb = new StringBuilder("firebase: failed for ");
        sb.append(source);
        sb.append(" — ");
        sb.append(error.getMessage());
        Log.w("ProductLookup", sb.toString());
        lc.m_2 continuation = this.continuation;
        if (continuation.w()) {
            // The continuation is resumed only when continuation.w() is true. Mask 5 sets bits 1
            // and 4, giving shop MISS, firebase FAILED and openFoodFacts SKIPPED.
            continuation.resumeWith(new FailedWithTrail(new LookupTrail(LookupSource.FAILED, null, 5)));
        }
    }
}
