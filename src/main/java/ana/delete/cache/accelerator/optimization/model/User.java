/*
 * Holds the buy flags, settings and counters in memory and persists them to the default
 * SharedPreferences, fetched through App.getContext() on every call. load() reads every key, with
 * firstLaunch defaulting to true and all others to false or 0. Writes are split: save() stores
 * only the buy flags, the offer and referral flags and firstLaunch. Rating clicks, install time,
 * the default-settings flag, auto clean/scan, clean time and tutorial state each go out only
 * through their own save method. A setter changes only this object until the matching save runs.
 */
package ana.delete.cache.accelerator.optimization.model;

import ana.delete.cache.accelerator.optimization.app.App;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class User {

    /**
     * These strings are the stored preference keys, so renaming one orphans any value already
     * saved under the old key.
     */
    private static final String FIRST_LAUNCH = "FIRST_LAUNCH";
    private static final String ALREADY_REF_SEND = "ALREADY_REF_SEND";
    private static final String START_BUY = "START_BUY";
    private static final String BASIC_BUY = "BASIC_BUY";
    private static final String SUPER_BUY = "SUPER_BUY";
    private static final String MONTH_FREE_BUY = "MONTH_FREE_BUY";
    private static final String YEAR_FREE_BUY = "YEAR_FREE_BUY";
    private static final String RATE_US_CLICKED = "RATE_US_CLICKED";
    private static final String OFFER_BUY = "OFFER_BUY";
    private static final String IS_OFFER_SHOW = "IS_OFFER_SHOW";
    private static final String SUPER_TRIAL_BUY = "SUPER_TRIAL_BUY";
    private static final String APP_INSTELLED_FIRST_TIME = "APP_INSTELLED_FIRST_TIME";


    /**
     * save() writes all of these together and load() reads them; a change made through a setter is
     * lost on restart unless save() follows.
     */
    private boolean startBuy;
    private boolean basicBuy;
    private boolean superBuy;
    private boolean monthFreeBuy;
    private boolean yearFreeBuy;
    private boolean offerBuy;
    private boolean superTrialBuy;

    private boolean offerShow;
    private boolean alreadyRefSend;
    /**
     * Persisted only by saveRateUsClicked(); load() yields 0 when the key is absent.
     */
    private int rateUsClicked;

    /**
     * Stored under APP_INSTELLED_FIRST_TIME and written only by saveFirstLaunch(); load() yields 0
     * when the key is absent.
     */
    private long timeInstalled;
    /**
     * This is the only field that loads as true when its key is absent, so a fresh install reads
     * as first launch until setFirstLaunch(false) is followed by save().
     */
    private boolean firstLaunch;
    private static final String IS_FIRST_TIME_SETTINGS_DEFAULT = "is_first_time_settings_default";
    private boolean isDefaultSettingsFirstTime;
    private static final String AUTO_CLEAN = "auto_clean";
    private boolean autoClean;
    private static final String AUTO_SCAN = "auto_scan";
    private boolean autoScan;
    private static final String TIME_TO_CLEAN = "time_to_clean";
    private long timeToClean;
    private static final String IS_TUTORIAL_FINISHED = "is_tutorial_finished";
    private boolean isTutorialFinished;

    /**
     * Overwrites every field from storage and discards any unsaved setter changes. Call it before
     * reading fields, because a new User holds Java defaults, including firstLaunch false, until
     * then.
     */
    public void load() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        alreadyRefSend = preferences.getBoolean(ALREADY_REF_SEND, false);
        startBuy = preferences.getBoolean(START_BUY, false);
        basicBuy = preferences.getBoolean(BASIC_BUY, false);
        superBuy = preferences.getBoolean(SUPER_BUY, false);
        monthFreeBuy = preferences.getBoolean(MONTH_FREE_BUY, false);
        yearFreeBuy = preferences.getBoolean(YEAR_FREE_BUY, false);
        offerBuy = preferences.getBoolean(OFFER_BUY, false);
        offerShow = preferences.getBoolean(IS_OFFER_SHOW, false);
        superTrialBuy = preferences.getBoolean(SUPER_TRIAL_BUY, false);

        autoClean = preferences.getBoolean(AUTO_CLEAN, false);
        autoScan = preferences.getBoolean(AUTO_SCAN, false);
        isDefaultSettingsFirstTime = preferences.getBoolean(IS_FIRST_TIME_SETTINGS_DEFAULT, false);
        timeToClean = preferences.getLong(TIME_TO_CLEAN, 0);
        isTutorialFinished = preferences.getBoolean(IS_TUTORIAL_FINISHED, false);
        firstLaunch = preferences.getBoolean(FIRST_LAUNCH, true);
        rateUsClicked = preferences.getInt(RATE_US_CLICKED, 0);
        timeInstalled = preferences.getLong(APP_INSTELLED_FIRST_TIME, 0);

    }

    /**
     * Writes the buy flags, the offer and referral flags and firstLaunch in one batch. Settings,
     * counters and timestamps are left out, so they keep their last separately saved values.
     */
    public void save() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(ALREADY_REF_SEND, alreadyRefSend);
        editor.putBoolean(START_BUY, startBuy);
        editor.putBoolean(BASIC_BUY, basicBuy);
        editor.putBoolean(SUPER_BUY, superBuy);
        editor.putBoolean(MONTH_FREE_BUY, monthFreeBuy);
        editor.putBoolean(YEAR_FREE_BUY, yearFreeBuy);
        editor.putBoolean(OFFER_BUY, offerBuy);
        editor.putBoolean(SUPER_TRIAL_BUY, superTrialBuy);
        editor.putBoolean(IS_OFFER_SHOW, offerShow);
        editor.putBoolean(FIRST_LAUNCH, firstLaunch);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following load() already sees these values.
        editor.apply();
    }

    /**
     * Writes the field as it stands, so the count must be set through setRateUsClicked before this
     * call.
     */
    public void saveRateUsClicked(){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(RATE_US_CLICKED, rateUsClicked);
        editor.apply();
    }


    /**
     * Writes only timeInstalled under APP_INSTELLED_FIRST_TIME; firstLaunch itself is persisted by
     * save().
     */
    public void saveFirstLaunch() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(APP_INSTELLED_FIRST_TIME, timeInstalled);
        editor.apply();
    }

    /**
     * Persists only isDefaultSettingsFirstTime, independently of save().
     */
    public void saveDefaultSettings() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_FIRST_TIME_SETTINGS_DEFAULT, isDefaultSettingsFirstTime);
        editor.apply();
    }

    /**
     * Writes autoClean and autoScan together, so both setters should run before this single call.
     */
    public void saveSettings() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(AUTO_CLEAN, autoClean);
        editor.putBoolean(AUTO_SCAN, autoScan);
        editor.apply();
    }

    /**
     * Persists only timeToClean as a long; load() returns 0 when the key has never been written.
     */
    public void saveTimeToClean() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(TIME_TO_CLEAN, timeToClean);
        editor.apply();
    }

    /**
     * Persists only isTutorialFinished.
     */
    public void saveTutorialFinished() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_TUTORIAL_FINISHED, isTutorialFinished);
        editor.apply();
    }

    public boolean isSuperTrialBuy() {
        return superTrialBuy;
    }

    public void setSuperTrialBuy(boolean superTrialBuy) {
        this.superTrialBuy = superTrialBuy;
    }

    public boolean isYearFreeBuy() {
        return yearFreeBuy;
    }

    public void setYearFreeBuy(boolean yearFreeBuy) {
        this.yearFreeBuy = yearFreeBuy;
    }

    public boolean isOfferShow() {
        return offerShow;
    }

    public void setOfferShow(boolean offerShow) {
        this.offerShow = offerShow;
    }

    public boolean isOfferBuy() {
        return offerBuy;
    }

    public void setOfferBuy(boolean offerBuy) {
        this.offerBuy = offerBuy;
    }

    public int getRateUsClicked() {
        return rateUsClicked;
    }

    /**
     * Changes memory only; saveRateUsClicked() is the method that persists it.
     */
    public void setRateUsClicked(int rateUsClicked) {
        this.rateUsClicked = rateUsClicked;
    }

    public boolean isBasicBuy() {
        return basicBuy;
    }

    public void setBasicBuy(boolean basicBuy) {
        this.basicBuy = basicBuy;
    }

    public boolean isSuperBuy() {
        return superBuy;
    }

    public void setSuperBuy(boolean superBuy) {
        this.superBuy = superBuy;
    }

    public boolean isAlreadyRefSend() {
        return alreadyRefSend;
    }

    public void setAlreadyRefSend(boolean alreadyRefSend) {
        this.alreadyRefSend = alreadyRefSend;
    }

    public boolean isStartBuy() {
        return startBuy;
    }

    public void setStartBuy(boolean startBuy) {
        this.startBuy = startBuy;
    }

    public boolean isMonthFreeBuy() {
        return monthFreeBuy;
    }

    public void setMonthFreeBuy(boolean monthFreeBuy) {
        this.monthFreeBuy = monthFreeBuy;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    /**
     * Persisted by save(), not by saveFirstLaunch().
     */
    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
    }

    public boolean isDefaultSettingsFirstTime() {
        return isDefaultSettingsFirstTime;
    }

    public void setDefaultSettingsFirstTime(boolean isDefaultSettingsFirstTime) {
        this.isDefaultSettingsFirstTime = isDefaultSettingsFirstTime;
    }

    public boolean getAutoClean() {
        return autoClean;
    }

    public void setAutoClean(boolean autoClean) {
        this.autoClean = autoClean;
    }

    public boolean getAutoScan() {
        return autoScan;
    }

    public void setAutoScan(boolean autoScan) {
        this.autoScan = autoScan;
    }

    public long getTimeToClean() {
        return timeToClean;
    }

    /**
     * Persisted by saveTimeToClean().
     */
    public void setTimeToClean(long timeToClean) {
        this.timeToClean = timeToClean;
    }

    public boolean isTutorialFinished() {
        return isTutorialFinished;
    }

    public void setTutorialFinished(boolean tutorialFinished) {
        isTutorialFinished = tutorialFinished;
    }

    public long getTimeInstalled() {
        return timeInstalled;
    }

    /**
     * Persisted by saveFirstLaunch().
     */
    public void setTimeInstalled(long timeInstalled) {
        this.timeInstalled = timeInstalled;
    }
}
