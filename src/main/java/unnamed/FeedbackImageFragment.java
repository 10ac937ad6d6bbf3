/*
 * Full-screen preview of one feedback photo, opened by open() with the file path under "url" and
 * request code 10. The image loads into a zoomable PhotoViewAttacher view, and a tap anywhere on
 * it closes the screen. The save button sets result 1020, which FeedbackFragment treats as a
 * request to remove the photo.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zensazo.tutor.teacher.R;
import uk.co.senab.photoview.PhotoViewAttacher;

public class FeedbackImageFragment extends NavbarFragment
{

    public static void open(BaseFragment fragment, String path)
    {
        Bundle bundle = new Bundle();
        bundle.putString("url", path);
        fragment.startFragmentForResult(FeedbackImageFragment.class, bundle, 10);
    }

    private ImageView imageView;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_feedback_image;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View contentView, Bundle savedInstanceState)
    {
        super.onViewReady(inflater, contentView, savedInstanceState);
        imageView = findView(R.id.image);
        if (getActivity() != null) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Bundle bundle = getArguments();
        // A missing or empty path closes the screen at once; otherwise the path is turned into a
        // file URL before loading.
        String avatar = bundle.getString("url");
        if(TextUtils.isEmpty(avatar))
        {
            finish();
        }
        else
        {
            loadImage(UrlUtils.toFileUrl(avatar));

            findView(R.id.save).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    FeedbackImageFragment.this.setResult(1020, null);
                }
            });
        }
    }

    /**
     * Local file URLs load as they are. Other URLs get a size hint appended, so "a.jpg?v=2"
     * becomes "a.jpg?v=2&width=1024&height=1024", while "a.jpg" gets "?width=1024&height=1024".
     */
    private void loadImage(String avatar)
    {
        avatar = UrlUtils.toFileUrl(avatar);
        if(avatar != null){
            StringBuilder sb = new StringBuilder(avatar);
            if (!avatar.startsWith("file://"))
            {
                if (avatar.contains("?"))
                {
                    sb.append("&");
                }
                else
                {
                    sb.append("?");
                }
                sb.append("width=1024&height=1024");
            }
            ImageLoader.display(sb.toString(), imageView, 1024, new ImageLoader.DisplayCallback()
            {
                @Override
                public void onSuccess()
                {
                    // The zoom attacher is set up only after the bitmap is in place, and its tap
                    // listener closes the preview; the loading indicator is hidden at the same
                    // time.
                    PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
                    mAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener()
                    {
                        @Override
                        public void onViewTap(View view, float x, float y)
                        {
                            finish();
                        }
                    });
                    ViewUtils.hide(findView(R.id.loading), false);
                }

                @Override
                public void onFailure()
                {
                    // On failure only a toast appears; the loading view stays and the screen
                    // remains open.
                    ToastUtils.showBriefToast(getActivity(), "图片加载失败");
                }
            });
        }

    }

}
