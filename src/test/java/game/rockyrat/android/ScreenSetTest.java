package game.rockyrat.android;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.List;

import org.junit.Test;

public class ScreenSetTest extends GameTest {

	@Test
	public void dropsStandWhereTheLayoutSays() {
		tap("start");
		// Each drop's fog fills the lower half of the drop, a quarter of its height up.
		List<Actor> fogs = all(stage(), "fog1");
		assertEquals(7, fogs.size());
		for (int i = 0; i < 7; i++) {
			Actor fog = fogs.get(i);
			assertEquals((int) (74 + i * (1080 - 108) / 7f), fog.getX(), 0);
			assertEquals(97, fog.getWidth(), 0);
			assertEquals(1534 + 48, fog.getY(), 0);
		}
	}
}
