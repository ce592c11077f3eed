/*
 * Resolves the four views of the menu host under one root and writes them into MenuActivity's
 * fields. Unbind drops all four before the base binding unbinds.
 */
package com.ralvevex.app4023.activity.menu;

import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.ralvevex.app4023.R;
import com.ralvevex.app4023.activity.base.BaseActivity_ViewBinding;

/**
 * Binds the drawer, its container, the status bar strip and the toolbar of the menu host; the
 * base binding adds colorPrimary for BaseActivity.
 */
public class MenuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MenuActivity target;

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target) {
    // With no root given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MenuActivity_ViewBinding(MenuActivity target, View source) {
    super(target, source.getContext());

    this.target = target;

    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.menu_activity_root, "field 'mDrawer'", DrawerLayout.class);
    target.mDrawerContainer = Utils.findRequiredViewAsType(source, R.id.drawer_container, "field 'mDrawerContainer'", RelativeLayout.class);
    // mStatusBar is a plain View, so it is looked up without a type check, while the other three
    // must be of their declared classes.
    target.mStatusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'mStatusBar'");
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    MenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared only after target is set to null, so a repeated unbind throws before
    // touching them.
    target.mDrawer = null;
    target.mDrawerContainer = null;
    target.mStatusBar = null;
    target.mToolbar = null;

    super.unbind();
  }
}
