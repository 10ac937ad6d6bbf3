/*
 * Shows a pending episode alteration request (refund or change) in a panel and sends the teacher's
 * accept or reject choice through a ComplainInfo object, relaying that object's callbacks back to
 * an EpisodeAlterationView. attach() registers this class as the ComplainInfo callback, and
 * showRequest then makes the panel visible and hands accept and reject click listeners to
 * EpisodeAlterationViews.bindPanel. Each listener first asks presenter.checkRequest whether the
 * request can still be handled, and only then opens a confirm dialog whose positive button calls
 * acceptRequest or rejectRequest. The last dialog opened is kept in a shared field so
 * hideAlterationPanel can dismiss it, and result codes from accepting or rejecting become toast
 * messages.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vallenix.tutor.common.data.course.EpisodeAlterationRequest;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.vallenix.tutor.data.course.EpisodeRequestType;
import com.zensazo.tutor.teacher.R;

import java.lang.ref.WeakReference;

public class EpisodeAlterationPresenter implements ComplainInfo.Callback
{
    final Activity activity;
    final LayoutInflater inflater;
    ComplainInfo presenter;
    /**
     * Starts as the object ProxyFactory.create builds for the view interface; the constructor
     * keeps this default whenever its view argument is null.
     */
    EpisodeAlterationView view = ProxyFactory.create(EpisodeAlterationView.class);
    /**
     * Holds the most recent dialog opened by the accept or reject flow, overwritten on each
     * opening; hideAlterationPanel dismisses it.
     */
    Dialog dialog;

    public EpisodeAlterationPresenter(Activity activity, LayoutInflater inflater, EpisodeAlterationView view, ComplainInfo alterationInfo)
    {
        this.activity = activity;
        this.inflater = inflater;
        if (view != null)
        {
            this.view = view;
        }
        this.presenter = alterationInfo;
    }

    /**
     * Until this runs, this object is not set as the ComplainInfo callback; a null presenter is
     * skipped.
     */
    public void attach()
    {
        if (this.presenter != null)
        {
            this.presenter.setCallback(this);
        }
    }

    @Override
    public void hideAlterationPanel()
    {
        // The panel must be found under the view's root view; GONE also frees its layout space.
        ViewBinder.bind(this.view.getRootView())
                .setVisibility(R.id.episode_alteration_panel, View.GONE);

        if (this.dialog != null)
            this.dialog.dismiss();
    }

    @Override
    public void onFinish(boolean isLoading)
    {
        // setNeedRefresh is called before finish so the view has the flag before it closes;
        // onRefresh below uses the same order.
        if (this.view != null)
        {
            this.view.setNeedRefresh(isLoading);
            this.view.finish();
        }
    }

    @Override
    public void onRequestError(NetApiException e)
    {
        if (this.view != null)
        {
            this.view.showRequestError(false, e);
        }
    }

    @Override
    public void onRefresh(boolean isLoading)
    {
        if (this.view != null)
        {
            this.view.setNeedRefresh(isLoading);
            this.view.onRefresh();
        }
    }

    @Override
    public void onProgressing(boolean isRefund, boolean showMessage)
    {
        if (this.view != null)
        {
            // With showMessage false the message is null; otherwise isRefund picks the refund or
            // change text. The dialog title is always null.
            String message = showMessage
                    ? ResourceUtils.getString(isRefund
                    ? R.string.episode_alteration_toast_refund_progressing
                    : R.string.episode_alteration_toast_change_progressing)
                    : null;
            this.view.showProgressDialog(null, message);
        }
    }

    @Override
    public void onDismissDialog()
    {
        if (this.view != null)
        {
            this.view.dismissProgressDialog();
        }
    }

    @Override
    public void onAcceptResult(int code, boolean isRefund)
    {
        // Starts with the unknown-reason text, so any code not matched below, such as 500, keeps
        // it.
        int id = R.string.episode_alteration_toast_exception_unknown_reason;

        switch (code)
        {
            case 403:
                id = R.string.episode_alteration_toast_request_no_authority;
                break;
            case 404:
                id = R.string.episode_alteration_toast_exception_not_found;
                break;
            case 409:
                id = R.string.episode_alteration_toast_exception_status_conflict;
                break;
            case 412:
                id = R.string.episode_alteration_toast_exception_out_of_date;
                break;
            default:
                break;
        }

        // 200 falls to the switch's default, so success is chosen here; for example code 200 with
        // isRefund false gives the change-success text.
        if (code == 200)
        {
            id = isRefund
                    ? R.string.episode_alteration_toast_refund_success
                    : R.string.episode_alteration_toast_change_success;
        }

        ToastUtils.showToast(this.activity, id);
    }

    @Override
    public void onRejectResult(int code)
    {
        // Same mapping as onAcceptResult except that 412 has no case, so it shows the
        // unknown-reason text; 200 gives the rejection text.
        int id = R.string.episode_alteration_toast_exception_unknown_reason;

        switch (code)
        {
            case 403:
                id = R.string.episode_alteration_toast_request_no_authority;
                break;
            case 404:
                id = R.string.episode_alteration_toast_exception_not_found;
                break;
            case 409:
                id = R.string.episode_alteration_toast_exception_status_conflict;
                break;
            default:
                break;
        }

        if (code == 200)
            id = R.string.episode_alteration_toast_rejection;

        ToastUtils.showToast(this.activity, id);
    }

    @Override
    public void showRequest(EpisodeAlterationRequest info)
    {
        View rootView = this.view.getRootView();
        // Returns before the panel is shown if either the request or the root view is missing.
        if (info == null || rootView == null)
            return;

        View panel = rootView.findViewById(R.id.episode_alteration_panel);
        panel.setVisibility(View.VISIBLE);


        // Without an inflater the panel stays visible but bindPanel is never reached, so no click
        // listeners are attached.
        if (this.inflater == null)
            return;

        // Shared by every accept click: its positive button (labelled OK) passes the dialog to
        // acceptRequest, and its negative button (Cancel) only dismisses.
        final DialogUtils.ConfirmCallback reminderCallback = new DialogUtils.DefaultConfirmCallback()
        {
            @Override
            public String getPositiveText()
            {
                return "确定";
            }

            @Override
            public void onPositiveClick(DialogInterface dialog)
            {
                presenter.acceptRequest(dialog);
            }

            @Override
            public String getNegativeText()
            {
                return "取消";
            }

            @Override
            public void onNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        };

        // Each reject click runs checkRequest first; a false result shows the request-useless
        // toast instead of a dialog.
        final View.OnClickListener rejectCallback = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.checkRequest(new ComplainInfo.RequestCallback()
                {
                    @Override
                    public void onChecked(boolean result, EpisodeRequestType requestType)
                    {
                        if (result)
                        {
                            // A fresh reason-entry view is inflated on each click, so text typed
                            // in an earlier dialog is not carried over.
                            final View contentView = inflater.inflate(R.layout.view_dynamic_enter_rejection_reason, null);
                            ViewBinder.bind(contentView)
                                    .setTextRes(R.id.episode_alteration_dialog_rejection_title,
                                            R.string.episode_alteration_reject_dialog_header);

                            // The dialog callback keeps only a weak reference to the content view
                            // and reads it back through FragmentLocator.resolve when OK is
                            // pressed.
                            final WeakReference<View> reference = new WeakReference<>(contentView);

                            DialogUtils.DefaultConfirmCallback callback = new DialogUtils.DefaultConfirmCallback()
                            {
                                @Override
                                public String getPositiveText()
                                {
                                    return "确定";
                                }

                                @Override
                                public void onPositiveClick(DialogInterface dialog)
                                {
                                    // hint stays null if the view or the EditText cannot be found,
                                    // which then triggers the empty-reason toast below.
                                    String hint = null;
                                    try
                                    {
                                        View view = FragmentLocator.resolve(reference);
                                        if (view != null)
                                        {
                                            EditText text = (EditText) view.findViewById(R.id.episode_alteration_dialog_rejection_content);
                                            if (text != null)
                                            {
                                                hint = text.getText().toString();
                                            }
                                        }
                                    } catch (Exception e)
                                    {
                                        // Any exception while reading the text shows the
                                        // unknown-reason toast and closes the dialog without
                                        // rejecting.
                                        e.printStackTrace();
                                        ToastUtils.showToast(activity, R.string.episode_alteration_toast_exception_unknown_reason);
                                        if (dialog != null)
                                            dialog.dismiss();
                                        return;
                                    }

                                    // A blank or whitespace-only reason shows a reason-required
                                    // toast and returns without dismissing, so the user can keep
                                    // typing.
                                    if (hint == null || hint.trim().length() == 0)
                                    {
                                        ToastUtils.showToast(activity, "理由不能为空！");
                                        return;
                                    }

                                    // The limit counts the untrimmed text; 215 characters, for
                                    // example, pass 15 as the excess to the format string, and the
                                    // dialog stays open.
                                    if (hint.length() > 200)
                                    {
                                        ToastUtils.showToast(activity, String.format(ResourceUtils.getString(R.string.episode_alteration_toast_out_of_text_length_format), hint.length() - 200));
                                        return;
                                    }

                                    // Reached only after validation; the untrimmed text and the
                                    // open dialog are passed on, and this handler does not dismiss
                                    // it.
                                    presenter.rejectRequest(hint, dialog);
                                }

                                @Override
                                public String getNegativeText()
                                {
                                    return "取消";
                                }

                                @Override
                                public void onNegativeClick(DialogInterface dialog)
                                {
                                    if (dialog != null)
                                        dialog.dismiss();
                                }
                            };
                            // Stored in the shared field so hideAlterationPanel can dismiss this
                            // reason dialog.
                            dialog = DialogUtils.showDynamicDialog(activity, null, null, contentView, callback, true);
                        } else
                        {
                            ToastUtils.showToast(activity, R.string.episode_alteration_toast_request_useless);
                        }
                    }
                });
            }
        };

        final View.OnClickListener acceptCallback = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                presenter.checkRequest(new ComplainInfo.RequestCallback()
                {
                    @Override
                    public void onChecked(boolean result, EpisodeRequestType requestType)
                    {
                        // The header format is loaded on every check result, including the
                        // branches that do not use it.
                        final String headerFormat = ResourceUtils.getString(R.string.episode_alteration_accept_dialog_header);

                        if (!result)
                        {
                            ToastUtils.showToast(activity, R.string.episode_alteration_toast_request_useless);
                        } else if (requestType == EpisodeRequestType.unknown || requestType == EpisodeRequestType.none)
                        {
                            //处理情况未知的情况。
                            return;
                        } else
                        {
                            // A refund request fills the format with 退课 (drop course), and every
                            // other accepted type with 改课 (change course).
                            String header = requestType == EpisodeRequestType.refund
                                    ? String.format(headerFormat, "退课")
                                    : String.format(headerFormat, "改课");
                            // The confirm dialog uses reminderCallback, and it replaces the shared
                            // dialog field.
                            dialog = DialogUtils.showCommonAlertDialog(activity, header, reminderCallback, android.R.style.Theme_Translucent_NoTitleBar);
                        }
                    }
                });
            }
        };

        // Both listeners run only on click, so checkRequest runs once per click rather than when
        // the panel is bound.
        EpisodeAlterationViews.bindPanel(panel, this.activity, info, acceptCallback, rejectCallback);
    }

    /**
     * Implemented by the screen; its root view must contain episode_alteration_panel for
     * showRequest and hideAlterationPanel to work.
     */
    public interface EpisodeAlterationView
    {

        Dialog showProgressDialog(String title, String message);

        View getRootView();

        void dismissProgressDialog();

        void setNeedRefresh(boolean needRefresh);

        void showRequestError(boolean isHeader, NetApiException e);

        void onRefresh();

        void finish();
    }
}
