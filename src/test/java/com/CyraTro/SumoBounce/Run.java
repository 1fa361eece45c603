/*
 * Runs the real game in a window and calls frame after each rendered frame, counting frames per
 * screen. walk builds on it to take one step per screen and record what each showed; helpers type,
 * press and tap feed the current InputProcessor directly. If tilt is set, Gdx.input is swapped
 * each frame for a proxy that answers accelerometer reads from it.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the real game in an LWJGL3 window, as the desktop start does, and hands the test each frame
 * once the game has rendered it. n counts the frames of the screen shown, from 1, as GameScreen
 * counts its own.
 */
abstract class Run extends SumoBounce {
	/** The phone's accelerometer readings x and y, or null for a desktop without one. */
	static float[] tilt;

	/**
	 * Built once, on the first frame after tilt is set, since Gdx.input only exists once the
	 * window runs.
	 */
	private Input phone;
	private Screen shown;
	private int n;
	/**
	 * Total frames in this run; past 3000, about 50 seconds at 60 frames a second, the run fails.
	 */
	private int frames;

	abstract void frame(int n);

	void start() {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(1024, 576);
		config.setForegroundFPS(60);
		new Lwjgl3Application(this, config);
	}

	@Override
	public void render() {
		if (tilt != null && phone == null) {
			final Input real = Gdx.input;
			// Answers accelerometer X and Y from tilt and Z with 0, and forwards every other call
			// to the window's own Input.
			phone = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[] {Input.class},
					(proxy, method, args) -> method.getName().equals("getAccelerometerX") ? tilt[0]
							: method.getName().equals("getAccelerometerY") ? tilt[1]
							: method.getName().equals("getAccelerometerZ") ? 0f : method.invoke(real, args));
		}
		if (phone != null) {
			// The loop sets the window's own input before each frame.
			Gdx.input = phone;
		}
		// Screens are compared by identity, so even a new screen of the same class restarts the
		// count at 1.
		if (getScreen() != shown) {
			shown = getScreen();
			n = 0;
		}
		n++;
		super.render();
		if (++frames > 3000) {
			throw new AssertionError("the run did not end");
		}
		frame(n);
	}

	interface Step {
		void on(Run run);
	}

	/**
	 * Starts the game and takes each step on the first frame of the next screen shown. Returns
	 * what each screen showed, up to the one after the last step.
	 */
	static List<String> walk(final Step... steps) {
		final List<String> seen = new ArrayList<String>();
		new Run() {
			@Override
			void frame(int n) {
				// Only the first frame of each screen counts: the k-th screen seen gets step k,
				// and the one after the last step ends the run.
				if (n == 1) {
					seen.add(shown());
					if (seen.size() > steps.length) {
						done();
					} else {
						steps[seen.size() - 1].on(this);
					}
				}
			}
		}.start();
		// start returns only once the app has exited, so the list is complete here.
		return seen;
	}

	/** A level's number, or the file name of the image that another screen shows. */
	String shown() {
		if (getScreen() instanceof GameScreen) {
			return "level " + field(getScreen(), "level");
		}
		Sprite sprite = (Sprite) field(getScreen(), "sprite");
		// Assumes the sprite's texture was loaded from a file, as the screens' textures are.
		return ((FileTextureData) sprite.getTexture().getTextureData()).getFileHandle().name();
	}

	/** The textures and shaders (each batch and shape renderer has one) that the window still holds. */
	static int held() {
		return Texture.getNumManagedTextures() + ShaderProgram.getNumManagedShaderPrograms();
	}

	void done() {
		Gdx.app.exit();
	}

	InputProcessor input() {
		return Gdx.input.getInputProcessor();
	}

	void type(char character) {
		input().keyTyped(character);
	}

	void press(int keycode) {
		input().keyDown(keycode);
	}

	void tap(int x) {
		// A press then a release at the same point, with y fixed at 100.
		input().touchDown(x, 100, 0, 0);
		input().touchUp(x, 100, 0, 0);
	}

	GameScreen game() {
		return (GameScreen) getScreen();
	}

	void level(int level) {
		setScreen(new GameScreen(this, level));
	}

	/** Moves every enemy, and the player too if asked, well outside the ring. */
	void pushOut(boolean player) {
		int i = 0;
		for (Fighter enemy : game().enemies) {
			// Each enemy gets x 60 and its own y: -48, -36, -24, and so on, 12 apart, so they do
			// not overlap.
			enemy.body.setTransform(60, 12 * i++ - 48, 0);
		}
		if (player) {
			game().player.body.setTransform(-60, 0, 0);
		}
	}

	static Object field(Object owner, String name) {
		try {
			// Given a Class, reads that class's static field; the owner passed to get is then
			// ignored.
			Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
