/*
 * Holds the fixed web, store and email addresses used by the app's info screens, and builds the
 * view and send intents that open them. makePrivacyUnderline turns chosen phrases of a text into
 * underlined, tappable spans whose taps start those same view intents. The static fields that call
 * App.getContext() are set when the class is first loaded, so the application context must already
 * exist by then.
 */
package ana.delete.cache.accelerator.optimization;

import ana.delete.cache.accelerator.optimization.app.App;

import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AboutAppConstants {

    public static final String ourAppsUrl = "https://play.google.com/store/apps/developer?id=Alex+Sample";
    public static final String ourSiteUrl = "http://app-site.example/";
    public static final String ourTerms = "http://app-site.example/terms.php";
    public static final String gPlayPackage = "com.android.vending";
    public static final String gPlayAppUrl = "https://play.google.com/store/apps/details?id=" + App.getContext().getPackageName();
    public static final String developersName = "Alex Sample";
    public static final String ourEmail = "feedback@app-site.example";
    public static final String feedBackText = "Feedback for app My Notepad\n";
    public static final String privacyPolicyUrl = "http://app-site.example/PrivacyPolicy.php";
    public static final String purchaseCancelSite = "https://support.google.com/googlenews/answer/7018481?co=GENIE.Platform%3DAndroid&hl=en";
    public static final String appName = App.getContext().getPackageName();

    /**
     * setPackage limits the intent to the store app, so startActivity throws
     * ActivityNotFoundException on a device where that app is not installed.
     */
    public static Intent openGPlay() {
        Intent Play = new Intent(Intent.ACTION_VIEW);
        Play.setData(Uri.parse(ourAppsUrl));
        Play.setPackage(gPlayPackage);
        return Play;
    }

    public static Intent openMainSite() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(ourSiteUrl));
    }

    public static Intent openPrivacyPolicySite() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyUrl));
    }
    public static Intent openPurchaseCancelSite(){
        return new Intent(Intent.ACTION_VIEW,  Uri.parse(purchaseCancelSite));
    }

    public static Intent openTermsOfUse() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(ourTerms));
    }

    /**
     * Each entry of ul is compiled as a regular expression, not matched literally, so characters
     * such as '.', '(' or '?' act as pattern syntax. The link target is chosen from the pattern's
     * own text (lower-cased, containing "privacy", "terms" or "cancel", tested in that order), not
     * from the matched text. A pattern with none of these words still gets an underlined span, but
     * tapping it does nothing.
     */
    public static SpannableString makePrivacyUnderline(CharSequence str, List<String> ul) {
        SpannableString spannableString = new SpannableString(str);
        for (int i = 0; i < ul.size(); i++) {
            final String regex = ul.get(i);
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            int lastIndex_find_start_pos = 0;
            int lastIndex_find_end_pos = 0;

            // Only the last match survives this loop: if a phrase occurs at 10 and again at 40,
            // only the one at 40 gets spans. With no match both positions stay 0, so the spans
            // cover the empty range 0..0.
            while (matcher.find()) {
                lastIndex_find_start_pos = matcher.start();
                lastIndex_find_end_pos = matcher.end();
            }

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View textView) {
                    if (regex.toLowerCase().contains("privacy")){
                        textView.getContext().startActivity(openPrivacyPolicySite());
                    } else if(regex.toLowerCase().contains("terms")){
                        textView.getContext().startActivity(openTermsOfUse());
                    } else if(regex.toLowerCase().contains("cancel")){
                        textView.getContext().startActivity(openPurchaseCancelSite());
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The base ClickableSpan turns on the underline and the link colour. Turning
                    // the underline off here leaves the link colour, and the UnderlineSpan added
                    // below draws the underline again.
                    ds.setUnderlineText(false);
                }
            };
            // A match may reach the last character: the end may equal the length.
            if (lastIndex_find_start_pos >= 0 && lastIndex_find_end_pos <= str.length()) {
                spannableString.setSpan(clickableSpan, lastIndex_find_start_pos, lastIndex_find_end_pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new UnderlineSpan(), lastIndex_find_start_pos, lastIndex_find_end_pos, 0);
            }
        }
        return spannableString;
    }

    /**
     * The send intent is wrapped in a chooser, so the user picks a mail app on each send instead
     * of using a saved default.
     */
    public static Intent sendMail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ourEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, feedBackText);
        intent.setType("text/html");
        return Intent.createChooser(intent, "Send email to...");
    }

    /**
     * The subject is the package name, not the display name, and no chooser wraps this intent.
     */
    public static Intent shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, "Download application: " + gPlayAppUrl);
        return intent;
    }


}
