/*
 * Password change form with fields for the current, new and repeated password. One shared
 * TextWatcher enables the navbar's confirm item only while all three are filled. Tapping it runs
 * submitNewPassword, which validates the input, encrypts the current password with RsaEncryptor
 * and calls UserApiC.changePassword. Success shows a toast and calls the empty onPasswordChanged
 * hook for subclasses; a 401 failure reports a wrong current password.
 */
package unnamed;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.vallenix.tutor.api.UserApiC;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.zensazo.tutor.teacher.R;

public class ModifyPasswordFragment extends NavbarFragment
{
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_base_modify_password;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState)
    {
        super.onViewReady(inflater, contentView, savedInstanceState);

        addTextWatchers();

        setNavbarItemText(R.id.navbar_right, R.string.ok);
        setNavbarTitleRes(R.string.modify_password);
        updateSubmitState();

        // The keyboard opens with the screen, and the layout is not resized under it.
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    @Override
    protected void onNavbarItemClicked(View view)
    {
        int viewId = view.getId();
        if(viewId == R.id.navbar_right){
            submitNewPassword();
        }else{
            super.onNavbarItemClicked(view);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: an empty current password,
     * then an empty repeat, then validatePassword with its own messages for an empty new password,
     * an empty repeat or a mismatch.
     */
    private void submitNewPassword()
    {
        String oldPassword = getViewText(R.id.old_password);
        if(TextUtils.isEmpty(oldPassword)){
            ToastUtils.showBriefToast(this, R.string.tip_password_empty);
            return ;
        }

        String newPassword = getViewText(R.id.new_password);
        String newPasswordRepeat = getViewText(R.id.password_confirm);

        String error = PasswordValidator.validateNotEmpty(getActivity(), newPasswordRepeat);
        if(!TextUtils.isEmpty(error)){
            ToastUtils.showBriefToast(this, error);
            return ;
        }

        String notNull = "请输入新密码";
        String notNullRepeat = "请重复密码";
        String mustSame = "新密码与重复密码不一致";
        error = PasswordValidator.validatePassword(getActivity(), newPassword, newPasswordRepeat, notNull, notNullRepeat, mustSame);
        if(!TextUtils.isEmpty(error)){
            ToastUtils.showBriefToast(this, error);
            return ;
        }

        // An empty result from PasswordHelper aborts here without a toast.
        String password = PasswordHelper.getPassword(getActivity(), newPassword, newPasswordRepeat);
        if(TextUtils.isEmpty(password)){
            return ;
        }

        String encryptedOldPassword = oldPassword;
        try{
            encryptedOldPassword = RsaEncryptor.encrypt(oldPassword);
        }catch (Exception e){
            log.error(e);
        }
        showProgressDialog(null, "修改中...");
        // The request sends the encrypted current password and the value PasswordHelper returned.
        new UserApiC(this).changePassword(encryptedOldPassword, password, new ApiCallback(this){
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response)
            {
                super.onSuccess(request, response);
                ToastUtils.showToast(getActivity(), "修改密码成功");
                onPasswordChanged();
            }

            @Override
            public void onFailure(Request<ApiResponse> request, NetApiException e)
            {
                // The dialog opened before the request is dismissed here. A 401 code means the
                // server rejected the current password; any other code gets a generic failure
                // message.
                dismissProgressDialog();
                if(e.code == 401){
                    ToastUtils.showBriefToast(getActivity(), "当前密码错误");
                }else{
                    ToastUtils.showBriefToast(getActivity(), "修改密码失败");
                }
            }
        });

    }

    /**
     * Empty hook called after a successful change; subclasses can override it.
     */
    protected void onPasswordChanged()
    {
    }

    private void addTextWatchers()
    {
        // One watcher serves all three fields, so any edit recomputes the submit state from every
        // field.
        TextWatcher textWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                updateSubmitState();
            }
        };
        ((EditText)findView(R.id.old_password)).addTextChangedListener(textWatcher);
        ((EditText)findView(R.id.new_password)).addTextChangedListener(textWatcher);
        ((EditText)findView(R.id.password_confirm)).addTextChangedListener(textWatcher);
    }

    private void updateSubmitState()
    {
        // The item is enabled only when none of the three fields is empty; filling just the
        // current and new fields, for example, leaves it disabled.
        TextView submitView = (TextView)findView(R.id.navbar_right);
        if(TextUtils.isEmpty(getViewText(R.id.old_password))
                || TextUtils.isEmpty(getViewText(R.id.new_password))
                || TextUtils.isEmpty(getViewText(R.id.password_confirm)))
        {
            submitView.setTextColor(ResourceUtils.getColorStateList(R.color.selector_orange_clickable));
            submitView.setEnabled(false);
        }else{
            submitView.setTextColor(ResourceUtils.getColorStateList(R.color.selector_orange_clickable));
            submitView.setEnabled(true);
        }
    }
}
