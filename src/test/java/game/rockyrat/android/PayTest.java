/*
 * Covers the shop's buy buttons and the menu's exit and more buttons through the pay SDK's static
 * API. With CALLS_REAL_METHODS, EgamePay keeps its real unpaid answer while its calls are
 * recorded. The paid test answers every pay with paySuccess for the same params, so the game sees
 * a purchase. Counts are checked both on the shop's labels and through a fresh PropSave.
 */
package game.rockyrat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.mockito.MockedStatic;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying, exiting and more games through AndroidSDK and the pay SDK stand-in. */
public class PayTest extends GameTest {

	List<Actor> buyButtons() {
		return all(stage(), "buy_button");
	}

	@Test
	public void unpaidBuyChangesNoCountAndShopKeepsInput() {
		try (MockedStatic<EgamePay> pay = mockStatic(EgamePay.class, CALLS_REAL_METHODS)) {
			tap("shop");
			Stage shop = stage();
			// Index 1 is a bomb offer; its failed payment must leave the count at 5 and the shop
			// stage taking input.
			tap(buyButtons().get(1));
			pay.verify(() -> EgamePay.pay(any(), eq(Map.of("toolsAlias", "TOOL2")), any()));
			assertSame(shop, stage());
			assertTrue(labels(shop).contains("x 5"));
			assertEquals(5, new PropSave().getBombNums());
			tap("home");
			assertTrue(game.getScreen() instanceof StartFrame);
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void paidBuyAddsAmountSavesItAndRookiePackStaysBought() {
		try (MockedStatic<EgamePay> pay = mockStatic(EgamePay.class)) {
			pay.when(() -> EgamePay.pay(any(), anyMap(), any())).thenAnswer(
					i -> { ((EgamePayListener) i.getArgument(2)).paySuccess(i.getArgument(1)); return null; });
			tap("shop");
			// Index 0 is the rookie pack: bombs go from 5 to 10 and the pack is marked bought.
			tap(buyButtons().get(0));
			assertTrue(labels(stage()).contains("x 10"));
			assertEquals(10, new PropSave().getBombNums());
			assertTrue(new PropSave().getRookie());
			assertTrue(((Button) buyButtons().get(0)).isChecked());
			// Tapping the checked rookie button again, before and after reopening the shop, must
			// not reach pay; times(1) counts only the first purchase.
			tap(buyButtons().get(0));
			tap("home");
			tap("shop");
			Button rookie = (Button) buyButtons().get(0);
			assertTrue(rookie.isChecked());
			tap(rookie);
			assertTrue(rookie.isChecked());
			pay.verify(() -> EgamePay.pay(any(), anyMap(), any()), times(1));
			assertTrue(labels(stage()).contains("x 10"));
		}
	}

	AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void exitAsksThePaySdkCancelGivesMenuBackAndConfirmEnds() {
		Stage menu = stage();
		tap("exit");
		AlertDialog exit = dialog();
		assertTrue(exit.isShowing());
		// Cancel on the dialog the SDK's exit shows; the frame lets the menu take input again.
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		frame();
		assertSame(menu, stage());
		// BACK down alone opens a new exit dialog; its release comes later.
		back(KeyEvent.ACTION_DOWN);
		AlertDialog byBack = dialog();
		assertTrue(byBack != exit && byBack.isShowing());
		byBack.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// While BACK is still held no further dialog opens, even after half a second.
		seconds(0.5f);
		assertSame(byBack, dialog());
		back(KeyEvent.ACTION_UP);
		// Only a full release and a new press open another dialog.
		back(KeyEvent.ACTION_DOWN);
		assertTrue(dialog() != byBack);
		// OK calls the listener's exit, which must finish the activity.
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frame();
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void moreGoesToThePaySdk() {
		tap("more");
		// The toast text shows that the call reached the SDK's moreGame.
		assertEquals("More games", ShadowToast.getTextOfLatestToast());
	}
}
