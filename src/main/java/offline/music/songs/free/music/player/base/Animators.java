/*
 * Shared fragment transitions: slideAnimator enters from the right and exits to the left, while
 * noAnimator passes no animation resources.
 */
package offline.music.songs.free.music.player.base;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

import offline.music.songs.free.music.player.R;

public interface Animators {
    FragmentAnimator slideAnimator = new FragmentAnimator(
            R.anim.anim_in_from_right, R.anim.anim_out_to_left,
            R.anim.anim_null_and_pending, R.anim.anim_null_and_pending);
    FragmentAnimator noAnimator = new FragmentAnimator(0, 0, 0, 0);
}
