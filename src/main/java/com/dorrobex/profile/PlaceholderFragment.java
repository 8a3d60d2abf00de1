/*
 * Fragment that only shows the fragment_placeholder layout; newInstance builds it with no
 * arguments. The layout is inflated with a null parent, so the root's layout_ attributes are not
 * applied by the inflater. onActivityCreated adds nothing to the base class.
 */
package com.dorrobex.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrobex.R;

public final class PlaceholderFragment extends BaseFragment {

	public static PlaceholderFragment newInstance() {
		return new PlaceholderFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_placeholder, null);
	}

}
