/*
 * Callback type that receives four strings in one onDataPass call.
 */
package com.daldera.lifehacks.a;

public interface DataPassListener {
	void onDataPass(String name, String step, String authorName, String category);
}
