/*
 * Walks from levels to the end screens and on, checking which screen each move leads to.
 */
package com.CyraTro.SumoBounce;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EndScreenTest {
	@Test
	public void theLastEnemyOutWinsAndSpaceGoesToTheNextLevel() {
		assertEquals(asList("title.png", "level 1", "levelWin.png", "level 2"),
				Run.walk(r -> r.type(' '), r -> r.pushOut(false), r -> r.type(' ')));
	}

	@Test
	public void playerOutWithTheLastEnemyLosesAndSpaceReplaysTheLevel() {
		final int[] held = new int[1];
		assertEquals(asList("title.png", "level 3", "levelLose.png", "level 3"), Run.walk(r -> r.level(3), r -> {
			// Counted on the level screen's first frame, before the end screen and the replayed
			// level exist.
			held[0] = Run.held();
			r.pushOut(true);
		}, r -> r.type(' '), r -> {
			// The level and end screens left have freed what they held.
			assertEquals(held[0], Run.held());
			r.done();
		}));
	}

	@Test
	public void winningLevel15ShowsTheGameWinAndSpaceGoesToTheTitle() {
		assertEquals(asList("title.png", "level 15", "gameWin.png", "title.png"),
				Run.walk(r -> r.level(15), r -> r.pushOut(false), r -> r.type(' ')));
	}

	@Test
	public void onlyATapBegunOnTheScreenActsAsSpace() {
		assertEquals(asList("title.png", "levelWin.png", "level 5"), Run.walk(r -> r.setScreen(new EndScreen(r, true, 4)), r -> {
			// A release with no press before it is ignored; only the full tap that follows moves
			// from the level-4 win to level 5.
			r.input().touchUp(20, 20, 0, 0);
			assertTrue(r.getScreen() instanceof EndScreen);
			r.tap(20);
		}));
	}
}
