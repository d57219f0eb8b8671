/*
 * Entry screen that shows the licence terms with accept and decline buttons. On the first launch
 * it records a flag in the default shared preferences, shows a short loading dialog through
 * PostTask, then plays intro animations on the logo, titles and accept button. On later launches
 * it goes straight to EnterSplashActivity and finishes.
 */
package ana.delete.cache.accelerator.optimization;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class EulaActivity extends Activity implements Animation.AnimationListener{

	Boolean firstTime;
	Button acceptButton;
	SweetAlertDialog progressDialog;

	Animation imageAnimation;
	Animation splashAnimation;
	Animation titleLeftAnimation;
	Animation buttonAnimation;
	Animation titleRightAnimation;

	ImageView logoImage;
	TextView titleLeft;
	TextView titleRight;
	/**
	 * Returns true only when WRITE_EXTERNAL_STORAGE is currently granted to this app.
	 */
	private boolean isWriteStorageAllowed() {
		int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eula);

		acceptButton = (Button) findViewById(R.id.accept_eula_button);
		Button declineButton = (Button) findViewById(R.id.decline_eula_button);
		logoImage = (ImageView) findViewById(R.id.imageView);
		titleLeft = (TextView) findViewById(R.id.splashTitleLeft);
		titleRight = (TextView) findViewById(R.id.splashTitleRight);
		// Make privacy policy a link
		TextView ppl = (TextView) findViewById(R.id.textView3);
		// LinkMovementMethod is what makes link spans in this text respond to taps.
		ppl.setMovementMethod(LinkMovementMethod.getInstance());


		final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor editor = settings.edit();
		// The default of true makes a missing key count as the first launch.
		firstTime = settings.getBoolean("isFirstTime", true);

		if (firstTime) {
			// The flag is written synchronously before the user presses any button, so every later
			// launch takes the else branch, whichever button was pressed.
			editor.putBoolean("isFirstTime", false);
			editor.commit();
			EulaActivity.PostTask postTask = new EulaActivity.PostTask();
			postTask.execute();

		} else {
			Intent intent = new Intent(EulaActivity.this, EnterSplashActivity.class);
			this.startActivity(intent);
			// Finishing means back from the splash does not return here.
			finish();
		}

		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Accept starts the splash without finishing this screen, so back from the splash
				// returns here.
				Intent intent = new Intent(EulaActivity.this, EnterSplashActivity.class);
				EulaActivity.this.startActivity(intent);
			}
		});

		declineButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EulaActivity.this.finish();
			}
		});
	}

	@Override
	public void onAnimationEnd(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}


	/**
	 * onPreExecute builds and shows the dialog on the UI thread before the empty doInBackground
	 * runs. That ordering ensures progressDialog is set when onPostExecute dismisses it and starts
	 * the animations.
	 */
	private class PostTask extends AsyncTask<Void, Void, Void> {

		public PostTask() {
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);


			progressDialog.dismiss();


			// Animations are loaded only after the dialog is gone, and each view gets its own
			// Animation instance.
			imageAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_step_1);
			splashAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_step_1);
			titleLeftAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_step_2_left_title);
			buttonAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.splash_step_2);
			titleRightAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);

			logoImage.startAnimation(imageAnimation);
			acceptButton.startAnimation(buttonAnimation);
			titleLeft.startAnimation(titleLeftAnimation);
			titleRight.startAnimation(titleRightAnimation);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog = new SweetAlertDialog(EulaActivity.this, SweetAlertDialog.PROGRESS_TYPE);
			progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
			progressDialog.setTitleText("Loading");
			progressDialog.setCancelable(false);
			progressDialog.show();


		}

		@Override
		protected Void doInBackground(Void... voids) {


			return null;
		}

	}
}
