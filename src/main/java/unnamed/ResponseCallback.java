package unnamed;

/**
 * Callback of an API request, under the name older APIs use.
 */
public interface ResponseCallback<T> extends ApiRequester.ApiCallback<T> {
}
