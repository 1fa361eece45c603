/*
 * Walks the screen sequence with the android flag on and a fixed tilt, checking the android images
 * and the player's steering.
 */
package com.CyraTro.SumoBounce;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The game as MainActivity starts it, with the phone's accelerometer stood in for: tilted toward
 * +X and +Y.
 */
public class AndroidTest {
	@Test
	public void tiltSteersThePlayerAndTheScreensShowTheirAndroidImages() {
		SumoBounce.android = true;
		// Once set, Run's proxy answers the accelerometer X and Y reads with these values on every
		// frame.
		Run.tilt = new float[] {1, 1};
		final GameScreen[] level = new GameScreen[1];
		try {
			// Seven screens for six steps: the walk records the screen after the last step before
			// it ends.
			assertEquals(asList("androidTitle.png", "androidHowToPlay.png", "androidTitle.png", "level 1",
					"androidLevelWin.png", "androidLevelLose.png", "androidGameWin.png"),
					Run.walk(r -> r.tap(1000), r -> r.tap(20), r -> r.tap(20), r -> {
						level[0] = r.game();
						r.pushOut(false);
					}, r -> r.setScreen(new EndScreen(r, false, 1)), r -> r.setScreen(new EndScreen(r, true, 15))));
		} finally {
			SumoBounce.android = false;
			Run.tilt = null;
		}
		// Y steers right and X steers down. The level's world is freed by now, so its bodies can't be read.
		assertTrue(level[0].player.dX > 0);
		assertTrue(level[0].player.dY < 0);
	}
}
