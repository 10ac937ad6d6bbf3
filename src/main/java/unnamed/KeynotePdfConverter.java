/*
 * Turns each page of a PDF into a full-quality JPEG stored next to the PDF, records the page image
 * names on a CombinedKeynoteInfo and reports progress to an optional listener. convertPdf opens
 * the document with PDFCore, wraps it in a PageRenderer and hands it to renderAllPages.
 * renderAllPages names every page first, then renders only pages whose image is missing or empty.
 * Pages are drawn into one static bitmap, and convertPdf being synchronized on the class keeps
 * that bitmap to one thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;

import com.vallenix.pdfrender.PDFCore;
import com.vallenix.tutor.keynote.data.CombinedKeynoteInfo;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.keynote.KeynoteView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 给定PDF,将其内容保存为jpeg文件,供PPT使用
 */
public class KeynotePdfConverter {

    private static EventLogger logger = FrogLogs.createLogger("keynoteInfo");
    /**
     * Read once at class load; every page is fitted inside this size.
     */
    private static final Point pageSize = KeynoteView.getMaxSize();
    /**
     * Kept across pages and across conversions so a bitmap of the same size can be reused instead
     * of allocated again.
     */
    private static Bitmap pageBitmap;

    /**
     * The page file that renderAllPages writes, so "/d/a.pdf" with page 0 gives "/d/a_0.pdf0".
     */
    private static String cachePath(String path, int pagenumber) {
        return pageFile(path, pagenumber).getPath();
    }

    /**
     * Looks only at whether the page-0 file from cachePath exists.
     */
    public static boolean isConverted(String path) {
        return FileUtils.exists(cachePath(path, 0));
    }

    /**
     * 阻塞操作，请放在子线程中执行
     *
     * @param convertListener 状态通知；可为NULL
     */
    public static synchronized boolean convertPdf(String pdfPath, CombinedKeynoteInfo info, ConvertListener convertListener) {
        boolean everythingOK = false;

        // A missing or zero-length PDF returns false without touching info or the listener.
        if (FileUtils.exists(pdfPath) && FileUtils.length(new File(pdfPath)) != 0L) {
            PageRenderer pageRenderer = null;
            try {
                PDFCore pdfCore = new PDFCore(LiveAndroid.getApplication(), pdfPath);
                pageRenderer = new PageRenderer() {
                    @Override
                    public void drawPage(Bitmap b, int idx, int width, int height) {
                        pdfCore.drawPage(b, idx, width, height, 0, 0, width, height, pdfCore.new Cookie());
                    }

                    @Override
                    public Point getPageSize(int idx) {
                        PointF point = pdfCore.getPageSize(idx);
                        // Page sizes come as floats and are truncated to whole pixels, so 595.3 by
                        // 841.9 becomes 595 by 841.
                        return new Point((int) point.x, (int) point.y);
                    }

                    @Override
                    public int getPageCount() {
                        return pdfCore.countPages();
                    }

                    @Override
                    public void close() {
                        pdfCore.onDestroy();
                    }
                };
            } catch (Exception e) {
                // If opening fails, pageRenderer stays null and renderAllPages returns false
                // straight away.
                AppLog.logErrorWithThrowable("error", e);
            }
            try {
                everythingOK = renderAllPages(pdfPath, pageRenderer, info, convertListener);
            } finally {
                // renderAllPages closes the renderer only on success, so a failed run is closed here.
                if (!everythingOK && pageRenderer != null) {
                    try {
                        pageRenderer.close();
                    } catch (Exception e) {
                        AppLog.logErrorWithThrowable("closeError", e);
                    }
                }
            }
        }

        return everythingOK;
    }


    private static File pageFile(String pdfPath, int idx) {
        return new File(pdfPath.replace(".pdf", "_" + idx + ".pdf0"));
    }

    private static File tempPageFile(String pdfPath, int idx) {
        // Same name plus ".temp". Writing here first means the final name only appears once a
        // complete JPEG is renamed onto it, which the skip check and isConverted rely on.
        return new File(pdfPath.replace(".pdf", "_" + idx + ".pdf0.temp"));
    }

