/*
 * Binds one navigation-menu row: `bind` sets the icon and label from the `MenuItem`, then switches
 * on the title resource to decide the "new" badge, the extra hint text and the divider. Badge
 * state comes from boolean preferences read through `PrefsUtils`, and the timer hint comes from
 * the `TimerManager` singleton. Every branch sets each view it touches, because a holder can be
 * bound again to a different item.
 */
package offline.music.songs.free.music.player.mainpage.holder;

import android.support.v4.content.ContextCompat;
import android.view.View;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.SoundMusicApplication;
import offline.music.songs.free.music.player.base.recyclerview.helper.BaseQuickHolder;
import offline.music.songs.free.music.player.binding.MenuItemBinding;
import offline.music.songs.free.music.player.data.MenuItem;
import offline.music.songs.free.music.player.ui.timer.TimerManager;
import offline.music.songs.free.music.player.utils.PrefsUtils;

/**
 * Each row's behaviour is keyed by `item.titleRes`, so a new menu entry needs a matching case here
 * or it falls into the default, which hides both badges.
 */
public class MenuViewHolder extends BaseQuickHolder<MenuItem, MenuItemBinding> {

    public MenuViewHolder(MenuItemBinding itemBinding) {
        super(itemBinding);
    }

    @Override
    public void bind(MenuItem item) {
        super.bind(item);

        binding.icon.setImageResource(item.iconRes);
        binding.label.setText(item.titleRes);
        // Each case hides `newLabel`. Only the subscribe, liked-music and balance rows can show
        // `newIcon`.
        switch (item.titleRes) {
            case R.string.timer_title:
                binding.newIcon.setVisibility(View.GONE);
                binding.newLabel.setVisibility(View.GONE);
                // The text is cleared first so a finished-timer tip from an earlier bind does not
                // stay. It is refilled only when the item asks for extra text and the timer has
                // finished.
                binding.extraText.setText("");
                if (item.showExtra && TimerManager.getInstance().isFinished()) {
                    binding.extraText.setText(R.string.timer_end_close_tips);
                    binding.extraText.setTextColor(ContextCompat.getColor(SoundMusicApplication.getInstance(), R.color.draw_color_timer));
                }
                break;
            case R.string.drawer_youtube_subscribe:
                // The badge shows until the `PREFS_KEY_SUBSCRIPTIONS_SHOWED` preference becomes
                // true. When the key is absent it reads false, so the badge is visible.
                binding.newIcon.setVisibility(PrefsUtils.getBoolean("PREFS_KEY_SUBSCRIPTIONS_SHOWED", false) ? View.GONE : View.VISIBLE);
                binding.newLabel.setVisibility(View.GONE);
                break;
            case R.string.drawer_liked_music:
                // Both this row and the balance row need `Equalizer_NOTICE` (default true). This
                // one also needs `customized_saved` to be false and the other needs it true, so at
                // most one of the two shows the badge at a time.
                binding.newIcon.setVisibility(PrefsUtils.getBoolean("Equalizer_NOTICE", true)
                        && !PrefsUtils.getBoolean("customized_saved", false) ? View.VISIBLE : View.GONE);
                binding.newLabel.setVisibility(View.GONE);
                break;
            case R.string.balance_area:
                binding.newIcon.setVisibility(PrefsUtils.getBoolean("Equalizer_NOTICE", true)
                        && PrefsUtils.getBoolean("customized_saved", false) ? View.VISIBLE : View.GONE);
                binding.newLabel.setVisibility(View.GONE);
                break;
            case R.string.music_alarm:
                binding.newIcon.setVisibility(View.GONE);
                binding.newLabel.setVisibility(View.GONE);
                break;
            case R.string.theme:
                binding.newIcon.setVisibility(View.GONE);
                binding.newLabel.setVisibility(View.GONE);
                break;
            default:
                binding.newLabel.setVisibility(View.GONE);
                binding.newIcon.setVisibility(View.GONE);
        }

        // Visibility is set outside the switch so every row type obeys `showExtra`, including rows
        // whose text was never set.
        binding.extraText.setVisibility(item.showExtra ? View.VISIBLE : View.GONE);

        // Only the timer and subscribe rows get a divider drawn below them. All other rows hide
        // it.
        if (item.titleRes == R.string.timer_title || item.titleRes == R.string.drawer_youtube_subscribe) {
            binding.divider.setVisibility(View.VISIBLE);
        } else {
            binding.divider.setVisibility(View.GONE);
        }
    }


}
