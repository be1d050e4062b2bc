/*
 * Stores the running Application in a static field set in onCreate; getInstance returns null
 * before that.
 */
package com.telvavio.karassn.activity;

import android.app.Application;

public class TheApplication extends Application {
	
	private static TheApplication instance = null;
	
	public static TheApplication getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {

		instance = this;
		
		super.onCreate();
	}

}
