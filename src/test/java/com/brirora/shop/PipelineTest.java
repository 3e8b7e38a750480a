package com.brirora.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Proves the build end to end until the first job test replaces it: app resources and app code at run time. */
@RunWith(RobolectricTestRunner.class)
public class PipelineTest {
  @Test
  public void appResourceAndCodeResolve() {
    Application app = RuntimeEnvironment.getApplication();
    assertEquals("Shop", app.getString(R.string.app_name));
    assertFalse(Consent.INSTANCE.isAccepted(app));
    Consent.INSTANCE.accept(app);
    assertTrue(Consent.INSTANCE.isAccepted(app));
  }
}
