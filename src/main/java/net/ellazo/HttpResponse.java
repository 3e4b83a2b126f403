package net.ellazo;


/**
 * Answer of a request sent through a RequestDispatcher (sync, or through the Future of an async
 * send); callers read it through their own types.
 */
public interface HttpResponse {
}
