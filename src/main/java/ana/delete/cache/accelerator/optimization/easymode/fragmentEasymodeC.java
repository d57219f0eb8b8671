/*
 * Shows a page of three image buttons: one shares a text message through the system share sheet,
 * and the other two start screens of their own. onCreateView inflates the layout, finds the
 * buttons and makes the fragment their shared click listener. onClick skips taps within a second
 * of the last accepted one, tracked in mLastClickTime, and then picks the action by the tapped
 * view's id.
 */
package ana.delete.cache.accelerator.optimization.easymode;

import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.ui.ApMActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class fragmentEasymodeC extends Fragment implements View.OnClickListener {


    ImageView shareButton;
    ImageView powerBoostButton;
    ImageView uninstallerButton;

    private long mLastClickTime = 0;

    private void openShareActi() {

        // Builds an implicit ACTION_SEND intent with a plain-text extra and no target class, so
        // Android matches it against apps that accept text/plain. Wrapping it in createChooser
        // makes the user pick a target each time rather than reusing a default app.
        android.content.Intent sendIntent = new Intent();
        sendIntent.setAction(android.content.Intent.ACTION_SEND);
        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=com.example.sampleapp");
        sendIntent.setType("text/plain");

        startActivity(android.content.Intent.createChooser(sendIntent, "Share with"));


    }

    private void openUninstallActi() {

        startActivity(new Intent(getActivity(), ApMActivity.class));
    }

    @Override
    public void onClick(View v) {

        // Ignore clicks that arrive within a second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){

            return;
        }

        mLastClickTime = SystemClock.elapsedRealtime();
        // The activity is only fetched after the throttle check, so ignored taps do no work beyond
        // the time comparison.
        FragmentActivity ctx = getActivity();
        Intent intent;

        switch (v.getId()) {
            case R.id.btn_share_em:
                openShareActi();
                break;
            case R.id.btn_powerb_em:
                intent = new Intent(ctx, RBActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_uninstaller_em:
                openUninstallActi();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_easymode_c, container, false);

        // Each id must exist in the inflated layout, otherwise findViewById returns null and the
        // setOnClickListener calls below throw.
        shareButton = (ImageView) view.findViewById(R.id.btn_share_em);
        uninstallerButton = (ImageView) view.findViewById(R.id.btn_uninstaller_em);
        powerBoostButton = (ImageView) view.findViewById(R.id.btn_powerb_em);

        shareButton.setOnClickListener(this);
        uninstallerButton.setOnClickListener(this);
        powerBoostButton.setOnClickListener(this);

        return view;
    }

}
