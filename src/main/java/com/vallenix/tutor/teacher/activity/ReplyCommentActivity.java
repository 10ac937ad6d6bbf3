/*
 * Shows a modal input for replying to an episode comment. The start method launches it with the
 * draft text and the comment, and keeps the caller's Handler in a static field. While the input is
 * open, layout changes are turned into a keyboard-plus-input-bar height and handed to that
 * Handler, and onDestroy sends it a reset message. Every exit goes through finishWithResult, which
 * returns the current text and comment id to the caller.
 */
package com.vallenix.tutor.teacher.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.vallenix.tutor.common.activity.BaseActivity;
import com.vallenix.tutor.common.data.EpisodeComment;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.zensazo.tutor.teacher.R;

import unnamed.ApiCallback;
import unnamed.ApiResponse;
import unnamed.DialogUtils;
import unnamed.EpisodeCommentApi;
import unnamed.KeyboardUtils;
import unnamed.KeyboardPaddingHelper;
import unnamed.Analytics;
import unnamed.StringUtils;
import unnamed.TeacherProfileCommentFragment;
import unnamed.ToastUtils;
import unnamed.ViewUtils;

public class ReplyCommentActivity extends BaseActivity {
	private EpisodeComment comment;
	private EditText inputEditText;
	private TextView replyHintView;
	private View inputBlock;
	private String commentPage = "topicClassComment";

	/**
	 * This field is static and shared by all instances. Each start call replaces it and the shown
	 * code never clears it, so the last caller's Handler receives the messages.
	 */
	private static Handler handler;

	public static void start(Fragment fragment, EpisodeComment comment, String text, Handler parentHandler) {
		String page = null;
		// Only this fragment type sets comment_page; for any other caller, onCreate keeps the
		// field default, which is the same value.
		if (fragment instanceof TeacherProfileCommentFragment) {
			page = "topicClassComment";
		}
		Intent reply = new Intent(fragment.getActivity(), ReplyCommentActivity.class);
		if (page != null) {
			reply.putExtra("comment_page", page);
		}
		reply.putExtra("message", text);
		reply.putExtra("args", comment);
		fragment.startActivityForResult(reply, 201);
		fragment.getActivity().overridePendingTransition(R.anim.modal_in, 0);
		handler = parentHandler;
	}

	public static void notifyHandler() {
		Message msg = KeyboardPaddingHelper.createResetMessage();
		if (handler != null) {
			// handleMessage is called directly, so the parent handles the message synchronously on
			// this thread rather than through its queue.
			handler.handleMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_comment);
		if (getIntent() == null) {
			finishWithResult(false);
		} else {
			Intent intent = getIntent();
			if (intent.hasExtra("comment_page")) {
				commentPage = this.getIntent().getStringExtra("comment_page");
			}
			this.comment = (EpisodeComment)intent.getSerializableExtra("args");
			// Without a comment there is nothing to reply to, so the screen closes at once with
			// RESULT_CANCELED.
			if (this.comment == null) {
				finishWithResult(false);
			} else {
				inputEditText = (EditText) findViewById(R.id.input);
				replyHintView = (TextView)findViewById(android.support.v4.R.id.text);
				inputBlock = findViewById(R.id.input_block);

				setupViews();
				inputEditText.postDelayed(new Runnable() {

					@Override
					public void run() {
						KeyboardUtils.showKeyboard(ReplyCommentActivity.this, inputEditText);
					}
				}, 100);
				Analytics.logEvent(new String[]{commentPage, "reply"});
			}
		}
	}

