/*
 * Shows the detail page for one online artist. The page has a blurred header image, a cover image,
 * the artist's name and two tabs: songs and albums. The artist comes from the "DATA" argument and
 * is passed on to both tab fragments through their newInstance methods. When the artist is null,
 * neither the tabs nor the header are loaded. As the app bar collapses, the toolbar title fades in
 * while the header fades out.
 */
package offline.music.songs.free.music.player.musicstore.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.raldeza.music.business.tracking.FirebaseTracker;

import java.util.ArrayList;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.BaseFragment;
import offline.music.songs.free.music.player.binding.FragmentOnlineArtistBinding;
import offline.music.songs.free.music.player.data.Artist2;
import offline.music.songs.free.music.player.mainpage.TabItem;
import offline.music.songs.free.music.player.musicstore.adapter.TabPagerAdapter;
import offline.music.songs.free.music.player.utils.ColorUtils;
import offline.music.songs.free.music.player.utils.transform.BlurTransformation;

public class SoundOnlineArtistFragment extends BaseFragment<FragmentOnlineArtistBinding> implements ViewPager.OnPageChangeListener {
  private Artist2 artist;

  public static SoundOnlineArtistFragment newInstance(Artist2 artist) {
    SoundOnlineArtistFragment fragment = new SoundOnlineArtistFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("DATA", artist);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setThemeAware(true);
    final Bundle bundle = getArguments();
    if (bundle != null) {
      artist = (Artist2) bundle.getSerializable("DATA");
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupViewPager();
    setupToolbar();
    loadHeader();
  }

  private void setupViewPager() {
    // With no artist, the pager is left without an adapter and no tab fragments are created.
    if (artist == null) {
      return;
    }
    ArrayList<TabItem> items = new ArrayList<>();
    // songs tab
    SoundOnlineArtistSongsFragment songsFragment = findChildFragment(SoundOnlineArtistSongsFragment.class);
    if (songsFragment == null) {
      songsFragment = SoundOnlineArtistSongsFragment.newInstance(artist);
    }
    // album tab
    SoundOnlineArtistAlbumFragment fragment = findChildFragment(SoundOnlineArtistAlbumFragment.class);
    if (fragment == null) {
      fragment = SoundOnlineArtistAlbumFragment.newInstance(artist);
    }

    // Tab positions are 0 for songs and 1 for albums, and onPageSelected relies on them.
    items.add(new TabItem(getString(R.string.play_list_tab_local), songsFragment));
    items.add(new TabItem(getString(R.string.play_list_tab_album), fragment));

    TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), items);
    // With only two pages, a limit of 2 keeps both pages alive.
    binding.viewPager.setOffscreenPageLimit(2);
    binding.viewPager.setAdapter(pagerAdapter);
    binding.tabLayout.setViewPager(binding.viewPager);
    binding.viewPager.addOnPageChangeListener(this);
  }

  /** 头部展示背景大图 */
  protected void loadHeader() {
    if (null != artist) {
      // bg
      Object cover = artist.getCoverUrl();
      if (cover == null) {
        cover = R.color.black_10p_color;
      }
      GlideHelper.with(this).load(cover)
              .apply(new RequestOptions()
                      .placeholder(R.color.black_10p_color)
                      .error(R.color.black_10p_color)
                      .transform(new BlurTransformation(getAppContext(), 50, 4))).transition(new DrawableTransitionOptions().crossFade())
              .into(binding.backgroundImage);
      // image
      GlideHelper.with(this).load(artist.getCoverUrl())
              .apply(new RequestOptions()
                      .error(R.color.black_10p_color)
                      .placeholder(R.color.black_10p_color)
                      .placeholder(R.mipmap.img_secound_default_img)).transition(new DrawableTransitionOptions().crossFade()).into(binding.coverImage);
      // title
      binding.artistName.setText(artist.getName());
      // The toolbar gets the same name as the header. Its text starts transparent, and the offset
      // listener fades it in.
      setToolbarTitle(artist.getName());
    }
  }

  private void setupToolbar() {
    binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        pop();
      }
    });
    binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset i is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. For example, with a scroll range of 400 and i = -100, the fraction is 0.25:
        // the title becomes 25% opaque while the background and header become 75% opaque.
        binding.toolbar
                .setTitleTextColor(ColorUtils.withAlpha(
                    Color.WHITE, Math.abs((float) i * 1f) / appBarLayout.getTotalScrollRange()));
        float alpha = 1f - Math.abs((float) i * 1f) / appBarLayout.getTotalScrollRange();
        binding.backgroundImage.setAlpha(alpha);
        binding.headerLayout.setAlpha(alpha);
      }
    });
  }

  private void setToolbarTitle(String text) {
    binding.toolbar.setTitle(text);
  }

  @Override protected int getLayoutId() {
    return R.layout.fragment_online_artist;
  }

  @Override public void onPageScrolled(int i, float v, int i1) {

  }

  /**
   * Only selecting the albums tab (position 1) is logged, and the songs tab logs nothing.
   */
  @Override public void onPageSelected(int i) {
    switch (i) {
      case 1:
        FirebaseTracker.track(getAppContext(),  "在线艺术家", "点击入口", "专辑页");
        break;
    }
  }

  @Override public void onPageScrollStateChanged(int i) {
  }
}
