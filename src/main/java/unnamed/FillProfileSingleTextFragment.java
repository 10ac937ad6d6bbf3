/*
 * A one-line text editor whose rules depend on the single_text_type argument. "name", the default,
 * applies MaxLengthFilter(30) and accepts only letters, spaces and CJK characters. "real_name"
 * applies TextInputFilter and has no validator, "identity" is checked with IdCardValidator, and
 * any other type gets a validator that rejects every save. Save stays enabled only while the
 * trimmed text is non-empty. On save, if the validator passes or there is none, the trimmed text
 * goes back as single_text_result with RESULT_OK; cancel and back call onFinished(false).
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

import java.util.regex.Pattern;

public class FillProfileSingleTextFragment extends NavbarFragment
{
	
	@ViewInject(R.id.edit_text)
	private EditText editText;
	
	@ViewInject(R.id.navbar_right)
	private TextView saveButton;
	
	/**
	 * Stays null for real_name, so onSaveClicked accepts any input for that type.
	 */
	private TextValidator validator;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onViewReady(LayoutInflater inflater, View contentView,
			Bundle savedInstanceState)
	{
		super.onViewReady(inflater, contentView, savedInstanceState);
		Bundle args = getArguments();
		// getArguments() is used without a null check, so this page must be opened with arguments.
		String title = args.getString("init_title");
		
		
		
		//设置标题
		ViewBinder.bind(contentView)
			.setText(R.id.navbar_title, title)
			.setTextRes(R.id.navbar_left, R.string.cancel)
			.setTextRes(R.id.navbar_right, R.string.save);
		
		 if(getActivity() != null && getActivity().getWindow() != null)
		 {
			 // Keeps the keyboard shown without resizing or panning the layout.
			 getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE			 		
					 | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		 }
		 
		 if (editText != null)
		 {

			 editText.addTextChangedListener(new TextWatcher()
			{
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count)
				{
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
		 
		 // Sets Save for the empty field; setText further down fires the watcher and recomputes
		 // it.
		 updateSaveEnabled();
		
		
		String singleTextType = args.getString("single_text_type","name");
		
		boolean moveCursorToEnd = true;
		//据不同输入类型设置不同的限制条件
		String hint = "";
		if (singleTextType.equals("name"))
		{
			hint = ResourceUtils.getString(R.string.name_eng_chs_only);
			
			validator = new TextValidator()
			{
				
				@Override
				public boolean isValid(String text)
				{
					boolean isValid = false;
					if (text != null )
					{
						String trimText = text.trim();
						// After trimming, the text must be one or more spaces, ASCII letters or
						// characters in U+4E00–U+9FA5; e.g. "Li Lei" passes, "Li3" fails with a
						// toast.
						boolean isInvalidName = !Pattern.compile("^[ a-zA-Z\u4e00-\u9fa5]+$").matcher(trimText).matches();
						
						if (isInvalidName)
						{
							ToastUtils.showBriefToast(FillProfileSingleTextFragment.this, R.string.name_eng_chs_only);
						}
						else 
						{
							isValid = true;
						}
					}

					return isValid;
					
				}
			};
			applyInputFilter(editText, new MaxLengthFilter(30));
		}
		else if (singleTextType.equals("real_name"))
		{
			hint = ResourceUtils.getString(R.string.fill_profile_real_name_hint);
			applyInputFilter(editText, new TextInputFilter());
		}
		else if (singleTextType.equals("identity"))
		{
			hint = ResourceUtils.getString(R.string.fill_profile_identity_hint);
			validator = new TextValidator()
			{
				
				@Override
				public boolean isValid(String text)
				{
					boolean isValid = false;
					// Unlike the name check, the raw untrimmed text goes to IdCardValidator.
					if (!IdCardValidator.validate(text))
					{
						ToastUtils.showBriefToast(FillProfileSingleTextFragment.this, R.string.fill_profile_idcard_invlid);
					}
					else 
					{
						isValid = true;
					}
					
					return isValid;
				}
			};
		}
		else 
		{
			// 其他
			moveCursorToEnd = false;
			validator = new TextValidator()
			{
				
				@Override
				public boolean isValid(String text)
				{
					// 永远false
					return false;
				}
			};
		}
		
		if(editText != null)
		{
			editText.setHint(hint);
		}
		
		String initText = args.getString("init_text", "");

		// Empty starting text leaves the field blank so the hint shows.
		if (!StringUtils.isEmpty(initText))
		{
			
			if (editText != null)
			{
				editText.setText(initText);
			}
		}
		
		if(moveCursorToEnd)
		{
			// moveCursorToEnd reads editText directly, so this step needs the view to have been
			// injected.
			moveCursorToEnd();
		}
	}

	private void applyInputFilter(EditText editText2, InputFilter filter)
	{
		if (editText2 != null)
		{
			InputFilter[] filters = { filter };
			editText2.setFilters(filters);
		}
	}
	
	private void moveCursorToEnd() {
			Editable editable = editText.getText();
			Selection.setSelection(editable, editable.length());
	}
	
	//内容为空时禁用保存按钮
	private void updateSaveEnabled() {
		if (saveButton != null)
		{
			saveButton.setEnabled(!StringUtils.isEmpty(getInputText().trim()));
		}
			
	}
	
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_fill_profile_single_text;
	}
	
	@Override
	protected void onNavbarItemClicked(View item)
	{
		switch (item.getId())
		{
			case R.id.navbar_left:
				onCancelClicked();
				break;
			case R.id.navbar_right:
				onSaveClicked();
				break;
			default:
				super.onNavbarItemClicked(item);
				break;
		}
	}
	
	private void onSaveClicked() 
	{
		String inputText = getInputText();
		boolean isValid = validator == null ? true : validator.isValid(inputText);
		if (isValid)
		{
			// The validator sees the raw text, while the trimmed text is what goes back to the
			// opener.
			finishWithText(inputText.trim());
		}
	}

	private String getInputText() 
	{
		String text = editText == null ? "" : editText.getText().toString();
		return text;
	}
	
	//返回输入结果
	private void finishWithText(String text)
	{
		Intent intent = new Intent();
		// An empty text still returns RESULT_OK but with no extra, so readers must treat a
		// missing extra as empty.
		if (!StringUtils.isEmpty(text))
		{
			//正常返回
			intent.putExtra("single_text_result", text);
		}
		setResult(Activity.RESULT_OK,intent);
	}
	
	
	private void onCancelClicked() 
	{
		onFinished(false);
	}
	
	@Override
	public boolean onBackPressed()
	{
		onCancelClicked();
		return true;
	}
}
