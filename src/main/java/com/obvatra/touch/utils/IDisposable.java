/*
 * Declares a single dispose method with no arguments and no result.
 */
package com.obvatra.touch.utils;

public interface IDisposable {
	void dispose();
}
