/*
 * A round Box2D body with three sprites, either the player's or the enemy's set. Each frame, step
 * draws the sprite for the fighter's state and then either moves the death countdown on or adds dX
 * and dY to the body's velocity. An AI fighter resets dX and dY each step from its per-axis style.
 * DEFENSIVE steers toward the origin, OFFENSIVE steers toward the player's body, and LIMP leaves
 * the values as they are. die starts a death animation, and after it the fighter is marked no
 * longer alive.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

public class Fighter {
	/**
	 * Loaded once when the class is first used, so that first use must come after libGDX's audio
	 * backend exists.
	 */
	static Sound uhoh = Gdx.audio.newSound(Gdx.files.internal("uhoh.mp3"));
	
	/**
	 * Added to the velocity on every live step, so each acts as a steady push. A non-AI fighter's
	 * step never writes them, so they keep whatever value was last assigned.
	 */
	float dX;
	float dY;
	
	boolean alive = true;
	private boolean dying = false;
	private int dyingFrames = 0;
	/**
	 * Counts down by one for each frame drawn with the bumped sprite.
	 */
	int bumpedFramesRemaining = 0;
	
	World world;
	boolean ai;
	private FightingStyle xFightingStyle;
	private FightingStyle yFightingStyle;
	/**
	 * Must be non-null for an AI fighter with an OFFENSIVE style, because step reads its body.
	 */
	private Fighter player;
	
	float radius;
	
	Body body;
	
	Sprite normalSprite;
	Sprite bumpedSprite;
	Sprite deadSprite;
	
	public static enum FightingStyle {LIMP, DEFENSIVE, OFFENSIVE};
	
	public Fighter(World world, int x, int y, boolean ai, FightingStyle xFightingStyle, FightingStyle yFightingStyle, Fighter player) {
		this.world = world;
		this.ai = ai;
		this.xFightingStyle = xFightingStyle;
		this.yFightingStyle = yFightingStyle;
		this.player = player;
		radius = 5.0f;
		
		body = createCircle(BodyDef.BodyType.DynamicBody, radius, 1f);
		
		body.setTransform(x, y, 0.0f);
		
		// Lets code that only holds the Box2D body get back to its Fighter.
		body.setUserData(this);
		
		if (ai) {
			Texture normalTexture = new Texture(Gdx.files.internal("enemyNormal.png"), true);
			normalTexture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
			normalSprite = new Sprite(normalTexture, 128, 128);
			normalSprite.setSize(radius * 2, radius * 2);
			// Origin at the center, so setRotation in step turns the sprite around the body's
			// center.
			normalSprite.setOrigin(radius, radius);
			
			Texture bumpedTexture = new Texture(Gdx.files.internal("enemyBumped.png"), true);
			bumpedTexture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
			bumpedSprite = new Sprite(bumpedTexture, 128, 128);
			bumpedSprite.setSize(radius * 2, radius * 2);
			bumpedSprite.setOrigin(radius, radius);
			
			Texture deadTexture = new Texture(Gdx.files.internal("enemyDead.png"), true);
			deadTexture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
			deadSprite = new Sprite(deadTexture, 128, 128);
			deadSprite.setSize(radius * 2, radius * 2);
			deadSprite.setOrigin(radius, radius);
		} else {
			Texture normalTexture = new Texture(Gdx.files.internal("playerNormal.png"), true);
			normalTexture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
			normalSprite = new Sprite(normalTexture, 128, 128);
			normalSprite.setSize(radius * 2, radius * 2);
			normalSprite.setOrigin(radius, radius);
			
			Texture bumpedTexture = new Texture(Gdx.files.internal("playerBumped.png"), true);
			bumpedTexture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
			bumpedSprite = new Sprite(bumpedTexture, 128, 128);
			bumpedSprite.setSize(radius * 2, radius * 2);
			bumpedSprite.setOrigin(radius, radius);
			
			Texture deadTexture = new Texture(Gdx.files.internal("playerDead.png"), true);
			deadTexture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
			deadSprite = new Sprite(deadTexture, 128, 128);
			deadSprite.setSize(radius * 2, radius * 2);
			deadSprite.setOrigin(radius, radius);
		}
	}
	
	public void step(SpriteBatch batch) {
		Sprite sprite;
		if (dying) { sprite = deadSprite;
		} else if (bumpedFramesRemaining > 0) {sprite = bumpedSprite; bumpedFramesRemaining--;
		} else {sprite = normalSprite;}
		// The body position is the circle's center, while the sprite position is its lower-left
		// corner, so it is offset by the radius.
		sprite.setPosition(body.getPosition().x - radius, body.getPosition().y - radius);
		// Box2D angles are in radians and Sprite rotation is in degrees.
		sprite.setRotation(body.getAngle() * (float) (180 / Math.PI));
		sprite.draw(batch);
		
		
		if (dying) {
			// The counter rises on every step after die(). On the 61st step it passes 60 and alive
			// becomes false. A dying fighter gets no velocity push.
			dyingFrames++;
			if (dyingFrames > 60)
				alive = false;
		} else {
			if (ai) {
				if (yFightingStyle == FightingStyle.DEFENSIVE) {
					// A value of exactly 0 counts as not below, so it gives dY = -1. Likewise, x =
					// 0 gives dX = 1.
					boolean up = body.getPosition().y < 0;
					dY = up ? 1 : -1;
				}
				if (xFightingStyle == FightingStyle.DEFENSIVE) {
					boolean left = body.getPosition().x > 0;
					dX = left ? -1 : 1;
				}
				if (yFightingStyle == FightingStyle.OFFENSIVE) {
					boolean up = body.getPosition().y < player.body.getPosition().y;
					dY = up ? 1 : -1;
				}
				if (xFightingStyle == FightingStyle.OFFENSIVE) {
					boolean left = body.getPosition().x > player.body.getPosition().x;
					dX = left ? -1 : 1;
				}
			}
			
			// Adds to the current velocity with no cap, so an unchanged dX = 1 raises x velocity
			// by 1 on every step.
			body.setLinearVelocity(body.getLinearVelocity().x + dX, body.getLinearVelocity().y + dY);
		}
	}
	
	private Body createCircle(BodyDef.BodyType type, float radius, float density) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		Body circle = world.createBody(bodyDef);
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		Fixture fixture = circle.createFixture(shape, density);
		// Restitution 1 makes collisions keep their full bounce.
		fixture.setRestitution(1f);
		fixture.setFriction(1f);
		// The fixture keeps its own copy of the shape, so the temporary native shape can be freed
		// here.
		shape.dispose();
		return circle;
	}
	
	public void die() {
		// Only the first call plays the sound, and only when not muted. Later calls just keep
		// dying true.
		if (!dying && !GameScreen.muted) {
			uhoh.play();
		}
		dying = true;
	}
	
	public void dispose() {
		// Frees only the three textures. The body stays in the world.
		normalSprite.getTexture().dispose();
		bumpedSprite.getTexture().dispose();
		deadSprite.getTexture().dispose();
	}
}
