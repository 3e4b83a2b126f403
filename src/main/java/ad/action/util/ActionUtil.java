package ad.action.util;

public final class ActionUtil {
    /**
     * Returns whether the action type is one of the interactive types (4, 5, 7, 9 or 11).
     */
    public static boolean isInteractiveAction(int act) {
        // Types 1, 2, 3, 6, 8, 12 and 13 return false.
        return act == ActionTypes.TYPE_4
                || act == ActionTypes.TYPE_5
                || act == ActionTypes.TYPE_7
                || act == ActionTypes.TYPE_9
                || act == ActionTypes.TYPE_11;
    }
}
