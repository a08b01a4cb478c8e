package offline.music.songs.free.music.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/** Finds a shown fragment of a class among a manager's fragments and, depth first, their children. */
public final class FragmentFinder {
    private FragmentFinder() {
    }

    public static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (f == null) continue;
            if (cls.isInstance(f)) return cls.cast(f);
            // a fragment not attached to a host has no child manager to look in
            T inner = f.getHost() == null ? null : find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }
}
