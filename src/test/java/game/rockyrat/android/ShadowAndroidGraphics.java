package game.rockyrat.android;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The GPU is a device: libGDX's GL checks pass, and pause and destroy only raise their flags for
 * the next onDrawFrame instead of waiting for a GL thread.
 */
@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@RealObject
	AndroidGraphics real;

	@Implementation
	protected boolean checkGL20() {
		return true;
	}

	@Implementation
	protected void pause() {
		raise("pause");
	}

	@Implementation
	protected void destroy() {
		raise("destroy");
	}

	private void raise(String flag) {
		synchronized (ReflectionHelpers.getField(real, "synch")) {
			ReflectionHelpers.setField(real, "running", false);
			ReflectionHelpers.setField(real, flag, true);
		}
	}
}
