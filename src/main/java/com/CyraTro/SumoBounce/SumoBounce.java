/*
 * When the backend calls create, this game shows a new TitleScreen first; its static android flag,
 * read by the screens, stays false unless the Android start sets it.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Game;

/**
 * The game shared by the desktop and Android starts. It opens on the title screen.
 */
public class SumoBounce extends Game {
	/**
	 * Set by the Android start: tilt steers the player and the screens show their android* images.
	 */
	public static boolean android = false;

	@Override
	public void create() {
		setScreen(new TitleScreen(this));
	}
}
