/*
 * Connects TestActivity's view fields and button clicks to the inflated layout, and later releases
 * them. The constructor looks up each required view under the given root and assigns the six
 * fields on the activity. It then attaches a debouncing click listener to three buttons, and all
 * three forward to onViewClicked. unbind reverses this by nulling the fields and removing the
 * listeners.
 */
package com.belvelor.xingkong.ui.test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvelor.xingkong.R;

public class TestActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which marks the binding as used up.
   */
  private TestActivity target;

  /**
   * Button views are kept only so that unbind can remove their listeners.
   */
  private View btnDownView;

  private View btnGetcityView;

  private View btnGetcitydailyView;

  public TestActivity_ViewBinding(TestActivity target) {
    // Uses the activity's decor view as the search root, so the activity's content must already be
    // attached.
    this(target, target.getWindow().getDecorView());
  }

  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;

    View view;
    // If a view id is missing or of the wrong type, the required-view lookups throw an exception
    // that names the field given in the quoted description.
    target.tvCityinfo = Utils.findRequiredViewAsType(source, R.id.tv_cityinfo, "field 'tvCityinfo'", TextView.class);
    target.tvCitydaily = Utils.findRequiredViewAsType(source, R.id.tv_citydaily, "field 'tvCitydaily'", TextView.class);
    target.pbTop = Utils.findRequiredView(source, R.id.pb_top, "field 'pbTop'");
    target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
    target.pbBottom = Utils.findRequiredView(source, R.id.pb_bottom, "field 'pbBottom'");
    target.pbLayout = Utils.findRequiredViewAsType(source, R.id.pb_layout, "field 'pbLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_down, "method 'onViewClicked'");
    btnDownView = view;
    // ButterKnife's debouncing listener drops a tap that comes in before the previous one has
    // finished being handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getcity, "method 'onViewClicked'");
    btnGetcityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_getcitydaily, "method 'onViewClicked'");
    btnGetcitydailyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCityinfo = null;
    target.tvCitydaily = null;
    target.pbTop = null;
    target.pbProgressbar = null;
    target.pbBottom = null;
    target.pbLayout = null;

    btnDownView.setOnClickListener(null);
    btnDownView = null;
    btnGetcityView.setOnClickListener(null);
    btnGetcityView = null;
    btnGetcitydailyView.setOnClickListener(null);
    btnGetcitydailyView = null;
  }
}
