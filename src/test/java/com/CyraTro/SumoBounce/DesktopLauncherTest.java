/*
 * Runs the real launcher and, from a second thread, records the first screen's class and the
 * window size, then exits.
 */
package com.CyraTro.SumoBounce;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;

public class DesktopLauncherTest {
	String seen;

	@Test
	public void opensOnTheTitleScreenIn1024x576() throws Exception {
		Gdx.app = null;
		// main blocks until the app exits, so this watcher runs on its own thread and polls each
		// millisecond until Gdx.app is set.
		new Thread(() -> {
			while (Gdx.app == null) {
				LockSupport.parkNanos(1000000);
			}
			// Runs on the render thread, where the screen and graphics can be read; the exit lets
			// main return to the assert.
			Gdx.app.postRunnable(() -> {
				seen = ((Game) Gdx.app.getApplicationListener()).getScreen().getClass().getSimpleName() + " "
						+ Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight();
				Gdx.app.exit();
			});
		}).start();
		DesktopLauncher.main(new String[0]);
		assertEquals("TitleScreen 1024x576", seen);
	}
}
