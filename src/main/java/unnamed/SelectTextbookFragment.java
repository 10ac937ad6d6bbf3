/*
 * Lists the textbooks of one suite passed in the arguments and routes a tap on one of them.
 * onCreate reads the arguments, and onViewReady keeps the inflater and calls refresh, which builds
 * one row per textbook. In catalog-modify mode a tap returns the textbook straight to the caller;
 * otherwise it opens the key point setting page with request 128. onActivityResult then turns that
 * page's result into this page's own result. A tapped row stays unclickable until a result comes
 * back.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.data.keypoint.TextbookInfo;
import com.vallenix.tutor.data.keypoint.TextbookSuiteInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

public class SelectTextbookFragment extends AbstractLoadFragment
{
	@ViewInject(R.id.container)
	private LinearLayout container;

	private LayoutInflater inflater;

	private EpisodeTeacherInfo teacherInfo;

	private StudyPhase studyPhase;

	// 教材套装信息
	private TextbookSuiteInfo textbookSuite;

	// 是否为修改目录模式
	private boolean catalogModify = false;

	// 等待返回结果后恢复点击的视图
	private View pendingClickView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 获取页面参数
		Bundle args = this.getArguments();
		// A missing arguments bundle becomes an empty one, so the flag reads false and the three
		// objects read null.
		args = args == null? new Bundle() : args;
		this.catalogModify = args.getBoolean("is_catalog_modify", false);

		try
		{
			this.teacherInfo = (EpisodeTeacherInfo) args.getSerializable("episode_teacher_info");
			this.studyPhase = (StudyPhase) args.getSerializable("studyPhase");
			this.textbookSuite = (TextbookSuiteInfo) args.getSerializable("textbook_suite_info");
		}
		catch (Exception e)
		{
			// A value of the wrong type fails its cast; the error is logged and the page closes.
			this.usageLogger.error(e.toString());
			this.finish();
		}
	}

	@Override
	protected void onViewReady(LayoutInflater inflater, View view, Bundle savedInstanceState)
	{
		super.onViewReady(inflater, view, savedInstanceState);

		// Stored before refresh runs, since populateTextbooks returns early while the inflater is
		// null.
		this.inflater = inflater;

		// 加载初始数据
		this.refresh();
	}

	@Override
	protected int getHeadType()
	{
		return R.layout.fragment_select_textbook;
	}

	@Override
	protected void setupHead(View head)
	{
		if (head != null)
		{
			ViewBinder.bind(head).setTextRes(R.id.navbar_title, R.string.select_textbook);
		}
	}

	@Override
	protected void setupBody(View body)
	{
	}

	@Override
	protected void refresh()
	{
		// 刷新UI
		this.populateTextbooks();
	}

	/**
	 * 填充教材
	 */
	private void populateTextbooks()
	{
		// UI切换到可显示状态
		this.showContent();

		// 检查资源
		if (this.inflater == null || this.container == null || this.textbookSuite == null
				|| this.textbookSuite.textbooks == null || this.textbookSuite.textbooks.size() == 0)
		{
			// With nothing to list, the content state is still shown, only with no rows.
			return;
		}

		// 填充
		for (int i = 0; i < this.textbookSuite.textbooks.size(); i++)
		{
			// 获取教材
			TextbookInfo textbook = this.textbookSuite.textbooks.get(i);

			// 构造View
			View textbookView = this.inflater.inflate(R.layout.view_one_textbook, null);

			// 组件填充
			if (textbook == null || textbookView == null)
			{
				continue;
			}
			ViewBinder binder = ViewBinder.bind(textbookView);

			// 标题
			binder.setText(R.id.name, textbook.name == null? "" : textbook.name);

			// 最后一项去掉下划线
			if (i == this.textbookSuite.textbooks.size() - 1)
			{
				binder.setVisibility(R.id.divider_bottom, View.GONE);
			}

			// 如果是修改目录模式，就不显示向右箭头
			if (this.catalogModify)
			{
				binder.setVisibility(R.id.arrow, View.GONE);
			}

			// 添加点击事件
			textbook.suiteName = this.textbookSuite.getName();
			// The suite name is written onto the textbook object itself, which then becomes the
			// row's tag that the click listener reads back.
			textbookView.setTag(textbook);
			textbookView.setOnClickListener(this.textbookClickListener);

			// 填充到页面中
			this.container.addView(textbookView, this.container.getChildCount() - 1);

		}
	}

	private View.OnClickListener textbookClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// 检查资源
			if (v == null || v.getTag() == null)
			{
				return;
			}

			// 防止快速连续点击
			v.setClickable(false);
			// started decides who restores clickability. True hands the row to onActivityResult
			// through pendingClickView. False lets the finally block re-enable it at once, which
			// also covers the early return and any exception.
			boolean started = false;

			try
			{
				TextbookInfo textbook = (TextbookInfo) v.getTag();
				if (textbook == null || SelectTextbookFragment.this.textbookSuite == null)
				{
					return;
				}

				// 构造目录信息
				Bundle args = new Bundle();
				args.putSerializable("episode_teacher_info", SelectTextbookFragment.this.teacherInfo);
				args.putSerializable("studyPhase", SelectTextbookFragment.this.studyPhase);
				args.putSerializable("keypoint_catalog", textbook);

				// 如果是修改目录模式，就传递到上一页即可
				if (SelectTextbookFragment.this.catalogModify)
				{
					Intent data = new Intent();
					data.putExtras(args); // 要保存的数据
					// In modify mode the chosen textbook, teacher info and phase go back in the
					// result data, and this page ends.
					SelectTextbookFragment.this.finishWithRefreshResult(Activity.RESULT_OK, data);
				}
				else
				{
					// 加载对应的考点设置
					SelectTextbookFragment.this.startFragmentForResult(KeyPointSettingFragment.class, args,
							128);
				}
				started = true;
			}
			catch (Exception e)
			{
				SelectTextbookFragment.this.usageLogger.error(e.toString());
			}
			finally
			{
				if (started)
				{
					SelectTextbookFragment.this.pendingClickView = v;
				}
				else
				{
					v.setClickable(true);
				}
			}

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any returning result re-enables the row that started the child page, whatever the
		// request code.
		if (this.pendingClickView != null)
		{
			this.pendingClickView.setClickable(true);
			this.pendingClickView = null;
		}

		if (requestCode == 128)
		{
			if (resultCode == Activity.RESULT_OK)
			{
				// The setting page's own data is dropped, and finishWithRefreshResult builds a
				// fresh Intent carrying only need_refresh. Other result codes for 128, such as
				// cancel, keep this page open.
				this.finishWithRefreshResult(Activity.RESULT_OK, null);
			}
			else if (resultCode == 1025)
			{
				// Code 1025 is passed up with its data unchanged.
				this.finishWithRefreshResult(1025, data);
			}
		}
		else
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onBackPressed()
	{
		// Back always ends the page as cancelled and reports the press as handled.
		this.finishWithRefreshResult(Activity.RESULT_CANCELED, null);
		return true;
	}
}
