/*
 * A base for screens: keeps the Game that a screen switches through and a SpriteBatch made at
 * construction, and leaves every Screen callback empty so a subclass overrides only what it uses.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The base of every screen: keeps the game so a screen can move to the next one, and a batch in
 * window pixels to draw with.
 */
public abstract class AbstractScreen implements Screen {
	protected final Game game;
	protected SpriteBatch batch;

	public AbstractScreen(Game game) {
		this.game = game;
		batch = new SpriteBatch();
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Frees only the batch, so a subclass that holds more frees it in its own dispose and
		// calls this.
		batch.dispose();
	}
}
