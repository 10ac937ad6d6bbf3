/*
 * Lets the user search for a school by typing and returns the chosen name as a fragment result.
 * Every text change passes the full input to SchoolListPresenter.setKeyword, which reloads the
 * list, and the soft keyboard is requested once the view is ready. Tapping an item finishes with
 * RESULT_OK and the name. The back key and the cancel button both finish with RESULT_CANCELED
 * through onFinished(false). Clearing the input empties the keyword through the same text watcher,
 * which empties the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.vallenix.tutor.data.register.FillProfileSchool;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

public class SelectSchoolFragment extends SimpleListFragment<FillProfileSchool> implements SchoolListPresenter.SchoolCallback {

    private SchoolListPresenter schoolPresenter;
    
    @ViewInject(R.id.editText)
    private EditText searchInput;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle bd = this.getArguments();
        // Created before super.onCreate so the presenter exists whenever createLoader returns it.
        schoolPresenter = new SchoolListPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View view, Bundle savedInstances) {
        super.onViewReady(inflater, view, savedInstances);
        schoolPresenter.setCallback((SchoolListPresenter.SchoolCallback) this);
        if (searchInput != null) {
            searchInput.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Only afterTextChanged reacts, so each edit, including the setText from
                    // clearInput, triggers one reload with the full current text.
                    SelectSchoolFragment.this.notifySearch();
                }
                
            });
        }
        if (getActivity() != null && getActivity().getWindow() != null) {
        	// Asks for the soft keyboard to be shown when this window takes focus.
        	getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void notifySearch() {
        if (schoolPresenter != null) {
            String key = getKeyword();
            schoolPresenter.setKeyword(key);
        }
    }

    private String getKeyword() {
        // Falls back to an empty keyword when the input view was not injected.
        return searchInput == null ? "" : searchInput.getText().toString();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_select_school;
    }

    @Override
    protected View createView(View v, ViewGroup parent) {
        return TeacherProfileViews.getOptionExtraExplainView(v, parent);
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        FillProfileSchool item = (FillProfileSchool) adapter.getItem(position);
        return TeacherProfileViews.getSchoolListItemView(convertView, parent, item, adapter.isFirst(position), adapter.isLast(position));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FillProfileSchool item = null;
        try {
            item = (FillProfileSchool) OptionListHelper.getItemAt(parent, position);
        } catch (Exception e) {
        }
        // The tapped name is returned as it is, including the fixed extra entry the presenter
        // appends.
        if (item != null) finishWithSchool(item.getName());
    }

	@Override
    protected PagedListPresenter<FillProfileSchool> createLoader() {
        return schoolPresenter;
    }

    public void finishWithSchool(String school) {
        Intent result = new Intent();
        result.putExtra("select_school_name", school);
        this.finishWithResult(Activity.RESULT_OK, result);
    }

    @Override
    public void onFinished(boolean selectionMade) {
		// A RESULT_OK finish here sends an empty Intent with no school name.
		this.finishWithResult(selectionMade ? Activity.RESULT_OK : Activity.RESULT_CANCELED, new Intent());
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed and always finishes as cancelled.
        this.cancel();
        return true;
    }

    private void cancel() {
        this.onFinished(false);
    }

	@OnClick({R.id.btnClear, R.id.btnCancel})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btnClear: {
                clearInput();
                break;
            }
            case R.id.btnCancel: {
                cancel();
                break;
            }
        }
    }

    private void clearInput() {
        if (searchInput != null) {
            // Setting empty text fires the watcher, so the keyword becomes empty and the list
            // clears.
            searchInput.setText("");
        }
    }

}
