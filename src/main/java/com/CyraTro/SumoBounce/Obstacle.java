/*
 * A rectangular Box2D body of a given size, position, density and initial spin, with a sprite that
 * matches it. Dynamic bodies use one texture and every other body type uses another. Each frame,
 * step places and rotates the sprite to match the body's current pose.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Obstacle {
	float width;
	float height;
	
	Body body;
	
	Sprite sprite;
	
	public Obstacle(World world, float x, float y, float width, float height, float density, float spin, BodyDef.BodyType type) {
		this.width = width;
		this.height = height;
		
		body = createBox(world, type, width, height, density);
		
		body.setTransform(x, y, 0.0f);
		
		// Sets only the starting angular velocity, and the simulation changes it from then on.
		body.setAngularVelocity(spin);
		
		Texture temp;
		if (type == BodyDef.BodyType.DynamicBody) {
			temp = new Texture(Gdx.files.internal("square.png"), true);
			temp.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
		} else {
			temp = new Texture(Gdx.files.internal("darkSquare.png"), true);
			temp.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
		}
		sprite = new Sprite(temp, 128, 128);
		sprite.setSize(width, height);
		// Centered origin, so the rotation in step turns the sprite around the box's middle.
		sprite.setOrigin(width / 2, height / 2);
	}
	
	private Body createBox(World world, BodyDef.BodyType type, float width, float height, float density) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = type;
		Body box = world.createBody(bodyDef);
		PolygonShape poly = new PolygonShape();
		// setAsBox takes half-extents, so width 10 gives a box from -5 to +5 around the body's
		// center.
		poly.setAsBox(width / 2, height / 2);
		box.createFixture(poly, density);
		poly.dispose();
		return box;
	}
	
	public void step(SpriteBatch batch) {
		// The sprite is placed by its lower-left corner, so the center position is shifted by half
		// the size.
		sprite.setPosition(body.getPosition().x - width / 2, body.getPosition().y - height / 2);
		sprite.setRotation(body.getAngle() * (float) (180 / Math.PI));
		sprite.draw(batch);
	}
	
	public void dispose() {
		sprite.getTexture().dispose();
	}
}
