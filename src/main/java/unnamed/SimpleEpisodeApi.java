/*
 * An ApiRequester subclass that only passes its lifecycle to the parent constructor and adds no
 * requests.
 */
package unnamed;

public class SimpleEpisodeApi extends ApiRequester {

    public SimpleEpisodeApi(PresenterLifecycle requesterLifecycle) {
        super(requesterLifecycle);
    }

}
