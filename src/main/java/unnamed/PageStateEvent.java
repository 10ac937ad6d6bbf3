package unnamed;

import com.vallenix.tutor.live.engine.small.userdata.BallotCardState;

/**
 * A page state as the chat reads it: the state of the ballot card on the page, if any.
 */
public interface PageStateEvent extends LiveEvent {
    BallotCardState getBallotState();
}
