/*
 * Scans one QR code with the camera, checks that its text is an IPv4 address followed by a port,
 * and hands that host and port to a DeviceConnector. onCreate binds the scanner and scan-line
 * views and asks the scanner for a single decode, whose result goes to CaptureBarcodeCallback. The
 * public static accessors let that callback and the other helper objects read and write the
 * activity's private fields, and reach handleScanResult and the error dialog. A valid result
 * starts a connection whose outcome goes to CaptureConnectCallback; any other result shows a toast
 * and closes the activity.
 */
package com.vallenix.tutor.teacher.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zensazo.tutor.teacher.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CaptureBackClickListener;
import unnamed.CaptureBarcodeCallback;
import unnamed.CaptureConnectCallback;
import unnamed.ConnectErrorDialogListener;
import unnamed.DeviceConnector;
import unnamed.DialogUtils;
import unnamed.ScanLineRunnable;
import unnamed.ToastUtils;

public class CaptureActivity extends Activity {

    private final Pattern addressPattern = Pattern.compile("^(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)(\\.(25[0-5]|2[0-4]\\d|[0-1]?\\d?\\d)){3}:\\d+$"); // Matching for IP:Port
    private DecoratedBarcodeView scanView;
    private View scanLine;
    private String scanResult;

    private BarcodeCallback callback = new CaptureBarcodeCallback(this);

    // Accessors used by the callback and listener classes
    public static String getScanResult(CaptureActivity activity) {
        return activity.scanResult;
    }

    public static String setScanResult(CaptureActivity activity, String scanResult) {
        activity.scanResult = scanResult;
        return scanResult;
    }

    public static void showConnectError(CaptureActivity activity, Activity dialogActivity) {
        activity.showConnectErrorDialog(dialogActivity);
    }

    public static DecoratedBarcodeView getScanView(CaptureActivity activity) {
        return activity.scanView;
    }

    public static void dispatchScanResult(CaptureActivity activity, String result) {
        activity.handleScanResult(result);
    }

    public static View getScanLine(CaptureActivity activity) {
        return activity.scanLine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);

        scanView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        scanLine = findViewById(R.id.capture_scan_line);
        scanView.decodeSingle(callback);

        setupViews();
    }

    private void setupViews() {
        scanLine.post(new ScanLineRunnable(this));
        findViewById(R.id.scan_back).setOnClickListener(new CaptureBackClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scanner's camera is resumed and paused with the activity lifecycle, so it runs only
        // while this screen is in the foreground.
        scanView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scanView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; the default handling runs only if the scanner does
        // not consume the key.
        return scanView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private DeviceConnector connector = new DeviceConnector();

    private void handleScanResult(String s) {
        if (isValidAddress(s)) {
            String[] ipAndPort = s.split(":");
            String ip = ipAndPort[0];
            int port = Integer.valueOf(ipAndPort[1]);
            connector.connect(ip, port, new CaptureConnectCallback(this));
        } else {
            ToastUtils.showToast(this, "未能识别到可用的二维码");
            // An unusable code ends this screen, and no second decode is requested.
            finish();
        }
    }

    private boolean isValidAddress(String s) {
        // Null or empty text is rejected before the matcher sees it.
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        Matcher matcher = addressPattern.matcher(s);
        return matcher.matches();
    }

    private void showConnectErrorDialog(Activity activity) {
        DialogUtils.showDialog(activity, "连接失败,请确认你的手机和 iPad 处在同一个局域网内", null, new ConnectErrorDialogListener(this), false);
    }
}
