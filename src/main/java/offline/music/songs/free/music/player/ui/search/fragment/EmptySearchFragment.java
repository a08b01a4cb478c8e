/*
 * Shows the search page before a query is entered: a hot-word header and row, then a history
 * header followed by saved keywords from the greenDAO SearchRecord table, newest DateModified
 * first. Clicking a record bumps its date and passes the keyword to the SearchCallback. A record's
 * remove icon deletes that one record, and the clear icon deletes them all after a confirm dialog
 * and then reloads. saveRecord inserts a keyword or bumps an existing one, but the list only shows
 * the change after refreshItems runs. onViewCreated must run first, because it creates the DAO and
 * the adapter.
 */
package offline.music.songs.free.music.player.ui.search.fragment;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteFullException;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.raldeza.music.business.observer.BaseObserver;
import com.raldeza.music.business.response.ApiResponse;

import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.base.recyclerview.BaseRecyclerAdapter;
import offline.music.songs.free.music.player.binding.RecyclerBinding;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.SearchRecord;
import offline.music.songs.free.music.player.dao.entity.SearchRecordDao;
import offline.music.songs.free.music.player.data.DefaultTypedItem;
import offline.music.songs.free.music.player.data.HeaderItem;
import offline.music.songs.free.music.player.data.TypedItem;
import offline.music.songs.free.music.player.net.SoundApiFactory;
import offline.music.songs.free.music.player.ui.search.adapter.SearchResultAdapter;
import offline.music.songs.free.music.player.ui.search.presenter.SearchCallback;
import offline.music.songs.free.music.player.utils.DialogHelper;
import offline.music.songs.free.music.player.utils.PrefsUtils;

public class EmptySearchFragment extends BaseFragment<RecyclerBinding>
        implements BaseRecyclerAdapter.ItemListener, BaseRecyclerAdapter.OnItemClickListener {

    private SearchResultAdapter adapter;

    private SearchRecordDao searchRecordDao;

    private Subscription subscription;

    private SearchCallback callback;

    /**
     * Backs the adapter: positions 0 to 2 are fixed rows, and saved records start at index 3.
     */
    private List<TypedItem> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_empty_search;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The DAO must be ready before setupRecyclerView, which calls refreshItems and queries it.
        searchRecordDao = DatabaseManager.getInstance().getSession().getSearchRecordDao();
        setupRecyclerView();
        loadHotWords();
    }

    /**
     * Keeps the server's comma-separated hot words in HOT_WORD_DATA, which the hot-word row reads
     * when it is built; until then the row uses R.array.hotword.
     */
    private void loadHotWords() {
        // No observeOn is set, so onNext is not moved to the main thread; it only writes
        // preferences. Failed or non-200 responses leave the stored words unchanged.
        SoundApiFactory.getCachedLoggingApi(getAppContext()).getHotTerms(70)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new BaseObserver<ApiResponse<String>>() {
                    @Override
                    public void onNext(ApiResponse<String> response) {
                        if (response != null && response.getCode() == 200 && !TextUtils.isEmpty(response.getData())) {
                            PrefsUtils.putString("HOT_WORD_DATA", response.getData());
                        }
                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // only search record rows react to a click
        if (adapter.getItemViewType(position) == 2) {
            TypedItem baseEntity = (TypedItem) adapter.getItem(position);
            if (baseEntity != null && baseEntity instanceof SearchRecord) {
                SearchRecord entity = (SearchRecord) baseEntity;
                // Bumping DateModified moves this keyword to the top the next time refreshItems
                // orders by date.
                entity.setDateModified(System.currentTimeMillis());
                searchRecordDao.update(entity);
                if (callback != null) {
                    callback.onKeywordSelected(entity.getKeyWord(), false);
                }
            }
        }
    }

    @Override
    public void onItemSelected(View view, int position) {
        // iv_remove taps arrive from record rows; the database record is deleted before the list
        // row, so both stay in step.
        if (view.getId() == R.id.iv_remove) {
            TypedItem baseEntity = (TypedItem) adapter.getItem(position);
            if (baseEntity != null && baseEntity instanceof SearchRecord) {
                searchRecordDao.delete((SearchRecord) baseEntity);
                adapter.removeItem(position);
            }
        } else if (view.getId() == R.id.iv_clear) {
            showClearHistoryDialog();
        }
    }

    public void refreshItems() {
        // The three fixed rows are rebuilt at once; records are added later, when the query
        // returns.
        items.clear();
        items.add(new HeaderItem(R.string.search_hot_keyword));
        items.add(new DefaultTypedItem());
        items.add(new HeaderItem(R.string.search_keyword_record));
        // A query still running from an earlier refresh is cancelled, so its records are not also
        // inserted at index 3 and shown twice.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = searchRecordDao.queryBuilder()
                .orderDesc(SearchRecordDao.Properties.DateModified)
                .rx()
                .list()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SearchRecord>>() {
                    @Override
                    public void onNext(List<SearchRecord> records) {
                        super.onNext(records);
                        // Records go in after the three fixed rows. For example, records "b"
                        // (newer) and "a" give: hot header, hot row, record header, "b", "a". An
                        // empty table leaves just the three fixed rows.
                        items.addAll(3, records);
                        adapter.setItems(items);
                        // A full refresh is used because both the items and their count may have
                        // changed.
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    public void saveRecord(String keyword) {
        try {
            // Null or empty keywords are not stored.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            long currentMills = System.currentTimeMillis();
            SearchRecord item = searchRecordDao.queryBuilder()
                    .where(SearchRecordDao.Properties.KeyWord.eq(keyword)).unique();
            if (item == null) {
                // A new record starts with a null id and the current time in both date fields.
                SearchRecord entity = new SearchRecord(null, keyword, currentMills, currentMills);
                searchRecordDao.insert(entity);
            } else {
                // A repeated keyword only has its modified time bumped, which moves it to the top
                // of the history instead of adding a duplicate.
                item.setDateModified(currentMills);
                searchRecordDao.update(item);
            }
        } catch (SQLiteFullException ignore) {

        }
    }

    public void setCallback(SearchCallback callback) {
        this.callback = callback;
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The fragment is registered as the item listener for child views such as iv_remove and as
        // the row click listener.
        adapter = new SearchResultAdapter();
        adapter.setItemListener(this);
        adapter.setOnItemClickListener(this);
        // The adapter keeps the callback reference held at this moment; a later setCallback only
        // changes this fragment's own field, which onItemClick reads.
        adapter.setOnItemClickListener(callback);
        binding.recyclerView.setAdapter(adapter);

        refreshItems();
    }

    private void showClearHistoryDialog() {
        // Nothing is shown when DialogHelper reports that the activity is not alive.
        if (!DialogHelper.isActivityAlive(getActivity())) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_clear_history_title)
                .setMessage(R.string.dialog_clear_history_content)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After every record is deleted, refreshItems rebuilds the list with only
                        // the three fixed rows.
                        searchRecordDao.deleteAll();
                        refreshItems();
                    }
                })
                .show();
    }
}
