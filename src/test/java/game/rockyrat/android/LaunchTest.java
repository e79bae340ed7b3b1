/*
 * Checks the start with the pay SDK's statics mocked: both init calls receive the activity, and
 * the first screen is the start menu with music and sound off.
 */
package game.rockyrat.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;

import cn.egame.terminal.paysdk.EgamePay;
import cn.play.dserv.CheckTool;

import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedStatic;

/** The start: AndroidLauncher starts the pay SDK and the game, which shows the start menu. */
public class LaunchTest extends GameTest {

	@Before
	@Override
	public void launch() {
		try (MockedStatic<EgamePay> pay = mockStatic(EgamePay.class);
				MockedStatic<CheckTool> check = mockStatic(CheckTool.class)) {
			// The statics are mocked only for the launch.
			super.launch();
			pay.verify(() -> EgamePay.init(controller.get()));
			check.verify(() -> CheckTool.init(controller.get()));
		}
	}

	@Test
	public void launchShowsStartMenuAndStartButtonOpensPlay() {
		assertTrue(game.getScreen() instanceof StartFrame);
		assertFalse(game.isMusicOn() || game.isSoundOn());
		assertFalse(game.music.isPlaying());
		tap("start");
		assertTrue(game.getScreen() instanceof GameScreen);
	}
}
