/*
 * Builds and shows the app's dialogs: a loading dialog, platform AlertDialogs for confirm and list
 * choices, and custom-layout dialogs whose title, description and two buttons are filled through
 * ViewBinder. Button labels, colours and clicks come from a ConfirmCallback. An empty label hides
 * its button and the divider, and when only one button remains it gets the single-button
 * background. Each show method creates, shows and returns the dialog, so dismissal is left to the
 * caller and the callbacks. Most create methods return null for a null activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zensazo.tutor.teacher.R;

public class DialogUtils {
	private static Dialog currentDialog = null; 
	public static Dialog showLoadingDialog(Activity activity, String title, String msg){
        return createLoadingDialog(activity, title, msg, android.R.style.Theme_Translucent_NoTitleBar);
	}
	
	public static Dialog createLoadingDialog(final Activity activity, String title, String msg, int style) {
		// Returns null when there is no activity, so callers must check the result before using
		// it.
		Dialog dialog = null;
		if(activity == null)
			return dialog;
		dialog = new Dialog(activity, style);
		View loadingView = LayoutInflater.from(activity).inflate(R.layout.view_loading_dialog, null);
		dialog.setContentView(loadingView);
		// A back press cancels the dialog but a touch outside does not. Cancelling then finishes
		// the owning activity through the listener set below, so leaving the loading state by back
		// press leaves the screen.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		if (!TextUtils.isEmpty(msg))
			ViewUtils.setText(loadingView, R.id.tv_dialog_msg, msg);
		dialog.setContentView(loadingView);
		dialog.show();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (activity instanceof Activity) {
					activity.finish();
				}
				
			}
		});
		return dialog;
	}
	
	
	public static Dialog showConfirmDialog(Activity activity, CharSequence title, CharSequence message, ConfirmCallback callback){
		 return createConfirmDialog(activity, title, message, callback, true);
	}
	
	/**
	 * The callback must be non-null because both button labels are read from it while building. A
	 * back press cancels the dialog only when cancelable is true.
	 */
	public static AlertDialog createConfirmDialog(Activity activity,  CharSequence title, CharSequence message, final ConfirmCallback callback, boolean cancelable){
		if(activity == null)
			return null;
		// One listener serves both buttons and dispatches on the which code. Any other code is
		// ignored.
		DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which == DialogInterface.BUTTON_POSITIVE)	callback.onPositiveClick(dialog);
				else if(which == DialogInterface.BUTTON_NEGATIVE)	callback.onNegativeClick(dialog);
			}
		};
		return new AlertDialog.Builder(activity)
			.setTitle(title)
			.setMessage(message)
			.setPositiveButton(callback.getPositiveText(), clickListener)
			.setNegativeButton(callback.getNegativeText(), clickListener)
			.setCancelable(cancelable)
			.show();
		
	}
	
		public static AlertDialog showListDialog(Activity activity, String title, String[] mItems, DialogInterface.OnClickListener clickListener){
		   return createListDialog(activity, title, mItems, clickListener, null);
	   }
	
	/**
	 * Positive and negative buttons are added only when a callback is given. Item taps go straight
	 * to clickListener. Button taps go through innerClickListener, which calls the callback and
	 * then clickListener with the button's which code. Unlike the confirm builders, there is no
	 * null-activity check here.
	 */
	public static AlertDialog createListDialog(Activity activity, String title, String[] mItems, final DialogInterface.OnClickListener clickListener, final ConfirmCallback callback){
		DialogInterface.OnClickListener innerClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(callback != null){
					if(which == DialogInterface.BUTTON_POSITIVE)	callback.onPositiveClick(dialog);
					else if(which == DialogInterface.BUTTON_NEGATIVE)	callback.onNegativeClick(dialog);
					
				}
				if(clickListener != null)
					clickListener.onClick(dialog, which);
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		if(callback != null)
			builder.setPositiveButton(callback.getPositiveText(), innerClickListener)
				.setNegativeButton(callback.getNegativeText(), innerClickListener);
		
			return builder.setTitle(title)
					.setItems(mItems, clickListener)
					.show();
	}
	
	public interface PhotoPickerCallback{
		void onCameraSelected();
		void onAlbumSelected();
	}
	
	/**
	 * Item position 0 maps to the camera choice and 1 to the album choice, matching the order of
	 * the two labels. The dialog title is empty.
	 */
	public static AlertDialog showPhotoPickerDialog(Activity activity, final PhotoPickerCallback callback){
		return showListDialog(activity, "", new String[]{"拍照","从手机相册选择"}, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					if(callback != null)
						callback.onCameraSelected();
					break;
				case 1:
					if(callback != null)
						callback.onAlbumSelected();
					break;
				default:
					break;
				}
				
			}
		});
		
	}
	/**
	 * Supplies button labels, click handling and colour resource ids. In the custom layouts an
	 * empty label hides that button, and a colour value of zero or less keeps the layout's own
	 * colour.
	 */
	public interface ConfirmCallback{
		String getPositiveText();
		public void onPositiveClick(DialogInterface dialog);
		String getNegativeText();
		public void onNegativeClick(DialogInterface dialog);		
		int getPositiveTextColor(); 
		int getNegativeTextColor();
	}
	
	/**
	 * Uses the OK and cancel strings, and each button only dismisses the dialog. Colours are 0, so
	 * the layout colours are kept.
	 */
	public static class DefaultConfirmCallback implements ConfirmCallback{

		@Override
		public String getPositiveText() {
			return ResourceUtils.getString(R.string.ok);
		}

		@Override
		public void onPositiveClick(DialogInterface dialog) {
			dialog.dismiss();
		}

		@Override
		public String getNegativeText() {
			return ResourceUtils.getString(R.string.cancel);
		}

		@Override
		public void onNegativeClick(DialogInterface dialog) {
			dialog.dismiss();
		}

		@Override
		public int getPositiveTextColor() {
			return 0;
		}

		@Override
		public int getNegativeTextColor() {
			return 0;
		}
		
	}
	
	public static Dialog showDialog(Activity activity, CharSequence title, CharSequence description, ConfirmCallback callback, boolean cancelable){
		return createDialog(activity, title, description, callback, cancelable, android.R.style.Theme_Translucent_NoTitleBar);
	}
	
	/**
	 * fillConfirmView also makes a tap on the root view dismiss the dialog. For a non-cancelable
	 * dialog that root listener is removed, so back, an outside touch or a background tap cannot
	 * close it, and only the button callbacks can.
	 */
	public static Dialog createDialog(Activity activity, CharSequence title, CharSequence description, final ConfirmCallback callback, boolean cancelable, int style){
		if(activity == null)
			return null;
		Dialog dialog = new Dialog(activity, style);
		View view = fillConfirmView(title,description,callback,dialog,null);
		/**
		 * 可取消不可取消
		 */
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		if(!cancelable){
			view.setOnClickListener(null);
		}
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}

	private static View fillConfirmView(CharSequence title,
			CharSequence description, final ConfirmCallback callback, final Dialog dialog,
			View contentView) {
		if (contentView == null) {
        	contentView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.view_confirm_dialog, null);
		}
		// hasTitle decides both whether the title is shown and which of two colour resources the
		// description uses.
		boolean hasTitle =! TextUtils.isEmpty(title);
		int descriptionColor = ResourceUtils.getColor(hasTitle ? R.color.text_dark_grey : R.color.text_light_black);
		// Each text view is hidden when its text is empty, and the middle divider shows only when
		// both button labels are non-empty. For example, a callback with an empty negative text
		// shows just the positive button and no divider.
		ViewBinder contentBinder = ViewBinder.bind(contentView)
				.setText(R.id.text_title, title)
				.setVisibility(R.id.text_title, hasTitle ?  View.VISIBLE : View.GONE)
				.setTextWithColor(R.id.text_description, description, descriptionColor)
				.setVisibility(R.id.text_description, TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE)
				.setText(R.id.btn_negative, callback.getNegativeText())
				.setVisibility(R.id.btn_negative,  TextUtils.isEmpty(callback.getNegativeText()) ? View.GONE  : View.VISIBLE)
				.setText(R.id.btn_positive, callback.getPositiveText())
				.setVisibility(R.id.btn_positive, TextUtils.isEmpty(callback.getPositiveText()) ? View.GONE  : View.VISIBLE)
				.setVisibility(R.id.divider_middle, TextUtils.isEmpty(callback.getPositiveText()) ||TextUtils.isEmpty(callback.getNegativeText()) ? View.GONE  : View.VISIBLE)
				.setClickListener(R.id.btn_negative, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.onNegativeClick(dialog);
					}
				}).setClickListener(R.id.btn_positive, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.onPositiveClick(dialog);
					}
				});
		setButtonColor(contentBinder, R.id.btn_negative, callback.getPositiveTextColor());
		setButtonColor(contentBinder, R.id.btn_positive, callback.getNegativeTextColor());
		View singleButton = null;
		// When exactly one label is empty, the other button gets the single-button background. If
		// both are empty, the second check wins and the hidden negative button is chosen.
		if (TextUtils.isEmpty(callback.getNegativeText())) {
			singleButton = contentView.findViewById(R.id.btn_positive);
		}
		if (TextUtils.isEmpty(callback.getPositiveText())) {
			singleButton = contentView.findViewById(R.id.btn_negative);
		}
		
		if (singleButton != null) {
			ViewUtils.setBackgroundResource(singleButton, R.drawable.selector_dialog_single_btn);
		}
		// A tap on the root view dismisses the dialog. createDialog clears this listener for
		// non-cancelable dialogs.
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return contentView;
	}
	
	
	public static Dialog showDynamicDialog(Activity activity, CharSequence title, CharSequence description, View contentView, final ConfirmCallback callback, boolean cancelable){
		return createDynamicDialog(activity, title, description, contentView,callback, cancelable, android.R.style.Theme_Translucent_NoTitleBar);
	}
	
	/**
	 * Works like createDialog, but the dynamic layout hosts the caller's contentView, and onCreate
	 * sets adjust-resize so the window resizes when the soft keyboard opens.
	 */
	public static Dialog createDynamicDialog(Activity activity, CharSequence title, CharSequence description, View contentView, final ConfirmCallback callback, boolean cancelable, int style){
		if(activity == null)
			return null;
		Dialog dialog  = new Dialog(activity, style){
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				if (getWindow() != null) {
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				}
			}	
		};
		View view = fillDynamicView(title, description, contentView, callback, dialog, null);
		/**
		 * 可取消不可取消
		 */
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelable);
		if(!cancelable){
			view.setOnClickListener(null);
		}
		dialog.setContentView(view);
		dialog.show();
		return dialog;
	}
	private static View fillDynamicView(CharSequence title,CharSequence description, View contentView, final ConfirmCallback callback,
			final Dialog dialog, View dialogView) {
		if (dialogView == null) {
			dialogView = LayoutInflater.from(dialog.getContext()).inflate(R.layout.dialog_dynamic, null);
		}
		ViewBinder contentBinder = ViewBinder.bind(dialogView);
		// A missing or differently typed frame_dynamic view is caught, as is addView throwing for
		// a contentView that already has a parent. Either way, the dialog is still built without
		// the caller's content.
		try {
			FrameLayout constraintlayout = (FrameLayout) contentBinder.findView(R.id.frame_dynamic);
			if (constraintlayout != null && contentView != null) {
				constraintlayout.addView(contentView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		boolean hasTitle =!TextUtils.isEmpty(title);
		int descriptionColor = ResourceUtils.getColor(hasTitle ? R.color.text_dark_grey : R.color.text_light_black);
		contentBinder.setText(R.id.text_title, title)
		.setVisibility(R.id.text_title, hasTitle ?  View.VISIBLE : View.GONE)
		.setTextWithColor(R.id.text_description, description,descriptionColor)
		.setVisibility(R.id.text_description, TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE)
		.setText(R.id.btn_negative, callback.getNegativeText())
		.setVisibility(R.id.btn_negative, 
				TextUtils.isEmpty(callback.getNegativeText()) ? View.GONE  : View.VISIBLE)
		.setText(R.id.btn_positive, callback.getPositiveText())
		.setVisibility(R.id.btn_positive, 
				TextUtils.isEmpty(callback.getPositiveText()) ? View.GONE  : View.VISIBLE)
		.setVisibility(R.id.divider_middle, 
				TextUtils.isEmpty(callback.getPositiveText()) ||TextUtils.isEmpty(callback.getNegativeText()) ? View.GONE  : View.VISIBLE)
				.setClickListener(R.id.btn_negative, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.onNegativeClick(dialog);
					}
				}).setClickListener(R.id.btn_positive, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.onPositiveClick(dialog);
					}
				});
		setButtonColor(contentBinder, R.id.btn_negative, callback.getPositiveTextColor());
		setButtonColor(contentBinder, R.id.btn_positive, callback.getNegativeTextColor());
		View singleButton = null;
		if (TextUtils.isEmpty(callback.getNegativeText())) {
			singleButton = dialogView.findViewById(R.id.btn_positive);
		}
		if (TextUtils.isEmpty(callback.getPositiveText())) {
			singleButton = dialogView.findViewById(R.id.btn_negative);
		}

		if (singleButton != null) {
			ViewUtils.setBackgroundResource(singleButton, R.drawable.selector_dialog_single_btn);
		}
		dialogView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialogView;
	}

	private static void setButtonColor(ViewBinder contentBinder, int buttonId, int colorResId) {
		// Only positive values are treated as colour resource ids. A value of 0, as
		// DefaultConfirmCallback returns, keeps the layout colour.
		if (colorResId > 0) {
			ColorStateList colorStateList = ResourceUtils.getColorStateList(colorResId);
			if (colorStateList != null) {
				contentBinder.setTextColor(buttonId, colorStateList);
			}
		}
	}
	public static Dialog showCommonAlertDialog(Activity activity, String description, final ConfirmCallback callback, int style){

		View view = LayoutInflater.from(activity).inflate(R.layout.view_common_alert_dialog, null);
		ViewUtils.hide(view.findViewById(R.id.text_description), false);
		// The given text is passed as the title argument, and the description slot receives null.
		return showCustomAlertDialog(activity, view, description, null, callback, style);
	}
	/**
	 * Unlike the other custom builders, this one has no null check on the activity, is always
	 * cancelable and binds texts after show. Button labels are set without hiding empty ones, and
	 * a tap on the root view dismisses the dialog.
	 */
	public static Dialog showCustomAlertDialog(Activity activity, View view, String title, String description, final ConfirmCallback callback, int style) {
		final Dialog dialog = new Dialog(activity, style);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(view);
		dialog.show();
		ViewBinder.bind(view)
				.setText(R.id.text_title, title)
				.setText(R.id.text_description, description)
				.setText(R.id.btn_negative, callback.getNegativeText())
				.setText(R.id.btn_positive, callback.getPositiveText())
				.setClickListener(R.id.btn_negative, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.onNegativeClick(dialog);
					}
				}).setClickListener(R.id.btn_positive, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.onPositiveClick(dialog);
					}
				});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	public interface ClickCallback {
		void onPositive();

		void onNegative();
	}
}
