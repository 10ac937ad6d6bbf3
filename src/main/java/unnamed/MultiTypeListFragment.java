/*
 * Abstract paged list screen that connects a presenter to a ListView. The presenter comes from
 * createLoader in onCreate and receives this fragment as its view in onViewReady. The presenter
 * then calls showLoading, showList or showLoadFailed to switch among the loading, list and empty
 * views. Rows, including a footer, are built by subclass methods through an anonymous
 * MultiTypeAdapter.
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

public abstract class MultiTypeListFragment<T> extends NavbarFragment implements AdapterView.OnItemClickListener, PagedListPresenter.PagedListView<T> {
    protected MultiTypeAdapter adapter;
    /**
     * Package-private presenter created in onCreate, so it already exists when onViewReady binds
     * the view and when the retry listener calls it.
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
        // Each adapter hook forwards to the abstract methods below, so subclasses build rows
        // without subclassing the adapter.
        adapter = new MultiTypeAdapter() {
            @Override
            protected View createView(View convertView, ViewGroup parent) {
                return MultiTypeListFragment.this.createView(convertView, parent);
            }

            @Override
            protected View createFooterView(View convertView, ViewGroup parent) {
                return MultiTypeListFragment.this.createFooterView(convertView, parent);
            }

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent) {
                return MultiTypeListFragment.this.getView(position, convertView, parent);
            }
        };

        loadingView = findView(R.id.loading);
        emptyView = findView(R.id.empty);
        // The cast requires R.id.list in fixed_list to be the project's own ListView subclass, or
        // a ClassCastException is thrown here.
        listView = (com.vallenix.tutor.common.widget.ListView) findView(R.id.list);
        listView.setOnItemClickListener(this);
        listView.setDivider(null);
        listView.setAdapter(adapter);

        // Bound last, after every view field is set, because the presenter may call the show
        // methods as soon as it has a view.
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
        // Replaces the items, then hides the loading and empty views, so an earlier failure state
        // is cleared when data arrives.
        ViewUtils.show(listView, listView.getVisibility() == View.GONE);
        ViewUtils.hide(loadingView, false);
        ViewUtils.hide(emptyView, false);
    }

    @Override
    public void showLoadFailed() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.bringToFront();
        // The empty view itself is made non-clickable, and only the text view inside it triggers a
        // reload.
        emptyView.setOnClickListener(null);
        View tv = ViewUtils.setText(emptyView, R.id.empty_text, ResourceUtils.getString(R.string.click_to_reload));
        if (tv != null) {
            tv.setOnClickListener(null);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying calls load on the same presenter, which reports back through the
                    // same show methods.
                    if (loader != null) {
                        loader.load();
                    }
                }
            });
        }
    }

    protected abstract View getView(int position, View convertView, ViewGroup parent);

    protected abstract View createView(View convertView, ViewGroup parent);

    protected abstract View createFooterView(View convertView, ViewGroup parent);

    protected abstract PagedListPresenter<T> createLoader();
}
