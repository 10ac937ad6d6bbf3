/*
 * Loads an episode's keynote and feeds its pages to a PresenterView. loadKeynoteInfo asks the
 * server for the keynote URL, builds a CombinedKeynoteInfo from it, clears the replay cache and
 * starts a ReplayManager download. Progress and the final page list are posted to the main thread
 * through one Handler. A missing response, a download error, an exception while building pages or
 * an empty page list all show an error and cancel the download, and onDestroy cancels and clears
 * the cache again.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.vallenix.tutor.keynote.data.CombinedKeynoteInfo;
import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.Episode;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class KeynotePresenter extends BasePresenter
{

    public interface PresenterView
    {
        void hideProgress();

        void setProgress(float value);

        void showPages(int episodId, @NonNull List<PageImage> pages);

        void showError();
    }

    private Episode episode;

    /**
     * Placeholder view until setView supplies a real one; callbacks that arrive before that go
     * here.
     */
    private PresenterView view = ProxyFactory.create(PresenterView.class);

    private CombinedKeynoteInfo keynoteInfo;

    private KeynoteRequest request = new KeynoteRequest(this);


    private Handler handler = new Handler(Looper.getMainLooper());


    public KeynotePresenter(Episode episode)
    {
        this.episode = episode;
    }

    public KeynotePresenter setView(PresenterView view)
    {
        if (view != null)
        {
            // A null argument is ignored, leaving the current view in place.
            this.view = ProxyFactory.nonNullOr(view, PresenterView.class);
        }
        return this;
    }

    public String getTitle()
    {
        return StringUtils.isEmpty(episode.getName()) ? "" : episode.getName();
    }

    public void loadKeynoteInfo()
    {
        request.requestKeynote(episode.getId(), new ApiCallback(this)
        {
            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse data)
            {
                super.onSuccess(request, data);
                if (data != null && data.rawData != null)
                {
                    // The response bytes are read as the URL text using the platform default
                    // charset; its last path segment becomes the file name, e.g. a URL ending in
                    // /k/deck.pdf gives deck.pdf.
                    String rawUrl = new String(data.rawData);
                    Uri uri = Uri.parse(rawUrl);
                    String fileName = uri.getLastPathSegment();
                    keynoteInfo = new CombinedKeynoteInfo(episode.getId(), episode.getEpisodeCategory(), rawUrl, fileName);
                    downloadKeynote();//下载课件
                }
                else
                {
                    onDownloadFailure();
                }
            }
        });
    }

    private void downloadKeynote()
    {
        // Clearing first means the replay directory holds no leftover entries when ReplayManager
        // starts writing.
        clearStaleCache();//清理缓存
        ReplayManager.start(keynoteInfo, new ReplayManager.ReplayCallback()
        {
            @Override
            public void onSuccess(int episodeType, String pdfname, String path)
            {
                onDownloadSuccess();
            }

            @Override
            public void onProgress(float percent)
            {
                postProgress(percent);
            }

            @Override
            public void onError(int code, String msg, String path, LiveAndroid.ErrorType type)
            {
                onDownloadFailure();
            }
        });
    }

    //下载课件完成
    private void onDownloadSuccess()
    {
        // Sets progress to full on the thread that delivered the success callback, before the page
        // list is built.
        view.setProgress(1.0f);
        try
        {
            List<PageImage> pages = buildPageList();
            showPages(pages);
        }
        catch (Exception e)
        {
            // A failure while reading page names is handled like a failed download.
            onDownloadFailure();
        }
    }

    private void onDownloadFailure()
    {
        view.showError();
        // Cancelling here also stops a download still running when the error arrives partway
        // through.
        ReplayManager.cancel();
    }

    @Override
    public void onDestroy()
    {
        // Cancels first, then clears the cache, and only then lets the base class finish
        // destroying.
        ReplayManager.cancel();
        clearStaleCache();//清理缓存
        super.onDestroy();
    }

    private void clearStaleCache()
    {
        String dirStr = ReplayManager.getReplayPath(episode.getId(), "");
        File replayDir = new File(dirStr);
        if (replayDir.exists() && replayDir.isDirectory())
        {
            // Every entry except one named "date" is collected; e.g. entries a.png, b.png and date
            // yield a.png and b.png.
            String[] names = replayDir.list(new FilenameFilter()
            {
                @Override
                public boolean accept(File dir, String filename)
                {
                    return !"date".equals(filename);
                }
            });
            // A null or empty name array is skipped inside deleteFiles.
            deleteFiles(names);
        }
    }

    private void deleteFiles(String[] fileNames)
    {
        if (!CollectionUtils.isArrayEmpty(fileNames))
        {
            for (String fileName : fileNames)
            {
                // Each bare file name, not a full path, is handed to PdfPrefetchCache for
                // deletion.
                PdfPrefetchCache.getInstance().deleteCached(fileName);
            }
        }
    }

    private List<PageImage> buildPageList()//移动数据到PageImage
    {
        List<PageImage> pageList = new ArrayList<PageImage>();
        // Names are read from keynoteInfo after ReplayManager reports success; one PageImage is
        // made per name, in the same order.
        List<String> pageImageNames = keynoteInfo.getPageImageNames();
        for (String pageImageName : pageImageNames)
        {
            pageList.add(new PageImage(pageImageName));
        }
        return pageList;
    }

    private void postProgress(final float prg)
    {
        // Posted to the main looper, so the view is updated on the UI thread whatever thread
        // reports progress.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                view.setProgress(prg);
            }
        });
    }

    private void showPages(final List<PageImage> pages)//显示不同的页面 handler异步
    {
        // A null or empty list counts as failure rather than showing an empty pager.
        if (!CollectionUtils.isEmpty(pages)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Pages are shown before the progress view is hidden, both in the same
                    // main-thread task.
                    view.showPages(episode.getId(), pages);
                    view.hideProgress();
                }
            });
        } else {
            onDownloadFailure();
        }
    }

}
