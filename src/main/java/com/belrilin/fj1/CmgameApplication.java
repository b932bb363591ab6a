/*
 * Loads the native library megjb when the application is created.
 */
package com.belrilin.fj1;

import android.app.Application;

public class CmgameApplication extends Application{
	@Override
	public void onCreate() { 
		System.loadLibrary("megjb"); 
	}
}
