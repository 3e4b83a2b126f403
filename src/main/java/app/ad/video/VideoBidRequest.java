/*
 * Declares an empty subclass that takes all of its behavior from InsertAdImpl.
 */
package app.ad.video;

import app.ad.insert.InsertAdImpl;

public class VideoBidRequest extends InsertAdImpl {
}
