package net.ellazo;

/**
 * http header 键值对
 */
public interface Header {
	/**
	 * Returns the name of this header element.
	 * 
	 * @return the element name
	 */
	String getName();

	/**
	 * Returns the value of this header element.
	 * 
	 * @return the element value
	 */
	String getValue();
}
