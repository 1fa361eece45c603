/*
 * Configures an LWJGL3 window titled with the game class's simple name and hands it a new
 * SumoBounce; the Lwjgl3Application constructor runs the game loop, so main returns only after the
 * app exits.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * The desktop start: a 1024x576 window at 60 frames a second, the rate the screens count by.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(SumoBounce.class.getSimpleName());
		config.setWindowedMode(1024, 576);
		config.setForegroundFPS(60);
		new Lwjgl3Application(new SumoBounce(), config);
	}
}
