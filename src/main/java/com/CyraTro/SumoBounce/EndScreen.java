/*
 * Shows one of three full-window result images: a level win, a win on the last level, or a loss,
 * each with an Android variant. Behind the image, the clear color drifts at random. The
 * constructor loads the image and installs an input processor that replaces the current one.
 * Space, or a press and release on the screen, moves to the title after the last level, to the
 * next level after any other win, or back to the same level after a loss, and then frees this
 * screen.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class EndScreen extends AbstractScreen {
	/**
	 * Each channel starts at a random value in [0, 1) and moves up or down at random.
	 */
	float r = (float) Math.random();
	float g = (float) Math.random();
	float b = (float) Math.random();
	boolean rUp = Math.random() < 0.5;
	boolean gUp = Math.random() < 0.5;
	boolean bUp = Math.random() < 0.5;
	boolean win;

	Sprite sprite;
	
	BitmapFont font;

	public EndScreen(final Game game, final boolean win, final int level) {
		super(game);
		this.win = win;
		
		// A win on any level except GameScreen.lastLevel shows the level-win image; a win on that
		// level falls through to the game-win branch.
		if (win && level != GameScreen.lastLevel) {
			Texture temp;
			if (SumoBounce.android) {
				temp = new Texture(Gdx.files.internal("androidLevelWin.png"), true);
			} else {
				temp = new Texture(Gdx.files.internal("levelWin.png"), true);
			}
			temp.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
			// Takes a 1024x576 region of the texture and stretches it to the window size read at
			// construction, so a later resize doesn't change it.
			sprite = new Sprite(temp, 1024, 576);
			sprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		} else if (win) {
			Texture temp;
			if (SumoBounce.android) {
				temp = new Texture(Gdx.files.internal("androidGameWin.png"), true);
			} else {
				temp = new Texture(Gdx.files.internal("gameWin.png"), true);
			}
			temp.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
			sprite = new Sprite(temp, 1024, 576);
			sprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		} else {
			Texture temp;
			if (SumoBounce.android) {
				temp = new Texture(Gdx.files.internal("androidLevelLose.png"), true);
			} else {
				temp = new Texture(Gdx.files.internal("levelLose.png"), true);
			}
			temp.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
			sprite = new Sprite(temp, 1024, 576);
			sprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
		
		font = new BitmapFont();

		Gdx.input.setInputProcessor(new InputProcessor() {
			// Starts false, so a release whose press came before this processor was installed,
			// such as the tap that opened this screen, doesn't advance.
			boolean clicked = false;
			
			@Override
			public boolean keyDown(int keycode) {
				return false;
			}

			@Override
			public boolean keyUp(int keycode) {
				return false;
			}

			@Override
			public boolean keyTyped(char character) {
				// The new screen is built and set before dispose() runs. Inside this anonymous
				// class, dispose() resolves to EndScreen.dispose, because InputProcessor has no
				// such method.
				System.out.println("Typed: " + character);
				
				if (character == ' ') {
					if (win) {
						if (level == GameScreen.lastLevel) {
							game.setScreen(new TitleScreen(game));
							dispose();
						} else {
							game.setScreen(new GameScreen(game, level+1));
							dispose();
						}
					} else {
						game.setScreen(new GameScreen(game, level));
						dispose();
					}
				}
				return false;
			}

			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				// Returning true marks the press as handled. The matching touchUp then reuses the
				// space-key path.
				clicked = true;
				return true;
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				if (clicked) {keyTyped(' ');}        //mobile
				clicked = false;
				return false;
			}

			@Override
			public boolean touchDragged(int x, int y, int pointer) {
				return false;
			}

			@Override
			public boolean scrolled(float amountX, float amountY) {
				return false;
			}

			@Override
			public boolean mouseMoved(int screenX, int screenY) {
				return false;
			}
		});
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		
		// The clear color is drawn first, and the sprite is drawn over it, so the color shows only
		// where the image is transparent.
		Gdx.gl.glClearColor(r, g, b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		sprite.draw(batch);
		batch.end();
		
		// Each channel moves 0.0025 per frame no matter what delta is, so the drift speed follows
		// the frame rate. A full sweep from 0 to 1 takes 400 frames.
		if (rUp) {
			r += 0.0025;
		} else {
			r -= 0.0025;
		}
		if (bUp) {
			b += 0.0025;
		} else {
			b -= 0.0025;
		}
		if (gUp) {
			g += 0.0025;
		} else {
			g -= 0.0025;
		}
		// Clamps to [0, 1]. For example, r = 0.999 going up becomes 1.0015 and is clamped to 1,
		// and it stays at 1 until its direction flips.
		r = Math.max(0, Math.min(1, r));
		g = Math.max(0, Math.min(1, g));
		b = Math.max(0, Math.min(1, b));
		
		// Each frame, each direction has a 2.5% chance to flip, which works out to about one flip
		// per 40 frames on average.
		if (Math.random() < 0.025) {rUp = !rUp;}
		if (Math.random() < 0.025) {gUp = !gUp;}
		if (Math.random() < 0.025) {bUp = !bUp;}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Frees the image texture and the font made in the constructor, after the superclass
		// cleanup.
		sprite.getTexture().dispose();
		font.dispose();
	}
}
