/*
 * Abstract paged list screen that connects a presenter to a ListView with single-type rows built
 * by subclass methods through ItemAdapter. onCreate obtains the presenter from createLoader, and
 * onViewReady binds it after the views are found. The presenter then drives the loading, list and
 * empty views through the show methods.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zensazo.tutor.teacher.R;

import java.util.List;

public abstract class SimpleListFragment<T> extends NavbarFragment implements AdapterView.OnItemClickListener, PagedListPresenter.PagedListView<T> {
    protected ItemAdapter adapter;
    /**
     * Created before any view exists, so onViewReady and the retry click can use it without a null
     * check on that path.
     */
    PagedListPresenter<T> loader;

    private ListView listView;
    private View loadingView;
    private View emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loader = createLoader();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fixed_list;
    }

    @Override
    protected void onViewReady(LayoutInflater inflater, View rootView, Bundle savedInstanceState) {
        super.onViewReady(inflater, rootView, savedInstanceState);

        // Only row creation and binding are forwarded; unlike MultiTypeListFragment there is no
        // footer hook.
        adapter = new ItemAdapter() {
            @Override
            protected View createView(View convertView, ViewGroup parent) {
                return SimpleListFragment.this.createView(convertView, parent);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent) {
                return SimpleListFragment.this.getView(position, convertView, parent);
            }
        };

        loadingView = findView(R.id.loading);
        emptyView = findView(R.id.empty);
        // R.id.list in fixed_list must be the project's own ListView subclass, or this cast
        // throws.
        listView = (com.vallenix.tutor.common.widget.ListView) findView(R.id.list);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setAdapter(adapter);

        // Must stay after the view fields are assigned, since the presenter may call showLoading
        // or showList right away.
        loader.setView(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // override me
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadingView.bringToFront();
    }

    @Override
    public void showList(List<T> list) {
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        // Also clears a shown failure state by hiding the empty view after the new items are set.
        ViewUtils.show(listView, listView.getVisibility() == View.GONE);
        ViewUtils.hide(loadingView, false);
        ViewUtils.hide(emptyView, false);
    }

    @Override
    public void showLoadFailed() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.bringToFront();
        // Only the text view retries: its old listener is cleared, then a new one is set that
        // calls loader.load().
        emptyView.setOnClickListener(null);
        View tv = ViewUtils.setText(emptyView, R.id.empty_text, ResourceUtils.getString(R.string.click_to_reload));
        if (tv != null) {
            tv.setOnClickListener(null);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loader != null) {
                        loader.load();
                    }
                }
            });
        }
    }

    protected abstract View getView(int position, View convertView, ViewGroup parent);

    protected abstract View createView(View convertView, ViewGroup parent);

    protected abstract PagedListPresenter<T> createLoader();
}
