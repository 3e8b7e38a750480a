/*
 * Function object whose invoke result is chosen by the variant number fixed at construction. Seven
 * shared constants cover variants 0 to 6, all built with id 0. Variants 0 and 3 pass a stored
 * state to a lifecycle helper, variant 2 reads the signed-in user's id, and the others return
 * Unit.
 */
package app.shop;

import bc.Function0;
import cc.Lambda;
import com.google.firebase.auth.FirebaseAuth;
import ob.Unit;

/** Supplies a startup value on demand; {@link #variant} selects which one. */
public final class StartupProvider extends Lambda implements Function0 {
    public final int variant;

    public StartupProvider(int id, int variant) {
        super(id);
        this.variant = variant;
    }

    public static final StartupProvider USER_STATE = new StartupProvider(0, 0);

    public static final StartupProvider LANGUAGE = new StartupProvider(0, 1);

    public static final StartupProvider AUTH_USER = new StartupProvider(0, 2);

    public static final StartupProvider THEME = new StartupProvider(0, 3);

    public static final StartupProvider REMOTE_CONFIG = new StartupProvider(0, 4);

    public static final StartupProvider PREFERENCES = new StartupProvider(0, 5);

    public static final StartupProvider ANALYTICS = new StartupProvider(0, 6);

    @Override
    public final Object invoke() {
        // Any variant without its own case, including 6 for ANALYTICS, falls to default and
        // returns Unit, as 1, 4 and 5 do.
        switch (this.variant) {
            case 0: {
                return androidx.lifecycle.d1_2.a(LocalDataStore.userState);
            }
            case 1:
                return Unit.INSTANCE;
            case 2: {
                // Id of the signed-in user, or null when nobody is signed in.
                m8.m_2 user = FirebaseAuth.getInstance().f;
                // The auth singleton is read on each call, so the result follows the sign-in state
                // at invoke time rather than at construction.
                return user != null ? ((n8.e_2) user).b.a : null;
            }
            case 3: {
                return androidx.lifecycle.d1_2.a(Config.state);
            }
            case 4:
                return Unit.INSTANCE;
            case 5:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
