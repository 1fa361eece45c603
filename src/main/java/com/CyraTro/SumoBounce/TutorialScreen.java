/*
 * Shows a how-to-play image, with an Android variant, stretched to the window over the same
 * drifting random clear color as the result screen. Space, or a press followed by a release on the
 * screen, goes back to the title screen and frees this one. The constructor loads the texture and
 * replaces the current input processor.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class TutorialScreen extends AbstractScreen {
	float r = (float) Math.random();
	float g = (float) Math.random();
	float b = (float) Math.random();
	boolean rUp = Math.random() < 0.5;
	boolean gUp = Math.random() < 0.5;
	boolean bUp = Math.random() < 0.5;
	
	Sprite sprite;

	public TutorialScreen(final Game game) {
		super(game);
		
		Texture temp;
		if (SumoBounce.android) {
			temp = new Texture(Gdx.files.internal("androidHowToPlay.png"), true);
		} else {
			temp = new Texture(Gdx.files.internal("howToPlay.png"), true);
		}
		temp.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
		sprite = new Sprite(temp, 1024, 576);
		sprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		Gdx.input.setInputProcessor(new InputProcessor() {
			// Starts false, so a release whose press landed before this processor existed is
			// ignored.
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
					// Sets the title screen before dispose(), which here resolves to
					// TutorialScreen.dispose.
					game.setScreen(new TitleScreen(game));
					dispose();
				}
				return false;
			}

			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {
				clicked = true;
				// Claims the press, so the release path can then reuse the space-key handling.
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
		
		// Clears to the drifting color, then draws the full-window image over it.
		Gdx.gl.glClearColor(r, g, b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		sprite.draw(batch);
		batch.end();
		
		// A fixed step of 0.0025 per frame, independent of delta, gives 400 frames from 0 to 1.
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
		// Keeps each channel in [0, 1], so a channel reaching an edge stays there until its
		// direction flips.
		r = Math.max(0, Math.min(1, r));
		g = Math.max(0, Math.min(1, g));
		b = Math.max(0, Math.min(1, b));
		
		// Each direction has a 2.5% chance per frame to reverse.
		if (Math.random() < 0.025) {rUp = !rUp;}
		if (Math.random() < 0.025) {gUp = !gUp;}
		if (Math.random() < 0.025) {bUp = !bUp;}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// Frees the tutorial texture after the superclass cleanup.
		sprite.getTexture().dispose();
	}
}
