/*
 * Carries no data; only its type tells it apart.
 */
package app.reader.event;

public class ReserveHolder {

    public ReserveHolder() {
    }
}
