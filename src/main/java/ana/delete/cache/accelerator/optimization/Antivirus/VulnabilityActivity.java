/*
 * Shows a checklist screen of thirteen items, each made of a layout, a card and a button. Tapping
 * an item's button saves a marker for it in the "myPref" shared preferences and hides the item. On
 * creation the activity styles the action bar, binds the views and shows some items only on older
 * API levels. It then hides every item whose marker is already saved, so dismissed items stay
 * hidden on later launches. checkBtnOk runs after each dismissal and once at the end of onCreate,
 * and shows the completion image and text once all thirteen layouts are gone; tapping that image
 * or the up arrow closes the screen.
 */
package ana.delete.cache.accelerator.optimization.Antivirus;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ana.delete.cache.accelerator.optimization.R;

/**
 * Item N (1 to 13) is tied together by its index: defendButtonN hides defendLayoutN and
 * defendCardN and writes the keys "defendN" and "idNameN". A new item needs a matching field, view
 * lookup, preference read, listener and a term in checkBtnOk.
 */
public class VulnabilityActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate and shared by all thirteen click listeners, so each click's writes go
     * to the same preferences file that onCreate reads through prefs.
     */
    SharedPreferences.Editor prefEditor;
    /**
     * Used by both the editor and the reader; renaming it in one place only would make saved
     * dismissals invisible on the next launch.
     */
    String prefName = "myPref";

    //Buttons
    Button defendButton1, defendButton2, defendButton3, defendButton4, defendButton5, defendButton6, defendButton7,
            defendButton8, defendButton9, defendButton10, defendButton11, defendButton12, defendButton13;

    //Layouts
    LinearLayout defendLayout1, defendLayout2, defendLayout3, defendLayout4, defendLayout5, defendLayout6, defendLayout7,
            defendLayout8, defendLayout9, defendLayout10, defendLayout11, defendLayout12, defendLayout13;

    //CardViews
    CardView defendCard1, defendCard2, defendCard3, defendCard4, defendCard5, defendCard6, defendCard7,
            defendCard8, defendCard9, defendCard10, defendCard11, defendCard12, defendCard13;


    /**
     * Completion views, revealed by checkBtnOk; the image also acts as the close button.
     */
    ImageView okImage;
    TextView okText;

    /**
     * Checks only the thirteen layouts, not the cards, so a card's own visibility never affects
     * the result. The method only shows the completion views and never hides them again. For
     * example, if items 1 to 12 are GONE and layout 13 is still VISIBLE, nothing changes until
     * item 13 is dismissed.
     */
    private void checkBtnOk() {
        if (defendLayout1.getVisibility() == View.GONE && defendLayout2.getVisibility() == View.GONE
                && defendLayout3.getVisibility() == View.GONE && defendLayout4.getVisibility() == View.GONE && defendLayout5.getVisibility() == View.GONE
                && defendLayout6.getVisibility() == View.GONE && defendLayout7.getVisibility() == View.GONE && defendLayout8.getVisibility() == View.GONE
                && defendLayout9.getVisibility() == View.GONE && defendLayout10.getVisibility() == View.GONE && defendLayout11.getVisibility() == View.GONE
                && defendLayout12.getVisibility() == View.GONE && defendLayout13.getVisibility() == View.GONE) {

            // Reached only when every one of the thirteen layouts is GONE.
            okImage.setVisibility(View.VISIBLE);
            okText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being inflated first; calling them
        // earlier would return null.
        setContentView(R.layout.activity_vulnability);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Wraps the current title in a span so its whole length, index 0 to text.length(), is
        // drawn in white.
        Spannable text = new SpannableString(getSupportActionBar().getTitle());
        text.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getSupportActionBar().setTitle(text);
        // The back arrow drawable is tinted white with SRC_ATOP, which keeps the arrow's shape and
        // replaces its colour.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back_white_foreground);
        upArrow.setColorFilter(getResources().getColor(R.color.white)
                , PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        // Writes go through this editor with apply(), which updates the in-memory preferences at
        // once and saves to disk in the background.
        prefEditor = getSharedPreferences(prefName, MODE_PRIVATE).edit();

        okImage = findViewById(R.id.btn_ok);
        okText = findViewById(R.id.txt_ok);

        //Assign Layouts
        defendLayout1 = findViewById(R.id.one);
        defendLayout2 = findViewById(R.id.two);
        defendLayout3 = findViewById(R.id.three);
        defendLayout4 = findViewById(R.id.four);
        defendLayout5 = findViewById(R.id.five);
        defendLayout6 = findViewById(R.id.six);
        defendLayout7 = findViewById(R.id.seven);
        defendLayout8 = findViewById(R.id.eight);
        defendLayout9 = findViewById(R.id.nine);
        defendLayout10 = findViewById(R.id.ten);
        defendLayout11 = findViewById(R.id.eleven);
        defendLayout12 = findViewById(R.id.twelve);
        defendLayout13 = findViewById(R.id.thirteen);

        defendCard1 = findViewById(R.id.cardOne);
        defendCard2 = findViewById(R.id.cardTwo);
        defendCard3 = findViewById(R.id.cardThree);
        defendCard4 = findViewById(R.id.cardFour);
        defendCard5 = findViewById(R.id.cardFive);
        defendCard6 = findViewById(R.id.cardSix);
        defendCard7 = findViewById(R.id.cardSeven);
        defendCard8 = findViewById(R.id.cardEight);
        defendCard9 = findViewById(R.id.cardNine);
        defendCard10 = findViewById(R.id.cardTen);
        defendCard11 = findViewById(R.id.cardEleven);
        defendCard12 = findViewById(R.id.cardTwelve);
        defendCard13 = findViewById(R.id.cardThirteen);

        // One animation instance is loaded once and shared by all thirteen listeners.
        final Animation hideAnimation = AnimationUtils.loadAnimation(this, R.anim.view_hide);


        //Assign Buttons
        defendButton1 = findViewById(R.id.defend1);
        defendButton2 = findViewById(R.id.defend2);
        defendButton3 = findViewById(R.id.defend3);
        defendButton4 = findViewById(R.id.defend4);
        defendButton5 = findViewById(R.id.defend5);
        defendButton6 = findViewById(R.id.defend6);
        defendButton7 = findViewById(R.id.defend7);
        defendButton8 = findViewById(R.id.defend8);
        defendButton9 = findViewById(R.id.defend9);
        defendButton10 = findViewById(R.id.defend10);
        defendButton11 = findViewById(R.id.defend11);
        defendButton12 = findViewById(R.id.defend12);
        defendButton13 = findViewById(R.id.defend13);

        // Opens the same "myPref" file as prefEditor; it is declared final but is only read here
        // in onCreate.
        final SharedPreferences prefs = getSharedPreferences(prefName, Context.MODE_PRIVATE);


        //Check OS Version and show the items that apply to older versions
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            // API level gates nest: 21 (Lollipop) or lower shows item 8; 19 (KitKat) or lower also
            // shows item 7; 16 (Jelly Bean) or lower also shows items 1, 3, 4, 5 and 6. On API 19,
            // for example, items 8 and 7 are made visible and the others keep the visibility they
            // have in the layout.
            defendLayout8.setVisibility(View.VISIBLE);

            // Only reached when the Lollipop check passed, so every level that passes here has
            // already shown item 8.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                defendLayout7.setVisibility(View.VISIBLE);

                // Item 2 is not in any gate, so its visibility comes only from the layout resource
                // and the preference check.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    defendLayout1.setVisibility(View.VISIBLE);
                    defendLayout3.setVisibility(View.VISIBLE);
                    defendLayout4.setVisibility(View.VISIBLE);
                    defendLayout5.setVisibility(View.VISIBLE);
                    defendLayout6.setVisibility(View.VISIBLE);
                }
            }
        }


        //Get Values from Preferences
        String checkButton1 = prefs.getString("defend1", null);
        // Only whether a key is present matters: any non-null string counts as dismissed. These
        // checks run after the API level gates, so a saved dismissal overrides an item those gates
        // just made visible.
        String checkButton2 = prefs.getString("defend2", null);
        String checkButton3 = prefs.getString("defend3", null);
        String checkButton4 = prefs.getString("defend4", null);
        String checkButton5 = prefs.getString("defend5", null);
        String checkButton6 = prefs.getString("defend6", null);
        String checkButton7 = prefs.getString("defend7", null);
        String checkButton8 = prefs.getString("defend8", null);
        String checkButton9 = prefs.getString("defend9", null);
        String checkButton10 = prefs.getString("defend10", null);
        String checkButton11 = prefs.getString("defend11", null);
        String checkButton12 = prefs.getString("defend12", null);
        String checkButton13 = prefs.getString("defend13", null);

        // Hides both the layout and its card, the same pair a click hides, so a restored item
        // looks the same as one dismissed in this session.
        if(checkButton1 != null) {
            defendLayout1.setVisibility(View.GONE);
            defendCard1.setVisibility(View.GONE);
        }

        if(checkButton2 != null) {
            defendLayout2.setVisibility(View.GONE);
            defendCard2.setVisibility(View.GONE);
        }

        if(checkButton3 != null) {
            defendLayout3.setVisibility(View.GONE);
            defendCard3.setVisibility(View.GONE);
        }

        if(checkButton4 != null) {
            defendLayout4.setVisibility(View.GONE);
            defendCard4.setVisibility(View.GONE);
        }

        if(checkButton5 != null) {
            defendLayout5.setVisibility(View.GONE);
            defendCard5.setVisibility(View.GONE);
        }

        if(checkButton6 != null) {
            defendLayout6.setVisibility(View.GONE);
            defendCard6.setVisibility(View.GONE);
        }

        if(checkButton7 != null) {
            defendLayout7.setVisibility(View.GONE);
            defendCard7.setVisibility(View.GONE);
        }

        if(checkButton8 != null) {
            defendLayout8.setVisibility(View.GONE);
            defendCard8.setVisibility(View.GONE);
        }

        if(checkButton9 != null) {
            defendLayout9.setVisibility(View.GONE);
            defendCard9.setVisibility(View.GONE);
        }

        if(checkButton10 != null) {
            defendLayout10.setVisibility(View.GONE);
            defendCard10.setVisibility(View.GONE);
        }

        if(checkButton11 != null) {
            defendLayout11.setVisibility(View.GONE);
            defendCard11.setVisibility(View.GONE);
        }

        if(checkButton12 != null) {
            defendLayout12.setVisibility(View.GONE);
            defendCard12.setVisibility(View.GONE);
        }

        if(checkButton13 != null) {
            defendLayout13.setVisibility(View.GONE);
            defendCard13.setVisibility(View.GONE);
        }

        // Every listener below follows the same order: save the marker, animate and hide the item,
        // then run the completion check. The check has to come after the hide because it reads the
        // layouts' visibility.
        defendButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The value equals the key; onCreate tests only that it is not null.
                prefEditor.putString("defend1", "defend1");
                // Also records the item's number under a separate "idNameN" key; this class never
                // reads it back.
                prefEditor.putInt("idName1", 1);
                // Without this call the edits would stay in the editor and the item would reappear
                // on the next launch.
                prefEditor.apply();

                // Starts the shared hide animation on the layout before it is set to GONE.
                defendLayout1.startAnimation(hideAnimation);
                defendLayout1.setVisibility(View.GONE);
                defendCard1.setVisibility(View.GONE);

                // Run here so the completion views appear as soon as the last remaining item is
                // dismissed, without reopening the screen.
                checkBtnOk();

            }
        });

        defendButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend2", "defend2");
                prefEditor.putInt("idName2", 2);
                prefEditor.apply();

                defendLayout2.startAnimation(hideAnimation);
                defendLayout2.setVisibility(View.GONE);
                defendCard2.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        // Gives the completion image its closing action. It can only be tapped once checkBtnOk has
        // made it visible, unless the layout resource shows it from the start.
        okImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // Same steps as item 1, using index 3.
        defendButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend3", "defend3");
                prefEditor.putInt("idName3", 3);
                prefEditor.apply();

                defendLayout3.startAnimation(hideAnimation);
                defendLayout3.setVisibility(View.GONE);
                defendCard3.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        // Same steps as item 1, using index 4.
        defendButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend4", "defend4");
                prefEditor.putInt("idName4", 4);
                prefEditor.apply();

                defendLayout4.startAnimation(hideAnimation);
                defendLayout4.setVisibility(View.GONE);
                defendCard4.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        defendButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend5", "defend5");
                prefEditor.putInt("idName5", 5);
                prefEditor.apply();

                defendLayout5.startAnimation(hideAnimation);
                defendLayout5.setVisibility(View.GONE);
                defendCard5.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        defendButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend6", "defend6");
                prefEditor.putInt("idName6", 6);
                prefEditor.apply();

                defendLayout6.startAnimation(hideAnimation);
                defendLayout6.setVisibility(View.GONE);
                defendCard6.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        // Item 7 is shown by the API level gates on KitKat and lower.
        defendButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend7", "defend7");
                prefEditor.putInt("idName7", 7);
                prefEditor.apply();

                defendLayout7.startAnimation(hideAnimation);
                defendLayout7.setVisibility(View.GONE);
                defendCard7.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        // Item 8 is also the first one the API level gates make visible on Lollipop and lower;
        // dismissing it here saves the marker that overrides that on later launches.
        defendButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend8", "defend8");
                prefEditor.putInt("idName8", 8);
                prefEditor.apply();

                defendLayout8.startAnimation(hideAnimation);
                defendLayout8.setVisibility(View.GONE);
                defendCard8.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        defendButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend9", "defend9");
                prefEditor.putInt("idName9", 9);
                prefEditor.apply();

                defendLayout9.startAnimation(hideAnimation);
                defendLayout9.setVisibility(View.GONE);
                defendCard9.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        defendButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend10", "defend10");
                prefEditor.putInt("idName10", 10);
                prefEditor.apply();

                defendLayout10.startAnimation(hideAnimation);
                defendLayout10.setVisibility(View.GONE);
                defendCard10.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        defendButton11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend11", "defend11");
                prefEditor.putInt("idName11", 11);
                prefEditor.apply();

                defendLayout11.startAnimation(hideAnimation);
                defendLayout11.setVisibility(View.GONE);
                defendCard11.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        defendButton12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend12", "defend12");
                prefEditor.putInt("idName12", 12);
                prefEditor.apply();

                defendLayout12.startAnimation(hideAnimation);
                defendLayout12.setVisibility(View.GONE);
                defendCard12.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        // Last item; its layout is the final term in checkBtnOk's condition.
        defendButton13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefEditor.putString("defend13", "defend13");
                prefEditor.putInt("idName13", 13);
                prefEditor.apply();

                defendLayout13.startAnimation(hideAnimation);
                defendLayout13.setVisibility(View.GONE);
                defendCard13.setVisibility(View.GONE);

                checkBtnOk();
            }
        });

        // Covers the case where every item was already hidden by saved markers, or never shown, so
        // the screen opens with the completion views instead of an empty list.
        checkBtnOk();

    }

    /**
     * Called when the action bar's up arrow is tapped; it closes this screen the same way the
     * completion image does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Returning true reports that the up navigation was handled here.
        return true;
    }
}
