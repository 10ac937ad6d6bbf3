/*
 * A rounded banner announcing a reward, showing an avatar, a nickname and a number drawn by
 * NumberImage. showWithSlide resets the banner, records the show time and slides it in from the
 * left. A RewardAnimationListener is attached to the slide and a RewardFadeListener to the fade,
 * and a RewardHideRunnable is kept for posting. clearAnimation is the one reset point: it cancels
 * the slide, removes any pending hide and rewinds the fade. The static accessors expose the fade,
 * the cancel flag, the hide runnable and the show time to code outside the class.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.tutor.live.helper.AvatarHelper;
import com.vallenix.tutor.live.ui.widget.NumberImage;

import unnamed.ScreenUtils;
import unnamed.NicknameFormatter;
import unnamed.ResourceIds;
import unnamed.RewardAnimationListener;
import unnamed.RewardFadeListener;
import unnamed.RewardHideRunnable;

/**
 * 红包布局
 *
 */
public class RewardView extends LinearLayout {

	private TextView nameView; // 名字
	private CircleImageView avatarView; // 头像
	private NumberImage numberView; // fnt数字显示
	private Animation fadeAnimation; // 渐变动画
	private Animation slideAnimation; // 左滑动画
	private long showTime = 0; // 显示的时间
	private Runnable hideRunnable;
	/**
	 * Set when a running slide is cancelled and cleared at the start of each new show.
	 * isAnimationCancelled reads it.
	 */
	private boolean animationCancelled = false; // animation状态
	private Animation.AnimationListener slideListener; // 左滑完成

	// length parameters
	private final static int leftMarginPx = ScreenUtils.dpToPx(10F);
	/**
	 * These pixel sizes are computed once, when the class is initialised, so later density changes
	 * do not update them.
	 */
	private final static int bottomMarginPx = ScreenUtils.dpToPx(5F);
	private final static int heightPx = ScreenUtils.dpToPx(36F);
	private final static int paddingPx = ScreenUtils.dpToPx(3F);
	private final static int rightPaddingPx = ScreenUtils.dpToPx(15F);

	// 供外部监听器访问
	public static long setShowTime(RewardView view, long showTime) {
		view.showTime = showTime;
		return showTime;
	}

	public static Animation getFadeAnimation(RewardView view) {
		return view.fadeAnimation;
	}

	public static boolean isAnimationCancelled(RewardView view) {
		return view.animationCancelled;
	}

	public static Runnable getHideRunnable(RewardView view) {
		return view.hideRunnable;
	}

	public RewardView(Context context) {
		this(context, null);
	}

	public RewardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	public RewardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		hideRunnable = new RewardHideRunnable(this);
		slideListener = new RewardAnimationListener(this);
		inflate(context, ResourceIds.LayoutIds.live_view_reward, this);

		this.setOrientation(HORIZONTAL);
		// The banner sets its own layout params. The left margin set here is also added to the
		// slide distance in showWithSlide.
		LayoutParams liveRewardLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, heightPx);
		liveRewardLayoutParams.bottomMargin = bottomMarginPx;
		liveRewardLayoutParams.leftMargin = leftMarginPx;
		this.setLayoutParams(liveRewardLayoutParams);
		this.setPadding(paddingPx, paddingPx, rightPaddingPx, paddingPx);

		this.setBackgroundResource(ResourceIds.DrawableIds.live_shape_reward);

		avatarView = (CircleImageView) findViewById(ResourceIds.ViewIds.live_reward_avatar);
		nameView = (TextView) findViewById(ResourceIds.ViewIds.live_reward_name);
		numberView = (NumberImage) findViewById(ResourceIds.ViewIds.live_reward_number);

		// Fades from opaque to transparent over 500 ms. Because of fillAfter it stays transparent
		// until clearAnimation resets it.
		fadeAnimation = new AlphaAnimation(1, 0);
		fadeAnimation.setRepeatCount(0);
		fadeAnimation.setDuration(500);
		fadeAnimation.setFillAfter(true);
		fadeAnimation.setAnimationListener(new RewardFadeListener(this));

		// The banner starts INVISIBLE rather than GONE, so it still takes up layout space and
		// getWidth is valid for the slide distance.
		setVisibility(View.INVISIBLE);
	}

	/**
	 * 创造左滑动画
	 */
	public void showWithSlide() {
		// Hides the banner and runs clearAnimation first, so a reward still sliding or fading is
		// cut off and its pending hide is dropped.
		setVisibility(View.INVISIBLE);
		clearAnimation();

		animationCancelled = false;
		showTime = System.currentTimeMillis();

		// The slide starts one full width plus the left margin to the left. Example: a 200 px
		// banner with a 10 dp margin at density 3 starts at -230 px.
		slideAnimation = new TranslateAnimation(-(getWidth() + leftMarginPx), 0, 0, 0);
		slideAnimation.setRepeatCount(0);
		slideAnimation.setDuration(300);
		slideAnimation.setFillAfter(true);
		slideAnimation.setAnimationListener(slideListener);
		startAnimation(slideAnimation);
	}

	@Override
	public void clearAnimation() {
		// The flag is set before cancel, because cancelling a running animation fires its end
		// callback, and the listener can then tell this end from a normal finish.
		if (slideAnimation != null) {
			animationCancelled = true;
			slideAnimation.cancel();
		}
		removeCallbacks(hideRunnable);
		fadeAnimation.cancel();
		fadeAnimation.reset();
		super.clearAnimation();
	}

	/**
	 * 修改头像
	 *
	 * @param url   头像的url
	 */
	public void setAvatar(String url) {
		AvatarHelper.showAvatar(url, avatarView);
	}

	/**
	 * 设置昵称
	 *
	 * @param name   昵称
	 * @param userId 用户id
	 */
	public void setName(String name, int userId) {
		// An empty or null name falls back to a default built from userId. A name longer than 7
		// characters keeps its first 4 plus an ellipsis, so "Alexandria" becomes "Alex…", while a
		// 7-character name is shown whole.
		if (TextUtils.isEmpty(name)) {
			name = NicknameFormatter.getDefaultNickname(userId);
		} else if (name.length() > 7) {
			name = name.substring(0, 4) + "…";
		}
		nameView.setText(name);
	}

	/**
	 * 设置数字
	 *
	 * @param number 红包数字
	 */
	public void setNumber(int number) {
		numberView.setNumber(number);
	}

	/**
	 * Milliseconds from System.currentTimeMillis at the last showWithSlide, or whatever
	 * setShowTime last wrote. It is 0 before the first show.
	 */
	public long getShowTime() {
		return showTime;
	}

}
