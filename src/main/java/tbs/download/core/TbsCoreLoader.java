package tbs.download.core;

/**
 * Whether the core loader is initialized, and the two listeners told when the core's state changes.
 */
public class TbsCoreLoader
{
	public static TbsStateNotifier stateListener;
	public static TbsStateNotifier secondStateListener;
	private static boolean initialized;

	/**
	 * Only stores the flag; neither listener is called when it changes.
	 */
	public static void setInitialized(boolean value) {
		initialized = value;
	}
}
