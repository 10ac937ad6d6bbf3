package unnamed;

/**
 * Small-class userdata 1070: a ballot card's answer published, with the index of its correct
 * option (field 2).
 */
public class PublishBallotCard extends BallotCardEvent {

    public int getCorrectOptionIndex() {
        return number;
    }

    @Override
    public int getTypeId() {
        return 1070;
    }
}
