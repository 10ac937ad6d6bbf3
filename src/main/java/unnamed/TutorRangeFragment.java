/*
 * Shows the tutoring range for a teacher and study phase: review syllabuses and textbook suites
 * loaded by a KeyPointCatalogPresenter. onCreate builds the presenter from the arguments and
 * registers this page as its listener and lifecycle callback. refresh asks the presenter to fetch,
 * and the answer comes back through onCatalogLoaded or onCatalogFailed. Tapping a syllabus either
 * returns it (read-only mode) or opens the key point setting page with request 128, while tapping
 * a suite opens SelectTextbookFragment with request 126. onActivityResult passes accepted results
 * from either child up as this page's result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.common.data.StudyPhase;
import com.vallenix.tutor.common.data.episode.EpisodeTeacherInfo;
import com.vallenix.tutor.data.keypoint.KeyPointCatalogAssembly;
import com.vallenix.tutor.data.keypoint.SyllabusInfo;
import com.vallenix.tutor.data.keypoint.TextbookSuiteInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zensazo.tutor.teacher.R;

/**
 * 辅导范围设置
 */
public class TutorRangeFragment extends AbstractLoadFragment implements KeyPointCatalogPresenter.KeyPointCatalogListener
{
	// 总复习标题
	@ViewInject(R.id.syllabus_title)
	private TextView syllabusTitle;

	// 大纲容器
	@ViewInject(R.id.syllabus_container)
	private LinearLayout syllabusContainer;

	// 章节同步标题
	@ViewInject(R.id.textbook_title)
	private TextView textbookTitle;

	// 章节同步容器
	@ViewInject(R.id.textbook_container)
	private LinearLayout textbookContainer;

	// 布局填充器
	private LayoutInflater inflater;
	
	// 考点目录展示器
	private KeyPointCatalogPresenter presenter;

	// 等待返回结果后恢复点击的视图
	private View pendingClickView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 获取页面参数
		Bundle args = this.getArguments();
		args = args == null? new Bundle() : args;
		// The caller's catalog-modify flag becomes the presenter's read-only mode, which later
		// hides syllabus arrows and makes a syllabus tap return at once.
		boolean readOnly = args.getBoolean("is_catalog_modify", false);
		
