/*
 * Supplies a trace string on request.
 */
package ma.my.m9.payment;

public interface TraceProvider {

    public String getTrace();

}
