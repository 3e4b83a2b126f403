/*
 * Declares a subclass that adds no members; all behaviour comes from its superclass.
 */
package ma.my.mh.m0.mj.md.m8.splash;

import app.ad.insert.InsertAdImpl;

public class SplashSlot extends InsertAdImpl {
}
