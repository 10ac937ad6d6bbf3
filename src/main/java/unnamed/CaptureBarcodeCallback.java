/*
 * Passes each decoded barcode to the capture activity, which stores the text and then acts on it.
 */
package unnamed;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.google.zxing.ResultPoint;
import com.vallenix.tutor.teacher.activity.CaptureActivity;

import java.util.List;

/**
 * Hands the scanned text to the capture screen.
 */
public class CaptureBarcodeCallback implements BarcodeCallback {
    private final CaptureActivity activity;

    public CaptureBarcodeCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        // setScanResult returns the text that is then dispatched, so the stored value and the
        // dispatched value are the same string.
        String text = CaptureActivity.setScanResult(activity, result.getText());
        CaptureActivity.dispatchScanResult(activity, text);
    }

    /**
     * Candidate points found during scanning are ignored.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
}
