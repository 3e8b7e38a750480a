package com.brirora.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: starts the app as the system would. It starts the manifest's MAIN/LAUNCHER activity
 * with the Application, lets the main looper run for launch.idleMs, writes a PNG of the window to
 * the folder launch.out, then follows each activity that the screen starts (Robolectric records
 * the started intents), up to launch.maxScreens screens. Excluded from normal test runs; start it
 * with  mvn -B test -Dtest=AppLauncher [-Dlaunch.out=/abs/dir] [-Dlaunch.idleMs=2000]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppLauncher {

  public static void main(String[] args) {
    Result r = JUnitCore.runClasses(AppLauncher.class);
    r.getFailures().forEach(f -> System.err.println(f.getTrace()));
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  @Test
  public void launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    System.out.println("AppLauncher: application " + app.getClass().getName() + " started");
    Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
    File dir = new File(System.getProperty("launch.out", "target/screens")).getAbsoluteFile();
    dir.mkdirs();
    int max = Integer.getInteger("launch.maxScreens", 6);
    for (int n = 1; intent != null && n <= max; n++) {
      String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
      Class<? extends Activity> cls;
      try {
        cls = Class.forName(name).asSubclass(Activity.class);
      } catch (ClassNotFoundException | NullPointerException e) {
        throw new AssertionError("AppLauncher: the activity " + name + " is not in the build yet", e);
      }
      intent = run(cls, intent, new File(dir, String.format("%02d-%s.png", n, cls.getSimpleName())));
    }
  }

  /** Starts one screen, saves its PNG and returns the next activity intent it started, or null. */
  private static <T extends Activity> Intent run(Class<T> cls, Intent intent, File out) throws Exception {
    ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
    ShadowLooper.idleMainLooper(Long.getLong("launch.idleMs", 2000), TimeUnit.MILLISECONDS);
    ShadowLooper.idleMainLooper();
    T activity = c.get();
    View root = activity.getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    try (FileOutputStream os = new FileOutputStream(out)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("AppLauncher: " + cls.getName() + " -> " + out);
    Intent next = shadowOf(activity).getNextStartedActivity();
    if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (next != null && (next.getComponent() == null
        || !next.getComponent().getPackageName().equals(activity.getPackageName()))) {
      System.out.println("AppLauncher: leaves the app with " + next);
      next = null;
    }
    return next;
  }
}
