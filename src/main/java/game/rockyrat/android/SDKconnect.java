/*
 * Platform hooks the game calls; RockyRat reads isMusicOn for its initial audio switches.
 */
package game.rockyrat.android;

public interface SDKconnect {
	
	public void buy(int index,int nums,ShopFrame.PropType propType,ShopFrame shop);
	public boolean isMusicOn();
	public void initial();
	public void exitGame(StartFrame start);
	public void more();
}
