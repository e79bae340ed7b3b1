// Stand-in for the pay SDK's companion service (CheckTool), which no registry serves; it has
// nothing to start here.
package cn.play.dserv;

import android.content.Context;

public class CheckTool {
	public static void init(Context context) {
	}
}
