/*
 * Screen listing recommended apps, driven by a presenter that this class does not create; the
 * presenter is handed in through accept. onViewCreated builds the list, wires the click listener
 * and calls presenter.start, so accept must have run before the view is created. onDestroy calls
 * stop to clear any pending load. The presenter reports back through showLoading, showError and
 * showFamilies. Tapping a row launches the app when its package is installed and opens its store
 * page otherwise.
 */
package offline.music.songs.free.music.player.family;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.FamilyBinding;
import offline.music.songs.free.music.player.family.recommend.RecommendedApp;
import offline.music.songs.free.music.player.utils.AppNavigator;

public class SoundFamilyFragment extends BaseFragment<FamilyBinding>
        implements BaseQuickAdapter.OnItemClickListener, SoundFamilyContract.View2 {

    private SoundFamilyContract.Presenter presenter;
    /**
     * Passed to the adapter as its data list, so onItemClick reads from the same list the rows
     * were built from.
     */
    private List<RecommendedApp> families = new ArrayList<>();
    private SoundFamilyAdapter adapter;

    public static SoundFamilyFragment newInstance() {
        return new SoundFamilyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_family;
    }

    @Override
    protected boolean usesStatusBarPadding() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed without a presenter ever having been
        // attached.
        if (presenter != null) {
            presenter.stop();
        }
    }

    private void initList() {
        binding.familyRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SoundFamilyAdapter(R.layout.family_item, families);
        binding.familyRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Loading starts only after the adapter is attached, so showFamilies always has an adapter
        // to fill.
        presenter.start();
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popOrBack();
            }
        });
        initErrorView();
    }

    /**
     * Sets up the error view with a network-error image and message. Its reload button calls
     * presenter.start, which resets the loading and error state before fetching again.
     */
    private void initErrorView() {
        binding.emptyView.addMusicButton.setText(R.string.common_reload);
        binding.emptyView.emptyImage.setBackground(null);
        binding.emptyView.emptyImage.setImageResource(R.mipmap.img_network_error);
        binding.emptyView.emptyText.setText(R.string.load_error_try_later);
        binding.emptyView.buttonLayout.setVisibility(View.GONE);
        binding.emptyView.addMusicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.start();
            }
        });
    }

    @Override
    protected View getPaddingView() {
        return binding.toolbar;
    }

    @Override
    public void accept(SoundFamilyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the list that backs the adapter. The app id serves both as the package
        // name for the install check and as the target for launching or for the store page.
        RecommendedApp app = families.get(position);
        if (AppNavigator.isPackageInstalled(getActivity(), app.getAppId())) {
            AppNavigator.launchApp(getActivity(), app.getAppId());
        } else {
            AppNavigator.openPlayStoreDetail(getActivity(), app.getAppId());
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        binding.loadingLayout.loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(boolean show) {
        binding.emptyView.rootLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFamilies(List<RecommendedApp> families) {
        // Replaces the rows wholesale, so a repeated load does not append duplicates.
        adapter.replaceData(families);
    }
}
