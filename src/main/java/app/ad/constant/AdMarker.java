/*
 * Empty marker interface; implementing it adds only a type and no members.
 */
package app.ad.constant;

public interface AdMarker {
}
