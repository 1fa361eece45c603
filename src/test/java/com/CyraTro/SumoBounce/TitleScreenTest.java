package com.CyraTro.SumoBounce;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TitleScreenTest {
	@Test
	public void hOpensHowToPlayAndSpaceGoesBackThenStartsLevelOne() {
		assertEquals(asList("title.png", "howToPlay.png", "title.png", "level 1"),
				Run.walk(r -> r.type('h'), r -> r.type(' '), r -> r.type(' ')));
	}

	@Test
	public void tapsActOnTheHalvesOfTheTitle() {
		assertEquals(asList("title.png", "howToPlay.png", "title.png", "level 1"),
				Run.walk(r -> r.tap(1000), r -> r.tap(1000), r -> r.tap(20)));
	}
}
