/*
 * A list page where the user picks one or more options for a profile field. onCreate reads the
 * select type, preselected keys, single-select flag, extra_input and a header hint from arguments,
 * and builds a FillProfileOptionList before calling super.onCreate. createLoader then hands that
 * list to the superclass. Clicks go to toggleItem, which calls back into this fragment to clear,
 * update or confirm, and submitSelection returns the chosen names and keys with setResult. In
 * single mode a click confirms at once and cancel calls onFinished(false); in multi mode cancel
 * and back submit the current selection.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.vallenix.tutor.data.lecture.OptionListItem;
import com.vallenix.tutor.data.register.FillProfileOptionSelectType;
import com.zensazo.tutor.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description the fragment for input option select, e.g. subject, grade.
 */
public class FillProfileOptionSelectFragment extends MultiTypeListFragment<OptionListItem> implements FillProfileOptionList.OnOptionSelectListener
{
	/**
	 * Built before super.onCreate, so it already exists whenever createLoader is asked for it.
	 */
	FillProfileOptionList optionProvider;
	
	private View rootView;
	
	private String headHint;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//SelectType
		Bundle args = getArguments();
		if (args == null) 
		{
			args = new Bundle();
		}
		
		FillProfileOptionSelectType selectType = (FillProfileOptionSelectType) args.getSerializable("fill_profile");
		if (selectType == null)
		{
			// A missing type becomes UNKNOWN, which the list turns into an empty parser.
			selectType = FillProfileOptionSelectType.UNKNOWN;
		}

		//preselected list
		String[] selectedKeyArray = (String[]) args.getSerializable("init_selected_key_arrays");
		boolean singleSelect = args.getBoolean("select_single",true);
		// extra_input is passed as the phase name that the grade and subject sources filter on.
		String extraInput = args.getString("extra_input","");
		headHint = args.getString("head_hint","");
		
		optionProvider = new FillProfileOptionList(selectType,selectedKeyArray,extraInput,singleSelect);
		
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_fill_profile_option_select;
	}

	@Override
	protected void onViewReady(LayoutInflater inflater, View contentView,
			Bundle savedInstanceState)
	{
		super.onViewReady(inflater, contentView, savedInstanceState);
		
		rootView = contentView;
		
		// Set once the view exists, because every callback touches the adapter.
		optionProvider.setListener(this);
		
		Bundle args = getArguments();
		if (args == null)
		{
			args = new Bundle();
		}
		
		//set the navbar title text
		String title = args.getString("init_title", "请选择");
		setNavbarTitle(title);
	}
	
	@Override
	protected View createView(View contentView, ViewGroup parent)
	{
		return TeacherProfileViews.getOptionExplainHeadView(contentView, parent,headHint);
	}
	
	@Override
	protected View createFooterView(View contentView,ViewGroup parent) {
		
		return TeacherProfileViews.getOptionExtraExplainView(contentView, parent);
	}
	
	@Override
	protected View getView(int position, View recycledView, ViewGroup parent)
	{
		OptionListItem item = (OptionListItem) adapter.getItem(position);
		
		boolean isFirst = adapter.isFirst(position);
		boolean isLast = adapter.isLast(position);
		boolean isSingleMode = true;
		if (optionProvider != null)
		{
			isSingleMode = optionProvider.isSingleSelect();
		}
		return TeacherProfileViews.getOptionListItemView(
				recycledView, parent, item, 
				isFirst, isLast,isSingleMode);
	}
	

		
	@Override
	protected PagedListPresenter<OptionListItem> createLoader()
	{
		return optionProvider;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		OptionListItem item = null;
		try
		{
			// Any failure to fetch the item leaves it null, so the click is ignored.
			item = (OptionListItem) OptionListHelper.getItemAt(parent, position);
		}
		catch (Exception e){}
		
		if (item != null)
		{
			// In single mode this already clears, marks and submits through the callbacks before
			// the row is rebound below.
			optionProvider.toggleItem(item);
			TeacherProfileViews.bindOptionSelected(view,item);
			
			
			
			
			adapter.notifyDataSetChanged();
		}
	}


	//返回选中项的key和name
	private void submitSelection()
	{
		List<OptionListItem> selectedItems = OptionListHelper.getSelectedOptions(adapter);
		
		// With nothing selected, multi mode still returns RESULT_OK with an empty intent so the
		// opener can clear its value; single mode returns RESULT_CANCELED.
		if (selectedItems.size() > 0)
		{
			Intent intent = new Intent();
			ArrayList<String> nameList = new ArrayList<String>();
			ArrayList<String> keyList = new ArrayList<String>();
			for (OptionListItem item : selectedItems)
			{
				if (item != null)
				{
					nameList.add(item.getName());
					keyList.add(item.getKey());
				}
			}
			intent.putStringArrayListExtra("fill_profile_option_select_result_name_list", nameList);
			intent.putExtra("fill_profile_option_select_result_key_list", keyList);
			setResult(Activity.RESULT_OK, intent);
		}
		else {
			if (optionProvider != null && optionProvider.isSingleSelect())
			{
				setResult(Activity.RESULT_CANCELED, new Intent());
			}
			else 
			{
				setResult(Activity.RESULT_OK, new Intent());				
			}
		}
	}
	
	@Override
	protected void onNavbarItemClicked(View item)
	{
		switch (item.getId())
		{
			case R.id.navbar_left:
				onCancelClicked();
				break;
			default:
				break;
		}
		// super runs for every item, including after the cancel handling above.
		super.onNavbarItemClicked(item);
	}
	
	private void onCancelClicked() 
	{
		if (optionProvider != null && optionProvider.isSingleSelect())
		{
			//single select mode
			onFinished(false);
		}
		else 
		{
			//multiple select mode
			submitSelection();
		}
	}
	
	@Override
	public boolean onBackPressed()
	{
		onCancelClicked();
		// Returning true consumes the back press, so leaving the page goes through
		// onCancelClicked.
		return true;
	}

	@Override
	public void onOptionSelected(OptionListItem item)
	{
		// The list is redrawn only when updateOption reports that the adapter changed.
		if (OptionListHelper.updateOption(adapter, item))
		{
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onSelectionCleared()
	{
		OptionListHelper.clearSelection(adapter);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onConfirm()
	{
		//确认选择并退出
		submitSelection();
	}
}
