/*
 * Starts the app's activity under its own theme.
 */
package com.selvevio.eventcheck;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Leaves the splash theme of the manifest for the app's own.
    setTheme(R.style.AppTheme);
    // Comes after setTheme so creation already uses AppTheme.
    super.onCreate(savedInstanceState);
  }
}
