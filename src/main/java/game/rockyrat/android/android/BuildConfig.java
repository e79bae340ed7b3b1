package game.rockyrat.android.android;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
