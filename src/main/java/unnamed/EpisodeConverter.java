/*
 * Holds a single static method that builds the live-package Episode from the common-package
 * Episode by a JSON round trip.
 */
package unnamed;

public class EpisodeConverter
{
    /**
     * 通过 JSON 序列化将课程转换为直播课程模型。
     */
    public static com.vallenix.tutor.live.common.data.course.Episode convertEpisode(com.vallenix.tutor.common.data.course.Episode episode)
    {
        String json = JsonUtils.toJson(episode);
        return JsonUtils.fromJson(json, com.vallenix.tutor.live.common.data.course.Episode.class);
    }
}
