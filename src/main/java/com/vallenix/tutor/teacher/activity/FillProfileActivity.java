/*
 * Hosts a seven-step profile-filling flow in a pager, resuming at the page number saved in
 * UserPreferences. The adapter builds each step fragment on demand. setPrimaryItem records the
 * page currently shown in a weak reference, and onBackPressed reads it, so Back moves one step
 * back inside the flow instead of leaving the activity.
 */
package com.vallenix.tutor.teacher.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.vallenix.tutor.fragment.registration.FillProfileBaseFragment;

import java.lang.ref.WeakReference;

import unnamed.BasicInfoFragment;
import unnamed.FragmentLocator;
import unnamed.IdentityVerifyFragment;
import unnamed.ProfilePreviewFragment;
import unnamed.TeacherCertificationFragment;
import unnamed.TeacherEducationFragment;
import unnamed.TeacherExperienceFragment;
import unnamed.TeachInfoFragment;
import unnamed.UserPreferences;

public class FillProfileActivity extends ViewPagerActivity {
	private WeakReference<FillProfileBaseFragment> currentFragmentRef;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int pageNum = UserPreferences.getLatestPageNum();
		setCurrentPage(pageNum);
	}

	@Override
	protected PagerAdapter createAdapter(FragmentManager fm) {
		return new FragmentStatePagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				FillProfileBaseFragment fragment = null;

				// Positions 0 to 6 map to the seven steps; any other position leaves fragment
				// null, and null is returned.
				switch (position) {
					case 0:
						fragment = new BasicInfoFragment();
						break;
					case 1:
						fragment = new TeachInfoFragment();
						break;
					case 2:
						fragment = new IdentityVerifyFragment();
						break;
					case 3:
						fragment = new TeacherEducationFragment();
						break;
					case 4:
						fragment = new TeacherExperienceFragment();
						break;
					case 5:
						fragment = new TeacherCertificationFragment();
						break;
					case 6:
						fragment = new ProfilePreviewFragment();
						break;
				}
				if (fragment != null) {
					// The position is passed to each newly built fragment before the pager adds
					// it.
					fragment.onImageUploaded(position);
				}
				return fragment;
			}

			@Override
			public int getCount() {
				// This count must match the number of cases in getItem.
				return 7;
			}

			@Override
			public void setPrimaryItem(ViewGroup container, int position, Object object) {
				super.setPrimaryItem(container, position, object);
				if (object instanceof FillProfileBaseFragment) {
					FillProfileBaseFragment fragment = (FillProfileBaseFragment) object;
					if (fragment != null) {
						fragment.onPageShown();
						// The weak reference lets the state adapter drop an off-screen fragment
						// without this activity keeping it alive. This can run again for the same
						// page.
						currentFragmentRef = new WeakReference<>(fragment);
					}
				}
			}
		};
	}

	@Override
	public void onBackPressed() {
		FillProfileBaseFragment fragment = FragmentLocator.findFragment(currentFragmentRef);
		// If no fragment is recorded or it is gone, Back does nothing, because super.onBackPressed
		// is never called.
		if (fragment != null) {
			fragment.prevStep();
		}
	}
}
