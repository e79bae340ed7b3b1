package game.rockyrat.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LaunchTest extends GameTest {

	@Test
	public void launchShowsStartMenuAndStartButtonOpensPlay() {
		assertTrue(game.getScreen() instanceof StartFrame);
		assertFalse(game.isMusicOn());
		assertFalse(game.music.isPlaying());
		tap("start");
		assertTrue(game.getScreen() instanceof GameScreen);
	}
}
