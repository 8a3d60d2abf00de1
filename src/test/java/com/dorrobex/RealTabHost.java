package com.dorrobex;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run: Robolectric's stock shadow keeps its tabs in a list of its
 * own and never tells the listener of the first tab, which the home screen's tab host relies on.
 * Named in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	/**
	 * An empty shadow for TabSpec, so the framework's own spec works with the framework's TabHost.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
