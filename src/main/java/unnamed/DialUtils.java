/*
 * Opens the phone dialer for a number, adding the tel: scheme when it is absent. When no app can
 * handle the dial intent, it shows a toast instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DialUtils {
	public static void callHotline(Context context){
		String number = "tel:" + "4000123456";
		dial(context, number);
	}
	public static void dial(Context context, String phoneNum){
		String number = toTelUri(phoneNum);
		Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(Uri.parse(number));
		if(intent.resolveActivity(context.getPackageManager()) != null)
			context.startActivity(intent);
		else ToastUtils.showBriefToast(context, "没有安装打电话的应用");
	}
	public static String toTelUri(String number){
		// A number that already starts with tel: is left unchanged, so callHotline's prefixed
		// number is not prefixed twice.
		if(!number.startsWith("tel:"))
			number = String.format("tel:%s", number);
		return number;
	}
}
