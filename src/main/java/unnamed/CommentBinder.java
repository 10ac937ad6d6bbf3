/*
 * Static helpers that fill a comment card from an EpisodeComment through a ViewBinder: the comment
 * text, the rating badge and the first reply. Each binder returns early when the binder or the
 * comment is null. The text binders hide their view when there is nothing to show, so a reused
 * view never keeps text from an earlier comment.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.tutor.common.data.EpisodeComment;
import com.vallenix.tutor.data.CommentRate;
import com.zensazo.tutor.teacher.R;

public class CommentBinder
{
    /**
     * Returns the first reply's content, or an empty string when the comment or its first reply is
     * null, so callers can test for emptiness without null checks.
     */
    public static String getFirstReplyContent(EpisodeComment comment)
    {
        if (comment == null)
        {
            return "";
        }
        else if (comment.getFirstReply() == null)
        {
            return "";
        }

        return StringUtils.nullToEmpty(comment.getFirstReply().content);
    }

    public static String getEpisodeDesc(EpisodeComment comment)
    {
        if (comment == null)
        {
            return "";
        }

        return comment.getEpisodeDesc();
    }

    public static void bindCommentText(ViewBinder content, EpisodeComment comment)
    {
        if (content == null || comment == null)
        {
            return;
        }

        // A null or blank comment hides the view. Otherwise the view is made visible before its
        // text is set, since a recycled view may have been hidden earlier.
        if (comment.comment == null || StringUtils.isBlank(comment.comment))
        {
            content.setVisibility(R.id.comment_text, View.GONE);
        }
        else
        {
            content.setVisibility(R.id.comment_text, View.VISIBLE)
                    .setText(R.id.comment_text, comment.comment);
        }
    }

    public static void bindJudgeView(ViewBinder content, EpisodeComment comment)
    {
        if (content == null || comment == null)
        {
            return;
        }
        int iconRes, strRes;
        // Starts with the good-rating colour so that the fallback branch, which sets no colour of
        // its own, still has one.
        ColorStateList judgeColor = ResourceUtils.getColorStateList(R.color.text_good_judge);
        // Any result other than the three checked rates falls to the last branch and is shown with
        // the good-rating text, icon and colour.
        CommentRate commentRate = CommentRate.fromStr(comment.rate);
        if (commentRate == CommentRate.GOOD)
        {
            judgeColor = ResourceUtils.getColorStateList(R.color.text_good_judge);
            strRes = R.string.good_judge;
            iconRes = R.drawable.icon_good_judge;
        }
        else if (commentRate == CommentRate.INFERIOR)
        {
            judgeColor = ResourceUtils.getColorStateList(R.color.text_bad_judge);
            strRes = R.string.bad_judge;
            iconRes = R.drawable.icon_bad_judge;
        }
        else if (commentRate == CommentRate.MEDIUM)
        {
            judgeColor = ResourceUtils.getColorStateList(R.color.text_medium_judge);
            strRes = R.string.medium_judge;
            iconRes = R.drawable.icon_medium_judge;
        }
        else
        {
            strRes = R.string.good_judge;
            iconRes = R.drawable.icon_good_judge;
        }

        // Set icon
        ImageView judgeIcon = (ImageView) content.findView(R.id.judge_icon);
        // The layout may lack the icon view; then only the label is bound.
        if (judgeIcon != null)
        {
            judgeIcon.setImageResource(iconRes);
        }
        // Set text
        content.setTextResWithColorList(R.id.judge_type, strRes, judgeColor);
    }

    public static void bindReplyText(ViewBinder content, EpisodeComment comment)
    {
        if (comment == null || content == null)
        {
            return;
        }

        String replyContent = getFirstReplyContent(comment);
        if (StringUtils.isEmpty(replyContent))
        {
            content.setVisibility(R.id.reply_text, View.GONE);
        }
        else
        {
            content.setVisibility(R.id.reply_text, View.VISIBLE)
                    .setText(R.id.reply_text, replyContent);
        }
    }
}
