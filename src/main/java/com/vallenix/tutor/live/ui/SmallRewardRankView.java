/*
 * Shows up to ten reward ranking rows, or an empty-state view when there is nothing to rank.
 * setRankingResult stores the result and posts one shared RankRefreshRunnable, removing any
 * pending post first, so several updates in a row lead to one refresh. callPopulateItems is the
 * static entry into populateItems. Rows are inflated once and reused on later refreshes. Each
 * row's height comes from the container height, so a height change posts the refresh again.
 */
package com.vallenix.tutor.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.data.reward.RewardRankingItem;
import com.vallenix.tutor.live.data.reward.RewardRankingResult;

import unnamed.ScreenUtils;
import unnamed.NicknameFormatter;
import unnamed.RankRefreshRunnable;
import unnamed.ResourceUtils;
import unnamed.ResourceIds;
import unnamed.ViewBinder;

/**
 * 排名框布局
 */
public class SmallRewardRankView extends FrameLayout {
    /**
     * Kept after each refresh so onSizeChanged can lay out the last data again. It may be null.
     */
    private RewardRankingResult rankingResult;

    // 有几个用的小布局
    private LinearLayout itemsContainer;
    private View noRanksView;

    /**
     * One instance is used for every post, so removeCallbacks in setRankingResult finds and drops
     * the pending one.
     */
    private Runnable updateRunnable = new RankRefreshRunnable(this);

    /**
     * Icons for ranks 1 to 3, indexed by rank minus 1.
     */
    private static int[] rewardIconIds = {
            ResourceIds.DrawableIds.live_reward_1,
            ResourceIds.DrawableIds.live_reward_2,
            ResourceIds.DrawableIds.live_reward_3 };

    public SmallRewardRankView(Context context) {
        this(context, null);
    }

    public SmallRewardRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallRewardRankView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), ResourceIds.LayoutIds.live_small_reward_rank, this);
        itemsContainer = (LinearLayout) findViewById(ResourceIds.ViewIds.live_reward_rank_items_container);
        noRanksView = findViewById(ResourceIds.ViewIds.live_no_ranks_container);
    }

    /**
     * 更新红包排名
     * @param result  排名的返回
     */
    public void setRankingResult(RewardRankingResult result) {
        rankingResult = result;
        removeCallbacks(updateRunnable);
        post(updateRunnable);
    }

    public static void callPopulateItems(SmallRewardRankView view){
        view.populateItems();
    }

    private void populateItems() {
        final int marginBottom = ScreenUtils.dpToPx(10F);
        // Each row gets a tenth of the container height minus the margin, so ten rows fill it.
        // Example: 430 px with a 30 px margin gives 40 px rows. Before layout the result is 0 or
        // negative, and rows keep their inflated height.
        final int height = (int) ((itemsContainer.getHeight() - marginBottom) / 2 / 5F);
        // A null result, a null list and an empty list all remove every row and show the
        // empty-state view. The next non-empty refresh then inflates all ten rows again.
        if (rankingResult == null || rankingResult.rewardRankingItems == null || rankingResult.rewardRankingItems.isEmpty()) {
            itemsContainer.removeAllViews();
            noRanksView.setVisibility(View.VISIBLE);
            return;
        }

        noRanksView.setVisibility(View.INVISIBLE);

        // 刷新ItemView
        final int childCount = itemsContainer.getChildCount();
        final int dataSize = rankingResult.rewardRankingItems.size();
        RewardRankingItem rewardRankingItem;
        View itemView;
        int ranking;
        ViewBinder rankViewHelper;
        boolean isSelf;
        // Always walks ten slots whatever the data size. Data items beyond ten are not shown.
        // Slots with no data are made INVISIBLE rather than removed, so rows keep their positions.
        for (int i = 0; i < 10; ++i) {
            // 创造试图
            if (i < childCount) {
                itemView = itemsContainer.getChildAt(i);
            } else {
                itemView = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutIds.live_small_reward_rank_item,
                        itemsContainer, false);
                itemsContainer.addView(itemView);
            }

            if (height > 0) {
                ViewGroup.LayoutParams itemViewLayoutParams = itemView.getLayoutParams();
                itemViewLayoutParams.height = height;
                itemView.setLayoutParams(itemViewLayoutParams);
            }

            rankViewHelper = ViewBinder.of(itemView);
            // The divider under a row is hidden for the last data row and for every empty slot.
            // With 3 items, rows 0 and 1 show it and rows 2 to 9 do not.
            rankViewHelper.setVisibility(ResourceIds.ViewIds.live_rank_item_bottom_divider, i >= dataSize - 1 ? View.INVISIBLE : View.VISIBLE);

            boolean visible = i < dataSize;
            itemView.setVisibility(visible ? View.VISIBLE :View.INVISIBLE);

            if (visible) {
                rewardRankingItem = rankingResult.rewardRankingItems.get(i);
                // A row counts as the current user's when its user id equals the delegate's user
                // id. That row's rank number and nickname are drawn in orange.
                isSelf = rewardRankingItem.user.id == LiveAndroid.getDelegate().getUserId();
            } else {
                continue;
            }

            // 排名
            ranking = rewardRankingItem.ranking + 1;
            // The stored ranking counts from 0 and gets 1 added: 0 becomes rank 1 and shows the
            // first icon, and 3 becomes rank 4 and shows the text "4".
            if (ranking <= 3) {
                // 排名前三的时候的图标
                rankViewHelper.setVisibility(ResourceIds.ViewIds.live_rank_index_icon, View.VISIBLE).setVisibility(ResourceIds.ViewIds.live_rank_index_text,
                        View.GONE).setImageResource(ResourceIds.ViewIds.live_rank_index_icon, rewardIconIds[ranking - 1]);
            } else {
                // 排名大于三的时候的数字
                rankViewHelper.setVisibility(ResourceIds.ViewIds.live_rank_index_icon, View.GONE).setVisibility(ResourceIds.ViewIds.live_rank_index_text,View.VISIBLE)
                        .setTextWithColor(ResourceIds.ViewIds.live_rank_index_text, String.valueOf(ranking),
                                isSelf ? ResourceUtils.getColor(ResourceIds.ColorIds.live_common_orange) : ResourceUtils.getColor(ResourceIds.ColorIds.live_text_dark_grey));
            }
            // A missing nickname is written back into the item itself, so the default stays on the
            // data for later refreshes.
            if (TextUtils.isEmpty(rewardRankingItem.user.nickname)) {
                rewardRankingItem.user.nickname = NicknameFormatter.getDefaultNickname(rewardRankingItem.user.id);
            }
            rankViewHelper.setTextWithColor(ResourceIds.ViewIds.nickname, rewardRankingItem.user.nickname,
                    isSelf ? ResourceUtils.getColor(ResourceIds.ColorIds.live_common_orange) : ResourceUtils.getColor(ResourceIds.ColorIds.live_text_light_black))
                    .setText(ResourceIds.ViewIds.live_gold_count, String.valueOf(rewardRankingItem.score));


        }
    }

    /**
     * 尺寸改变的时候重新绘制
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Row heights come from the container height, so a height change (including the first
        // layout) re-runs the refresh.
        if (h != oldh && rankingResult != null) {
            // Going through setRankingResult keeps the removal of any refresh still pending.
            setRankingResult(rankingResult);
        }
    }
}
