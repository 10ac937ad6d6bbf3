/*
 * An editor for a free-text description capped at descMaxLength characters. Arguments supply the
 * starting text and hint. A TextWatcher refreshes a coloured "length / limit" counter and enables
 * Save only while the truncated text is not blank. Save is refused with a toast when the text is
 * over the limit; otherwise the text goes back as desc_text_result with RESULT_OK. Navbar items
 * other than Save go to the superclass.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.R;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 
 * @Description 填写个人介绍的页面，要求2000字以内
 */

public class FillProfileDescFragment extends NavbarFragment
{

	@ViewInject(R.id.text)
	private EditText descEdit;
	
	@ViewInject(com.zensazo.tutor.teacher.R.id.edit_count)
	private TextView countText;
	
	@ViewInject(com.zensazo.tutor.teacher.R.id.navbar_right)
	private TextView saveButton;
	
	/**
	 * One limit shared by the counter, isOverLimit and getTruncatedText; TextInputFilter is set
	 * separately and takes no limit here.
	 */
	private int descMaxLength = 2000;
	
	
	@Override
	protected int getLayoutId()
	{
		return com.zensazo.tutor.teacher.R.layout.fragment_fill_profile_desc;
	}

	@Override
	protected void onViewReady(LayoutInflater inflater, View contentView,
			Bundle savedInstanceState)
	{
		super.onViewReady(inflater, contentView, savedInstanceState);
		
		ViewBinder.bind(contentView)
			.setTextRes(com.zensazo.tutor.teacher.R.id.navbar_title, com.zensazo.tutor.teacher.R.string.gerenjieshao)
			.setTextRes(com.zensazo.tutor.teacher.R.id.navbar_left, com.zensazo.tutor.teacher.R.string.cancel)
			.setTextRes(com.zensazo.tutor.teacher.R.id.navbar_right, com.zensazo.tutor.teacher.R.string.save);
		

		 //SOFT_INPUT_ADJUST_RESIZE : Previous behavior of always adjusting the user's view to make room for the soft keyboard. 
		 //SOFT_INPUT_STATE_ALWAYS_VISIBLE : the soft input area should always be made visible when the window receives input focus.
		 getActivity().getWindow().setSoftInputMode(
				 WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
				 WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		 
		 if (descEdit != null)
		 {
			 // setFilters replaces any filters declared in the layout.
			 InputFilter[] filters = { new TextInputFilter() };
			 descEdit.setFilters(filters);
			 descEdit.addTextChangedListener(new TextWatcher()
			{
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count)
				{
					if (countText != null)
					{
						// onTextChanged runs before afterTextChanged, so the counter is current
						// before the Save state is recomputed.
						countText.setText(buildCountSpan());
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after)
				{
				}
				
				@Override
				public void afterTextChanged(Editable s)
				{
					updateSaveEnabled();
				}
			});
		 }
		 
		 // Sets the state for the empty field; setText further down fires the watcher and
		 // recomputes it.
		 updateSaveEnabled();
		 
		 
		//初始参数配置
		 Bundle args = getArguments();
		 if (args == null)
		 {
			 args = new Bundle();
		 }
		 

		 String initDescText = args.getString("init_desc_text", "");

		 String hintText = args.getString("hint_text", "");

		 if (!StringUtils.isEmpty(hintText)){
			 if (descEdit != null)
			 descEdit.setHint(hintText);
		 }
		 
		 if (initDescText != null){
			 if (descEdit != null)
			 {
				 descEdit.setText(initDescText);
				 // setText leaves the cursor at the end, so long text would open scrolled to its
				 // end; placing it at 0 shows the start.
				 moveCursorToStart();
			 }
		 }
	}

	//内容为空时禁用保存按钮
	private void updateSaveEnabled() {
		if (saveButton != null && descEdit != null)
		{
			// Uses the first 2000 characters only; text whose first 2000 characters are all spaces
			// keeps Save disabled.
			saveButton.setEnabled(!StringUtils.isEmpty(getTruncatedText().trim()));
		}
	}

	
	public void moveCursorToStart() 
	{
		if(descEdit != null)
		{
			Selection.setSelection(descEdit.getText(), 0);
		}
	}
	
	private int getTextLength()
	{
		int length = 0;
		if (descEdit != null)
		{
			length = descEdit.getText().length();
		}
		return length;
	}
	
	private Spanned buildCountSpan()
	{
		int length = getTextLength();
		// Example: 2001 characters shows "2001" in red beside a grey " / 2000"; exactly 2000 stays
		// grey.
		String lengthColor = length <= descMaxLength ? "#BABABA" : "#FF0000";
		String limitColor = "#BABABA";
		
		return TextStyler.styleText(
				Integer.toString(length), lengthColor,
				String.format(" / %d", descMaxLength), limitColor);
	}
	
	/**
	 * null means cancel. setResult gives the result to the opener and closes the page.
	 */
	private void finishWithText(String descText)
	{
		Intent intent = new Intent();
		if (descText != null)
		{
			//正常返回
			intent.putExtra("desc_text_result", descText);
			setResult(Activity.RESULT_OK, intent);
		}
		else 
		{
			//取消
			setResult(Activity.RESULT_CANCELED, intent);
		}
		
	}
	
	@Override
	protected void onNavbarItemClicked(View item)
	{
		switch (item.getId())
		{
			case com.zensazo.tutor.teacher.R.id.navbar_right:
				onSaveClicked();
				break;
			default:
				super.onNavbarItemClicked(item);
				break;
		}
	}
	
	private void onSaveClicked() 
	{
		// remainingCount is 2000 minus the length, so 2001 characters gives -1 and the save is
		// refused.
		if (isOverLimit())
		{
			ToastUtils.showBriefToast(this, com.zensazo.tutor.teacher.R.string.exceed_word_limit);
		}
		else 
		{
			// Over-limit text never reaches this branch, so the text handed back is the full
			// input.
			finishWithText(getTruncatedText());
		}
	}

	private String getInputText() 
	{
		String text = "";
		if (descEdit != null)
		{
			text = descEdit.getText().toString();
		}
		return text;
	}

	public String getTruncatedText()
	{
		String text = getInputText();
		
		int inputLength = text.length();
		boolean inputOverLimit = inputLength > descMaxLength;
		if (inputOverLimit)
		{
			// substring(0, 2000) keeps characters 0 through 1999.
			text = text.substring(0, descMaxLength);
		}
		return text;
	}

	public boolean isOverLimit()
	{
		// < 0是超过
		return remainingCount() < 0;
	}

	private int remainingCount()
	{
		// 最多 MAX 字
		return descMaxLength - getTextLength();
	}
}
