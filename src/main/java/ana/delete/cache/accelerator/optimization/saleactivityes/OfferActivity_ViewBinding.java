/*
 * Connects OfferActivity's annotated fields and click handlers to the views of its layout. The
 * constructor resolves each view by id inside the given root, failing when one is missing, assigns
 * the typed fields and installs listeners that call onCloseClicked and onBuyClicked. unbind
 * reverses this by clearing the fields and detaching both listeners, and it may run only once.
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

public class OfferActivity_ViewBinding implements Unbinder {
  private OfferActivity target;

  /**
   * Kept only so unbind can later remove the listener from the close button.
   */
  private View closeView;

  /**
   * The buy button has no field on the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View buyView;

  @UiThread
  public OfferActivity_ViewBinding(OfferActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OfferActivity_ViewBinding(final OfferActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method, so a missing view produces a readable error.
    view = Utils.findRequiredView(source, R.id.ibBack, "field 'ibClose' and method 'onCloseClicked'");
    target.ibClose = Utils.castView(view, R.id.ibBack, "field 'ibClose'", ImageButton.class);
    closeView = view;
    // The debouncing listener turns rapid repeated taps into a single call of the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.flProgressBar = Utils.findRequiredViewAsType(source, R.id.flProgressBar, "field 'flProgressBar'", FrameLayout.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tvOldPrice, "field 'tvOldPrice'", TextView.class);
    target.tvPricePerWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvPricePerWeek'", TextView.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferActivity target = this.target;
    // A second call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibClose = null;
    target.flProgressBar = null;
    target.tvPrice = null;
    target.tvOldPrice = null;
    target.tvPricePerWeek = null;
    target.tvAutomaticPay = null;
    target.flRoot = null;

    // Removing the listeners drops the anonymous classes, which hold the captured activity.
    closeView.setOnClickListener(null);
    closeView = null;
    buyView.setOnClickListener(null);
    buyView = null;
  }
}
