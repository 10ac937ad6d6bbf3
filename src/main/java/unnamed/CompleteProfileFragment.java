/*
 * A gate page shown before profile filling. It shows a register-or-login success heading, and it
 * enables the complete button only while the agreement box is checked. With the box checked, the
 * button launches FillProfileActivity under request code 222. An OK result resets the saved page
 * number to -1 and closes this page; any other result sets fillCancelled so onResume stops
 * relaunching the flow. onResume relaunches the flow whenever the saved page number is 0 or more.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.vallenix.tutor.teacher.activity.FillProfileActivity;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zensazo.tutor.teacher.R;

/**
 * 
 * @Description 补全信息的界面
 * 
 */
public class CompleteProfileFragment extends NavbarFragment
{

	@ViewInject(R.id.check_agree_rule)
	CheckBox agreeRuleCheckBox;
	
	@ViewInject(R.id.btn_complete_profile)
	Button completeProfileButton;
	@ViewInject(R.id.headText)
	TextView headText;
	
	/**
	 * Set when request 222 returns anything but RESULT_OK; nothing here clears it, so this
	 * fragment instance never auto-relaunches the flow again.
	 */
	private boolean fillCancelled;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setNavbarShown(true);
	}

	@Override
	protected void onViewReady(LayoutInflater inflater, View contentView,
			Bundle savedInstanceState)
	{
		super.onViewReady(inflater, contentView, savedInstanceState);
		setNavbarTitleRes(R.string.need_complete_profile);
		
		int headStringId = 0;
		
		Bundle args = getArguments();
		if (args == null)
		{
			args = new Bundle();
		}
		
		
		boolean isRegisted = UserPreferences.isRegistered();
		
		// Picks register_success when UserPreferences reports a registration, otherwise
		// login_success.
		headStringId = isRegisted ? R.string.register_success : R.string.login_success ;
		
		if (headText != null)
		{
		if (headStringId > 0)
		{
			headText.setText(headStringId);
		}}
		
		// Only later changes of the box toggle the button; the button's starting enabled state
		// comes from the layout.
		agreeRuleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (completeProfileButton != null)
				{
					completeProfileButton.setEnabled(isChecked);
				}
			}
		});
	}
	
	
	@Override
	protected int getLayoutId()
	{
		return R.layout.fragment_complete_profile;
	}

	@OnClick({ R.id.text_register_rule, R.id.btn_complete_profile })
	public void OnClick(View v){
		switch (v.getId())
		{
			case R.id.btn_complete_profile:
				submitProfile();
				break;
			case R.id.text_register_rule:
				startFragment(CooperationAgreementFragment.class, new Bundle());
				break;
		}
	}
	
	//开始提交注册信息
	private void submitProfile(){
		if(agreeRuleCheckBox == null){
			// A null checkbox means the view was not injected, so an error with code U1001 is
			// shown instead of starting the flow.
			showError("检查同意协议失败", "U1001");
		}else if(!agreeRuleCheckBox.isChecked()){
			//同意协议没有勾选
			showNotAgreeRule();
		}else{
			//开始填写资料的流程
			startFillProfile();
		}
	}
	
	private void startFillProfile(){
		// Request code 222 must match the case in onActivityResult, or the result is ignored.
		startActivityForResult(new Intent(getActivity(),FillProfileActivity.class), 222);
	}
	
	/**
	 * The wizard has opened the review page and ended the fill flow, so this gate page closes.
	 */
	private void onRegisterFinished()
	{
		// -1 makes the getLatestPageNum() >= 0 test in onResume fail, so the flow is not reopened
		// before the page closes.
		UserPreferences.saveLatestPageNum(-1);
		finish();
	}
	
	public void showNotAgreeRule() {
		ToastUtils.showBriefToast(this, R.string.not_agree_rule);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case 222:
				if (resultCode == Activity.RESULT_OK)
				{
					onRegisterFinished();
				}
				else
				{
					fillCancelled = true;
				}
				break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Runs on every resume, including the one right after onActivityResult. The fill flow
		// reopens while getLatestPageNum() stays at 0 or above, the agreement box is checked
		// and the user has not cancelled the flow.
		if (UserPreferences.getLatestPageNum() >= 0 && !fillCancelled
				&& agreeRuleCheckBox != null && agreeRuleCheckBox.isChecked()) {
			startFillProfile();
		}
		
	}
	
}
