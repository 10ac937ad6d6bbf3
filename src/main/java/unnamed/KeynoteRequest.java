/*
 * Requests the full keynote URL for one episode from the episode keynote service, with the episode
 * id as a path segment and empty form parameters; the answer reaches the given callback through
 * ApiRequester.
 */
package unnamed;

/**
 * keynote request
 * 获取课件数据
 *
 */
public class KeynoteRequest extends ApiRequester
{
    public KeynoteRequest(PresenterLifecycle presenterLifecycle)
    {
        super(presenterLifecycle);
    }

    public ApiRequest requestKeynote(int episodeId, ApiRequester.ApiCallback<ApiResponse> callback)
    {
        FormRequestParams params = FormRequestParams.create();
        return this.request(0, ServiceUrls.url("tutor-episode-keynote", "teachers/current/episodes", Integer.valueOf(episodeId), "keynote", "full-url"), params, callback);
    }
}
