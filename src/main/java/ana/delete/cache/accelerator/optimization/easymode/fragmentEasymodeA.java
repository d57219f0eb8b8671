/*
 * Shows a page of four image buttons, each of which starts its own screen. onCreateView inflates
 * the layout, looks up the buttons and registers the fragment itself as their single click
 * listener, so every tap goes through onClick. onClick first drops taps that come too soon after
 * the last accepted one, tracked in mLastClickTime. It then picks the target screen by the tapped
 * view's id: two targets are started inline and two through small helper methods.
 */
package ana.delete.cache.accelerator.optimization.easymode;

import ana.delete.cache.accelerator.optimization.BS.BSMain;
import ana.delete.cache.accelerator.optimization.CC.CCjActivity;
import ana.delete.cache.accelerator.optimization.R;
import ana.delete.cache.accelerator.optimization.RB.RBActivity;
import ana.delete.cache.accelerator.optimization.smart.SmartActivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class fragmentEasymodeA extends Fragment implements View.OnClickListener {



    ImageView smartyButton;
    ImageView boostButton;
    ImageView cleanButton;
    ImageView saverButton;

    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds. It starts at zero, so the
     * first tap passes once the device has been up for over a second. It is shared by all four
     * buttons.
     */
    private long mLastClickTime = 0;

    private void openCleanActi() {

        startActivity(new Intent(getActivity(), CCjActivity.class));
    }

    private void openSaverActi() {

        startActivity(new Intent(getActivity(), BSMain.class));
    }

    @Override
    public void onClick(View v) {
        FragmentActivity ctx = getActivity();
        Intent intent;


        // Ignore clicks that arrive within a second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){

            return;
        }

        // Only accepted taps move the window. With an accepted tap at 5000, a tap at 5600 gives
        // 600 and is ignored, while a tap at 6000 gives 1000, which is not below 1000, so it goes
        // through.
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.btn_smarty_em:
                intent = new Intent(ctx, SmartActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_clean_em:
                openCleanActi();
                break;
            case R.id.btn_boost_em:
                intent = new Intent(ctx, RBActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_saver_em:
                openSaverActi();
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
        View view = inflater.inflate(R.layout.fragment_easymode_a, container, false);

        // Each id must exist in the inflated layout, otherwise findViewById returns null and the
        // setOnClickListener call below throws.
        boostButton = (ImageView) view.findViewById(R.id.btn_boost_em);
        cleanButton = (ImageView) view.findViewById(R.id.btn_clean_em);
        smartyButton = (ImageView) view.findViewById(R.id.btn_smarty_em);
        saverButton = (ImageView) view.findViewById(R.id.btn_saver_em);


        boostButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        smartyButton.setOnClickListener(this);
        saverButton.setOnClickListener(this);

        return view;
    }



}
