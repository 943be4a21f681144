/*
 * Declares only an empty Listener interface inside an otherwise empty class.
 */
package com.ralbetia;

public class RalbetiaUserBalance {
	public interface Listener {
	}
}
