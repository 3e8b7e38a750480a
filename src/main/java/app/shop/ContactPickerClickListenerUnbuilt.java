// Library code (and uncalled copies) that R8 merged into ContactPickerClickListener: moved out unchanged, not built;
// the real libraries are on the class path (ContactPicker.pick's launcher internals and Result wrapping inlined here).
    // from (file header)
import android.util.Log;
    // from public final void onClick(final View view)
        // The handler is built from the three fields and stored on host before the launch, so it
        // is already in place when launcher.a runs.
        final v3.ContactPickerLauncher host = this.host;
        host.pendingPick = pick;
        Object outcome;
        // Any Throwable from getting or calling the launcher is caught here and turned into a
        // failure value, so onClick itself never throws.
        try {
            final m2.s_2 launcher = (m2.s_2) host.launcher;
            outcome = ob.Unit.a;
            launcher.a(outcome);
        } catch (Throwable e) {
            outcome = f8.DbUtil.failure(e);
        // On failure the pending handler is cleared so none is left on host; the user sees
        // nothing, only a log line is written.
        if (ob.Result.a(outcome) != null) {
            host.pendingPick = null;
            Log.i("Contacts", "contacts: nothing could open the picker");
