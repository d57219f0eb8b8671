/*
 * Holds event-name strings for purchase and trial-offer screens, each string being the lowercase
 * form of its field name. The groups cover screen open and close, buying a week, month or year
 * plan, and trial-offer buy clicks and successful buys, mostly in variants numbered 0 to 4. The
 * fields are static but not final, so any code can reassign one and later readers see the new
 * value.
 */
package ana.delete.cache.accelerator.optimization.analytics;

public class AnalyticsEvent {
    /**
     * Purchase screen closed, in five variants with suffixes 0 to 4; the purchase groups below all
     * follow this same numbering.
     */
    public static String PURCHASE_SCREEN_CLOSE_0 = "purchase_screen_close_0";
    public static String PURCHASE_SCREEN_CLOSE_1 = "purchase_screen_close_1";
    public static String PURCHASE_SCREEN_CLOSE_2 = "purchase_screen_close_2";
    public static String PURCHASE_SCREEN_CLOSE_3 = "purchase_screen_close_3";
    public static String PURCHASE_SCREEN_CLOSE_4 = "purchase_screen_close_4";

    public static String PURCHASE_SCREEN_OPEN_0 = "purchase_screen_open_0";
    public static String PURCHASE_SCREEN_OPEN_1 = "purchase_screen_open_1";
    public static String PURCHASE_SCREEN_OPEN_2 = "purchase_screen_open_2";
    public static String PURCHASE_SCREEN_OPEN_3 = "purchase_screen_open_3";
    public static String PURCHASE_SCREEN_OPEN_4 = "purchase_screen_open_4";

    /**
     * The month, week and year buy groups use matching suffixes, so the same index exists in each
     * plan group.
     */
    public static String PURCHASE_BUY_MONTH_0   = "purchase_buy_month_0";
    public static String PURCHASE_BUY_MONTH_1   = "purchase_buy_month_1";
    public static String PURCHASE_BUY_MONTH_2   = "purchase_buy_month_2";
    public static String PURCHASE_BUY_MONTH_3   = "purchase_buy_month_3";
    public static String PURCHASE_BUY_MONTH_4   = "purchase_buy_month_4";

    public static String PURCHASE_BUY_WEEK_0   = "purchase_buy_week_0";
    public static String PURCHASE_BUY_WEEK_1   = "purchase_buy_week_1";
    public static String PURCHASE_BUY_WEEK_2   = "purchase_buy_week_2";
    public static String PURCHASE_BUY_WEEK_3   = "purchase_buy_week_3";
    public static String PURCHASE_BUY_WEEK_4   = "purchase_buy_week_4";

    public static String PURCHASE_BUY_YEAR_0   = "purchase_buy_year_0";
    public static String PURCHASE_BUY_YEAR_1   = "purchase_buy_year_1";
    public static String PURCHASE_BUY_YEAR_2   = "purchase_buy_year_2";
    public static String PURCHASE_BUY_YEAR_3   = "purchase_buy_year_3";
    public static String PURCHASE_BUY_YEAR_4   = "purchase_buy_year_4";

    /**
     * Trial-offer open and close events mirror the purchase screen groups, again with suffixes 0
     * to 4.
     */
    public static String TRIAL_OFFER_SCREEN_CLOSE_0 = "trial_offer_screen_close_0";
    public static String TRIAL_OFFER_SCREEN_CLOSE_1 = "trial_offer_screen_close_1";
    public static String TRIAL_OFFER_SCREEN_CLOSE_2 = "trial_offer_screen_close_2";
    public static String TRIAL_OFFER_SCREEN_CLOSE_3 = "trial_offer_screen_close_3";
    public static String TRIAL_OFFER_SCREEN_CLOSE_4 = "trial_offer_screen_close_4";

    public static String TRIAL_OFFER_SCREEN_OPEN_0 = "trial_offer_screen_open_0";
    public static String TRIAL_OFFER_SCREEN_OPEN_1 = "trial_offer_screen_open_1";
    public static String TRIAL_OFFER_SCREEN_OPEN_2 = "trial_offer_screen_open_2";
    public static String TRIAL_OFFER_SCREEN_OPEN_3 = "trial_offer_screen_open_3";
    public static String TRIAL_OFFER_SCREEN_OPEN_4 = "trial_offer_screen_open_4";

    /**
     * This group stops at 3; there is no CLICKBUY_4 field, so suffix 4 has no click constant,
     * unlike the success group below.
     */
    public static String TRIAL_OFFER_SCREEN_CLICKBUY_0 = "trial_offer_screen_clickbuy_0";
    public static String TRIAL_OFFER_SCREEN_CLICKBUY_1 = "trial_offer_screen_clickbuy_1";
    public static String TRIAL_OFFER_SCREEN_CLICKBUY_2 = "trial_offer_screen_clickbuy_2";
    public static String TRIAL_OFFER_SCREEN_CLICKBUY_3 = "trial_offer_screen_clickbuy_3";

    public static String TRIAL_OFFER_SCREEN_SUCCESS_BUY_0 = "trial_offer_screen_success_buy_0";
    public static String TRIAL_OFFER_SCREEN_SUCCESS_BUY_1 = "trial_offer_screen_success_buy_1";
    public static String TRIAL_OFFER_SCREEN_SUCCESS_BUY_2 = "trial_offer_screen_success_buy_2";
    public static String TRIAL_OFFER_SCREEN_SUCCESS_BUY_3 = "trial_offer_screen_success_buy_3";
    public static String TRIAL_OFFER_SCREEN_SUCCESS_BUY_4 = "trial_offer_screen_success_buy_4";
    /**
     * Two further suffix-4 variants that add a word after the number instead of using a new index.
     */
    public static String TRIAL_OFFER_SCREEN_SUCCESS_BUY_4_NOFREE = "trial_offer_screen_success_buy_4_nofree";
    public static String TRIAL_OFFER_SCREEN_SUCCESS_BUY_4_MONTH = "trial_offer_screen_success_buy_4_month";

}
