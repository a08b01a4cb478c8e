/*
 * Exercises fragment navigation in BaseActivity and BaseFragment inside SoundBannerActivity, which
 * opens the fragment class passed as the FRAGMENT_OPEN extra as its root page. One test pushes a
 * page for a result, pops it and checks that the request code, result code and bundle reach the
 * root. It then pushes again and presses back until the host finishes. The other test checks the
 * share dialog's once-a-day limit through its preference counter.
 */
package offline.music.songs.free.music.player.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.EmptyViewBinding;
import offline.music.songs.free.music.player.play.activity.SoundBannerActivity;
import offline.music.songs.free.music.player.utils.PrefsUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** BaseActivity/BaseFragment navigation on the Fragmentation stand-in, in the app's fragment host. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Page keeps the last result it received so the test can read it back; the empty_view layout
     * gives it a binding without any controls.
     */
    public static class Page extends BaseFragment<EmptyViewBinding> {
        int requestCode, resultCode;
        String result;

        @Override
        protected int getLayoutId() {
            return R.layout.empty_view;
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            // A null bundle leaves result null instead of throwing.
            this.result = data == null ? null : data.getString("pick");
        }
    }

    public static class Detail extends Page {
    }

    @Test
    public void fragmentsArePushedPoppedAndReturnResults() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundBannerActivity.class)
                .putExtra("FRAGMENT_OPEN", Page.class);
        ActivityController<SoundBannerActivity> controller = Robolectric.buildActivity(SoundBannerActivity.class, intent).setup();
        SoundBannerActivity activity = controller.get();
        Page root = activity.findFragment(Page.class);
        assertNotNull("the intent's fragment is the root", root);
        assertNotNull(root.binding);

        Detail detail = new Detail();
        // Request code 7 is what the root must receive once the detail page is popped.
        root.startForResult(detail, 7);
        // Fragment transactions commit on the main looper, so the looper must be idled before the
        // top fragment changes.
        ShadowLooper.idleMainLooper();
        assertSame(detail, activity.getTopFragment());
        assertTrue(detail.isAdded() && detail.getView() != null);

        Bundle data = new Bundle();
        data.putString("pick", "rock");
        // The result is set before the pop so that it is delivered when the root is back on top.
        detail.setFragmentResult(Activity.RESULT_OK, data);
        detail.pop(); // in SoundBannerActivity this is the activity's back press
        ShadowLooper.idleMainLooper();
        assertSame(root, activity.getTopFragment());
        assertEquals(7, root.requestCode);
        assertEquals(Activity.RESULT_OK, root.resultCode);
        assertEquals("rock", root.result);

        root.start(new Detail());
        ShadowLooper.idleMainLooper();
        // The root counts as a back stack entry, so the root plus the new Detail gives two; the
        // first Detail was already popped.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertSame(root, activity.getTopFragment());
        activity.onBackPressed(); // the last page closes the host
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    @Test
    public void theShareDialogShowsAtMostOnceADay() {
        PrefsUtils.getPreferences().edit().clear().commit(); // static holder outlives the per-test Application
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SoundBannerActivity.class)
                .putExtra("FRAGMENT_OPEN", Page.class);
        ActivityController<SoundBannerActivity> controller = Robolectric.buildActivity(SoundBannerActivity.class, intent).setup();
        SoundBannerActivity activity = controller.get();
        // On a cleared preference store, the first check shows the dialog.
        activity.checkShareDialog();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first != null && first.isShowing());
        first.dismiss();
        // A second check on the same day opens no new dialog, so the latest dialog is still the
        // first one and the show counter stays at 1.
        activity.checkShareDialog();
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(1, PrefsUtils.getInt("PREFS_KEY_SHARE_DIALOG_SHOW_TIMES", 0));
        controller.destroy();
    }
}
