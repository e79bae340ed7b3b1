/*
 * Connects the game's SDKconnect calls to the EgamePay payment SDK: it starts the SDKs, runs the
 * exit dialog, sells items and opens the more-games page. Each SDK call is posted to the
 * activity's handler so it runs on the Android UI thread. After a payment, exit or cancel
 * callback, focus goes back to the calling frame.
 */
package game.rockyrat.android.android;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;

import game.rockyrat.android.SDKconnect;
import game.rockyrat.android.ShopFrame;
import game.rockyrat.android.StartFrame;

import java.util.HashMap;
import java.util.Map;

public class AndroidSDK implements SDKconnect {
	public AndroidApplication activity;
	/**
	 * Aliases sent as toolsAlias; the shop's 1-based index N maps to name[N-1].
	 */
	final String[] name={"TOOL1","TOOL2","TOOL7","TOOL8","TOOL9","TOOL10"};
	// amount granted for each purchasable item, same order as name
	final int[] propNum={5,1,1,5,4,20};
	final int propNums=6;
	
	public AndroidSDK(AndroidApplication activity) {
		this.activity=activity;
	}

	@Override
	public void initial() {
		EgamePay.init(activity);
		CheckTool.init(activity);
	}

	@Override
	public boolean isMusicOn() {
		// Always reports music off.
		return false;
	}

	@Override
	public void exitGame(final StartFrame start) {
		activity.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				EgamePay.exit(activity, new EgameExitListener() {
					
					@Override
					public void exit() {
						Gdx.app.exit();
					}
					
					@Override
					public void cancel() {
						// Declining to exit hands focus back to the start frame.
						start.hasFocus();
					}
				});
			}
		});
	}

	@Override
	public void buy(final int index,final int nums, final ShopFrame.PropType propType, final ShopFrame shop) {
		// Only indexes 1 to propNums pick an alias; for example, index 3 sends "TOOL7".
		if(index<=propNums){
			activity.getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					HashMap<String, String> payParams = new HashMap<String, String>();
					payParams.put("toolsAlias", name[index-1]);
					EgamePay.pay(activity, payParams, new EgamePayListener() {
						
						@Override
						public void paySuccess(Map<String, String> params) {
							String str=params.get("toolsAlias");
							// Maps the returned alias back to its slot: "TOOL7" matches i=2, so
							// the shop gets item 3 with amount propNum[2]=1.
							for(int i=0;i<propNums;i++){
								if(name[i].compareTo(str)==0){
									shop.buySucess(i+1, propNum[i], propType);
									shop.hasFocus();
								}
							}
						}
						
						@Override
						public void payFailed(Map<String, String> params, int errorInt) {
							shop.hasFocus();
							System.out.println("道具"+params.get("toolsAlias")+"支付失败 错误代码:"+errorInt);
						}
						
						@Override
						public void payCancel(Map<String, String> params) {
							shop.hasFocus();
						}
					});
				}
			});
		}
	}

	@Override
	public void more() {
		activity.getHandler().post(new Runnable() {
			
			@Override
			public void run() {
				EgamePay.moreGame(activity);
			}
		});
	}
}
