/*
 * Declares a subclass that adds no members; all behaviour comes from its superclass.
 */
package ma.my.mh.m0.mj.md.m8.reward;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class RewardSlot extends SplashAdImpl {
}
