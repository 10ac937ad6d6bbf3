/*
 * Loads one list from the network and shows it. load() shows the loading state, and request()
 * wraps the subclass's sendRequest with a callback. onData then runs the subclass parser and
 * passes the items to showList. A reply without data, or an exception while handling data, shows a
 * fixed error with code U1001 or U1002, and load() turns every failure into showLoadFailed.
 */
package unnamed;

import com.android.volley.Request;
import com.vallenix.tutor.common.netapi.NetApiException;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * 列表视图展示的presenter。
 */
public abstract class PagedListPresenter<T> extends BasePresenter {
    /**
     * Starts as the object ProxyFactory.create returns for the interface, until setView replaces
     * it.
     */
    private PagedListView view = ProxyFactory.create(PagedListView.class);

    /**
     * 视图List需要实现的接口
     * @param <T>
     */
    public interface PagedListView<T> {
        void showList(List<T> items);
        void showError(String error, String errorCode);
        void showLoading();
        void showLoadFailed();
    }

    /**
     * 解析器，解析JsonElement数据。
     * @param <T>
     */
    public interface ListParser<T> {
        List<T> parse(JsonElement data);
    }

    public void setView(PagedListView view) {
        // The view is always replaced. Loading starts at once only when a non-null view is passed.
        this.view = view;
        if(view != null) {
            this.load();
        }
    }

    /**
     * 发送请求：加载数据。
     */
    public void load() {
        view.showLoading();

        request(new Consumer<JsonElement>() {
            @Override
            public void accept(JsonElement data) {
                onData(data);
            }
        }, new Consumer<Exception>() {
            @Override
            public void accept(Exception error) {
                if(view != null) {
                    view.showLoadFailed();
                }
            }
        });

    }

    /**
     * 请求返回结果。
     *      解析和封装数据、并展示给View
     * @param data
     */
    private void onData(JsonElement data) {
        if(view != null){
            // A parser exception propagates into request's catch and is reported as U1002.
            List<T> listModels = parser().parse(data);
            view.showList(listModels);
        }
    }

    /**
     * 发送请求。
     * @param onSuccess
     * @param onFailure
     */
    protected void request(final Consumer<JsonElement> onSuccess, final Consumer<Exception> onFailure){
        this.sendRequest(new ApiRequester.ApiCallback<ApiResponse>() {
            @Override
            public void onError(Request<ApiResponse> request, NetApiException error) {
                // Network and parse errors skip showError and go straight to onFailure.
                onFailure.accept(error);
            }

            @Override
            public void onSuccess(Request<ApiResponse> request, ApiResponse response) {
                try {
                    // A reply with no JSON tree counts as failure: U1001 is shown and onFailure
                    // gets null instead of an exception.
                    if(response != null && response.data != null){
                        onSuccess.accept(response.data);
                    } else {
                        view.showError("加载数据失败","U1001");
                        onFailure.accept(null);
                    }
                } catch(Exception exception) {
                    view.showError("加载数据失败","U1002");
                    onFailure.accept(exception);
                }
            }
        });
    }

    protected abstract void sendRequest(ApiRequester.ApiCallback<ApiResponse> callback);

    protected abstract ListParser<T> parser();
}
