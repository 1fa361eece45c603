/*
 * Starts the same game on Android with the accelerometer on, after marking the run as Android.
 */
package com.CyraTro.SumoBounce;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * The Android start: the phone's tilt steers the player and the screens show their android*
 * images.
 */
public class MainActivity extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initialize, which leads to create and the first TitleScreen, whose
		// constructor reads this flag to pick its image.
		SumoBounce.android = true;
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = true;
		initialize(new SumoBounce(), config);
	}
}
