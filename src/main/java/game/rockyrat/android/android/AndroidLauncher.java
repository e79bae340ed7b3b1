/*
 * Builds and initialises the SDK wrapper with this activity, then starts libGDX with a RockyRat
 * that holds it.
 */
package game.rockyrat.android.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;

import game.rockyrat.android.RockyRat;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidSDK sdk = new AndroidSDK(this);
		sdk.initial();
		initialize(new RockyRat(sdk));
	}
}