	private void setupViews() {
		inputEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable edit) {
				// The hint view mirrors the typed text. Non-empty text shows in full across lines;
				// empty text collapses to one line with the reply hint.
				replyHintView.setText(edit);
				if (edit != null && !TextUtils.isEmpty(edit.toString())) {
					replyHintView.setSingleLine(false);
					replyHintView.setHint(null);
				}else{
					replyHintView.setSingleLine(true);
					replyHintView.setHint(R.string.reply_hint);
				}
			}
		});

		inputEditText.setText(getIntent().getStringExtra("message"));
		ViewUtils.setCursorToTextEnd(inputEditText);

		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager manager = getWindowManager();
		if (manager != null && manager.getDefaultDisplay() != null) {
			manager.getDefaultDisplay().getMetrics(metrics);
		}
		// If the window manager or display was missing, metrics stay unfilled and screenHeight is
		// 0.
		final int screenHeight = metrics.heightPixels;

		View layout = findViewById(R.id.container);
		layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

			@Override
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				// A container 100 px tall or less sends nothing.
				final int keyboardHeight = 100;
				final int offset = bottom - top;
				if (offset > keyboardHeight) {
					Rect r = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
					int statusBarHeight = r.top;
					int bottomBarHeight = 0;
					if (inputBlock != null) {
						bottomBarHeight = inputBlock.getHeight();
					}
					int keyboardSize = 0;
					if (screenHeight != 0) {
						// The space below the container is taken as the keyboard. For example,
						// screen 1920, container 1100 and status bar 60 give 760, and with a 120
						// px input block sendHeight gets 880. With screenHeight 0, only the block
						// height is sent.
						keyboardSize = screenHeight - offset - statusBarHeight;
					}
					sendHeight(bottomBarHeight + keyboardSize);
				}

			}
		});

		findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult(false);
			}
		});

		findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendComment(inputEditText.getText().toString());
			}
		});
	}

	private void sendComment(String message) {
		if (comment == null) {
			finishWithResult(false);
		} else if (TextUtils.isEmpty(message) || StringUtils.isBlank(message)) {
			ToastUtils.showBriefToast(ReplyCommentActivity.this, "你还没有填写内容哦");
		} else if (message.length() > 200) {
			// The toast gives the excess count: 230 characters shows 30.
			ToastUtils.showBriefToast(ReplyCommentActivity.this, String.format("超出%d个字", message.length() - 200));
		} else {
			final Dialog loadingDialog = DialogUtils.showLoadingDialog(ReplyCommentActivity.this, null, "正在发送评论");
			EpisodeCommentApi netapi = new EpisodeCommentApi(this);
			netapi.replyToComment(comment.id, message, new ApiCallback(this) {
				@Override
				public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
					super.onSuccess(request, response);
					loadingDialog.dismiss();
					ToastUtils.showToast(ReplyCommentActivity.this, "回复成功");
					finishWithResult(true);
				}

				@Override
				public void onError(Request<ApiResponse> request, NetApiException e) {
					loadingDialog.dismiss();
					// A 409 is treated as a reply that already exists, so the screen finishes with
					// RESULT_OK. Other errors keep it open with the text, so the user can retry.
					if (e != null && e.code == 409) {
						ToastUtils.showBriefToast(ReplyCommentActivity.this, "不能重复回复");
						finishWithResult(true);
					} else {
						ToastUtils.showToast(ReplyCommentActivity.this, "网络错误，回复失败");
					}
				}

			});
		}
	}

	private void sendHeight(int size) {
		Message msg = KeyboardPaddingHelper.createMessage(size);
		if (handler != null) {
			handler.handleMessage(msg);
		}
	}

	/**
	 * Text and comment id are returned for both outcomes. A null inputEditText or comment, as on
	 * the early exits in onCreate, just leaves that extra out.
	 */
	private void finishWithResult(boolean replyed) {
		Intent data = new Intent();
		if (inputEditText != null) {
			data.putExtra("message", inputEditText.getText().toString());
		}
		if (comment != null) {
			data.putExtra("comment_id", comment.id);
		}
		this.setResult(replyed ? RESULT_OK : RESULT_CANCELED, data);
		finish();
		this.overridePendingTransition(0, R.anim.modal_out);
	}

	@Override
	public void onBackPressed() {
		finishWithResult(false);
	}
	@Override
	public void onDestroy() {
		// The reset message is sent on every destroy, whether or not a reply was sent.
		notifyHandler();
		super.onDestroy();
	}
}
