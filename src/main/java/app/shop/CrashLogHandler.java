/*
 * Records an uncaught exception in a text file in the app's files directory, then passes the
 * exception on to the handler it replaced. The constructor receives that earlier handler.
 * uncaughtException finishes the write before it delegates, because the earlier handler may end
 * the process.
 */
package app.shop;

import android.content.Context;

import com.brirora.shop.ShopApp;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    public final ShopApp app;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashLogHandler(ShopApp app, Thread.UncaughtExceptionHandler defaultHandler) {
        this.app = app;
        this.defaultHandler = defaultHandler;
    }

    // Writes the crash to last-crash.txt, then hands it to the previous handler.
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Context context = this.app;
        try {
            // writeText replaces the file's contents, so the file holds only the most recent
            // crash.
            File file = new File(context.getFilesDir(), "last-crash.txt");
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("d MMM, h:mm a", Locale.ENGLISH);
            long currentTimeMillis = System.currentTimeMillis();
            String format = simpleDateFormat.format(new Date(currentTimeMillis));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            // The text is a timestamp line, a fixed version line, the thread name, a blank line
            // and then the full stack trace.
            FilesKt.writeText(file, format + "\nversion 2.8 (11)\nthread " + thread.getName() + "\n\n" + stringWriter, Charsets.UTF_8);
        } catch (Throwable th) {
            // Any failure while writing is caught here, so the earlier handler below still runs.
            ResultKt.createFailure(th);
        }
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
        // When there is no earlier handler, nothing runs after the write.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    }
}
