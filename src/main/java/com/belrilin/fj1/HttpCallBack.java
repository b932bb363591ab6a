/*
 * Receives an HttpTools result: a state code (100 or -1) and the response text.
 */
package com.belrilin.fj1;

public interface HttpCallBack {
	public void callback(int state,String str);
}
