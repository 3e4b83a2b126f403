package ad.view.util;

/**
 * Each method only iterates the tags and writes nothing. A null tags array throws.
 */
public class AdLog {
	public static void logVerbose(String[] tags, String msg) {
		for (String tag : tags) {
		}
	}

	public static void logDebug(String[] tags, String msg) {
		for (String tag : tags) {
		}
	}

	public static void logInfo(String[] tags, String msg) {
		for (String tag : tags) {
		}
	}

	public static void logWarn(String[] tags, String msg) {
		for (String tag : tags) {
		}
	}

	public static void logError(String[] tags, String msg) {
		for (String tag : tags) {
		}
	}

}
