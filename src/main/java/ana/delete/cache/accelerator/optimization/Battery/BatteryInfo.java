/*
 * Holds one battery reading in plain fields that only the two constructors set. The Intent
 * constructor reads BatteryManager extras. saveToSharedPreferences writes the same fields under
 * the KEY_ constants, which the SharedPreferences constructor reads back, so a reading can be
 * stored and rebuilt later. Both constructors use the same defaults for missing values, apart from
 * technology.
 */
package ana.delete.cache.accelerator.optimization.Battery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

/**
 * One battery reading, taken from an ACTION_BATTERY_CHANGED-shaped Intent or from the values that
 * saveToSharedPreferences stored earlier.
 */
public class BatteryInfo {
	/**
	 * The prefix keeps these keys apart from other values in the same preferences file; renaming a
	 * key loses the values saved under the old name.
	 */
	private static final String KEY_LEVEL = "battery_info_level";
	private static final String KEY_SCALE = "battery_info_scale";
	private static final String KEY_STATUS = "battery_info_status";
	private static final String KEY_PLUGGED = "battery_info_plugged";
	private static final String KEY_HEALTH = "battery_info_health";
	private static final String KEY_TECHNOLOGY = "battery_info_technology";
	private static final String KEY_TEMPERATURE = "battery_info_temperature";
	private static final String KEY_VOLTAGE = "battery_info_voltage";

	private int level;
	private int scale;
	private int status;
	private int plugged;
	private int health;
	private String technology;
	private int temperature;
	private int voltage;

	public BatteryInfo(Intent intent) {
		level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
		// A default of 100 keeps the scale nonzero when the extra is missing.
		scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
		// getStringExtra gives null when the extra is absent, unlike the empty string the
		// preferences constructor uses.
		technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
		// Tenths of a degree Celsius, as the platform sends it; voltage below is in millivolts.
		temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
	}

	public BatteryInfo(SharedPreferences sharedPreferences) {
		level = sharedPreferences.getInt(KEY_LEVEL, 0);
		scale = sharedPreferences.getInt(KEY_SCALE, 100);
		status = sharedPreferences.getInt(KEY_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		plugged = sharedPreferences.getInt(KEY_PLUGGED, 0);
		health = sharedPreferences.getInt(KEY_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
		// With an empty-string default, a reading that was never saved has an empty technology
		// rather than null.
		technology = sharedPreferences.getString(KEY_TECHNOLOGY, "");
		temperature = sharedPreferences.getInt(KEY_TEMPERATURE, 0);
		voltage = sharedPreferences.getInt(KEY_VOLTAGE, 0);
	}

	public void saveToSharedPreferences(SharedPreferences sharedPreferences) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(KEY_LEVEL, level);
		editor.putInt(KEY_SCALE, scale);
		editor.putInt(KEY_STATUS, status);
		editor.putInt(KEY_PLUGGED, plugged);
		editor.putInt(KEY_HEALTH, health);
		// On SharedPreferences, putString with null removes the key, so a null technology reads
		// back as an empty string.
		editor.putString(KEY_TECHNOLOGY, technology);
		editor.putInt(KEY_TEMPERATURE, temperature);
		editor.putInt(KEY_VOLTAGE, voltage);
		// apply writes to disk in the background and returns at once; readers of the same
		// preferences see the new values immediately.
		editor.apply();
	}

	public int getLevel() {
		return level;
	}

	public int getScale() {
		return scale;
	}

	public int getStatus() {
		return status;
	}

	public int getPlugged() {
		return plugged;
	}

	public int getHealth() {
		return health;
	}

	public String getTechnology() {
		return technology;
	}

	public int getTemperature() {
		return temperature;
	}

	public int getVoltage() {
		return voltage;
	}

	/**
	 * A full battery on the charger counts as charging too.
	 */
	public boolean isCharging() {
		return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
	}
}
