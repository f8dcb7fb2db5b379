package games.pacwar.demo;

/**
 * Collection of debugging flags
 */
public class Debug {
	/**
	 * Tracks the generated BuildConfig.DEBUG flag; the "&& true" leaves it unchanged.
	 */
	public static final boolean DEMO = BuildConfig.DEBUG && true;
	
	// Set this to start directly into game
	public static boolean DIRECT_PLAY = false;

}
