package unnamed;

import com.vallenix.tutor.live.LiveAndroid;
import com.vallenix.tutor.live.common.data.course.Episode;
import com.vallenix.tutor.live.engine.Ticket;

/**
 * The ticket that joins the current user to an episode's room; null without an episode.
 */
public class TicketFactory {

    public static Ticket create(Episode episode) {
        if (episode == null) {
            return null;
        }
        Ticket ticket = new Ticket();
        ticket.id = episode.id;
        ticket.userId = LiveAndroid.getDelegate().getUserId();
        ticket.teacherId = episode.teacher == null ? 0 : episode.teacher.id;
        ticket.appVersion = LiveAndroid.getDelegate().getAppVersion();
        return ticket;
    }
}
