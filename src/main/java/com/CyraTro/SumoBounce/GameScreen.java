/*
 * Runs one round of a top-down sumo game built on libGDX and Box2D. Construction builds a
 * zero-gravity world and places the player, enemies and obstacles for the chosen level. It also
 * picks a random ring image, starts the shared music once, and installs a contact listener and a
 * keyboard handler that set flags read later. Each render turns those flags or the accelerometer
 * into the player's dX and dY, draws the drifting background and the ring, and holds a countdown.
 * It then steps the world and every body through one shared batch, kills any fighter whose centre
 * leaves the ring, and ends the round by switching to EndScreen and disposing itself.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends AbstractScreen {
    SpriteBatch batch;

    ShapeRenderer shapeRenderer;

    /**
     * Chosen level, from 1 to lastLevel. It selects the setup branch in create, is shown in the
     * countdown text and is passed on to EndScreen.
     */
    private int level;

    /**
     * Counts render calls, not seconds. Frames 1 to 179 only show the countdown, physics starts on
     * frame 180, and the Fight! banner stays until frame 239.
     */
    private int framesElapsed = 0;

    private OrthographicCamera camera;
    /**
     * The camera spans 128 by 72 world units, a 16:9 view. The ring is 72 units across and centred
     * at the origin, so it fills the full height.
     */
    float screenWidthWorldUnits = 128;
    float screenHeightWorldUnits = 72;

    /**
     * Static so the mute choice made with M carries over to later rounds, alongside the static
     * music.
     */
    static boolean muted = false;

    World world;
    float cameraShakeX = 5;
    float cameraShakeY = 5;
    float density = 0.001f;
    float leftForce = -2;
    float rightForce = 2;
    float upForce = 0;
    float downForce = -1;
    float maxVelocity = 50;
    /**
     * Passed as the world's vertical gravity; zero keeps the top-down arena free of any pull.
     */
    float gravity = 0;

    Box2DDebugRenderer renderer;

    /**
     * Every enemy is built with the player as its last argument, and the round is won once none of
     * them is alive.
     */
    List<Fighter> enemies = new ArrayList<Fighter>();
    /**
     * Held-key flags written by the input processor and read once per frame in render on desktop.
     */
    boolean left;
    boolean right;
    boolean up;
    boolean down;
    Fighter player;

    List<Obstacle> obstacles = new ArrayList<Obstacle>();

    Sprite ringSprite;

    /**
     * Background colour channels in [0, 1], each starting at a random value and drifted by render.
     */
    float r = (float) Math.random();
    float g = (float) Math.random();
    float b = (float) Math.random();

    /**
     * Per-channel drift direction, flipped at random in render.
     */
    boolean rUp = Math.random() < 0.5;
    boolean gUp = Math.random() < 0.5;
    boolean bUp = Math.random() < 0.5;

    BitmapFont font;

    public GameScreen(Game game, int level) {
        super(game);

        this.level = level;

        create();
    }

    /**
     * Builds everything the round needs. The constructor calls it, so all fields are ready before
     * the first render.
     */
    public void create() {

        camera = new OrthographicCamera(screenWidthWorldUnits, screenHeightWorldUnits);

        world = new World(new Vector2(0, gravity), true);

        // (int)(1 + random * 28) yields 1 to 28, since Math.random stays below 1, so one of 28
        // ring images is picked per round.
        Texture texture = new Texture(Gdx.files.internal("rings/ring" + ((int)(1 + Math.random() * 28)) + ".png"), true); // true enables mipmaps

        texture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear); // trilinear filtering between mipmap images

        ringSprite = new Sprite(texture, 512, 512);

        // The 512 by 512 region is sized to 72 units with its origin at the centre and its corner
        // at (-36, -36). This makes rotate spin it in place around the world origin.
        ringSprite.setSize(72, 72);
        ringSprite.setOrigin(36, 36);
        ringSprite.setPosition(-36, -36);

        // Each level from 1 to lastLevel has its own branch. Enemies get two fighting styles and
        // the player, while the player itself passes false and nulls. Positions are in world units
        // from the ring centre and the ring edge lies at radius 36, so 25 places a fighter 11
        // units inside the edge.
        if (level == 1) {
            player = new Fighter(world, 0, 0, false, null, null, null);
            Fighter enemy = new Fighter(world, 25, 0, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
        } else if (level == 2) {
            player = new Fighter(world, 0, 0, false, null, null, null);
            Fighter enemy = new Fighter(world, 25, 0, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            enemy = new Fighter(world, -25, 0, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
        } else if (level == 3) {
            player = new Fighter(world, 0, 25, false, null, null, null);
            Fighter enemy = new Fighter(world, 0, -25, true, Fighter.FightingStyle.OFFENSIVE, Fighter.FightingStyle.DEFENSIVE, player);
            enemies.add(enemy);
        } else if (level == 4) {
            player = new Fighter(world, 0, 25, false, null, null, null);
            Fighter enemy = new Fighter(world, 0, -25, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            Obstacle obstacle = new Obstacle(world, 0, 0, 15, 15, 1, -0.25f, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
        } else if (level == 5) {
            player = new Fighter(world, 0, 25, false, null, null, null);
            Fighter enemy = new Fighter(world, 0, -25, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            Obstacle obstacle = new Obstacle(world, 0, 0, 15, 15, 1, 0, BodyDef.BodyType.DynamicBody);
            obstacles.add(obstacle);
            obstacle = new Obstacle(world, -25, 0, 15, 15, 1, -0.25f, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
            obstacle = new Obstacle(world, 25, 0, 15, 15, 1, -0.25f, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
        } else if (level == 6) {
            player = new Fighter(world, 0, 25, false, null, null, null);
            Fighter enemy = new Fighter(world, 0, -25, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            enemy = new Fighter(world, -25, 0, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 25, 0, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            Obstacle obstacle = new Obstacle(world, 0, 0, 15, 15, 1, -0.25f, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
        } else if (level == 7) {
            player = new Fighter(world, 0, 25, false, null, null, null);
            Fighter enemy = new Fighter(world, 0, -25, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            Obstacle obstacle = new Obstacle(world, 0, 0, 100, 5, 1, 0.5f, BodyDef.BodyType.DynamicBody);
            obstacles.add(obstacle);
        } else if (level == 8) {
            player = new Fighter(world, 0, 0, false, null, null, null);
            Fighter enemy = new Fighter(world, 25, 0, true, Fighter.FightingStyle.OFFENSIVE, Fighter.FightingStyle.OFFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, -25, 0, true, Fighter.FightingStyle.OFFENSIVE, Fighter.FightingStyle.OFFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 0, 25, true, Fighter.FightingStyle.DEFENSIVE, Fighter.FightingStyle.DEFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 0, -25, true, Fighter.FightingStyle.DEFENSIVE, Fighter.FightingStyle.DEFENSIVE, player);
            enemies.add(enemy);
        } else if (level == 9) {
            player = new Fighter(world, 25, 0, false, null, null, null);
            Fighter enemy = new Fighter(world, 0, 0, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            Obstacle obstacle = new Obstacle(world, 0, 25, 50, 5, 1, 0, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
            obstacle = new Obstacle(world, 0, -25, 50, 5, 1, 0, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
            obstacle = new Obstacle(world, -25, 0, 5, 50, 1, 0, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
        } else if (level == 10) {
            player = new Fighter(world, 0, 0, false, null, null, null);
            Fighter enemy = new Fighter(world, -25, 0, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 25, 0, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 0, 25, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            Obstacle obstacle = new Obstacle(world, 0, -25, 75, 5, 1, 0, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
            // This kinematic platform starts 25 units below the centre and rises at 3 units per
            // second, reaching the centre after about 8.3 seconds of simulation. Collisions do not
            // slow a kinematic body, so it keeps moving.
            obstacle.body.setLinearVelocity(0, 3);
        } else if (level == 11) {
            player = new Fighter(world, 0, 0, false, null, null, null);
            Fighter enemy = new Fighter(world, -15, 15, true, Fighter.FightingStyle.DEFENSIVE, Fighter.FightingStyle.DEFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 15, 15, true, Fighter.FightingStyle.DEFENSIVE, Fighter.FightingStyle.OFFENSIVE, player);
            enemies.add(enemy);
            Obstacle obstacle = new Obstacle(world, 0, -25, 75, 5, 1, 0, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
            obstacle.body.setLinearVelocity(0, 3);
        } else if (level == 12) {
            player = new Fighter(world, -25, 0, false, null, null, null);
            Fighter enemy = new Fighter(world, 25, 0, true, Fighter.FightingStyle.DEFENSIVE, Fighter.FightingStyle.DEFENSIVE, player);
            enemies.add(enemy);

            // Scatters 15 dynamic boxes at random points in [-5, 5) on both axes, so they start
            // overlapping near the centre.
            for (int x = 0; x < 15; x++) {
                Obstacle obstacle = new Obstacle(world, (float) (-5 + Math.random() * 10), (float) (-5 + Math.random() * 10), 5, 5, 1, 0, BodyDef.BodyType.DynamicBody);
                obstacles.add(obstacle);
            }
        } else if (level == 13) {
            player = new Fighter(world, -25, 0, false, null, null, null);
            Fighter enemy = new Fighter(world, 25, 0, true, Fighter.FightingStyle.DEFENSIVE, Fighter.FightingStyle.DEFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 0, 25, true, Fighter.FightingStyle.DEFENSIVE, Fighter.FightingStyle.DEFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 0, -25, true, Fighter.FightingStyle.DEFENSIVE, Fighter.FightingStyle.DEFENSIVE, player);
            enemies.add(enemy);

            // Same scatter as level 12, with 25 boxes.
            for (int x = 0; x < 25; x++) {
                Obstacle obstacle = new Obstacle(world, (float) (-5 + Math.random() * 10), (float) (-5 + Math.random() * 10), 5, 5, 1, 0, BodyDef.BodyType.DynamicBody);
                obstacles.add(obstacle);
            }
        } else if (level == 14) {
            player = new Fighter(world, 0, 0, false, null, null, null);
            Fighter enemy = new Fighter(world, 15, 0, true, Fighter.FightingStyle.OFFENSIVE, Fighter.FightingStyle.OFFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, -15, 0, true, Fighter.FightingStyle.OFFENSIVE, Fighter.FightingStyle.OFFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 0, -25, true, Fighter.FightingStyle.OFFENSIVE, Fighter.FightingStyle.OFFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 0, 25, true, Fighter.FightingStyle.OFFENSIVE, Fighter.FightingStyle.OFFENSIVE, player);
            enemies.add(enemy);
            Obstacle obstacle = new Obstacle(world, 25, 25, 5, 50, 1, 0.25f, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
            obstacle = new Obstacle(world, -25, -25, 5, 50, 1, 0.25f, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
            obstacle = new Obstacle(world, 25, -25, 5, 50, 1, -0.25f, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
            obstacle = new Obstacle(world, -25, 25, 5, 50, 1, -0.25f, BodyDef.BodyType.KinematicBody);
            obstacles.add(obstacle);
        } else if (level == 15) {
            player = new Fighter(world, 0, 0, false, null, null, null);
            Fighter enemy = new Fighter(world, 25, 0, true, Fighter.FightingStyle.OFFENSIVE, Fighter.FightingStyle.OFFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, -25, 0, true, Fighter.FightingStyle.OFFENSIVE, Fighter.FightingStyle.OFFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 0, -25, true, Fighter.FightingStyle.OFFENSIVE, Fighter.FightingStyle.OFFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 0, 25, true, Fighter.FightingStyle.OFFENSIVE, Fighter.FightingStyle.OFFENSIVE, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 25, 25, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            enemy = new Fighter(world, -25, 25, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            enemy = new Fighter(world, 25, -25, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
            enemy = new Fighter(world, -25, -25, true, Fighter.FightingStyle.LIMP, Fighter.FightingStyle.LIMP, player);
            enemies.add(enemy);
        }

        renderer = new Box2DDebugRenderer();

        shapeRenderer = new ShapeRenderer();

        batch = new SpriteBatch();

        font = new BitmapFont();

        // Set once because the camera never moves after creation. Sprites, fonts and fighters
        // drawn through this batch all use world units.
        batch.setProjectionMatrix(camera.combined);

        // The music and sound are static and loaded only by the first GameScreen. Later rounds
        // find music1 set and skip this block, so the looping tracks keep playing across rounds
        // and only the first round applies the saved mute state here.
        if (music1 == null) {
            music1 = Gdx.audio.newMusic(Gdx.files.internal("song1.mp3"));
            music1.setLooping(true);
            music2 = Gdx.audio.newMusic(Gdx.files.internal("song2.mp3"));
            music2.setLooping(true);
            if (muted) {
                music1.setVolume(0);
                music2.setVolume(0);
            } else {
                music1.setVolume(1);
                music2.setVolume(1);
            }
            // Both tracks start together and loop at the same volume.
            music1.play();
            music2.play();
            boing = Gdx.audio.newSound(Gdx.files.internal("boing.mp3"));
        }

        // Box2D reports contacts during world.step, so these callbacks run inside render.
        world.setContactListener(new ContactListener() {
            @Override
            public void beginContact(Contact contact) {
                final Body a = contact.getFixtureA().getBody();
                final Body b = contact.getFixtureB().getBody();

                // Relies on fighter bodies carrying their Fighter as user data. Any contact, with
                // an obstacle or another fighter, resets that fighter's bumped counter to 60
                // frames.
                if (a.getUserData() instanceof Fighter) {
                    ((Fighter) a.getUserData()).bumpedFramesRemaining = 60;
                }

                if (b.getUserData() instanceof Fighter) {
                    ((Fighter) b.getUserData()).bumpedFramesRemaining = 60;
                }

                // The sound plays only when the player touches another fighter, not an obstacle,
                // and not while muted.
                if ((player == a.getUserData() && b.getUserData() instanceof Fighter) || (player == b.getUserData() && a.getUserData() instanceof Fighter)) {
                    if (!muted) {
                        boing.play();
                    }
                }
            }

            @Override
            public void endContact(Contact contact) {
            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {
            }
        });

        // Replaces the global input processor, so only the newest GameScreen receives keys.
        Gdx.input.setInputProcessor(new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                // Arrow keys only set held flags; render resolves them into movement each frame.
                if (keycode == Input.Keys.LEFT) {
                    left = true;
                } else if (keycode == Input.Keys.RIGHT) {
                    right = true;
                } else if (keycode == Input.Keys.UP) {
                    up = true;
                } else if (keycode == Input.Keys.DOWN) {
                    down = true;
                } else if (keycode == Input.Keys.M) {
                    // M toggles the static mute flag and applies it at once to both tracks. The
                    // boing check in the contact listener reads the same flag.
                    muted = !muted;
                    if (muted) {
                        music1.setVolume(0);
                        music2.setVolume(0);
                    } else {
                        music1.setVolume(1);
                        music2.setVolume(1);
                    }
                }

                // Returning false leaves key events unconsumed.
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                if (keycode == Input.Keys.LEFT) {
                    left = false;
                } else if (keycode == Input.Keys.RIGHT) {
                    right = false;
                } else if (keycode == Input.Keys.UP) {
                    up = false;
                } else if (keycode == Input.Keys.DOWN) {
                    down = false;
                }

                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                // Touches are reported as handled but change no state.
                return true;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                return false;
            }

            @Override
            public boolean mouseMoved(int x, int y) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
        });
    }

    /**
     * Builds a body holding one edge from (fromX, fromY) to (toX, toY). For example, from (10, 5)
     * to (20, 5) the edge runs from (0, 0) to (10, 0) in body space and the body sits at (10, 5).
     */
    private Body createEdge(BodyDef.BodyType bodyType, float fromX, float fromY, float toX, float toY, float density) {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = bodyType;
        Body groundBody = world.createBody(bodyDef);
        EdgeShape groundEdge = new EdgeShape();
        // edge is defined relative to the body, which is then moved to the start point
        groundEdge.set(new Vector2(0, 0), new Vector2(toX - fromX, toY - fromY));
        groundBody.createFixture(groundEdge, density);
        groundBody.setTransform(fromX, fromY, 0);
        // Box2D copies the shape into the fixture, so the native shape can be freed right after
        // createFixture.
        groundEdge.dispose();

        return groundBody;
    }

    @Override
    public void dispose() {
        // This frees the batches, renderers, font, ring texture, world and the bodies' own
        // resources. It runs from render right after the next screen is set.
        super.dispose();
        batch.dispose();
        shapeRenderer.dispose();
        renderer.dispose();
        font.dispose();
        ringSprite.getTexture().dispose();

        // Fighters and obstacles are released before the world, which destroys every body it owns
        // when disposed.
        for (Fighter enemy : enemies) {
            enemy.dispose();
        }

        player.dispose();

        for (Obstacle obstacle : obstacles) {
            obstacle.dispose();
        }

        world.dispose();
    }

    @Override
    public void render(float delta) {
        // Incremented before any check, so the first frame counts as 1.
        framesElapsed++;

        // On Android, accelerometer Y over 5 gives dX and negative accelerometer X over 5 gives
        // dY. A reading of 5 therefore becomes a push of 1, the same size as a held arrow key.
        if (SumoBounce.android) {
            float accelerometerX = Gdx.input.getAccelerometerX();
            float accelerometerY = Gdx.input.getAccelerometerY();

            player.dX = accelerometerY / 5f;
            player.dY = -accelerometerX / 5f;
        } else {
            // Up wins over down and left over right when both are held; with neither key held, the
            // component is 0.
            if (up) {
                player.dY = 1;
            } else if (down) {
                player.dY = -1;
            } else {
                player.dY = 0;
            }

            if (left) {
                player.dX = -1;
            } else if (right) {
                player.dX = 1;
            } else {
                player.dX = 0;
            }
        }

        // Each channel moves 0.0025 per frame, so a full sweep from 0 to 1 takes 400 frames. The
        // clamp below holds it at an end until its direction flips.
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

        r = Math.max(0, Math.min(1, r));
        g = Math.max(0, Math.min(1, g));
        b = Math.max(0, Math.min(1, b));

        // Each direction flips with a 2.5% chance per frame, about once every 40 frames on
        // average, which keeps the colour wandering.
        if (Math.random() < 0.025) {
            rUp = !rUp;
        }

        if (Math.random() < 0.025) {
            gUp = !gUp;
        }

        if (Math.random() < 0.025) {
            bUp = !bUp;
        }

        Gdx.gl.glClearColor(r, g, b, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // 0.1 degrees per frame gives one full turn every 3600 frames.
        ringSprite.rotate(0.1f);

        batch.begin();
        ringSprite.draw(batch);
        batch.end();

        // Wide lines make the red boundary visible. Its 36-unit radius is the same distance used
        // for the ring-out checks below.
        Gdx.gl.glLineWidth(25);

        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

        shapeRenderer.setProjectionMatrix(camera.combined);

        shapeRenderer.setColor(Color.RED);
        shapeRenderer.circle(0, 0, 36, 72);

        shapeRenderer.end();

        // Countdown: (240 - framesElapsed) / 60 shows 3 on frames 1 to 60, 2 on 61 to 120 and 1 on
        // 121 to 179. Returning early skips world.step, so nothing moves until frame 180.
        if (framesElapsed < 180) {
            batch.begin();
            font.setColor(Color.WHITE);
            // The batch draws in world units, so the default font is scaled to a quarter to fit
            // the 72-unit view.
            font.getData().setScale(0.25f);
            font.draw(batch, "Level " + level, -5, 5);

            font.setColor(Color.WHITE);
            font.getData().setScale(0.25f);

            int count = (240 - framesElapsed) / 60;
            font.draw(batch, String.valueOf(count), 0, 0);
            batch.end();

            return;
        }

        // From frame 180 to 239 the Fight! banner is drawn while the physics already runs.
        if (framesElapsed < 240) {
            batch.begin();
            font.setColor(Color.RED);
            font.getData().setScale(0.25f);
            font.draw(batch, "Level " + level, -5, 5);

            font.setColor(Color.RED);
            font.getData().setScale(0.25f);
            font.draw(batch, "Fight!", -4, 0);
            batch.end();
        }

        // Steps with the frame's measured time, using four velocity and four position iterations.
        world.step(Gdx.graphics.getDeltaTime(), 4, 4);

        // Obstacles and fighters draw themselves in step, so their steps must sit between begin
        // and end.
        batch.begin();

        for (Obstacle obstacle : obstacles) {
            obstacle.step(batch);
        }

        player.step(batch);

        // Starts true and turns false on the first living enemy, so it ends true only when no
        // enemy is alive.
        boolean lastAlive = true;
        for (Fighter enemy : enemies) {
            enemy.step(batch);

            // A fighter dies only once its centre is farther from the origin than the ring radius
            // plus its own radius, so it must be fully outside the ring. With radius 4, a centre
            // at (41, 0) is 41 away, past 40, and dies.
            if (enemy.body.getPosition().dst(0, 0) > 36 + enemy.radius) {
                enemy.die();
            }

            if (enemy.alive) {
                lastAlive = false;
            }
        }

        batch.end();

        if (player.body.getPosition().dst(0, 0) > 36 + player.radius) {
            player.die();
        }

        // The loss test comes first, so if the player and the last enemy fall out on the same
        // frame, the round counts as lost.
        if (!player.alive) {
            game.setScreen(new EndScreen(game, false, level));
            // The screen disposes itself after the switch, and render returns right after, so no
            // field is used once freed.
            dispose();
        } else if (lastAlive) {
            game.setScreen(new EndScreen(game, true, level));
            dispose();
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Highest level with a setup branch in create.
     */
    public static final int lastLevel = 15;

    /**
     * Shared by every GameScreen and loaded once, by the first one created.
     */
    private static Music music1;
    private static Music music2;
    private static Sound boing;
}
