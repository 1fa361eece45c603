/*
 * Checks that the title's keys and tapped halves lead to how-to-play and level 1, and that leaving
 * screens frees what they held.
 */
package com.CyraTro.SumoBounce;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TitleScreenTest {
	@Test
	public void hOpensHowToPlayAndSpaceGoesBackThenStartsLevelOne() {
		final int[] held = new int[1];
		assertEquals(asList("title.png", "howToPlay.png", "title.png", "level 1"), Run.walk(r -> {
			// Counted on the title's first frame, before how-to-play or the second title is built.
			held[0] = Run.held();
			r.type('h');
		}, r -> r.type(' '), r -> {
			// Both screens left have freed what they held.
			assertEquals(held[0], Run.held());
			r.type(' ');
		}));
	}

	@Test
	public void tapsActOnTheHalvesOfTheTitle() {
		assertEquals(asList("title.png", "howToPlay.png", "title.png", "level 1"),
				Run.walk(r -> r.tap(1000), r -> r.tap(1000), r -> r.tap(20)));
	}
}
