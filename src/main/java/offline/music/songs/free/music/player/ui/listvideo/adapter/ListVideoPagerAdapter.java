/*
 * A pager adapter that serves a fixed list of fragments as pages, with an optional parallel list
 * of tab titles.
 */
package offline.music.songs.free.music.player.ui.listvideo.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class ListVideoPagerAdapter extends FragmentStatePagerAdapter {

  private List<Fragment> fragments;
  private List<String> titles;

  public ListVideoPagerAdapter(FragmentManager fragmentManager,
      List<Fragment> fragmentList, List<String> titleList) {
    super(fragmentManager);
    fragments = fragmentList;
    titles = titleList;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // When titles is null, every page gets an empty title; otherwise titles needs at least as many
    // entries as fragments, because getCount is taken from fragments alone.
    return titles == null ? "" : titles.get(position);
  }
}