    private static boolean renderAllPages(String pdfPath, PageRenderer pageRenderer, CombinedKeynoteInfo info, ConvertListener convertListener) {
        boolean everythingOK = false;

        if (pageRenderer != null) {
            int pageCount = pageRenderer.getPageCount();
            File file;
            // All page names go into info, and onPageScanned fires once per page, before any
            // rendering, so info lists every page even if a later page fails.
            for (int i = 0; i < pageCount; i++) {
                file = pageFile(pdfPath, i);
                info.addPageImageName(file.getName());
                if (convertListener != null) {
                    convertListener.onPageScanned();
                }
            }

            for (int i = 0; i < pageCount; i++) {
                if (convertListener != null) {
                    convertListener.onPageConvertStart();
                }

                File pageToImageFile = pageFile(pdfPath, i);
                File pageToImageTempFile = tempPageFile(pdfPath, i);
                // An existing non-empty image is kept, so a rerun after a failure resumes at the
                // first missing page.
                if (!(pageToImageFile.exists() && FileUtils.length(pageToImageFile) != 0L)) {
                    AppLog.logInfo(String.format("doConvert:" + pageToImageFile));
                    FileUtils.deleteRecursively(pageToImageFile);

                    pageBitmap = renderPage(pageBitmap, pageRenderer, i, pageSize);
                    if (pageBitmap == null) {
                        logger.putExtra("error", "drawBitmapNull").log("convertToImageFail");
                        // Any failure returns false at once, leaving earlier pages on disk and the
                        // renderer open for convertPdf to close.
                        return false;
                    } else {
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(pageToImageTempFile);
                            boolean compressResult = pageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            if (compressResult) {
                                if (pageToImageTempFile.renameTo(pageToImageFile)) {
                                    AppLog.logInfo(String.format("convertSuccess:" + pageToImageFile));
                                    if (convertListener != null) {
                                        convertListener.onPageConverted(pageToImageFile.getName(), pageToImageFile.getAbsolutePath());
                                    }
                                } else {
                                    logger.putExtra("convertRenameFail", pageToImageFile).log("convertToImageFail");
                                    return false;
                                }
                            } else {
                                logger.putExtra("compressError", pageToImageFile).log("convertToImageFail");
                                return false;
                            }
                        } catch (Exception e) {
                            logger.putExtra("error", e.getMessage()).log("convertToImageFail");
                            return false;
                        } finally {
                            IoUtils.closeQuietly(fos);
                        }
                    }
                } else {
                    AppLog.logInfo("exist:" + pageToImageFile);
                }
            }

            // The renderer is closed here only after every page succeeded. With zero pages nothing
            // is written and the result is still true.
            try {
                pageRenderer.close();
            } catch (Exception e) {
                AppLog.logErrorWithThrowable("closeError", e);
            }

            everythingOK = true;
        }
        return everythingOK;
    }

    /**
     * Returns a bitmap of the page's fitted size with the page drawn on white. oldBitmap is reused
     * when its size matches and it is still mutable and not recycled; otherwise it is recycled and
     * a new ARGB_8888 bitmap is made. Returns null when no renderer is given.
     */
    private static Bitmap renderPage(Bitmap oldBitmap, PageRenderer pdfCore, int index, Point maxSize) {
        Bitmap bitmap = null;

        if (pdfCore == null) {
            return null;
        }

        Point size = pdfCore.getPageSize(index);
        size = fitSize(size, maxSize);
        int pageWidth = size.x;
        int pageHeight = size.y;

        // 如果能重用, 则重用
        if (oldBitmap != null && oldBitmap.getWidth() == pageWidth
                && oldBitmap.getHeight() == pageHeight && !oldBitmap.isRecycled() && oldBitmap.isMutable()) {
            bitmap = oldBitmap;
        } else {
            // 不能重用, 则先回收
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
            }
            bitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
        }

        if (bitmap != null) {
            // Fills white first, since JPEG keeps no transparency and a reused bitmap still holds
            // the previous page.
            bitmap.eraseColor(Color.WHITE);
            pdfCore.drawPage(bitmap, index, pageWidth, pageHeight);
        }

        logger.logDebug("PDFToBitmapHelperDrawPage", String.format("page %d:%s", index, bitmap == null ? "null" : bitmap.toString()));
        return bitmap;
    }

    /**
     * Scales the page to the largest size inside maxSize that keeps its aspect ratio. For a 600 by
     * 800 page in 1920 by 1080, 1920 exceeds 0.75 times 1080, so height is 1080 and width is 810.
     * For 1600 by 900 in 1280 by 1000 the width bound wins, giving 1280 by 720. A missing or
     * non-positive maxSize gives 1280 by 720, and an unusable page size returns maxSize itself.
     */
    public static Point fitSize(Point pageSize, Point maxSize) {
        if (maxSize == null || maxSize.x <= 0 || maxSize.y <= 0) {
            return new Point(1280, 720);
        }

        if (pageSize != null && pageSize.x > 0 && pageSize.y > 0) {
            double pageRatio = pageSize.x * 1.0d / pageSize.y;
            int width;
            int height;
            if (maxSize.x > pageRatio * maxSize.y) {
                height = maxSize.y;
                width = (int) (pageRatio * height);
            } else {
                width = maxSize.x;
                height = (int) (width / pageRatio);
            }
            return new Point(width, height);
        }

        return maxSize;
    }


    /**
     * Narrow view of a PDF document that renderAllPages and renderPage draw through; convertPdf
     * backs it with PDFCore.
     */
    public interface PageRenderer {
        int getPageCount();

        Point getPageSize(int index);

        void drawPage(Bitmap bitmap, int index, int width, int height);

        void close();
    }


    /**
     * Callbacks arrive in this order: onPageScanned for each page, then for each page
     * onPageConvertStart, followed by onPageConverted with its file name and absolute path only if
     * that page was newly written.
     */
    public interface ConvertListener {
        void onPageScanned();

        void onPageConvertStart();

        void onPageConverted(String pageImageName, String pageImagePath);
    }
}
