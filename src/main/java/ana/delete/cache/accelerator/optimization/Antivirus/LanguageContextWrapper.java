/*
 * Builds a context whose resources use the language saved under selectedLanguage in the given
 * preferences file, falling back to the device's first system locale. configureLanguage picks the
 * locale and sets it as the process default. It then applies the locale through a configuration
 * context on API 17 and above, or by updating the existing resources on older releases. The result
 * comes back wrapped in this class, and AntivirusAgent.attachBaseContext uses it.
 */
package ana.delete.cache.accelerator.optimization.Antivirus;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public class LanguageContextWrapper extends ContextWrapper {

    public LanguageContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper configureLanguage(Context context, String PREFS_NAME) {

        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // "devicelanguage" is returned when nothing is saved. It matches none of the codes below,
        // so the system locale is kept.
        String languageToLoad = prefs.getString("selectedLanguage", "devicelanguage");

        // Copies the current configuration so that setting its locale leaves the original
        // untouched.
        Configuration config = new Configuration(context.getResources().getConfiguration());


        Locale locale;
        // From API 24 the system configuration holds a locale list, and its first entry is the
        // primary one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            locale = Resources.getSystem().getConfiguration().locale;
        }

        // Each code is compared in turn, and a match replaces the locale. An unknown value such as
        // "xx" keeps the system locale. zh-rCN and zh-rTW map to the Chinese constants, which also
        // carry a country.
        if (languageToLoad.equals("en")) {
            locale = new Locale("en");
        }
        if (languageToLoad.equals("es")) {
            locale = new Locale("es");
        }
        if (languageToLoad.equals("fr")) {
            locale = new Locale("fr");
        }
        if (languageToLoad.equals("it")) {
            locale = new Locale("it");
        }
        if (languageToLoad.equals("de")) {
            locale = new Locale("de");
        }
        if (languageToLoad.equals("pt")) {
            locale = new Locale("pt");
        }
        if (languageToLoad.equals("zh-rCN")) {
            locale = Locale.SIMPLIFIED_CHINESE;
        }
        if (languageToLoad.equals("zh-rTW")) {
            locale = Locale.TRADITIONAL_CHINESE;
        }
        if (languageToLoad.equals("in")) {
            locale = new Locale("in");
        }
        if (languageToLoad.equals("ru")) {
            locale = new Locale("ru");
        }
        if (languageToLoad.equals("ja")) {
            locale = new Locale("ja");
        }
        if (languageToLoad.equals("ar")) {
            locale = new Locale("ar");
        }
        if (languageToLoad.equals("hi")) {
            locale = new Locale("hi");
        }
        if (languageToLoad.equals("pa")) {
            locale = new Locale("pa");
        }
        if (languageToLoad.equals("ro")) {
            locale = new Locale("ro");
        }

        // This changes the default for locale-sensitive formatting in the whole process, not only
        // for this context.
        Locale.setDefault(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            config.setLocales(localeList);

            // createConfigurationContext returns a new context, so the base context passed in
            // keeps its own configuration on these releases.
            context = context.createConfigurationContext(config);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);

        }
        else {
            // Before API 17 there is no configuration context, so the given context's resources
            // are updated in place.
            config.locale = locale;
            context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        }

        return new LanguageContextWrapper(context);
    }

}
