/*
 * Controls the home screen's three tabs: courses, chat and user center. Each tab button id maps to
 * a fragment class. That same id is also the container that hosts the tab's fragment, and the
 * fragment is tagged with the id as a string. Fragment instances are cached by class name, so
 * showing a tab again reuses the same instance. switchMode refreshes the tab labels, clears
 * everything on a real mode change, then selects every tab once so each container is filled, and
 * finally restores the earlier selection.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.tutor.teacher.activity.HomeActivity;
import com.zensazo.tutor.teacher.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTabController {
	
	private FragmentManager fragmentManager;
	private HomeActivity activity;
	private ViewBinder tabBar;
	
	// the map from tab-button-id to fragment-class
	// ex: 
	// R.id.courses -> MyCoursesNowFragment.class / MyCoursesPastFragment.class
	private Map<Integer,Class<? extends Fragment>> tabFragmentClasses = new HashMap<Integer, Class<? extends Fragment>>();
	
	/**
	 * Keyed by fragment class name, so at most one instance exists per class.
	 */
	private Map<String,Fragment> fragmentCache = new HashMap<String, Fragment>();
	private int selectedTab = R.id.courses; // default selection
	
	public HomeTabController(HomeActivity homeActivity) {
		activity = homeActivity;
		fragmentManager = activity.getSupportFragmentManager();
		tabBar = ViewBinder.bind(activity.findViewById(R.id.activity_home));
	}
	
	/**
	 * Starts false, so the first call to switchMode(true) counts as a mode change and clears the
	 * fragments.
	 */
	private boolean teacherMode = false;
	/**
	 * Switch user mode
	 */
	public void switchMode(boolean isTeacher) {
		applyTabItems();
		// Only an actual change of mode removes the fragments. Each one is removed in its own
		// transaction before both maps are cleared.
		if(isTeacher != teacherMode) {
			List<Fragment> fragments = fragmentManager.getFragments();
			if (fragments != null) {
				for (Fragment fragment : fragments) {
					if (fragment != null) {
						commitTransaction(fragmentManager.beginTransaction().remove(fragment));
					}
				}
			}
			fragmentCache.clear();
			tabFragmentClasses.clear();
		}
		teacherMode = isTeacher;
		configureTabClasses(isTeacher);
		// The selection is captured before the three calls below overwrite it. For example, if
		// chat was selected, courses ends up selected after the loop, and the last call shows chat
		// again.
		int oldSelectedTab = selectedTab;
		selectTab(R.id.user_center);
		selectTab(R.id.chat);
		selectTab(R.id.courses);
		
		selectTab(oldSelectedTab); // show the last selected tab
	}
	
	/**
	 * The map is filled only when teacherMode is true. With false it stays as it was, possibly
	 * empty, and selectTab then does nothing. An existing choice of Now or Past for courses is
	 * kept; anything else resets it to Now.
	 */
	private void configureTabClasses(boolean teacherMode) {
		if (teacherMode) {
			Class<MyCoursesNowFragment> nowClass = MyCoursesNowFragment.class;
			Class<? extends Fragment> coursesClass = tabFragmentClasses.get(R.id.courses);
			if (nowClass.equals(coursesClass) ||
					MyCoursesPastFragment.class.equals(coursesClass)) {
				tabFragmentClasses.put(R.id.courses, coursesClass);
			} else {
				tabFragmentClasses.put(R.id.courses, MyCoursesNowFragment.class);
			}
			tabFragmentClasses.put(R.id.chat, ChatListFragment.class);
			tabFragmentClasses.put(R.id.user_center, UserCenterFragment.class);
		}
	}
	
	public int getSelectedTab() {
		return this.selectedTab;
	}
	
	public void selectTab(int tabId) {
		Class<? extends Fragment> fragmentClass = tabFragmentClasses.get(tabId);
		// A tab with no class triggers configuring the map by login state before the lookup is
		// retried.
		if (fragmentClass == null) {
			//other mode fragment class don't init, we should init for switch mode
			this.configureTabClasses(SessionManager.isLoggedIn());
		}
		fragmentClass = tabFragmentClasses.get(tabId);
		if (fragmentClass != null) {
			showTab(tabId, fragmentClass);
		}
	}
	
	/**
	 * Only the selected tab's container stays visible. The class is stored again so that a later
	 * selectTab of this tab reuses it, for example after the courses tab switches to
	 * MyCoursesPastFragment.
	 */
	public void showTab(int tabId, Class<? extends Fragment> fragmentClass) {
		selectedTab = tabId;
		tabBar
		      .setVisibility(R.id.courses, selectedTab == R.id.courses ? View.VISIBLE : View.GONE)
			  .setVisibility(R.id.chat, selectedTab == R.id.chat ? View.VISIBLE : View.GONE)
			  .setVisibility(R.id.user_center, selectedTab == R.id.user_center ? View.VISIBLE : View.GONE);
		highlightTab(selectedTab);
		tabFragmentClasses.put(tabId, fragmentClass);
		
		Fragment selectedFragment = fragmentManager.findFragmentByTag(String.valueOf(selectedTab));
		Fragment tabFragment = fragmentCache.get(fragmentClass.getName());
		// The tab's content is replaced if no fragment is tagged for the tab, if the tagged one is
		// of another class, or if it is not the cached instance.
		if (selectedFragment == null || !fragmentClass.isInstance(selectedFragment) || selectedFragment != tabFragment){
			tabFragment = fragmentCache.get(fragmentClass.getName());
			if (tabFragment == null) {
				// Fragment.instantiate builds the fragment through its no-argument constructor.
				tabFragment = Fragment.instantiate(activity, fragmentClass.getName());
			}
			fragmentCache.put(fragmentClass.getName(), tabFragment);
			// An exception from the transaction is printed and not rethrown. The tab bar has
			// already been updated by this point.
			try{
				commitTransaction(
						fragmentManager.beginTransaction()
						         .replace(selectedTab, tabFragment, String.valueOf(selectedTab)));
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	private void commitTransaction(FragmentTransaction fragmentTransaction) {
		if (fragmentTransaction != null) {
			fragmentTransaction.commit();
		}
	}
	
	/**
	 * tab1, tab2 and tab3 are the buttons for courses, chat and user_center, in that order.
	 */
	private void highlightTab(int selectedTab) {
		tabBar.setSelected(R.id.tab1, selectedTab == R.id.courses)
			  .setSelected(R.id.tab2, selectedTab == R.id.chat)
			  .setSelected(R.id.tab3, selectedTab == R.id.user_center);
	}

	/**
	 * Sets the label and icon of each of the three tab buttons. Every button must contain a text
	 * view and an image view with these ids.
	 */
	private void applyTabItems(){
		View courseTabView = tabBar.findView(R.id.tab1);
		ViewUtils.setText(courseTabView, android.support.v4.R.id.text, ResourceUtils.getString(R.string.my_courses));
		ImageView myCoursesImageView = (ImageView)courseTabView.findViewById(R.id.image);
		myCoursesImageView.setImageResource(R.drawable.selector_tab_my_courses);
		
		View chatTabView = tabBar.findView(R.id.tab2);
		ViewUtils.setText(chatTabView, android.support.v4.R.id.text, ResourceUtils.getString(R.string.message));
		ImageView chatListImageView = (ImageView)chatTabView.findViewById(R.id.image);
		chatListImageView.setImageResource(R.drawable.selector_tab_message);
		
		View userCenterTabView = tabBar.findView(R.id.tab3);
		ViewUtils.setText(userCenterTabView, android.support.v4.R.id.text, ResourceUtils.getString(R.string.user_center));
		ImageView userCenterImageView = (ImageView)userCenterTabView.findViewById(R.id.image);
		userCenterImageView.setImageResource(R.drawable.selector_tab_user_center);
		
	}
	
}
