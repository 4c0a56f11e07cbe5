/*
 * Preference activity that only runs the base setup and loads no preference layout of its own.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SetupActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}	
}
