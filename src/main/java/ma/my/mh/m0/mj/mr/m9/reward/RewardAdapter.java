/*
 * Declares RewardAdapter as an empty subclass of SplashAdImpl, inheriting all its behavior
 * unchanged.
 */
package ma.my.mh.m0.mj.mr.m9.reward;

import ma.my.mh.m0.ml.splash.SplashAdImpl;

public class RewardAdapter extends SplashAdImpl {
}
