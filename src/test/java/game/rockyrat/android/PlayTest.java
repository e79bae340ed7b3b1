/*
 * Plays the game from the start menu through the real input path. Each game begins with a
 * countdown during which the bomb button takes no taps; waitCountdown frames until it does, which
 * is also when the rat starts running. The rat is found by whichever of its three pictures is on
 * the play stage. Props and scores are read back through fresh PropSave and ScoreSave instances.
 */
package game.rockyrat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.Mockito.mockStatic;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import org.junit.Test;
import org.mockito.MockedStatic;

/** Play, its frames and dialogs, started from the start menu. */
public class PlayTest extends GameTest {

	/** Starts a game and waits for the end of the countdown. */
	Stage startGame() {
		tap("start");
		return waitCountdown();
	}

	Stage waitCountdown() {
		while (!find("bomb").isTouchable()) frame();
		return stage();
	}

	Actor rat(Stage play) {
		for (String r : new String[] {"rat1", "rat2", "rat3"})
			if (!all(play, r).isEmpty()) return all(play, r).get(0);
		return null;
	}

	void tapScreen() {
		// 540 is the horizontal centre of the 1080-wide screen; y is in screen pixels from the
		// top.
		tap(540, 600);
	}

	int balls() {
		// Number of ball actors now on the stage.
		return all(stage(), "ball").size();
	}

	@Test
	public void countdownThenBallsFallAndATapTurnsTheRat() {
		tap("start");
		Actor rat = rat(stage());
		float x = rat.getX();
		// A tap during the countdown must not move the rat.
		tapScreen();
		seconds(2);
		assertEquals(x, rat.getX(), 0);
		assertFalse(find("alpha").isTouchable());
		waitCountdown();
		seconds(0.3f);
		// After the countdown the rat runs right by itself; each tap then turns it.
		assertTrue(rat.getX() > x);
		tapScreen();
		x = rat.getX();
		seconds(0.3f);
		assertTrue(rat.getX() < x);
		tapScreen();
		seconds(0.6f);
		assertEquals(1, balls());
		// getGlyph gives null for a character the label's font lacks, so each character of these
		// labels must be in the font.
		for (Label l : labelsOf(stage().getRoot())) {
			if (!l.getText().toString().contains("得分")) continue;
			for (char c : l.getText().toString().toCharArray())
				assertNotNull(l.getText() + " lacks " + c, l.getStyle().font.getData().getGlyph(c));
		}
		assertTrue(labels(stage()).containsAll(java.util.List.of("最高得分：0", "当前得分：0")));
	}

	@Test
	public void alphaGuardsTheRatForTenSecondsThenCrashOpensFailureFrameAndSavesBest() {
		// A saved best of 2, so the best label must follow the current score once it passes 2.
		new ScoreSave().saveScore(2);
		Stage play = startGame();
		tap("alpha");
		// Alpha spends one of the two it starts with, leaving 1.
		assertEquals(1, new PropSave().getAlphaNums());
		assertTrue(labels(play).contains("x1"));
		assertFalse(find("alpha").isTouchable());
		// With alpha on, the rat stays in play past 5.4 s with score 1, and past 9.4 s with score
		// 5, now also the best.
		seconds(5.4f);
		assertSame(play, stage());
		assertTrue(labels(play).containsAll(java.util.List.of("当前得分：1", "最高得分：2")));
		seconds(4);
		assertSame(play, stage());
		assertTrue(labels(play).containsAll(java.util.List.of("当前得分：5", "最高得分：5")));
		assertFalse(find("alpha").isTouchable());
		seconds(3);
		// After the guard ends the alpha button takes taps again, and the crash opens the failure
		// frame on a new stage.
		assertTrue(all(play, "alpha").get(0).isTouchable());
		Stage failure = stage();
		assertNotSame(play, failure);
		for (String r : new String[] {"restart", "home", "shop", "music_close", "sound_close"})
			assertNotNull(r, find(r));
		// Unlike the pause frame, failure has no back button.
		assertNull(find("back"));
		assertTrue(labels(failure).contains("失败"));
		// The fourth play label minus its first five characters must parse as the saved best
		// score.
		assertEquals(new ScoreSave().getScore(), Integer.parseInt(labels(play).get(3).substring(5)));
	}

