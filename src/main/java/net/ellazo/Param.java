package net.ellazo;

/**
 * name-value键值对
 */
public interface Param {
	/**
	 * Returns the key of this element.
	 *
	 * @return the element key
	 */
	String getKey();

	/**
	 * Returns the value of this element.
	 *
	 * @return the element value
	 */
	String getValue();
}
