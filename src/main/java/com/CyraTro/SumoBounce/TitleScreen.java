/*
 * Draws the title image over a slowly drifting background colour and waits for a choice of level 1
 * or how-to-play. The constructor loads the platform's image and installs its own InputProcessor.
 * A choice sets the next screen and then disposes this one, freeing the batch and the image
 * texture. Each render clears to the current colour, draws the sprite, then steps the colour.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * Title screen: space or a tap on the left half starts level 1, and H or a tap on the right half
 * opens how-to-play.
 */
public class TitleScreen extends AbstractScreen {
	/**
	 * The background colour starts random and drifts per channel within [0,1], the same way as the
	 * other screens.
	 */
	float r = (float) Math.random();
	float g = (float) Math.random();
	float b = (float) Math.random();
	boolean rUp = Math.random() < 0.5;
	boolean gUp = Math.random() < 0.5;
	boolean bUp = Math.random() < 0.5;
	
	Sprite sprite;

	public TitleScreen(final Game game) {
		super(game);
		
		Texture temp;
		if (SumoBounce.android) {
			temp = new Texture(Gdx.files.internal("androidTitle.png"), true);
		} else {
			temp = new Texture(Gdx.files.internal("title.png"), true);
		}
		// These mipmap filters use the mipmaps that the true argument above asks the Texture to
		// build.
		temp.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
		// Takes the 1024x576 region and stretches it to fill the window.
		sprite = new Sprite(temp, 1024, 576);
		sprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		Gdx.input.setInputProcessor(new InputProcessor() {
			// Set on any press and cleared on every release, so a release with no press before it
			// does nothing.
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
				if (character == ' ') {
					game.setScreen(new GameScreen(game, 1));
					// This dispose is TitleScreen's, as the anonymous processor has none;
					// setScreen only hides the old screen, so without it the batch and texture
					// would stay held.
					dispose();
				} else if (character == 'h' || character == 'H') {
					game.setScreen(new TutorialScreen(game));
					dispose();
				}
				return false;
			}

			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				// As on the other screens, a release only counts if its press started here.
				clicked = true;
				return true;
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				// Splits at half the window width: in a 1024-wide window, x 20 is left of 512 and
				// starts level 1, while x 1000 opens how-to-play.
				if (clicked) {keyTyped(x < Gdx.graphics.getWidth() / 2 ? ' ' : 'h');}        //mobile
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
		
		Gdx.gl.glClearColor(r, g, b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		sprite.draw(batch);
		batch.end();
		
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
		// Keeps each channel in [0,1]; a channel at an end stays there until its direction flips.
		r = Math.max(0, Math.min(1, r));
		g = Math.max(0, Math.min(1, g));
		b = Math.max(0, Math.min(1, b));
		
		// Each direction flips with chance 0.025 per frame, about once in 40 frames; at 0.0025 a
		// step, a sweep from 0 to 1 takes 400 frames.
		if (Math.random() < 0.025) {rUp = !rUp;}
		if (Math.random() < 0.025) {gUp = !gUp;}
		if (Math.random() < 0.025) {bUp = !bUp;}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// The sprite holds the only reference to the texture, so it is freed through it.
		sprite.getTexture().dispose();
	}
}
