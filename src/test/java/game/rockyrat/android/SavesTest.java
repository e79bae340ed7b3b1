/*
 * Each save class is checked against its first-run values and against a fresh instance, so a value
 * passes only if it was written to storage, not just held in the object.
 */
package game.rockyrat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** prop.xml, score.xml and settings.xml: first-run values, and each save read back anew. */
public class SavesTest extends GameTest {

	@Test
	public void propsStartAtFiveBombsTwoAlphaNoRookieAndReadBack() {
		PropSave prop = new PropSave();
		assertEquals(5, prop.getBombNums());
		assertEquals(2, prop.getAlphaNums());
		assertFalse(prop.getRookie());
		prop.saveBombNums(3);
		prop.saveAlphaNums(7);
		// hasRookie marks the rookie pack bought, which getRookie then reads as true.
		prop.hasRookie();
		prop = new PropSave();
		assertEquals(3, prop.getBombNums());
		assertEquals(7, prop.getAlphaNums());
		assertTrue(prop.getRookie());
	}

	@Test
	public void bestScoreStartsAtZeroAndALowerScoreDoesNotReplaceIt() {
		ScoreSave score = new ScoreSave();
		assertEquals(0, score.getScore());
		assertTrue(score.saveScore(10));
		// saveScore returns whether the score became the new best; 4 is below 10, so it is refused
		// and 10 stays.
		assertFalse(score.saveScore(4));
		assertEquals(10, new ScoreSave().getScore());
	}

	@Test
	public void settingsStartOnAndEachSetterSaves() {
		SettingsSave settings = new SettingsSave();
		assertTrue(settings.getMusic() && settings.getSound());
		settings.saveMusic(false);
		// Each setter saves only its own value; the other stays on.
		assertFalse(new SettingsSave().getMusic());
		assertTrue(new SettingsSave().getSound());
		settings.saveSound(false);
		assertFalse(new SettingsSave().getSound());
	}
}
