/*
 * Gives subclass pages a needRefresh flag and sends it back when the page ends. Both finish paths
 * put the flag into the result Intent under "need_refresh" and post a RefreshEvent on the default
 * EventBus when it is true. They then set the activity result if the page is still attached and
 * call the base finish.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import de.greenrobot.event.EventBus;

/**
 * 结束页面时向上一页面回传是否需要刷新
 */
public abstract class RefreshResultFragment extends AbstractLoadFragment
{
	// 是否需要刷新上一页面
	protected boolean needRefresh;

	/**
	 * 设置是否需要刷新上一页面
	 */
	public void setNeedRefresh(boolean needRefresh)
	{
		// The OR makes the flag sticky: once it is true, a later setNeedRefresh(false) leaves it
		// true.
		this.needRefresh = needRefresh || this.needRefresh;
	}

	@Override
	public void finish()
	{
		Intent result = new Intent();
		result.putExtra("need_refresh", this.needRefresh);
		if (this.needRefresh)
		{
			EventBus.getDefault().post(new RefreshEvent());
		}
		if (this.getActivity() != null)
		{
			this.getActivity().setResult(Activity.RESULT_OK, result);
		}
		super.finish();
	}

	@Override
	public void finishWithRefreshResult(int resultCode, Intent data)
	{
		if (data == null)
		{
			data = new Intent();
		}
		data.putExtra("need_refresh", this.needRefresh);
		if (this.needRefresh)
		{
			EventBus.getDefault().post(new RefreshEvent());
		}
		if (this.getActivity() != null)
		{
			this.getActivity().setResult(resultCode, data);
		}
		super.finish();
	}
}
