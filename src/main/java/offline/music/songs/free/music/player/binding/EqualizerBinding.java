/*
 * Gives typed access to the views of one layout. These include five vertical band seek bars with
 * labels, a line chart, two circular seek bars and their frame layouts, a plain seek bar, two
 * radio groups with six radio buttons, a switch, a tab strip and several text views. The
 * constructor has mapBindings fill a 40-slot array from the id table in the static block and casts
 * every slot into a field. No data expressions exist, so the dirty flag is the only state the
 * other methods touch: it is set at construction and cleared by the first pass.
 */
package offline.music.songs.free.music.player.binding;

import android.databinding.DataBindingComponent;
import android.support.constraint.Guideline;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.db.chart.view.LineChartView;

import offline.music.songs.free.music.player.widget.SoundCircleSeekBar;
import offline.music.songs.free.music.player.widget.SoundCompatFrameLayout;
import offline.music.songs.free.music.player.widget.SoundVerticalSeekBar;

public class EqualizerBinding extends android.databinding.ViewDataBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Slots 1 to 39 come from the registration order below, and the highest is 39, which is why
     * mapBindings is asked for 40 entries. Adding an id means taking slot 40, raising that count
     * to 41 and casting the new slot in the constructor.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.toolbar, 1);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.iv_back, 2);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.equalizer_title, 3);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.equalizer_on_off, 4);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.scrollview, 5);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.disable_mock, 6);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.equalizer_type_tablayout, 7);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.chart_max_tv, 8);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.chart_zore_tv, 9);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.chart_min_tv, 10);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.equalizerContainer, 11);
        // Band seek bars and their labels alternate: bars take even slots 12 to 20 and labels take
        // odd slots 13 to 21. So band n's bar sits at 10 + 2n and its label at 11 + 2n; band 1
        // uses 12 and 13, and band 5 uses 20 and 21.
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.seekBar1, 12);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.textView1, 13);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.seekBar2, 14);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.textView2, 15);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.seekBar3, 16);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.textView3, 17);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.seekBar4, 18);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.textView4, 19);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.seekBar5, 20);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.textView5, 21);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.lineChart, 22);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.stress_bar_layout, 23);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.stress_bar, 24);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.virtualiza_bar_layout, 25);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.reverbpreset_bar, 26);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.guideline3, 27);
        // The ids textView6 to textView8 fill slots 28 to 30, and the constructor reads them into
        // stressLabel, virtualizerLabel and reverbLabel in that order.
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.textView6, 28);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.textView7, 29);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.textView8, 30);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.volume_seekbar, 31);
        // The radio group ids and the ids registered after them take slots 32 to 39. The group
        // slots are 32 and 36, and each is followed by three radio button slots.
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.radiogroup_one, 32);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.rb_shut_down, 33);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.rb_medium_room, 34);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.rb_medium_center_hall, 35);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.radiogroup_two, 36);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.rb_small_room, 37);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.rb_large_room, 38);
        viewsWithIds.put(offline.music.songs.free.music.player.R.id.rb_large_center_hall, 39);
    }
    // views
    public final TextView maxText;
    public final TextView minText;
    public final TextView zeroText;
    /**
     * Typed as a plain View, so any view class inflated at disable_mock passes the cast.
     */
    public final View disableMockView;
    public final LinearLayout equalizerContainer;
    public final Switch equalizerSwitch;
    private final LinearLayout rootLayout;
    public final TextView equalizerTitle;
    public final TabLayout equalizerTypeTabs;
    public final Guideline guideline;
    public final ImageView backImage;
    public final LineChartView lineChart;
    public final RadioGroup radioGroupOne;
    public final RadioGroup radioGroupTwo;
    public final AppCompatRadioButton largeCenterHallRadio;
    public final AppCompatRadioButton largeRoomRadio;
    public final AppCompatRadioButton mediumCenterHallRadio;
    public final AppCompatRadioButton mediumRoomRadio;
    public final AppCompatRadioButton shutDownRadio;
    public final AppCompatRadioButton smallRoomRadio;
    public final SoundCircleSeekBar reverbPresetBar;
    public final ScrollView scrollView;
    public final SoundVerticalSeekBar band1Bar;
    public final SoundVerticalSeekBar band2Bar;
    public final SoundVerticalSeekBar band3Bar;
    public final SoundVerticalSeekBar band4Bar;
    public final SoundVerticalSeekBar band5Bar;
    public final SoundCircleSeekBar stressBar;
    public final SoundCompatFrameLayout stressBarLayout;
    public final TextView band1Label;
    public final TextView band2Label;
    public final TextView band3Label;
    public final TextView band4Label;
    public final TextView band5Label;
    public final TextView stressLabel;
    public final TextView virtualizerLabel;
    public final TextView reverbLabel;
    /**
     * Here the toolbar id is cast to a RelativeLayout, while the other bindings in this package
     * use a Toolbar for that id. The view at slot 1 must therefore be a RelativeLayout.
     */
    public final RelativeLayout toolbar;
    public final SoundCompatFrameLayout virtualizerBarLayout;
    public final SeekBar volumeBar;
    /**
     * Begins at -1 so the binding reads as pending from creation. invalidateAll then sets it to
     * 0x1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public EqualizerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With 40 slots, index 0 is the root and indexes 1 to 39 come from viewsWithIds. A view id
        // absent from the inflated layout leaves its slot null, and that null lands in the public
        // field.
        final Object[] bindings = mapBindings(bindingComponent, root, 40, includes, viewsWithIds);
        // The three chart_*_tv texts are assigned out of slot order: maxText comes from 8, minText
        // from 10 and zeroText from 9. This matches chart_max_tv, chart_min_tv and chart_zore_tv.
        this.maxText = (TextView) bindings[8];
        this.minText = (TextView) bindings[10];
        this.zeroText = (TextView) bindings[9];
        this.disableMockView = (View) bindings[6];
        this.equalizerContainer = (LinearLayout) bindings[11];
        this.equalizerSwitch = (Switch) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag after mapBindings has read it. Only the root has its tag reset,
        // since every other view is found by id.
        this.rootLayout.setTag(null);
        this.equalizerTitle = (TextView) bindings[3];
        this.equalizerTypeTabs = (TabLayout) bindings[7];
        this.guideline = (Guideline) bindings[27];
        this.backImage = (ImageView) bindings[2];
        this.lineChart = (LineChartView) bindings[22];
        this.radioGroupOne = (RadioGroup) bindings[32];
        this.radioGroupTwo = (RadioGroup) bindings[36];
        // The six radio buttons are cast to AppCompatRadioButton, so the layout must inflate that
        // class or a subclass at those ids, or the cast throws.
        this.largeCenterHallRadio = (AppCompatRadioButton) bindings[39];
        this.largeRoomRadio = (AppCompatRadioButton) bindings[38];
        this.mediumCenterHallRadio = (AppCompatRadioButton) bindings[35];
        this.mediumRoomRadio = (AppCompatRadioButton) bindings[34];
        this.shutDownRadio = (AppCompatRadioButton) bindings[33];
        this.smallRoomRadio = (AppCompatRadioButton) bindings[37];
        this.reverbPresetBar = (SoundCircleSeekBar) bindings[26];
        this.scrollView = (ScrollView) bindings[5];
        this.band1Bar = (SoundVerticalSeekBar) bindings[12];
        this.band2Bar = (SoundVerticalSeekBar) bindings[14];
        this.band3Bar = (SoundVerticalSeekBar) bindings[16];
        this.band4Bar = (SoundVerticalSeekBar) bindings[18];
        this.band5Bar = (SoundVerticalSeekBar) bindings[20];
        this.stressBar = (SoundCircleSeekBar) bindings[24];
        this.stressBarLayout = (SoundCompatFrameLayout) bindings[23];
        this.band1Label = (TextView) bindings[13];
        this.band2Label = (TextView) bindings[15];
        this.band3Label = (TextView) bindings[17];
        this.band4Label = (TextView) bindings[19];
        this.band5Label = (TextView) bindings[21];
        this.stressLabel = (TextView) bindings[28];
        this.virtualizerLabel = (TextView) bindings[29];
        this.reverbLabel = (TextView) bindings[30];
        this.toolbar = (RelativeLayout) bindings[1];
        this.virtualizerBarLayout = (SoundCompatFrameLayout) bindings[25];
        this.volumeBar = (SeekBar) bindings[31];
        setRootTag(root);
        // Marks this binding dirty and schedules executeBindings; the first pass only clears the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Scheduling happens after the lock is released, so the lock is held only while the flag
        // is written.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, because this binding declares no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 local fields to super, so no observed change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. Nothing is written to any view afterwards, so
        // a pass only ends the pending state.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
}
