/*
 * Drives the help and shop pages with drags and compares pages in stage space. After settling, an
 * actor on the page in view must sit where the first page's actor sat.
 */
package game.rockyrat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import cn.egame.terminal.paysdk.EgamePay;

import java.util.Map;

import org.junit.Test;
import org.mockito.MockedStatic;

/** The paged frames of help and shop (MoveFrame, MoveFrameFactory). */
public class PagingTest extends GameTest {

	/**
	 * Stage x of the actor's origin; pages differ only in x, so equal values mean the same page is
	 * in view.
	 */
	float x(Actor a) {
		return a.localToStageCoordinates(new Vector2()).x;
	}

	float x(String region) {
		return x(find(region));
	}

	void openHelp() {
		// Help sits on the settings panel, which must unroll before its buttons take taps.
		tap("settings");
		seconds(2);
		tap("help");
	}

	@Test
	public void helpPagesSwitchByDragAndBackReturns() {
		openHelp();
		float left = x("comp_info");
		drag(900, 200, 900);
		assertEquals(left, x("help_frame"), 1);
		drag(200, 900, 900);
		assertEquals(left, x("comp_info"), 1);
		back();
		assertTrue(game.getScreen() instanceof StartFrame);
	}

	@Test
	public void pagesSettleOnTheMostShownPageNeverPastTheEnds() {
		openHelp();
		float left = x("comp_info");
		// A short drag leaves the first page most shown, so the pages settle back on it.
		drag(900, 600, 900);
		assertEquals(left, x("comp_info"), 1);
		// Dragging right from the first page stays at scroll 0, as overscroll is off.
		drag(200, 900, 900);
		assertEquals(left, x("comp_info"), 1);
		// Two long drags reach the last page and go no further.
		drag(900, 100, 900);
		drag(900, 100, 900);
		assertEquals(left, x("help_frame"), 1);
	}

	@Test
	public void dragFromAButtonMovesPagesAndTapOnSecondPageBuysThatRow() {
		try (MockedStatic<EgamePay> pay = mockStatic(EgamePay.class, CALLS_REAL_METHODS)) {
			tap("shop");
			// Index 1 is the second buy button in drawing order; a drag starting on it must not
			// buy.
			Actor bombOne = all(stage(), "buy_button").get(1);
			float left = x(bombOne.getParent());
			Vector2 from = onScreen(bombOne);
			drag(from.x, from.x - 600, from.y);
			pay.verify(() -> EgamePay.pay(any(), anyMap(), any()), never());
			Actor alphaTwenty = all(stage(), "buy_button").get(2);
			assertEquals(left, x(alphaTwenty.getParent()), 1);
			tap(alphaTwenty);
			pay.verify(() -> EgamePay.pay(any(), eq(Map.of("toolsAlias", "TOOL10")), any()));
		}
	}
}
