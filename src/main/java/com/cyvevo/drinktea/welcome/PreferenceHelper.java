/*
 * Opens the app's private "config" preferences once at construction and hands them out. The
 * welcome and guide screens use it to read and write the "First" flag.
 */
package com.cyvevo.drinktea.welcome;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	Context context;
	SharedPreferences preferences;
	
	public PreferenceHelper(Context context){
		this.context = context;
		preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}
	
	public SharedPreferences getPreferences(){
		return this.preferences;
	}
}
