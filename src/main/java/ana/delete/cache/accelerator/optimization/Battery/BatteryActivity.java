/*
 * Shows the device's battery details on one screen. onCreate fills the text views from values
 * saved in default shared preferences and starts MonitorService. While the screen is visible, two
 * receivers listen for ACTION_BATTERY_CHANGED. BatteryChangedReceiver is registered in onResume
 * and rewrites every detail field through updateView. PresentReceiver is registered in onStart and
 * sets only the present label and the static batteryPresent flag. Three buttons open MainActivity,
 * open BSMain, or show a custom toast, and onDestroy stops MonitorService only when no battery
 * widget is placed.
 */
package ana.delete.cache.accelerator.optimization.Battery;

import ana.delete.cache.accelerator.optimization.BS.BSMain;
import ana.delete.cache.accelerator.optimization.MainActivity;
import ana.delete.cache.accelerator.optimization.R;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

// Battery Activity which has all the information about the battery on the device
// The battery saver screen can be launched from here.
public class BatteryActivity extends AppCompatActivity {

	/**
	 * Registered in onResume and unregistered in onPause. The two calls must stay paired, because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private final BroadcastReceiver broadcastReceiver = new BatteryChangedReceiver();
	/**
	 * Has its own lifecycle pair, onStart and onStop, separate from broadcastReceiver, and only
	 * writes the present label.
	 */
	private BroadcastReceiver mBatInfoReceiver = new PresentReceiver();
	private TextView mHealthView;
	private TextView mLevelView;
	private TextView mPlugView;
	private TextView mPresentView;
	private TextView mScaleView;
	private TextView mStatusView;
	private TextView mTechnologyView;
	private TextView mTemperatureView;
	private TextView mVoltageView;
	/**
	 * Static, so every instance of the activity shares the value last written by PresentReceiver.
	 */
	static boolean batteryPresent;

