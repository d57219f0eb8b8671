/*
 * Connects TrialActivity's annotated fields and click handlers to its layout. The constructor
 * finds each view by id under the given root and fails with a descriptive message when one is
 * missing. It then installs listeners: the back button calls onBackClicked, and both the buy and
 * trial buttons call onBuyClicked. unbind clears the fields, removes all three listeners and
 * throws if it is called a second time.
 */
package ana.delete.cache.accelerator.optimization.saleactivityes;

import ana.delete.cache.accelerator.optimization.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TrialActivity_ViewBinding implements Unbinder {
  private TrialActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View backView;

  /**
   * Neither the buy button nor the trial button has a field on the activity, so these references
   * are the only way unbind can reach them.
   */
  private View buyView;

  private View trialView;

  @UiThread
  public TrialActivity_ViewBinding(TrialActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrialActivity_ViewBinding(final TrialActivity target, View source) {
    this.target = target;

    View view;
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    // The looked-up id is tvPricePerweek, spelled differently from the field, so the layout has to
    // provide exactly that id.
    target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvPricePerweek, "field 'tvPricePerWeek'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'ibBack' and method 'onBackClicked'");
    target.ibBack = Utils.castView(view, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    backView = view;
    // The debouncing listener turns rapid repeated taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvAutomaticPay = Utils.findRequiredViewAsType(source, R.id.tvAutomaticPay, "field 'tvAutomaticPay'", TextView.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.flRoot, "field 'flRoot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.buttonBuy, "method 'onBuyClicked'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
    // A second button is bound to the same handler, so a tap on either one starts the same
    // purchase and sends the same analytics event.
    view = Utils.findRequiredView(source, R.id.buttonTrial, "method 'onBuyClicked'");
    trialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrialActivity target = this.target;
    // A repeated call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOldPrice = null;
    target.tvPricePerWeek = null;
    target.ibBack = null;
    target.flProgressBar = null;
    target.tvPrice = null;
    target.tvAutomaticPay = null;
    target.flRoot = null;

    // Detaching the listeners drops the anonymous classes that hold the captured activity.
    backView.setOnClickListener(null);
    backView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    trialView.setOnClickListener(null);
    trialView = null;
  }
}
