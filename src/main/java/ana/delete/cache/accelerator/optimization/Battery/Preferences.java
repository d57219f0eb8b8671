/*
 * Wraps one private, named SharedPreferences file with typed get and set overloads for int,
 * boolean and String. The type of the default or value picks the overload. Each setter opens its
 * own editor and commits at once.
 */
package ana.delete.cache.accelerator.optimization.Battery;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	private SharedPreferences sharedPreferences;
	
	public Preferences(String name, Context context) {
		sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * getInt throws ClassCastException if the key already holds a value of another type, and the
	 * same holds for the other getters.
	 */
	public int getValue(String name, int defaultValue) {
		return sharedPreferences.getInt(name, defaultValue);
	}

	public void setValue(String name, int value) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt(name, value);
		// commit writes synchronously on the calling thread. Its boolean success result is not
		// used.
		edit.commit();
	}

	public boolean getValue(String name, boolean defaultValue) {
		return sharedPreferences.getBoolean(name, defaultValue);
	}

	public String getValue(String name, String defaultValue) {
		return sharedPreferences.getString(name, defaultValue);
	}

	public void setValue(String name, boolean value) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(name, value);
		edit.commit();
	}

	public void setValue(String name, String value) {
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(name, value);
		edit.commit();
	}

}
