// Stand-in for the pay SDK's exit dialog callback (see EgamePay).
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