		try
		{
			EpisodeTeacherInfo teacherInfo = (EpisodeTeacherInfo) args.getSerializable("episode_teacher_info");
			StudyPhase studyPhase = (StudyPhase) args.getSerializable("studyPhase");
			this.presenter = new KeyPointCatalogPresenter(teacherInfo, studyPhase, readOnly);
			this.presenter.setListener(this);
			this.addLifecycleCallback(this.presenter);
		}
		catch (Exception e)
		{
			// If an argument has the wrong type, the presenter stays null, so refresh and the
			// click listeners do nothing; the page also closes.
			this.usageLogger.error(e.toString());
			this.finish();
		}
	}

	@Override
	protected void onViewReady(LayoutInflater inflater, View view, Bundle savedInstanceState)
	{
		super.onViewReady(inflater, view, savedInstanceState);

		// Kept for onCatalogLoaded, which builds no rows while it is null.
		this.inflater = inflater;

		// 加载数据
		this.refresh();
	}

	@Override
	protected int getHeadType()
	{
		return R.layout.fragment_tutor_range;
	}

	@Override
	protected void setupHead(View head)
	{
		if (head != null)
		{
			ViewBinder.bind(head).setTextRes(R.id.navbar_title, R.string.select_tutor_range);
		}
	}

	@Override
	protected void setupBody(View body)
	{
	}

	@Override
	protected void refresh()
	{
		// 获取考点
		if (this.presenter != null)
		{
			// The outcome comes back through onCatalogLoaded or onCatalogFailed, since this page
			// was set as the presenter's listener.
			this.presenter.fetchKeyPointCatalog();
		}
	}

	@Override
	public void onCatalogLoaded(KeyPointCatalogAssembly assembly)
	{
		// 显示内容
		this.showContent();

		// 检查资源
		if (this.inflater == null)
		{
			// assembly is read below without a null check, so the presenter must pass a non-null
			// one. Without an inflater, the content state is shown but no rows are added.
			return;
		}

		// 处理教学大纲
		if (assembly.syllabuses != null && assembly.syllabuses.size() != 0 && this.syllabusContainer != null)
		{
			// The section title is only set when the phase is known. getReviewPhaseTitle maps
			// chuzhong and gaozhong to their review titles and anything else to an empty string.
			if (this.presenter != null && this.presenter.getStudyPhase() != null)
			{
				ViewUtils.setText(this.syllabusTitle, this.getReviewPhaseTitle(this.presenter.getStudyPhase()));
			}
			for (int i = 0; i < assembly.syllabuses.size(); i++)
			{
				// 获取大纲
				SyllabusInfo syllabus = assembly.syllabuses.get(i);

				// 大纲非空检查
				if (syllabus == null)
				{
					continue;
				}

				// 构造View
				View syllabusView = this.inflater.inflate(R.layout.view_one_textbook, null);
				if (syllabusView == null)
				{
					continue;
				}
				ViewBinder binder = ViewBinder.bind(syllabusView);

				// 标题
				String subjectName = "";
				// A missing subject name becomes an empty string before the review title is built
				// from the syllabus.
				if (this.presenter != null && this.presenter.getSubjectName() != null)
				{
					subjectName = this.presenter.getSubjectName();
				}
				binder.setText(
						R.id.name,
						KeypointCatalogTitles.buildReviewTitle(syllabus, subjectName));

				// 最后一项去掉下划线
				if (i == assembly.syllabuses.size() - 1)
				{
					binder.setVisibility(R.id.divider_bottom, View.GONE);
				}

				// 如果是修改大纲就不显示向右箭头
				if (this.presenter != null && this.presenter.isReadOnly())
				{
					// Only syllabus rows lose their arrow in read-only mode; the suite rows below
					// keep it.
					binder.setVisibility(R.id.arrow, View.GONE);
				}

				// 添加点击事件
				syllabusView.setTag(syllabus);
				// The syllabus object is the tag that syllabusClickListener reads back.
				syllabusView.setOnClickListener(this.syllabusClickListener);

				// 填充到页面中
				this.syllabusContainer.addView(syllabusView, this.syllabusContainer.getChildCount() - 1);

			}
		}
		else
		{
			// An empty or missing list, or a missing container, hides the whole section, title
			// included.
			ViewUtils.hide(this.syllabusTitle, false);
			ViewUtils.hide(this.syllabusContainer, false);
		}

		// 处理教材章节同步
		if (assembly.textbookSuites != null && assembly.textbookSuites.size() != 0 && this.textbookContainer != null)
		{
			if (this.presenter != null && this.presenter.getStudyPhase() != null)
			{
				ViewUtils.setText(this.textbookTitle, this.getSyncPhaseTitle(this.presenter.getStudyPhase()));
			}
			for (int i = 0; i < assembly.textbookSuites.size(); i++)
			{
				// 获取教材
				TextbookSuiteInfo suite = assembly.textbookSuites.get(i);

				// 每个教材都是一个视图
				View textbookView = this.inflater.inflate(R.layout.view_one_textbook, null);

				// 组件填充
				if (suite == null || textbookView == null)
				{
					// A null suite or a failed inflate is skipped without adding a row.
					continue;
				}
				ViewBinder binder = ViewBinder.bind(textbookView);

				// 标题
				binder.setText(R.id.name, suite.getName() == null? "" : suite.getName());

				// 最后一项去掉下划线
				if (i == assembly.textbookSuites.size() - 1)
				{
					binder.setVisibility(R.id.divider_bottom, View.GONE);
				}

				// 添加点击事件
				textbookView.setTag(suite);
				textbookView.setOnClickListener(this.textbookClickListener);

				// 填充到页面中
				this.textbookContainer.addView(textbookView, this.textbookContainer.getChildCount() - 1);

			}
		}
		else
		{
			ViewUtils.hide(this.textbookTitle, false);
			ViewUtils.hide(this.textbookContainer, false);
		}
	}

	/**
	 * 获取同步阶段标题
	 */
	public String getSyncPhaseTitle(StudyPhase phase)
	{
		// A null phase returns an empty string before the switch, which would otherwise throw on a
		// null enum.
		if (phase == null)
		{
			return "";
		}
		switch (phase)
		{
		case chuzhong:
			return "初中同步";
		case gaozhong:
			return "高中同步";
		default:
			return "";
		}
	}

	/**
	 * 获取复习阶段标题
	 */
	public String getReviewPhaseTitle(StudyPhase phase)
	{
		// Same shape as getSyncPhaseTitle, with the review wording for each phase.
		if (phase == null)
		{
			return "";
		}
		switch (phase)
		{
		case chuzhong:
			return "中考总复习";
		case gaozhong:
			return "高考总复习";
		default:
			return "";
		}
	}

	/**
	 * A failed fetch swaps the page to its initial-error state instead of the lists.
	 */
	@Override
	public void onCatalogFailed()
	{
		// 提示错误信息
		this.showInitError();
	}

	/**
	 * 教材单项动作
	 */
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
			// This is the same clickability hand-off as the syllabus rows: true parks the row in
			// pendingClickView for onActivityResult, and false re-enables it in finally, including
			// after the early return.
			boolean started = false;

			try
			{
				TextbookSuiteInfo suite = (TextbookSuiteInfo) v.getTag();
				if (suite == null || TutorRangeFragment.this.presenter == null)
				{
					return;
				}

				// 构造目录信息
				Bundle args = new Bundle();
				args.putSerializable("textbook_suite_info", suite);
				// Read-only mode is passed on as the child's catalog-modify flag, so the child
				// returns its chosen textbook instead of opening settings.
				args.putBoolean("is_catalog_modify", TutorRangeFragment.this.presenter.isReadOnly());
				args.putSerializable("episode_teacher_info", TutorRangeFragment.this.presenter.getTeacherInfo());
				args.putSerializable("studyPhase", TutorRangeFragment.this.presenter.getStudyPhase());

				// 加载三级目录
				TutorRangeFragment.this.startFragmentForResult(SelectTextbookFragment.class, args,
						126);
				started = true;
			}
			catch (Exception e)
			{
				TutorRangeFragment.this.usageLogger.error(e.toString());
			}
			finally
			{
				if (started)
				{
					TutorRangeFragment.this.pendingClickView = v;
				}
				else
				{
					v.setClickable(true);
				}
			}

		}
	};

	/**
	 * 大纲项点击事件
	 */
	private View.OnClickListener syllabusClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// 检查资源
			if (v == null || v.getTag() == null || TutorRangeFragment.this.presenter == null)
			{
				return;
			}

			// 防止快速连续点击
			v.setClickable(false);
			boolean started = false;

			try
			{
				// 获取选面的考点
				SyllabusInfo syllabus = (SyllabusInfo) v.getTag();
				if (syllabus == null)
				{
					return;
				}

				if (TutorRangeFragment.this.presenter != null && TutorRangeFragment.this.presenter.isReadOnly())
				{
					// 修改大纲下，选中就直接返回到上一页面了
					Intent data = new Intent();
					data.putExtra("keypoint_catalog", syllabus);
					// Only the syllabus goes back, under "keypoint_catalog". started is then set,
					// so the row stays disabled while the page ends.
					TutorRangeFragment.this.finishWithRefreshResult(Activity.RESULT_OK, data);
					started = true;
				}
				else if (TutorRangeFragment.this.presenter != null)
				{
					// 构造目录信息
					Bundle args = new Bundle();
					args.putSerializable("keypoint_catalog", syllabus);
					args.putSerializable("episode_teacher_info", TutorRangeFragment.this.presenter.getTeacherInfo());
					args.putSerializable("studyPhase", TutorRangeFragment.this.presenter.getStudyPhase());

					// 加载对应的考点设置
					TutorRangeFragment.this.startFragmentForResult(KeyPointSettingFragment.class, args,
							128);
					started = true;
				}
			}
			catch (Exception e)
			{
				TutorRangeFragment.this.usageLogger.error(e.toString());
			}
			finally
			{
				if (started)
				{
					TutorRangeFragment.this.pendingClickView = v;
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
		// Any result re-enables the row that launched the child page.
		if (this.pendingClickView != null)
		{
			this.pendingClickView.setClickable(true);
			this.pendingClickView = null;
		}

		// 如果是重新选择目录
		if (requestCode == 126)
		{
			// From SelectTextbookFragment, OK data (in modify mode, the chosen textbook with
			// teacher info and phase) is passed up. Cancel keeps this page open so another suite
			// can be picked.
			if (resultCode == Activity.RESULT_OK)
			{
				// 结束页面
				this.finishWithRefreshResult(Activity.RESULT_OK, data);
			}
			else if (resultCode == Activity.RESULT_CANCELED)
			{
				// do nothing
			}
			else if (resultCode == 1025)
			{
				// 结束页面
				this.finishWithRefreshResult(1025, data);
			}
		}
		else if (requestCode == 128)
		{
			// From the key point setting page, OK and 1025 close this page with the child's data;
			// any other code keeps it open.
			if (resultCode == Activity.RESULT_OK)
			{
				// 结束页面
				this.finishWithRefreshResult(Activity.RESULT_OK, data);
			}
			else if (resultCode == 1025)
			{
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
		// Back ends the page as cancelled and consumes the press.
		this.finishWithRefreshResult(Activity.RESULT_CANCELED, null);
		return true;
	}
}
