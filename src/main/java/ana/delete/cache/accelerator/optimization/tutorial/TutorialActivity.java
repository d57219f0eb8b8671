/*
 * Runs a six-page tutorial in a ViewPager, with a row of six indicator images marking the current
 * page and a start button shown only on the last page. The static CURRENT_PAGE is shared by the
 * next and start buttons and by the pager's selection callback, and every path feeds it through
 * setCurrentPage and setCurrentLoadingImage. Reaching index 6 saves the tutorial as finished for
 * the current user, opens the main screen, opens the trial screen for non-subscribers, and closes
 * this activity.
 */
package ana.delete.cache.accelerator.optimization.tutorial;

import ana.delete.cache.accelerator.optimization.MainActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.app.App;
import ana.delete.cache.accelerator.optimization.billing.BillingHelper;
import ana.delete.cache.accelerator.optimization.saleactivityes.TrialActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class TutorialActivity extends AppCompatActivity {
	private ViewPager viewPager;
	/**
	 * Zero-based index of the shown page, 0 to 5, where 6 means past the last page; being static,
	 * it outlives an activity instance and is reset in onCreate.
	 */
	public static int CURRENT_PAGE;

	@BindView(R.id.btnStart) protected TextView btnStart;
	@BindView(R.id.loadingPage1) protected ImageView loadingPager1;
	@BindView(R.id.loadingPage2) protected ImageView loadingPager2;
	@BindView(R.id.loadingPage3) protected ImageView loadingPager3;
	@BindView(R.id.loadingPage4) protected ImageView loadingPager4;
	@BindView(R.id.loadingPage5) protected ImageView loadingPager5;
	@BindView(R.id.loadingPage6) protected ImageView loadingPager6;

	private TutorialViewPagerAdapter tutorialViewPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		// Must run after setContentView so the annotated views exist; it also wires btnNext and
		// btnStart to the click methods below.
		ButterKnife.bind(this);
		viewPager = findViewById(R.id.viewPager);
		CURRENT_PAGE = 0;
		initViewPager();
		getSupportFragmentManager().beginTransaction().replace(R.id.viewPager, new FirstTutorialFragment()).commit();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@OnClick(R.id.btnNext)
	protected void onNextClicked(){
		CURRENT_PAGE++;
		setCurrentPage(CURRENT_PAGE);
		setCurrentLoadingImage(CURRENT_PAGE);
		if(CURRENT_PAGE == 5){
			btnStart.setVisibility(View.VISIBLE);
			return;
		}
		btnStart.setVisibility(View.GONE);
	}

	@OnClick(R.id.btnStart)
	protected void onStartClicked() {
		CURRENT_PAGE++;
		setCurrentPage(CURRENT_PAGE);
		setCurrentLoadingImage(CURRENT_PAGE);
	}

	private void initViewPager(){
		tutorialViewPagerAdapter = new TutorialViewPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(tutorialViewPagerAdapter);
		// A limit of 6 covers every other page, so all six page views stay built while the user
		// moves between them.
		viewPager.setOffscreenPageLimit(6);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i2) {

			}

			@Override
			public void onPageSelected(int i) {
				// Keeps the shared index in step with swipes, so a later button tap continues from
				// the swiped-to page.
				CURRENT_PAGE = i;
				setCurrentPage(CURRENT_PAGE);
				setCurrentLoadingImage(CURRENT_PAGE);
				if(CURRENT_PAGE == 5){
					btnStart.setVisibility(View.VISIBLE);
					return;
				}
				btnStart.setVisibility(View.GONE);
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	/**
	 * Resets all six indicators to gray, then turns the one for position yellow; an index outside
	 * 0 to 5, such as 6, leaves every indicator gray.
	 */
	private void setCurrentLoadingImage(int position) {
		defaultLoading();
		switch (position){
			case 0:
				loadingPager1.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
				break;
			case 1:
				loadingPager2.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
				break;
			case 2:
				loadingPager3.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
				break;
			case 3:
				loadingPager4.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
				break;
			case 4:
				loadingPager5.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
				break;
			case 5:
				loadingPager6.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_yellow));
				break;
		}
	}

	public void setCurrentPage(int page) {
		switch (page) {
			// Index 6 means the user moved past the last page: the finished flag is set and saved
			// before the screens change.
			case 6:
				App.getCurrentUser().setTutorialFinished(true);
				App.getCurrentUser().saveTutorialFinished();
				startActivity(new Intent(TutorialActivity.this, MainActivity.class));
				// The trial screen is started after MainActivity, and only when the user is not a
				// subscriber.
				if (!BillingHelper.isSubscriber()) startActivity(new Intent(TutorialActivity.this, TrialActivity.class));
				finish();
				break;
			default:
				// Any other index is stored and passed to the pager unchanged.
				CURRENT_PAGE = page;
				viewPager.setCurrentItem(CURRENT_PAGE);
				break;
		}
	}

	/**
	 * Gray is the unselected state; setCurrentLoadingImage calls this first so at most one
	 * indicator is yellow at a time.
	 */
	private void defaultLoading(){
		loadingPager1.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
		loadingPager2.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
		loadingPager3.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
		loadingPager4.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
		loadingPager5.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
		loadingPager6.setImageDrawable(getResources().getDrawable(R.drawable.tutorial_round_gray));
	}
}
