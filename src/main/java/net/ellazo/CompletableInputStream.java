/*
 * Declares reading into a caller-supplied buffer with an int result, plus a completion flag.
 */
package net.ellazo;

public interface CompletableInputStream {
    public int read(byte[] buffer);

    public boolean isCompleted() ;

}
