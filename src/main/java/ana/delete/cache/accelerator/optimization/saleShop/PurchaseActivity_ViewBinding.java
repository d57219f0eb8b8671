/*
 * Wires PurchaseActivity's annotated fields and click handlers to the views of its layout, in the
 * form of a ButterKnife binding. The constructor looks up each required view by id and assigns it
 * to the activity's field. It then attaches a debouncing listener to the three tier tiles, which
 * calls onBuyClicked, and one to the back button, which calls onBackClicked. unbind reverses this
 * by nulling the fields and detaching the listeners, and it may run only once per instance.
 */
package ana.delete.cache.accelerator.optimization.saleShop;

import ana.delete.cache.accelerator.optimization.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PurchaseActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while bound; unbind clears it and treats null as already unbound.
     */
    private PurchaseActivity target;

    /**
     * Clickable views are kept so unbind can remove their listeners.
     */
    private View backView;

    private View buyStartView;
    private View buyBasicView;
    private View buySuperView;

    @UiThread
    public PurchaseActivity_ViewBinding(PurchaseActivity target) {
        // The decor view is the root of the whole window, so lookups cover everything
        // setContentView inflated; this constructor must therefore run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PurchaseActivity_ViewBinding(final PurchaseActivity activity, View source) {
        this.target = activity;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given type;
        // the quoted text names the field in that error.
        activity.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        activity.tvBasic = Utils.findRequiredViewAsType(source, R.id.tvBasic, "field 'tvBasic'", TextView.class);
        activity.tvBasicPerWeek = Utils.findRequiredViewAsType(source, R.id.tvBasicPerWeek, "field 'tvBasicPerWeek'", TextView.class);
        activity.tvSuperPerWeek = Utils.findRequiredViewAsType(source, R.id.tvSuperPerWeek, "field 'tvSuperPerWeek'", TextView.class);
        activity.tvSuper = Utils.findRequiredViewAsType(source, R.id.tvSuper, "field 'tvSuper'", TextView.class);
        activity.tvSuperBigPrice = Utils.findRequiredViewAsType(source, R.id.tvSuperBigPrice, "field 'tvSuperBigPrice'", TextView.class);
        activity.tvStartBigPrice = Utils.findRequiredViewAsType(source, R.id.tvStartBigPrice, "field 'tvStartBigPrice'", TextView.class);
        activity.tvBasicBigPrice = Utils.findRequiredViewAsType(source, R.id.tvBasicBigPrice, "field 'tvBasicBigPrice'", TextView.class);
        activity.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
        activity.purchaseDesr = Utils.findRequiredViewAsType(source, R.id.purchaseDesr, "field 'purchaseDesr'", TextView.class);
        activity.weekDescr = Utils.findRequiredViewAsType(source, R.id.weekDescr, "field 'weekDescr'", TextView.class);
        activity.monthDescr = Utils.findRequiredViewAsType(source, R.id.monthDescr, "field 'monthDescr'", TextView.class);
        activity.yearDescr = Utils.findRequiredViewAsType(source, R.id.yearDescr, "field 'yearDescr'", TextView.class);
        activity.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);

        buyStartView = Utils.findRequiredView(source, R.id.llStart, "method 'onBuyClicked'");
        // DebouncingOnClickListener drops clicks that follow one another too quickly, so a double
        // tap does not start the purchase twice.
        buyStartView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because onBuyClicked switches on its id.
                activity.onBuyClicked(p0);
            }
        });
        buyBasicView = Utils.findRequiredView(source, R.id.llBasic, "method 'onBuyClicked'");
        buyBasicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onBuyClicked(p0);
            }
        });
        buySuperView = Utils.findRequiredView(source, R.id.llSuper, "method 'onBuyClicked'");
        buySuperView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onBuyClicked(p0);
            }
        });

        backView = Utils.findRequiredView(source, R.id.ibBack, "method 'onBackClicked'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onBackClicked takes no argument, so the view is dropped.
                activity.onBackClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PurchaseActivity activity = this.target;
        // A second call throws instead of clearing again.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before anything else so any later call fails the check above.
        this.target = null;

        activity.tvStart = null;
        activity.tvBasic = null;
        activity.tvBasicPerWeek = null;
        activity.tvSuperPerWeek = null;
        activity.tvSuper = null;
        activity.tvSuperBigPrice = null;
        activity.tvStartBigPrice = null;
        activity.tvBasicBigPrice = null;
        activity.flRoot = null;
        activity.purchaseDesr = null;
        activity.weekDescr = null;
        activity.monthDescr = null;
        activity.yearDescr = null;
        activity.flProgressBar = null;

        // Removing each listener drops the anonymous class's reference to the activity.
        buyStartView.setOnClickListener(null);
        buyStartView = null;
        buyBasicView.setOnClickListener(null);
        buyBasicView = null;
        buySuperView.setOnClickListener(null);
        buySuperView = null;

        backView.setOnClickListener(null);

        backView = null;

    }
}
