/*
 * Base class for Robolectric tests that run the whole game. Before each test, launch builds
 * AndroidLauncher and swaps in a Mockito GL20 that reports every shader, program and texture as
 * created. It then fires the first surface change at W x H so the game is created and sized. frame
 * advances the main looper's clock and then draws once. Touches and keys go through the libGDX
 * view as Android would send them. Actors are found by walking the input stage's tree for images
 * or buttons drawn from a named atlas region.
 */
package game.rockyrat.android;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import game.rockyrat.android.android.AndroidLauncher;

import java.nio.IntBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the real AndroidLauncher at 1080 x 1920 with a GL stand-in, and drives it with frames,
 * taps, drags and keys as Android delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	/**
	 * Screen size in pixels; the default stages use it as their world size, so stage and screen
	 * coordinates differ only by the y flip.
	 */
	static final int W = 1080, H = 1920;
	/**
	 * Only passed to the surface and draw callbacks; the game's drawing goes through the GL20 set
	 * on Gdx in launch.
	 */
	final GL10 gl10 = mock(GL10.class);
	ActivityController<AndroidLauncher> controller;
	RockyRat game;

	@Before
	public void launch() {
		// Every media source reports 1000 ms and no preparation delay, so music and sounds can
		// load under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// setup() runs create, start and resume, so AndroidLauncher.onCreate has built the SDK and
		// the libGDX application before the GL is replaced.
		controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
		// stubOnly records no invocations, so the many GL calls of each frame do not pile up over
		// a test.
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		// Nonzero handles make shader, program and texture creation look successful to libGDX.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGenTexture()).thenReturn(1);
		// Writing 1 into the result buffer reports compile and link as succeeded, so shader
		// programs built by the game do not fail.
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl)
				.glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl)
				.glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		// Must be set before the next line, because the game's create builds its shaders and
		// textures through Gdx.gl.
		Gdx.gl = Gdx.gl20 = gl;
		// The first surface change creates the application listener and sizes it, so the game
		// exists only after this call.
		graphics().onSurfaceChanged(gl10, W, H);
		game = (RockyRat) Gdx.app.getApplicationListener();
	}

	AndroidGraphics graphics() {
		return (AndroidGraphics) Gdx.graphics;
	}

	/** One frame of about 33 ms, as the GL thread draws it. */
	void frame() {
		// Advancing the clock also runs whatever Android posted to the main thread meanwhile, such
		// as dialog clicks, before the game renders.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
		graphics().onDrawFrame(gl10);
	}

	void seconds(float s) {
		// Runs s * 30 frames, so seconds(2) is 60 frames of 33 ms, about 2 s on the test clock.
		for (int i = 0; i < s * 30; i++) frame();
	}

	/** The stage that takes input now. */
	Stage stage() {
		// Whatever processor the game set last; the tests assume it is a Stage.
		return (Stage) Gdx.input.getInputProcessor();
	}

	/** Every image or button of the stage whose picture is the atlas region named. */
	List<Actor> all(Stage stage, String region) {
		List<Actor> found = new ArrayList<Actor>();
		collect(stage.getRoot(), region, found);
		return found;
	}

	private void collect(Group group, String region, List<Actor> found) {
		for (Actor a : group.getChildren()) {
			// An Image is matched by its drawable and a Button only by its up drawable, so checked
			// or down pictures are not searched.
			Drawable d = a instanceof Image ? ((Image) a).getDrawable()
					: a instanceof Button ? ((Button) a).getStyle().up : null;
			// Only drawables backed by a named atlas region count; plain textures and other
			// drawables never match.
			if (d instanceof TextureRegionDrawable && ((TextureRegionDrawable) d).getRegion() instanceof AtlasRegion
					&& ((AtlasRegion) ((TextureRegionDrawable) d).getRegion()).name.equals(region))
				found.add(a);
			// A group is tested itself before its children, so results follow drawing order and a
			// matching Button is also searched inside.
			if (a instanceof Group) collect((Group) a, region, found);
		}
	}

	Actor find(String region) {
		List<Actor> found = all(stage(), region);
		// First match in drawing order, or null when none is on the stage, in which case
		// tap(String) throws.
		return found.isEmpty() ? null : found.get(0);
	}

	/** The texts of the stage's labels, in drawing order. */
	List<String> labels(Stage stage) {
		List<String> texts = new ArrayList<String>();
		for (Label l : labelsOf(stage.getRoot()))
			texts.add(l.getText().toString());
		return texts;
	}

	List<Label> labelsOf(Group group) {
		List<Label> found = new ArrayList<Label>();
		for (Actor a : group.getChildren()) {
			if (a instanceof Label) found.add((Label) a);
			// Labels inside buttons and other groups are included, keeping drawing order.
			if (a instanceof Group) found.addAll(labelsOf((Group) a));
		}
		return found;
	}

	Vector2 onScreen(Actor a) {
		// The actor's centre in stage space; parents' positions are applied, so this works for
		// actors on moved pages.
		Vector2 p = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
		// Converted to screen pixels with y down, the space MotionEvent uses.
		return a.getStage().stageToScreenCoordinates(p);
	}

	void touch(int action, float x, float y) {
		// Down and event time are both now; the test clock moves only with idleFor, so events
		// between frames share a time.
		long now = SystemClock.uptimeMillis();
		View view = graphics().getView();
		// The last argument is the meta state; the event enters the game through the real view's
		// touch handling.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A tap at a point of the screen, then a frame for what the tap posts. */
	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// A frame between down and up lets the game see the press before the release, as a button
		// click needs both.
		frame();
		touch(MotionEvent.ACTION_UP, x, y);
		// The first frame after release handles the up, the second whatever that handler changed
		// or posted.
		frame();
		frame();
	}

	void tap(Actor a) {
		Vector2 p = onScreen(a);
		tap(p.x, p.y);
	}

	void tap(String region) {
		tap(find(region));
	}

	/** A horizontal drag in steps, one frame each. */
	void drag(float fromX, float toX, float y) {
		touch(MotionEvent.ACTION_DOWN, fromX, y);
		frame();
		// Ten equal steps, one frame each; for example 900 to 200 moves through 830, 760 and so on
		// to 200.
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, y);
			frame();
		}
		touch(MotionEvent.ACTION_UP, toX, y);
		// A second of frames after release lets MoveFrameFactory.act snap the pages once panning
		// has ended.
		seconds(1);
	}

	void back(int action) {
		// The key enters through the view as the hardware BACK would; two frames let the game
		// handle it and what it posts.
		graphics().getView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		frame();
		frame();
	}

	/** BACK pressed and released. */
	void back() {
		back(KeyEvent.ACTION_DOWN);
		back(KeyEvent.ACTION_UP);
	}
}
