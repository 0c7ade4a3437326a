/*
 * Checks under Robolectric that the app launches correctly and that its generated resources agree
 * with their names. Each test uses a freshly launched MainActivity and its Resources; find turns a
 * name into an id, with 0 meaning absent. The tests cover the theme switch, the R class, dev
 * server settings, the launcher icon and resources bundled from node_modules.
 */
package com.selvevio.eventcheck;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import java.lang.reflect.Field;
import java.net.InetAddress;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  /**
   * JUnit makes a new instance per test, so every test gets its own set-up activity.
   */
  private final Activity app = Robolectric.buildActivity(MainActivity.class).setup().get();
  private final Resources res = app.getResources();

  private int find(String name, String type) {
    return res.getIdentifier(name, type, app.getPackageName());
  }

  @Test
  public void launchSwitchesFromSplashToAppTheme() throws Exception {
    assertEquals(app.getString(R.string.app_name), app.getTitle().toString());
    // The manifest still declares the splash theme, while the running activity already uses
    // AppTheme.
    assertEquals(R.style.Theme_App_SplashScreen, app.getPackageManager().getActivityInfo(app.getComponentName(), 0).theme);
    assertEquals(R.style.AppTheme, app.getThemeResId());
    TypedValue value = new TypedValue();
    // With resolveRefs true, data holds the final colour value instead of a reference.
    app.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
    assertEquals(app.getColor(R.color.colorPrimary), value.data);
    app.getTheme().resolveAttribute(android.R.attr.editTextBackground, value, true);
    assertEquals(R.drawable.rn_edit_text_material, value.resourceId);
    assertNotNull(app.getDrawable(value.resourceId));
  }

  @Test
  public void everyFieldOfRNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        assertEquals(type.getSimpleName(), res.getResourceTypeName(field.getInt(null)));
        // R field names swap dots for underscores, so style Theme.App.SplashScreen becomes
        // Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(field.getInt(null)).replace('.', '_'));
      }
    }
  }

  @Test
  public void devServerIsThisMachine() throws Exception {
    // Looked up by name; a missing resource gives id 0 and the getter throws.
    assertEquals(8081, res.getInteger(find("react_native_dev_server_port", "integer")));
    assertTrue(InetAddress.getByName(res.getString(find("react_native_dev_server_ip", "string"))).isLoopbackAddress());
  }

  @Test
  public void launcherIconIsAdaptive() {
    // The cast throws if the loaded icon is not adaptive.
    AdaptiveIconDrawable icon = (AdaptiveIconDrawable) app.getApplicationInfo().loadIcon(app.getPackageManager());
    assertEquals(app.getColor(R.color.iconBackground), ((ColorDrawable) icon.getBackground()).getColor());
  }

  @Test
  public void bundledPicturesAndFontsAreFoundByName() throws Exception {
    for (Field field : R.drawable.class.getFields()) {
      if (field.getName().startsWith("node_modules_")) {
        assertEquals(field.getInt(null), find(field.getName(), "drawable"));
        assertNotNull(app.getDrawable(field.getInt(null)));
      }
    }
    for (Field field : R.raw.class.getFields()) {
      if (field.getName().startsWith("node_modules_")) {
        assertEquals(field.getInt(null), find(field.getName(), "raw"));
        // Each raw resource must begin with this fixed four-byte header.
        assertArrayEquals(new byte[] {0, 1, 0, 0}, res.openRawResource(field.getInt(null)).readNBytes(4));
      }
    }
    // getIdentifier returns 0 for unknown names.
    assertEquals(0, find("node_modules_exporouter_assets_missing", "drawable"));
    assertEquals(0, find("node_modules_missing", "raw"));
  }
}
