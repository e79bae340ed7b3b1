/*
 * Exercises the start menu's own widgets through the real tap path. The settings button spins
 * while its panel unrolls or rolls up and takes no taps until the motion ends. Toggles swap their
 * icon and switch music or sound effects. The shop and the menu's own exit dialog must hand the
 * menu back and free every texture they loaded.
 */
package game.rockyrat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.List;

import org.junit.Test;

/** The start menu: settings panel, toggles, shop, and its own exit dialog. */
public class StartMenuTest extends GameTest {

	@Test
	public void settingsUnrollsThePanelIgnoringTapsMidwayAndASecondTapRollsItUp() {
		Actor settings = find("settings"), help = find("help");
		assertFalse(help.isVisible());
		tap(settings);
		seconds(0.3f);
		// Mid-animation the button is untouchable, so the next tap is ignored.
		assertFalse(settings.isTouchable());
		tap(settings);
		seconds(1.5f);
		assertTrue(help.isVisible() && help.isTouchable() && settings.isTouchable());
		// Four full turns, 4 x 360 = 1440 degrees, once the panel is open.
		assertEquals(1440, settings.getRotation(), 0);
		tap(settings);
		seconds(0.3f);
		tap(settings);
		seconds(1.5f);
		assertFalse(help.isVisible() || help.isTouchable());
		// Rolling up turns the button back to 0 and hides the mask.
		assertEquals(0, settings.getRotation(), 0);
		assertFalse(find("mask").isVisible());
	}

	@Test
	public void musicAndSoundTogglesSwapIconAndSwitchMusicAndEffects() {
		tap("settings");
		seconds(1.5f);
		tap("music_close");
		assertNotNull(find("music"));
		assertTrue(game.music.isPlaying());
		tap("music");
		assertNotNull(find("music_close"));
		assertFalse(game.music.isPlaying());
		tap("sound_close");
		assertNotNull(find("sound"));
		assertTrue(game.isSoundOn());
		tap("sound");
		assertNotNull(find("sound_close"));
		assertFalse(game.isSoundOn());
	}

	@Test
	public void shopShowsCountsAndTwoPagesOfOffersAndHomeOrBackReturns() {
		int textures = Texture.getNumManagedTextures();
		tap("shop");
		// Labels in drawing order: the two held counts, then each of the six offers' amount and
		// price, the first with an extra note.
		assertEquals(List.of("x 5", "x 2", "x5", "￥0.1元", "新手礼包，只可以购买一次哦！", "x1", "￥1元",
				"x20", "￥20元", "x4", "￥6元", "x5", "￥4元", "x1", "￥2元"), labels(stage()));
		// One icon for the held count plus three on offers, for bombs and for alpha alike.
		assertEquals(1 + 3, all(stage(), "bomb").size());
		assertEquals(1 + 3, all(stage(), "alpha").size());
		tap("home");
		assertTrue(game.getScreen() instanceof StartFrame);
		// Leaving the shop must free every texture it loaded.
		assertEquals(textures, Texture.getNumManagedTextures());
		tap("shop");
		back();
		assertTrue(game.getScreen() instanceof StartFrame);
	}

	@Test
	public void ownExitDialogNoGivesMenuBackAndOkEnds() {
		StartFrame start = (StartFrame) game.getScreen();
		Stage menu = stage();
		int textures = Texture.getNumManagedTextures();
		// Called directly; the frame lets the dialog's stage take input.
		start.createDialog();
		frame();
		assertNotSame(menu, stage());
		Label label = labelsOf(stage().getRoot()).get(0);
		assertEquals("是否离开游戏", label.getText().toString());
		// Colour channels are 154, 113 and 75 out of 255, scaled to 0 to 1.
		assertEquals(new Color(154 / 255f, 113 / 255f, 75 / 255f, 1), label.getStyle().fontColor);
		tap("no");
		assertSame(menu, stage());
		assertEquals(textures, Texture.getNumManagedTextures());
		// After the dialog closes, no no button is left on the menu stage.
		assertNull(find("no"));
		start.createDialog();
		tap("ok");
		assertTrue(controller.get().isFinishing());
	}
}
