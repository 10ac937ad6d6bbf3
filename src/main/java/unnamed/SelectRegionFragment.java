/*
 * Hosts the region picker list and turns RegionListPresenter callbacks into a fragment result. The
 * presenter is both the list loader and the owner of the navigation level: item taps and the back
 * key go to it, and it answers through onRegionSelected or onFinished. The returned extras use the
 * keys that BasicInfoFragment.applyRegionResult reads.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.tutor.data.register.FillProfileRegion;
import com.zensazo.tutor.teacher.R;

public class SelectRegionFragment extends SimpleListFragment<FillProfileRegion> implements RegionListPresenter.RegionCallback {
    
    private RegionListPresenter regionPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bd = this.getArguments();
        // Created before super.onCreate so the presenter exists whenever createLoader returns it.
        regionPresenter = new RegionListPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View view, Bundle savedInstances) {
        super.onViewReady(inflater, view, savedInstances);
        setNavbarTitleRes(R.string.profile_region);
        // Replaces the presenter's placeholder callback with this fragment.
        regionPresenter.setCallback((RegionListPresenter.RegionCallback) this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_region;
    }

    @Override
    protected View createView(View v, ViewGroup parent) {
        return TeacherProfileViews.getOptionExtraExplainView(v, parent);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        FillProfileRegion item = (FillProfileRegion) adapter.getItem(position);
        return TeacherProfileViews.getRegionListItemView(convertView, parent, item, adapter.isFirst(position), adapter.isLast(position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FillProfileRegion item = null;
        try {
            // Items that cannot be read as FillProfileRegion are ignored.
            item = (FillProfileRegion) OptionListHelper.getItemAt(parent, position);
        } catch (Exception e) {
        }
        if (item != null) regionPresenter.selectRegion(item);
    }

    @Override
    protected PagedListPresenter<FillProfileRegion> createLoader() {
        return regionPresenter;
    }

    @Override
    public void onRegionSelected(String province, String city) {
        Intent result = new Intent();
        // These key spellings must match the ones applyRegionResult reads in BasicInfoFragment.
        result.putExtra("selct_region_province", province);
        result.putExtra("select_region_city", city);
        this.finishWithResult(Activity.RESULT_OK, result);
    }

    @Override
    public void onFinished(boolean selectionMade) {
        // The presenter only calls this with false, so this path ends with RESULT_CANCELED.
        this.finishWithResult(selectionMade ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed here; the presenter decides whether to go up a level or close.
        this.goBack();
        return true;
    }

    public void goBack() {
        if (regionPresenter != null) regionPresenter.goBack();
    }
}