	LinearLayout homeButton;
	ImageButton saverButton;
	ImageButton widgetButton;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery);

		// The entry animation plays on the root layout each time the activity is created.
		LinearLayout mainLayout = findViewById(R.id.main_layout_batteryactivity);
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.trans_main_layout);
		mainLayout.startAnimation(anim);

		addListenerOnBtnWidgetbig();

		addListenerOnBtnSaverFRomBatteryMenu();

		addListenerOnBtnHome();

		mStatusView = findViewById(R.id.state);
		mPlugView = findViewById(R.id.plug);
		mLevelView = findViewById(R.id.level);
		mScaleView = findViewById(R.id.scale);
		mVoltageView = findViewById(R.id.voltage);
		mTemperatureView = findViewById(R.id.temperature);
		mTechnologyView = findViewById(R.id.technology);
		mHealthView = findViewById(R.id.health);
		mPresentView = findViewById(R.id.present);

		// Shows the last saved battery values before any broadcast reaches the receivers
		// registered later in onStart and onResume. This must come after the findViewById calls,
		// because updateView writes to those fields.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		BatteryInfo batteryInfo = new BatteryInfo(sharedPreferences);
		updateView(batteryInfo);

		// Starting our battery monitor service
		startService(new Intent(this, MonitorService.class));

		final ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		// Recolours the title white by spanning the whole text with a foreground colour span.
		Spannable text = new SpannableString(ab.getTitle());
		text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		ab.setTitle(text);
		// Tints the back arrow white, and SRC_ATOP keeps the icon's shape while replacing its
		// colour.
		Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
		drawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
		ab.setHomeAsUpIndicator(drawable);


	}

	public void addListenerOnBtnHome() {
		// Captured because inside the anonymous listener, this refers to the listener and not the
		// activity.
		final Activity activity = this;
		homeButton = findViewById(R.id.btn_home_batteryinfo);
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity, MainActivity.class);
				// CLEAR_TOP removes any activities above an existing MainActivity in the task, and
				// finish() also drops this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

			}
		});
	}

	public void addListenerOnBtnSaverFRomBatteryMenu() {
		saverButton = findViewById(R.id.battery_saver_btn_from_battery_info);
		saverButton.setOnClickListener(new SaverButtonListener());
	}

	/**
	 * Opens the battery saver screen with the same flags and finish() pattern as the home button.
	 */
	class SaverButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(BatteryActivity.this,
					BSMain.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	public void addListenerOnBtnWidgetbig() {
		widgetButton = findViewById(R.id.widget_btn_big);
		widgetButton.setOnClickListener(new WidgetButtonListener());
	}


	class WidgetButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Only widgetButton gets this listener, so the check keeps the toast tied to that
			// button.
			if (v == widgetButton) {
				LayoutInflater inflater = getLayoutInflater();
				// The inflated layout becomes the toast's custom view.
				@SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.custom_toast_for_widget,
						(ViewGroup) findViewById(R.id.custom_toast_layout_widget));

				Toast toast = new Toast(getApplicationContext());
				toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setView(layout);
				toast.show();

			}
		}
	}

	/**
	 * Maps BatteryManager health codes to strings. Any code not listed, such as
	 * BATTERY_HEALTH_COLD, shows Unknown.
	 */
	private String getHealth(BatteryInfo batteryInfo) {
		int health = batteryInfo.getHealth();

		String healthString;

		switch (health) {
			case BatteryManager.BATTERY_HEALTH_DEAD:
				healthString = getString(R.string.batteryHealthDead);
				break;
			case BatteryManager.BATTERY_HEALTH_GOOD:
				healthString = getString(R.string.batteryHealthGood);
				break;
			case BatteryManager.BATTERY_HEALTH_OVERHEAT:
				healthString = getString(R.string.batteryHealthOverheat);
				break;
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
				healthString = getString(R.string.batteryHealthOverVoltage);
				break;
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
				healthString = getString(R.string.batteryHealthUnspecifiedFailure);
				break;
			default:
				healthString = getString(R.string.Unknown);
				break;
		}

		return healthString;
	}

	private String getLevel(BatteryInfo batteryInfo) {
		// Shows the raw level without dividing by the scale, so a level of 57 gives "57%".
		return String.valueOf(batteryInfo.getLevel()) + "%";
	}

	/**
	 * Only AC and USB have their own label. Any other value, including wireless charging or not
	 * plugged, shows the None string.
	 */
	private String getPlug(BatteryInfo batteryInfo) {
		int plugged = batteryInfo.getPlugged();

		String typeString;

		switch (plugged) {
			case BatteryManager.BATTERY_PLUGGED_AC:
				typeString = getString(R.string.batteryPlugAC);
				break;
			case BatteryManager.BATTERY_PLUGGED_USB:
				typeString = getString(R.string.batteryPlugUSB);
				break;
			default:
				typeString = getString(R.string.batteryPlugNone);
				break;
		}

		return typeString;
	}

	private String getScale(BatteryInfo batteryInfo) {
		return String.valueOf(batteryInfo.getScale());
	}

	/**
	 * Any status outside these four, such as BATTERY_STATUS_UNKNOWN, shows Unknown.
	 */
	private String getStatus(BatteryInfo batteryInfo) {
		int status = batteryInfo.getStatus();

		String statusString;

		switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				statusString = getString(R.string.batteryStatusCharging);
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:
				statusString = getString(R.string.batteryStatusDischarging);
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				statusString = getString(R.string.batteryStatusFull);
				break;
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
				statusString = getString(R.string.batteryStatusNotCharging);
				break;
			default:
				statusString = getString(R.string.Unknown);
				break;
		}

		return statusString;
	}

	private String getTechnology(BatteryInfo batteryInfo) {
		return batteryInfo.getTechnology();
	}

	private String getTemperature(BatteryInfo batteryInfo) {
		// Casting to float before dividing keeps the decimal: 312 becomes 31.2 and shows "31.2°
		// C", where integer division would give 31.
		float temperature = (float) batteryInfo.getTemperature() / 10;

		return String.valueOf(temperature) + "\u00B0 C";
	}

	private String getVoltage(BatteryInfo batteryInfo) {
		// Appends the unit with no space, so 4200 shows as "4200mV".
		return String.valueOf(batteryInfo.getVoltage()) + "mV";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Widgets depend on MonitorService, so the service keeps running after this screen closes
		// while any widget remains placed.
		if (BatteryWidget.getNumberOfWidgets(this) == 0) {
			stopService(new Intent(this, MonitorService.class));
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state right away and refreshes the view.
		registerReceiver(broadcastReceiver, filter);

	}

	@Override
	public void onStart() {
		// Paired with the unregisterReceiver call in onStop.
		registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		super.onStart();
	}

	@Override
	public void onStop() {
		unregisterReceiver(mBatInfoReceiver);
		super.onStop();
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation only finishes this screen, unlike the home button, which starts
		// MainActivity.
		finish();
		return true;
	}

	class BatteryChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Repeats the action check although the filter registered in onResume only admits this
			// action.
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				BatteryInfo batteryInfo = new BatteryInfo(intent);

				updateView(batteryInfo);
			}
		}
	}

	class PresentReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();

			// EXTRA_PRESENT reads as false when the extra is missing from the bundle.
			batteryPresent = bundle.getBoolean(BatteryManager.EXTRA_PRESENT);

			if (batteryPresent)
				mPresentView.setText(getResources().getString(R.string.present_true));
			else
				mPresentView.setText(getResources().getString(R.string.present_false));

		}
	}

	/**
	 * Writes every detail field except the present label, which PresentReceiver sets on its own.
	 * It is called from onCreate and from BatteryChangedReceiver.
	 */
	private synchronized void updateView(BatteryInfo batteryInfo) {
		mStatusView.setText(getStatus(batteryInfo));
		mPlugView.setText(getPlug(batteryInfo));
		mTemperatureView.setText(getTemperature(batteryInfo));
		mHealthView.setText(getHealth(batteryInfo));
		mLevelView.setText(getLevel(batteryInfo));
		mScaleView.setText(getScale(batteryInfo));
		mVoltageView.setText(getVoltage(batteryInfo));
		mTechnologyView.setText(getTechnology(batteryInfo));
	}
}
