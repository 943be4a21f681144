/*
 * Each instance keeps its 1-based section number in its arguments bundle, which survives
 * recreation. onCreateView maps that number to a layout, and onAttach reports it to Overview for
 * the title.
 */
package com.elmelix.cashpirate;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One section of Overview (1 overview, 2 earn, 3 payouts, 4 referrals, 5 account, 6 offers): its
 * layout; Overview's section task fills it.
 */
public class SectionFragment extends Fragment {
	private static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Indexed by section number minus one, so the order must follow the numbering 1 to 6.
	 */
	private static final int[] LAYOUTS = { R.layout.fragment_overview, R.layout.fragment_earn, R.layout.fragment_payouts,
			R.layout.fragment_referrals, R.layout.fragment_account, R.layout.fragment_offers };

	public static SectionFragment newInstance(int sectionNumber) {
		SectionFragment fragment = new SectionFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, sectionNumber);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Section 3, for example, picks index 2, which is fragment_payouts; a number outside 1 to
		// 6 throws ArrayIndexOutOfBoundsException.
		return inflater.inflate(LAYOUTS[getArguments().getInt(ARG_SECTION_NUMBER) - 1], container, false);
	}

	@Override
	public void onAttach(Activity activity) {
		// Casting the host to Overview means this fragment can only be attached to that activity.
		super.onAttach(activity);
		((Overview) activity).setSectionTitle(getArguments().getInt(ARG_SECTION_NUMBER));
	}
}
