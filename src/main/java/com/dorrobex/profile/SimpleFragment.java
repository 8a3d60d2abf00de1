package com.dorrobex.profile;

/**
 * Base class with empty hooks; subclasses override only the hooks they need.
 */
public class SimpleFragment extends BaseFragment {

	public void onPrepare() {

	}

	/** The tab is being left. */
	public void onRelease() {

	}

	public void onBegin() {

	}

	public void onFinish() {

	}

}
