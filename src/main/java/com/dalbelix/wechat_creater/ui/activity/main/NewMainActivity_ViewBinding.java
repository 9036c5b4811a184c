/*
 * Binds the home activity's tab layout and view pager into its fields by id and clears them again
 * on unbind; neither view gets a listener here.
 */
package com.dalbelix.wechat_creater.ui.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalbelix.wechat_creater.R;

public class NewMainActivity_ViewBinding implements Unbinder {
  private NewMainActivity target;

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target) {
    // Uses the decor view as root, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMainActivity_ViewBinding(NewMainActivity target, View source) {
    this.target = target;

    // Throws if either required view is missing or of another type.
    target.tlMain = Utils.findRequiredViewAsType(source, R.id.tl_main, "field 'tlMain'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMainActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlMain = null;
    target.mViewPager = null;
  }
}
