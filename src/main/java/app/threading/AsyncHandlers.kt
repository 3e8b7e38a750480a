package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Creates Handlers whose messages are asynchronous: Handler.createAsync on API 28+,
 * otherwise the hidden (Looper, Callback, Boolean) constructor, falling back to a plain Handler.
 */
object AsyncHandlers {
    /**
     * Message from API 28 on; createAsync is looked up by reflection, so a missing method throws
     * instead of falling back.
     */
    fun createAsyncHandler(looper: Looper): Handler = if (Build.VERSION.SDK_INT >= 28) {
        Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            .invoke(null, looper) as Handler
    } else {
        try {
            @Suppress("BlockingMethodInNonBlockingContext")
            val ctor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType,
            )
            // The final true marks every message posted through this Handler as asynchronous.
            ctor.newInstance(looper, null, true)
        } catch (_: NoSuchMethodException) {
            // Only reached when the hidden constructor is absent; messages from this Handler are
            // then synchronous.
            Handler(looper)
        }
    }

    @Volatile
    private var choreographer: Choreographer? = null

    // Main-thread dispatcher context; null when the main Handler cannot be created.
    private val handlerContext: HandlerContext? = runCatching {
        HandlerContext(createAsyncHandler(Looper.getMainLooper()), false)
    }.getOrNull()
}
