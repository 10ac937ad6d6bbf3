package unnamed;

import com.vallenix.tutor.live.common.data.BaseData;
import com.vallenix.tutor.live.common.data.User;

import java.util.List;

/**
 * The class's answers to one question: how many students chose each choice, of how many answers,
 * and the fastest correct answerers.
 */
public class AnswerReport extends BaseData {
    private int totalCount;
    private List<ChoiceStat> choiceStats;
    private List<RankItem> topRanks;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ChoiceStat> getChoiceStats() {
        return choiceStats;
    }

    public void setChoiceStats(List<ChoiceStat> choiceStats) {
        this.choiceStats = choiceStats;
    }

    public List<RankItem> getTopRanks() {
        return topRanks;
    }

    public void setTopRanks(List<RankItem> topRanks) {
        this.topRanks = topRanks;
    }

    /**
     * A choice ("0", "1", ... or ids joined by commas) and the number of students who chose it.
     */
    public static class ChoiceStat extends BaseData {
        private String choice;
        private int count;

        public ChoiceStat(String choice, int count) {
            this.choice = choice;
            this.count = count;
        }

        public String getChoice() {
            return choice;
        }

        public int getCount() {
            return count;
        }
    }

    /**
     * A student among the fastest correct answers, with the seconds taken.
     */
    public static class RankItem extends BaseData {
        private User user;
        private long time;

        public RankItem(User user, long time) {
            this.user = user;
            this.time = time;
        }

        public User getUser() {
            return user;
        }

        public long getTime() {
            return time;
        }
    }
}
