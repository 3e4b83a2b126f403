// Stand-in for the PTG ad SDK's AdActionHandler.
package com.ptg;

public class AdActionHandler {
    public static class Action {
        public Object invoke() {
            return null;
        }
    }
}