	@Test
	public void backPausesAndTheBackButtonResumesAfterTheCountdown() {
		Stage play = startGame();
		// Texture count before pausing, to check the pause frame frees all it loads.
		int textures = Texture.getNumManagedTextures();
		back();
		assertNotSame(play, stage());
		for (String r : new String[] {"back", "restart", "home", "shop", "music_close", "sound_close"})
			assertNotNull(r, find(r));
		assertTrue(labels(stage()).contains("暂停"));
		Actor rat = rat(play);
		float x = rat.getX();
		seconds(1);
		// While paused the rat does not move.
		assertEquals(x, rat.getX(), 0);
		tap("back");
		assertSame(play, stage());
		assertEquals(textures, Texture.getNumManagedTextures());
		// Resuming starts a new countdown: the bomb is locked and the rat stays still for another
		// second.
		assertFalse(find("bomb").isTouchable());
		seconds(1);
		assertEquals(x, rat.getX(), 0);
		waitCountdown();
		seconds(0.2f);
		assertTrue(rat.getX() != x);
	}

	@Test
	public void backgroundStopsTheMusicAndTheReturnOpensThePauseFrame() {
		Stage play = startGame();
		back();
		tap("music_close");
		assertNotNull(find("music"));
		// Music switched on in the pause frame plays at once.
		assertTrue(game.music.isPlaying());
		tap("sound_close");
		assertNotNull(find("sound"));
		assertTrue(game.isSoundOn());
		tap("back");
		// controller.pause only raises the pause flag through ShadowAndroidGraphics; the next
		// frame applies it and stops the music.
		controller.pause();
		frame();
		assertFalse(game.music.isPlaying());
		controller.resume();
		frame();
		assertTrue(game.music.isPlaying());
		// Coming back from the background opens the pause frame instead of resuming play.
		assertNotSame(play, stage());
		assertNotNull(find("back"));
	}

	@Test
	public void bombClearsEveryBallAndUsesOneOnlyWhenBallsFall() {
		startGame();
		// With no balls yet, the bomb spends nothing and the count stays at 5.
		tap("bomb");
		assertEquals(5, new PropSave().getBombNums());
		tapScreen();
		seconds(0.3f);
		tapScreen();
		while (balls() == 0) frame();
		tap("bomb");
		assertEquals(0, balls());
		assertEquals(4, new PropSave().getBombNums());
		assertTrue(labels(stage()).contains("x4"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void outOfPropsDialogNoResumesAndOkGoesToShopThenBackToPausedGame() {
		// With no bombs, the bomb button opens the out-of-props dialog instead of using one.
		new PropSave().saveBombNums(0);
		Stage play = startGame();
		tap("bomb");
		assertNotSame(play, stage());
		assertTrue(labels(stage()).contains("道具用完，是否进入商店"));
		tap("no");
		assertSame(play, stage());
		// Choosing no resumes through a new countdown.
		assertFalse(find("bomb").isTouchable());
		waitCountdown();
		tap("bomb");
		// Only the purchase made inside the shop is answered as paid.
		try (MockedStatic<EgamePay> pay = mockStatic(EgamePay.class)) {
			pay.when(() -> EgamePay.pay(any(), anyMap(), any())).thenAnswer(
					i -> { ((EgamePayListener) i.getArgument(2)).paySuccess(i.getArgument(1)); return null; });
			tap("ok");
			assertTrue(game.getScreen() instanceof ShopFrame);
			// Index 1 buys one bomb, taking the count from 0 to 1, which the paused game's label
			// shows on return.
			tap(all(stage(), "buy_button").get(1));
		}
		back();
		// BACK from the shop returns to the same game, paused.
		assertTrue(game.getScreen() instanceof GameScreen);
		assertNotNull(find("back"));
		assertTrue(labels(play).contains("x1"));
	}

	@Test
	public void frameButtonsOpenShopAndComeBackRestartAndGoHome() {
		Stage play = startGame();
		back();
		Stage pause = stage();
		tap("shop");
		assertTrue(game.getScreen() instanceof ShopFrame);
		back();
		assertSame(pause, stage());
		GameScreen old = (GameScreen) game.getScreen();
		// Restart builds a new GameScreen and stage and begins another countdown.
		tap("restart");
		assertNotSame(old, game.getScreen());
		assertNotSame(play, stage());
		assertFalse(find("bomb").isTouchable());
		// BACK opens the pause frame, whose home button leaves play.
		back();
		tap("home");
		assertTrue(game.getScreen() instanceof StartFrame);
	}
}
