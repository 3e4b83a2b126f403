/*
 * Callback receiving a variable's name and new string value.
 */
package com.zk.adengine.lk_variable;

public interface VariableListener {
	public void onValueChanged(String name, String value);
}
