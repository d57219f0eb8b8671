/*
 * Connects TutorialActivity's annotated fields and click methods to views in its layout and
 * releases them again. The one-argument constructor searches the window's decor view, and the
 * two-argument one looks up each view by id, casts it into the activity's fields and attaches
 * debounced listeners that call onStartClicked and onNextClicked. unbind clears those fields and
 * listeners and may run only once.
 */
package ana.delete.cache.accelerator.optimization.tutorial;

import ana.delete.cache.accelerator.optimization.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TutorialActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check there relies on this to detect a second call.
   */
  private TutorialActivity target;

  private View btnStartView;

  /**
   * The activity keeps no field for btnNext, so this is the only reference through which unbind
   * can remove its listener.
   */
  private View btnNextView;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent, and the message names the field and method
    // that depend on this view.
    view = Utils.findRequiredView(source, R.id.btnStart, "field 'btnStart' and method 'onStartClicked'");
    target.btnStart = Utils.castView(view, R.id.btnStart, "field 'btnStart'", TextView.class);
    btnStartView = view;
    // The debouncing listener drops a click that arrives just after another one, so a quick double
    // tap is less likely to advance two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartClicked();
      }
    });
    target.loadingPager1 = Utils.findRequiredViewAsType(source, R.id.loadingPage1, "field 'loadingPager1'", ImageView.class);
    target.loadingPager2 = Utils.findRequiredViewAsType(source, R.id.loadingPage2, "field 'loadingPager2'", ImageView.class);
    target.loadingPager3 = Utils.findRequiredViewAsType(source, R.id.loadingPage3, "field 'loadingPager3'", ImageView.class);
    target.loadingPager4 = Utils.findRequiredViewAsType(source, R.id.loadingPage4, "field 'loadingPager4'", ImageView.class);
    target.loadingPager5 = Utils.findRequiredViewAsType(source, R.id.loadingPage5, "field 'loadingPager5'", ImageView.class);
    target.loadingPager6 = Utils.findRequiredViewAsType(source, R.id.loadingPage6, "field 'loadingPager6'", ImageView.class);
    // Only the click method is wired here, since the activity declares no btnNext field.
    view = Utils.findRequiredView(source, R.id.btnNext, "method 'onNextClicked'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStart = null;
    target.loadingPager1 = null;
    target.loadingPager2 = null;
    target.loadingPager3 = null;
    target.loadingPager4 = null;
    target.loadingPager5 = null;
    target.loadingPager6 = null;

    // Removing the listeners drops their references to the activity along with the view
    // references.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
