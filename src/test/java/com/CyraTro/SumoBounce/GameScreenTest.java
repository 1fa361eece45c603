/*
 * Drives GameScreen frame by frame in a live window, checking the countdown, steering by keys and
 * by enemy kind, contacts, ring-outs, every level's layout and the shared mute.
 */
package com.CyraTro.SumoBounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import org.junit.Test;

public class GameScreenTest {
	@Test
	public void countdownHoldsThePlayerThenArrowKeysSteerIt() {
		new Run() {
			float vX;

			@Override
			void frame(int n) {
				if (getScreen() instanceof TitleScreen) {
					type(' ');
					return;
				}
				Fighter player = game().player;
				// Right is pressed on frame 1, yet the player is still at x 0 on frame 179 and has
				// moved by 200.
				if (n == 1) {
					press(Input.Keys.RIGHT);
				} else if (n == 179) {
					assertEquals(0, player.body.getPosition().x, 0);
				} else if (n == 200) {
					assertTrue(player.body.getPosition().x > 0);
					// The level-1 enemy is LIMP: it never steers.
					assertEquals(0, game().enemies.get(0).dX, 0);
					assertEquals(0, game().enemies.get(0).dY, 0);
					press(Input.Keys.UP);
					press(Input.Keys.DOWN);
				} else if (n == 210) {
					assertTrue(player.body.getLinearVelocity().y > 0);
					press(Input.Keys.LEFT);
					// The x velocity at the moment left is pressed; ten frames later it must be
					// lower by more than 5.
					vX = player.body.getLinearVelocity().x;
				} else if (n == 220) {
					assertTrue(player.body.getLinearVelocity().x < vX - 5);
					done();
				}
			}
		}.start();
	}

	@Test
	public void offensiveEnemiesSteerTowardThePlayerAndDefensiveOnesTowardTheCentre() {
		new Run() {
			@Override
			void frame(int n) {
				if (n == 1 && getScreen() instanceof TitleScreen) {
					level(8);
				} else if (n == 179) {
					// Puts the player left of and above the centre just before the enemies next
					// steer.
					game().player.body.setTransform(-30, 10, 0);
				} else if (n == 181) {
					// Level 8: OFFENSIVE at (25, 0) and (-25, 0), DEFENSIVE at (0, 25) and (0, -25).
					Fighter right = game().enemies.get(0);
					Fighter left = game().enemies.get(1);
					// Toward the player at (-30, 10), both from (25, 0) and from (-25, 0), is left
					// and up, so dX -1 and dY 1.
					assertEquals(-1, right.dX, 0);
					assertEquals(1, right.dY, 0);
					assertEquals(-1, left.dX, 0);
					assertEquals(1, left.dY, 0);
					// Toward the centre: the enemy at (0, 25) steers down and the one at (0, -25)
					// steers up.
					assertEquals(-1, game().enemies.get(2).dY, 0);
					assertEquals(1, game().enemies.get(3).dY, 0);
					done();
				}
			}
		}.start();
	}

	@Test
	public void aContactMarksBothFightersBumped() {
		new Run() {
			@Override
			void frame(int n) {
				if (n == 1 && getScreen() instanceof TitleScreen) {
					level(1);
				} else if (n == 179) {
					// Moved to x 9 from the player at the centre, close enough to touch on the
					// next step.
					game().enemies.get(0).body.setTransform(9, 0, 0);
				} else if (n == 180) {
					// Set to 60 by the contact, then one frame drawn bumped.
					assertEquals(59, game().player.bumpedFramesRemaining);
					assertEquals(59, game().enemies.get(0).bumpedFramesRemaining);
					done();
				}
			}
		}.start();
	}

	@Test
	public void aFighterPastTheEdgeDiesAndIsOut61StepsLater() {
		new Run() {
			@Override
			void frame(int n) {
				if (n == 1 && getScreen() instanceof TitleScreen) {
					level(2);
					return;
				}
				Fighter out = game().enemies.get(0);
				Fighter in = game().enemies.get(1);
				if (n == 1) {
					// 36 plus radius plus 0.5 is past the edge; the other enemy is 0.5 short of
					// that distance on the opposite side, so it stays in.
					out.body.setTransform(36 + out.radius + 0.5f, 0, 0);
					in.body.setTransform(-36 - in.radius + 0.5f, 0, 0);
				} else if (n == 240) {
					// Still alive on frame 240 and out on 241, which is 61 frames after frame 180.
					assertTrue(out.alive);
				} else if (n == 241) {
					assertFalse(out.alive);
					assertTrue(in.alive);
					done();
				}
			}
		}.start();
	}

	@Test
	public void everyLevelBuildsItsLayoutInsideTheRing() {
		// Expected counts per level, indexed by level - 1.
		final int[] enemies = {1, 2, 1, 1, 1, 3, 1, 4, 1, 3, 2, 1, 3, 4, 8};
		final int[] obstacles = {0, 0, 0, 1, 3, 1, 1, 0, 3, 1, 1, 15, 25, 4, 0};
		new Run() {
			@Override
			void frame(int n) {
				// Builds each level directly, without showing it, on the first frame's live
				// context, and disposes it before building the next.
				for (int level = 1; level <= GameScreen.lastLevel; level++) {
					GameScreen screen = new GameScreen(this, level);
					assertNotNull(screen.player);
					assertEquals("enemies on level " + level, enemies[level - 1], screen.enemies.size());
					assertEquals("obstacles on level " + level, obstacles[level - 1], screen.obstacles.size());
					assertTrue(screen.player.body.getPosition().len() <= 36);
					for (Fighter enemy : screen.enemies) {
						assertTrue(enemy.body.getPosition().len() <= 36);
					}
					screen.dispose();
				}
				done();
			}
		}.start();
	}

	@Test
	public void mIsSharedByBothTracksAndLaterLevels() {
		// muted is static, so it can be read before any screen exists and carries from one
		// GameScreen to the next.
		assertFalse(GameScreen.muted);
		Run.walk(r -> r.type(' '), r -> {
			r.press(Input.Keys.M);
			assertTrue(GameScreen.muted);
			// Muting sets both tracks to 0; unmuting sets 1 each, so the sum is 2.
			assertEquals(0, volume("music1") + volume("music2"), 0);
			// Showing level 2 here makes the next step run on the new screen.
			r.level(2);
		}, r -> {
			assertTrue(GameScreen.muted);
			r.press(Input.Keys.M);
			assertFalse(GameScreen.muted);
			assertEquals(2, volume("music1") + volume("music2"), 0);
			r.done();
		});
	}

	static float volume(String track) {
		// Passing the class reads the static field of that name.
		return ((Music) Run.field(GameScreen.class, track)).getVolume();
	}
}
