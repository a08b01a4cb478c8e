/*
 * Resolves data binding requests for this module's layouts in two directions. getDataBinder
 * switches on a layout resource id, checks that the root view's tag is the exact "layout/<name>_0"
 * string for that id, and builds a new binding over that view. getLayoutId switches on a tag
 * string and returns the matching LAYOUT_ constant. A caller can read a root's tag, turn it into
 * an id with getLayoutId, then pass that id and the same view to getDataBinder. DataBinderMapper's
 * constructor creates one instance of this class and forwards its getDataBinder and getLayoutId
 * calls to it. When this subclass is constructed, that instanceof check is true, so its own
 * inherited appMapper stays null and the two constructors do not keep creating each other.
 */
package android.databinding;

import android.view.View;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.binding.ActivitySoundPlayBinding;
import offline.music.songs.free.music.player.binding.ActivitySoundSearchBinding;
import offline.music.songs.free.music.player.binding.ActivitySoundYoutubeLikeAllBinding;
import offline.music.songs.free.music.player.binding.ActivitySplashAdBinding;
import offline.music.songs.free.music.player.binding.ActivitySplashBinding;
import offline.music.songs.free.music.player.binding.ActivitySplashFirstBinding;
import offline.music.songs.free.music.player.binding.ActivityThemeBinding;
import offline.music.songs.free.music.player.binding.ActivityVideosLocalMusicBinding;
import offline.music.songs.free.music.player.binding.ActivityWidgetBinding;
import offline.music.songs.free.music.player.binding.ActivityYoutubeSearchBinding;
import offline.music.songs.free.music.player.binding.AdsEmptyLayoutBinding;
import offline.music.songs.free.music.player.binding.BottomMenuDialogBinding;
import offline.music.songs.free.music.player.binding.CommonLoadingBinding;
import offline.music.songs.free.music.player.binding.CommonRecyclerBinding;
import offline.music.songs.free.music.player.binding.AlarmConfirmDialogBinding;
import offline.music.songs.free.music.player.binding.DialogAlarmEditLabelBinding;
import offline.music.songs.free.music.player.binding.DialogCustomTimerBinding;
import offline.music.songs.free.music.player.binding.ConfirmDialogBinding;
import offline.music.songs.free.music.player.binding.DialogYoutubeImportItemBinding;
import offline.music.songs.free.music.player.binding.DialogYoutubeImportLayoutBinding;
import offline.music.songs.free.music.player.binding.EmptySearchViewBinding;
import offline.music.songs.free.music.player.binding.EmptyViewBinding;
import offline.music.songs.free.music.player.binding.NoNetworkBinding;
import offline.music.songs.free.music.player.binding.PlaceholderBinding;
import offline.music.songs.free.music.player.binding.AlarmBinding;
import offline.music.songs.free.music.player.binding.ToolbarRecyclerBinding;
import offline.music.songs.free.music.player.binding.RecyclerBinding;
import offline.music.songs.free.music.player.binding.FamilyBinding;
import offline.music.songs.free.music.player.binding.FloatWindowSwitchBinding;
import offline.music.songs.free.music.player.binding.HeadsetSwitchBinding;
import offline.music.songs.free.music.player.binding.AutoPlayBinding;
import offline.music.songs.free.music.player.binding.VideoListBinding;
import offline.music.songs.free.music.player.binding.VideosBinding;
import offline.music.songs.free.music.player.binding.ScanProgressBinding;
import offline.music.songs.free.music.player.binding.LockScreenSwitchBinding;
import offline.music.songs.free.music.player.binding.FragmentMusicSearchBinding;
import offline.music.songs.free.music.player.binding.FragmentNavigationBinding;
import offline.music.songs.free.music.player.binding.FragmentOnlineArtistBinding;
import offline.music.songs.free.music.player.binding.FragmentRecommendBinding;
import offline.music.songs.free.music.player.binding.FragmentSongsBinding;
import offline.music.songs.free.music.player.binding.FragmentSoundArtistBinding;
import offline.music.songs.free.music.player.binding.FragmentSoundCustomizedMusicListBinding;
import offline.music.songs.free.music.player.binding.FragmentSoundLikedMusicBinding;
import offline.music.songs.free.music.player.binding.FragmentSoundLikedShortVideoBinding;
import offline.music.songs.free.music.player.binding.FragmentSoundLikingBinding;
import offline.music.songs.free.music.player.binding.FragmentSoundLikingShortVideoBinding;
import offline.music.songs.free.music.player.binding.FragmentSoundMainBinding;
import offline.music.songs.free.music.player.binding.ContentListBinding;
import offline.music.songs.free.music.player.binding.ToolbarListBinding;
import offline.music.songs.free.music.player.binding.PlayAllBinding;
import offline.music.songs.free.music.player.binding.PlayingListBinding;
import offline.music.songs.free.music.player.binding.RefreshListBinding;
import offline.music.songs.free.music.player.binding.AlarmAddBinding;
import offline.music.songs.free.music.player.binding.SongsListBinding;
import offline.music.songs.free.music.player.binding.PlayBannerBinding;
import offline.music.songs.free.music.player.binding.ToolbarRecyclerBinding2;
import offline.music.songs.free.music.player.binding.TabPagerBinding;
import offline.music.songs.free.music.player.binding.RecyclerBinding2;
import offline.music.songs.free.music.player.binding.AppBarBinding;
import offline.music.songs.free.music.player.binding.SubscriptionsBinding;
import offline.music.songs.free.music.player.binding.LinearRootBinding;
import offline.music.songs.free.music.player.binding.SoundTimerBinding;
import offline.music.songs.free.music.player.binding.YoutubeItemBinding;
import offline.music.songs.free.music.player.binding.YoutubeNumItemBinding;
import offline.music.songs.free.music.player.binding.HeaderBinding;
import offline.music.songs.free.music.player.binding.ArtistHolderBinding;
import offline.music.songs.free.music.player.binding.ChangeLanguageHolderBinding;
import offline.music.songs.free.music.player.binding.ImportYoutubeHolderBinding;
import offline.music.songs.free.music.player.binding.LikingHolderBinding;
import offline.music.songs.free.music.player.binding.LikingShortVideoHolderBinding;
import offline.music.songs.free.music.player.binding.MenuHolderBinding;
import offline.music.songs.free.music.player.binding.GuidelineItemBinding;
import offline.music.songs.free.music.player.binding.ControllerItemBinding;
import offline.music.songs.free.music.player.binding.HolderPlayingBinding;
import offline.music.songs.free.music.player.binding.HolderPlaylistBinding;
import offline.music.songs.free.music.player.binding.HolderPlaylistDetailBinding;
import offline.music.songs.free.music.player.binding.HolderPlaylistLocalBinding;
import offline.music.songs.free.music.player.binding.HolderPlaylistManagerBinding;
import offline.music.songs.free.music.player.binding.HolderRecommendBinding;
import offline.music.songs.free.music.player.binding.ActivityAlarmBinding;
import offline.music.songs.free.music.player.binding.HolderSearchItemBinding;
import offline.music.songs.free.music.player.binding.HolderSearchPlayListBinding;
import offline.music.songs.free.music.player.binding.HolderSearchRecordBinding;
import offline.music.songs.free.music.player.binding.HolderSearchYtPlayListBinding;
import offline.music.songs.free.music.player.binding.HolderStreamQualityBinding;
import offline.music.songs.free.music.player.binding.PlaybackControlsBinding;
import offline.music.songs.free.music.player.binding.ContentItemBinding;
import offline.music.songs.free.music.player.binding.FlowItemBinding;
import offline.music.songs.free.music.player.binding.KeywordParentBinding;
import offline.music.songs.free.music.player.binding.LocalMusicItemBinding;
import offline.music.songs.free.music.player.binding.MenuItemBinding;
import offline.music.songs.free.music.player.binding.CircleItemBinding;
import offline.music.songs.free.music.player.binding.OnlineDailyItemBinding;
import offline.music.songs.free.music.player.binding.DailyLayoutBinding;
import offline.music.songs.free.music.player.binding.OnlineMusicItemBinding;
import offline.music.songs.free.music.player.binding.OnlineMusicLayoutBinding;
import offline.music.songs.free.music.player.binding.CustomizedTypeBinding;
import offline.music.songs.free.music.player.binding.ItemOnlinePlayListBinding;
import offline.music.songs.free.music.player.binding.ItemPlayListAddNewBinding;
import offline.music.songs.free.music.player.binding.ItemPlayListBinding;
import offline.music.songs.free.music.player.binding.ItemSecondMusicBinding;
import offline.music.songs.free.music.player.binding.ItemSelectedMusicBinding;
import offline.music.songs.free.music.player.binding.ItemLocalPlayListBinding;
import offline.music.songs.free.music.player.binding.ItemTitleBinding;
import offline.music.songs.free.music.player.binding.FullscreenControllerBinding;
import offline.music.songs.free.music.player.binding.LayoutListVideoFullscreenControllerBinding;
import offline.music.songs.free.music.player.binding.AlarmEditBinding;
import offline.music.songs.free.music.player.binding.NavigationHeaderBinding;
import offline.music.songs.free.music.player.binding.PlayBannerBinding2;
import offline.music.songs.free.music.player.binding.LikeRecommendMusicBinding;
import offline.music.songs.free.music.player.binding.ActionCardBinding;
import offline.music.songs.free.music.player.binding.LikedMusicEmptyViewBinding;
import offline.music.songs.free.music.player.binding.FloatingBarBinding;
import offline.music.songs.free.music.player.binding.DrawerPlaylistBinding;
import offline.music.songs.free.music.player.binding.PlaylistItemBinding;
import offline.music.songs.free.music.player.binding.PlayerControlBinding;
import offline.music.songs.free.music.player.binding.PlaylistCardBinding;
import offline.music.songs.free.music.player.binding.PlayQueueBinding;
import offline.music.songs.free.music.player.binding.NativeAdsBinding;
import offline.music.songs.free.music.player.binding.QuickSurveyLayoutBinding;
import offline.music.songs.free.music.player.binding.ScreenLockViewPagerBinding;
import offline.music.songs.free.music.player.binding.ScreenLockMainViewBinding;
import offline.music.songs.free.music.player.binding.SettingsScoreLayoutBinding;
import offline.music.songs.free.music.player.binding.ShareDialogBinding;
import offline.music.songs.free.music.player.binding.TitleRecyclerBinding;
import offline.music.songs.free.music.player.binding.SubscriptionsImportBinding;
import offline.music.songs.free.music.player.binding.ThemeHeadHolderBinding;
import offline.music.songs.free.music.player.binding.ThemeHolderBinding;
import offline.music.songs.free.music.player.binding.ToolbarRecyclerBinding3;
import offline.music.songs.free.music.player.binding.ToolbarRecyclerListBinding;
import offline.music.songs.free.music.player.binding.ListVideoPlayerBinding;
import offline.music.songs.free.music.player.binding.ViewPagerTabBinding;
import offline.music.songs.free.music.player.binding.SingleFrameBinding;
import offline.music.songs.free.music.player.binding.PlayListDetailBinding;
import offline.music.songs.free.music.player.binding.AlarmRingBinding;
import offline.music.songs.free.music.player.binding.SettingsBinding;
import offline.music.songs.free.music.player.binding.FrameContainerBinding;
import offline.music.songs.free.music.player.binding.WebBrowserBinding;
import offline.music.songs.free.music.player.binding.FullscreenBinding;
import offline.music.songs.free.music.player.binding.MainTabBinding;
import offline.music.songs.free.music.player.binding.SelectableListBinding;
import offline.music.songs.free.music.player.binding.SearchBinding;
import offline.music.songs.free.music.player.binding.LoginBinding;
import offline.music.songs.free.music.player.binding.OnlineMusicBinding;
import offline.music.songs.free.music.player.binding.OnlineMusicPanelBinding;
import offline.music.songs.free.music.player.binding.WallpaperCropBinding;
import offline.music.songs.free.music.player.binding.SetWallpaperBinding;
import offline.music.songs.free.music.player.binding.EditNameCoverBinding;
import offline.music.songs.free.music.player.binding.EqualizerBinding;
import offline.music.songs.free.music.player.binding.AboutFragmentBinding;
import offline.music.songs.free.music.player.binding.MusicSelectBinding;

/**
 * Maps this module's layouts between three keys: the layout resource id, the root view's tag
 * string, and the binding class built over that root. getDataBinder goes from id to a new binding
 * instance; getLayoutId goes from tag back to id. The two must agree for every layout. The tag
 * that getDataBinder demands for an id must resolve to that same id in getLayoutId.
 */
class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  /**
   * Every LAYOUT_ constant is used as a case label in getDataBinder, so each R.layout value must
   * be a compile-time constant and all of them must differ; two equal values would be duplicate
   * case labels and the class would not compile. Adding a layout takes three matching edits: a
   * constant here, a case in getDataBinder and a case in getLayoutId.
   */
  private static final int LAYOUT_ACTIVITYABOUT = R.layout.activity_about;

  /**
   * getLayoutId resolves the exact tag "layout/activity_add_selected_music_0" to this id. For this
   * id, getDataBinder accepts a view only if it carries that same string.
   */
  private static final int LAYOUT_ACTIVITYADDSELECTEDMUSIC = R.layout.activity_add_selected_music;

  /**
   * getLayoutId maps "layout/activity_alarm_0" to this id, and getDataBinder answers it with
   * ActivityAlarmBinding. LAYOUT_FRAGMENTALARM is a different layout, and its value has to differ
   * from this one.
   */
  private static final int LAYOUT_ACTIVITYALARM = R.layout.activity_alarm;

  /**
   * Looked up by the tag "layout/activity_alarm_add_0". getDataBinder turns this id into
   * AlarmAddBinding, which has no Activity prefix, unlike ActivityAlarmBinding.
   */
  private static final int LAYOUT_ACTIVITYALARMADD = R.layout.activity_alarm_add;

  /**
   * Looked up by the tag "layout/activity_alarm_edit_0". For this id getDataBinder returns
   * AlarmEditBinding, a class separate from the one built for dialog_alarm_edit_label.
   */
  private static final int LAYOUT_ACTIVITYALARMEDIT = R.layout.activity_alarm_edit;

  /**
   * The tag "layout/activity_blur_image_0" resolves here. This id and LAYOUT_ACTIVITYCROPIMAGE sit
   * side by side and select binding classes whose names look swapped, so go by the id, never by
   * the class name.
   */
  private static final int LAYOUT_ACTIVITYBLURIMAGE = R.layout.activity_blur_image;

  /**
   * getLayoutId resolves the tag "layout/activity_crop_image_0" here. A view inflated from
   * activity_blur_image carries a different tag, so this id's case rejects it with
   * IllegalArgumentException.
   */
  private static final int LAYOUT_ACTIVITYCROPIMAGE = R.layout.activity_crop_image;

  /**
   * Resolved from "layout/activity_edit_playlist_0". The layout writes "playlist" as one word
   * here, while several other layouts split it as "play_list", and the constant names cannot show
   * the difference.
   */
  private static final int LAYOUT_ACTIVITYEDITPLAYLIST = R.layout.activity_edit_playlist;

  /**
   * getLayoutId returns this for "layout/activity_equalizer_0", and getDataBinder builds
   * EqualizerBinding for it.
   */
  private static final int LAYOUT_ACTIVITYEQUALIZER = R.layout.activity_equalizer;

  /**
   * Resolved from "layout/activity_list_video_full_screen_0", which has an underscore inside
   * "full_screen". The layout behind LAYOUT_LAYOUTLISTVIDEOFULLSCREENCONTROLLER writes
   * "fullscreen" as one word, so neither tag can be built from the other by adding a suffix.
   */
  private static final int LAYOUT_ACTIVITYLISTVIDEOFULLSCREEN = R.layout.activity_list_video_full_screen;

  /**
   * Resolved from "layout/activity_local_music_0". The tag for LAYOUT_ACTIVITYVIDEOSLOCALMUSIC
   * also ends in "local_music_0" but starts differently, and exact matching keeps the two apart.
   */
  private static final int LAYOUT_ACTIVITYLOCALMUSIC = R.layout.activity_local_music;

  /**
   * Resolved from "layout/activity_main_0". It is separate from LAYOUT_FRAGMENTSOUNDMAIN, which
   * has its own tag and binding class.
   */
  private static final int LAYOUT_ACTIVITYMAIN = R.layout.activity_main;

  /**
   * Resolved from "layout/activity_playlist_0". Because matching is exact, the tags of
   * activity_playlist_manager and holder_playlist never land on this id, even though they contain
   * the same word.
   */
  private static final int LAYOUT_ACTIVITYPLAYLIST = R.layout.activity_playlist;

  /**
   * Resolved from "layout/activity_playlist_manager_0". holder_playlist_manager is a different
   * layout with its own id, tag and HolderPlaylistManagerBinding.
   */
  private static final int LAYOUT_ACTIVITYPLAYLISTMANAGER = R.layout.activity_playlist_manager;

  /**
   * getLayoutId resolves "layout/activity_ring_0" here, and getDataBinder checks that same literal
   * before building the binding for this id.
   */
  private static final int LAYOUT_ACTIVITYRING = R.layout.activity_ring;

  /**
   * Resolved from "layout/activity_select_play_list_0", which splits "play_list" even though the
   * constant name runs it together. Write tags from the layout name, not from the constant.
   */
  private static final int LAYOUT_ACTIVITYSELECTPLAYLIST = R.layout.activity_select_play_list;

  /**
   * getLayoutId maps "layout/activity_setting_0" here. The layout name is singular, while the
   * binding getDataBinder builds for it, SettingsBinding, is plural.
   */
  private static final int LAYOUT_ACTIVITYSETTING = R.layout.activity_setting;

  /**
   * Resolved from "layout/activity_sound_banner_0". fragment_sound_player_banner and
   * layout_play_banner each have their own id.
   */
  private static final int LAYOUT_ACTIVITYSOUNDBANNER = R.layout.activity_sound_banner;

  /**
   * Resolved from "layout/activity_sound_browse_0". For this id getDataBinder accepts no other
   * tag.
   */
  private static final int LAYOUT_ACTIVITYSOUNDBROWSE = R.layout.activity_sound_browse;

  /**
   * Resolved from "layout/activity_sound_full_screen_0". "full_screen" is split here as in
   * activity_list_video_full_screen, but not in layout_fullscreen_controller.
   */
  private static final int LAYOUT_ACTIVITYSOUNDFULLSCREEN = R.layout.activity_sound_full_screen;

  /**
   * Resolved from "layout/activity_sound_like_0". The longer tag
   * "layout/activity_sound_like_manager_0" never matches this id, because only whole strings are
   * compared.
   */
  private static final int LAYOUT_ACTIVITYSOUNDLIKE = R.layout.activity_sound_like;

  /**
   * Resolved from "layout/activity_sound_like_manager_0". It shares a prefix with
   * activity_sound_like but has its own id, tag and binding.
   */
  private static final int LAYOUT_ACTIVITYSOUNDLIKEMANAGER = R.layout.activity_sound_like_manager;

  /**
   * Resolved from "layout/activity_sound_local_search_0". Three search layouts here, this one,
   * activity_sound_search and fragment_sound_search, each have their own id and binding.
   */
  private static final int LAYOUT_ACTIVITYSOUNDLOCALSEARCH = R.layout.activity_sound_local_search;

  /**
   * Resolved from "layout/activity_sound_login_0". getDataBinder builds LoginBinding for it.
   */
  private static final int LAYOUT_ACTIVITYSOUNDLOGIN = R.layout.activity_sound_login;

  /**
   * Resolved from "layout/activity_sound_online_music_content_0". fragment_sound_online_music is a
   * separate id, even though the two names share "sound_online_music".
   */
  private static final int LAYOUT_ACTIVITYSOUNDONLINEMUSICCONTENT = R.layout.activity_sound_online_music_content;

  /**
   * The constant, the R.layout field and both tag literals all spell this layout "sencond". The
   * constant's own name is matched against nothing, but the field and the two literals must agree
   * with the layout name.
   */
  private static final int LAYOUT_ACTIVITYSOUNDONLINESENCONDLIST = R.layout.activity_sound_online_sencond_list;

  /**
   * Resolved from "layout/activity_sound_play_0". getDataBinder builds ActivitySoundPlayBinding,
   * whose name follows the layout.
   */
  private static final int LAYOUT_ACTIVITYSOUNDPLAY = R.layout.activity_sound_play;

  /**
   * Resolved from "layout/activity_sound_search_0". Its binding, ActivitySoundSearchBinding, is
   * distinct from the SearchBinding built for activity_sound_local_search.
   */
  private static final int LAYOUT_ACTIVITYSOUNDSEARCH = R.layout.activity_sound_search;

  /**
   * Resolved from "layout/activity_sound_youtube_like_all_0" and bound by
   * ActivitySoundYoutubeLikeAllBinding.
   */
  private static final int LAYOUT_ACTIVITYSOUNDYOUTUBELIKEALL = R.layout.activity_sound_youtube_like_all;

  /**
   * Resolved from "layout/activity_splash_0". The _ad and _first variants have longer tags, so
   * exact matching never sends them here.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = R.layout.activity_splash;

  /**
   * Resolved from "layout/activity_splash_ad_0" and bound by ActivitySplashAdBinding.
   */
  private static final int LAYOUT_ACTIVITYSPLASHAD = R.layout.activity_splash_ad;

  /**
   * Resolved from "layout/activity_splash_first_0" and bound by ActivitySplashFirstBinding.
   */
  private static final int LAYOUT_ACTIVITYSPLASHFIRST = R.layout.activity_splash_first;

  /**
   * Resolved from "layout/activity_theme_0" and bound by ActivityThemeBinding. theme_holder and
   * theme_head_holder have separate ids.
   */
  private static final int LAYOUT_ACTIVITYTHEME = R.layout.activity_theme;

  /**
   * Resolved from "layout/activity_videos_local_music_0" and bound by
   * ActivityVideosLocalMusicBinding, which has nothing to do with the ViewPagerTabBinding of
   * activity_local_music.
   */
  private static final int LAYOUT_ACTIVITYVIDEOSLOCALMUSIC = R.layout.activity_videos_local_music;

  /**
   * Resolved from "layout/activity_widget_0" and bound by ActivityWidgetBinding.
   */
  private static final int LAYOUT_ACTIVITYWIDGET = R.layout.activity_widget;

  /**
   * Resolved from "layout/activity_youtube_search_0" and bound by ActivityYoutubeSearchBinding.
   * fragment_music_search is a different search layout with its own id.
   */
  private static final int LAYOUT_ACTIVITYYOUTUBESEARCH = R.layout.activity_youtube_search;

  /**
   * Resolved from "layout/ads_empty_layout_0" and bound by AdsEmptyLayoutBinding.
   * playlist_item_ads_layout is a separate id.
   */
  private static final int LAYOUT_ADSEMPTYLAYOUT = R.layout.ads_empty_layout;

  /**
   * Resolved from "layout/bottom_menu_dialog_0" and bound by BottomMenuDialogBinding, which keeps
   * the whole layout name.
   */
  private static final int LAYOUT_BOTTOMMENUDIALOG = R.layout.bottom_menu_dialog;

  /**
   * Resolved from "layout/common_loading_layout_0". The binding getDataBinder builds,
   * CommonLoadingBinding, drops the layout name's trailing "layout" word.
   */
  private static final int LAYOUT_COMMONLOADINGLAYOUT = R.layout.common_loading_layout;

  /**
   * Resolved from "layout/common_recycler_0" and bound by CommonRecyclerBinding.
   */
  private static final int LAYOUT_COMMONRECYCLER = R.layout.common_recycler;

  /**
   * Resolved from "layout/dialog_alarm_del_0". It is a different id from dialog_alarm_edit_label,
   * even though both names start with "dialog_alarm".
   */
  private static final int LAYOUT_DIALOGALARMDEL = R.layout.dialog_alarm_del;

  /**
   * Resolved from "layout/dialog_alarm_edit_label_0" and bound by DialogAlarmEditLabelBinding.
   */
  private static final int LAYOUT_DIALOGALARMEDITLABEL = R.layout.dialog_alarm_edit_label;

  /**
   * Resolved from "layout/dialog_custom_timer_0" and bound by DialogCustomTimerBinding.
   */
  private static final int LAYOUT_DIALOGCUSTOMTIMER = R.layout.dialog_custom_timer;

  /**
   * Resolved from "layout/dialog_permission_0". It is separate from LAYOUT_DIALOGALARMDEL, even
   * though both bind confirm-named classes.
   */
  private static final int LAYOUT_DIALOGPERMISSION = R.layout.dialog_permission;

  /**
   * Resolved from "layout/dialog_youtube_import_item_0" and bound by
   * DialogYoutubeImportItemBinding. Its tag differs from the next constant's only in the last
   * word.
   */
  private static final int LAYOUT_DIALOGYOUTUBEIMPORTITEM = R.layout.dialog_youtube_import_item;

  /**
   * Resolved from "layout/dialog_youtube_import_layout_0" and bound by
   * DialogYoutubeImportLayoutBinding.
   */
  private static final int LAYOUT_DIALOGYOUTUBEIMPORTLAYOUT = R.layout.dialog_youtube_import_layout;

  /**
   * Resolved from "layout/empty_search_view_0" and bound by EmptySearchViewBinding.
   * fragment_empty_search puts the same words in another order and is a different id.
   */
  private static final int LAYOUT_EMPTYSEARCHVIEW = R.layout.empty_search_view;

  /**
   * Resolved from "layout/empty_view_0" and bound by EmptyViewBinding.
   */
  private static final int LAYOUT_EMPTYVIEW = R.layout.empty_view;

  /**
   * Resolved from "layout/empty_view_no_margin_0". That tag begins with "layout/empty_view" yet
   * never matches LAYOUT_EMPTYVIEW, because the switch compares whole strings.
   */
  private static final int LAYOUT_EMPTYVIEWNOMARGIN = R.layout.empty_view_no_margin;

  /**
   * Resolved from "layout/fragment_alarm_0". LAYOUT_FRAGMENTALARMBG's tag only adds "_bg", yet it
   * still needs its own case in both switches.
   */
  private static final int LAYOUT_FRAGMENTALARM = R.layout.fragment_alarm;

  /**
   * Resolved from "layout/fragment_alarm_bg_0".
   */
  private static final int LAYOUT_FRAGMENTALARMBG = R.layout.fragment_alarm_bg;

  /**
   * Resolved from "layout/fragment_change_language_0". holder_change_language is a separate id
   * with ChangeLanguageHolderBinding.
   */
  private static final int LAYOUT_FRAGMENTCHANGELANGUAGE = R.layout.fragment_change_language;

  /**
   * Resolved from "layout/fragment_empty_search_0".
   */
  private static final int LAYOUT_FRAGMENTEMPTYSEARCH = R.layout.fragment_empty_search;

  /**
   * Resolved from "layout/fragment_family_0".
   */
  private static final int LAYOUT_FRAGMENTFAMILY = R.layout.fragment_family;

  /**
   * Resolved from "layout/fragment_float_window_settings_0".
   */
  private static final int LAYOUT_FRAGMENTFLOATWINDOWSETTINGS = R.layout.fragment_float_window_settings;

  /**
   * Resolved from "layout/fragment_headset_settings_0".
   */
  private static final int LAYOUT_FRAGMENTHEADSETSETTINGS = R.layout.fragment_headset_settings;

  /**
   * Resolved from "layout/fragment_like_quality_0".
   */
  private static final int LAYOUT_FRAGMENTLIKEQUALITY = R.layout.fragment_like_quality;

  /**
   * Resolved from "layout/fragment_list_video_0", which has an underscore between "list" and
   * "video".
   */
  private static final int LAYOUT_FRAGMENTLISTVIDEO = R.layout.fragment_list_video;

  /**
   * Resolved from "layout/fragment_listvideo_parent_0". Constant names drop underscores, so the
   * LISTVIDEO here and the LISTVIDEO in the constant above come from tags spelled differently.
   */
  private static final int LAYOUT_FRAGMENTLISTVIDEOPARENT = R.layout.fragment_listvideo_parent;

  /**
   * Resolved from "layout/fragment_local_scan_0".
   */
  private static final int LAYOUT_FRAGMENTLOCALSCAN = R.layout.fragment_local_scan;

  /**
   * Resolved from "layout/fragment_lock_screen_settings_0". screen_lock_layout and
   * screen_lock_main_view use the same two words in the other order, and each has its own id.
   */
  private static final int LAYOUT_FRAGMENTLOCKSCREENSETTINGS = R.layout.fragment_lock_screen_settings;

  /**
   * Resolved from "layout/fragment_music_search_0" and bound by FragmentMusicSearchBinding.
   */
  private static final int LAYOUT_FRAGMENTMUSICSEARCH = R.layout.fragment_music_search;

  /**
   * Resolved from "layout/fragment_navigation_0" and bound by FragmentNavigationBinding.
   */
  private static final int LAYOUT_FRAGMENTNAVIGATION = R.layout.fragment_navigation;

  /**
   * Resolved from "layout/fragment_online_artist_0" and bound by FragmentOnlineArtistBinding. The
   * three fragment_sound_online_artist_ layouts are further, separate ids.
   */
  private static final int LAYOUT_FRAGMENTONLINEARTIST = R.layout.fragment_online_artist;

  /**
   * Resolved from "layout/fragment_recommend_0" and bound by FragmentRecommendBinding.
   */
  private static final int LAYOUT_FRAGMENTRECOMMEND = R.layout.fragment_recommend;

  /**
   * Resolved from "layout/fragment_songs_0" and bound by FragmentSongsBinding.
   */
  private static final int LAYOUT_FRAGMENTSONGS = R.layout.fragment_songs;

  /**
   * Resolved from "layout/fragment_sound_artist_0" and bound by FragmentSoundArtistBinding.
   */
  private static final int LAYOUT_FRAGMENTSOUNDARTIST = R.layout.fragment_sound_artist;

  /**
   * Resolved from "layout/fragment_sound_customized_music_list_0" and bound by
   * FragmentSoundCustomizedMusicListBinding.
   */
  private static final int LAYOUT_FRAGMENTSOUNDCUSTOMIZEDMUSICLIST = R.layout.fragment_sound_customized_music_list;

  /**
   * Resolved from "layout/fragment_sound_liked_music_0" and bound by
   * FragmentSoundLikedMusicBinding.
   */
  private static final int LAYOUT_FRAGMENTSOUNDLIKEDMUSIC = R.layout.fragment_sound_liked_music;

  /**
   * Resolved from "layout/fragment_sound_liked_short_video_0" and bound by
   * FragmentSoundLikedShortVideoBinding. "liked" and "liking" mark separate layouts in these
   * names.
   */
  private static final int LAYOUT_FRAGMENTSOUNDLIKEDSHORTVIDEO = R.layout.fragment_sound_liked_short_video;

  /**
   * Resolved from "layout/fragment_sound_liking_0" and bound by FragmentSoundLikingBinding.
   */
  private static final int LAYOUT_FRAGMENTSOUNDLIKING = R.layout.fragment_sound_liking;

  /**
   * Resolved from "layout/fragment_sound_liking_short_video_0" and bound by
   * FragmentSoundLikingShortVideoBinding.
   */
  private static final int LAYOUT_FRAGMENTSOUNDLIKINGSHORTVIDEO = R.layout.fragment_sound_liking_short_video;

  /**
   * Resolved from "layout/fragment_sound_main_0" and bound by FragmentSoundMainBinding.
   */
  private static final int LAYOUT_FRAGMENTSOUNDMAIN = R.layout.fragment_sound_main;

  /**
   * Resolved from "layout/fragment_sound_online_artist_album_0".
   */
  private static final int LAYOUT_FRAGMENTSOUNDONLINEARTISTALBUM = R.layout.fragment_sound_online_artist_album;

  /**
   * Resolved from "layout/fragment_sound_online_artist_list_0".
   */
  private static final int LAYOUT_FRAGMENTSOUNDONLINEARTISTLIST = R.layout.fragment_sound_online_artist_list;

  /**
   * Resolved from "layout/fragment_sound_online_artist_songs_0".
   */
  private static final int LAYOUT_FRAGMENTSOUNDONLINEARTISTSONGS = R.layout.fragment_sound_online_artist_songs;

  /**
   * Resolved from "layout/fragment_sound_online_bottom_0".
   */
  private static final int LAYOUT_FRAGMENTSOUNDONLINEBOTTOM = R.layout.fragment_sound_online_bottom;

  /**
   * Resolved from "layout/fragment_sound_online_music_0".
   */
  private static final int LAYOUT_FRAGMENTSOUNDONLINEMUSIC = R.layout.fragment_sound_online_music;

  /**
   * Resolved from "layout/fragment_sound_play_list_0", which splits "play_list".
   * LAYOUT_FRAGMENTSOUNDPLAYLISTSELECT comes from "fragment_sound_playlist_select", which joins
   * "playlist".
   */
  private static final int LAYOUT_FRAGMENTSOUNDPLAYLIST = R.layout.fragment_sound_play_list;

  /**
   * Resolved from "layout/fragment_sound_player_banner_0".
   */
  private static final int LAYOUT_FRAGMENTSOUNDPLAYERBANNER = R.layout.fragment_sound_player_banner;

  /**
   * Resolved from "layout/fragment_sound_playlist_select_0", where "playlist" is one word.
   */
  private static final int LAYOUT_FRAGMENTSOUNDPLAYLISTSELECT = R.layout.fragment_sound_playlist_select;

  /**
   * Resolved from "layout/fragment_sound_search_0".
   */
  private static final int LAYOUT_FRAGMENTSOUNDSEARCH = R.layout.fragment_sound_search;

  /**
   * Resolved from "layout/fragment_sound_videos_0".
   */
  private static final int LAYOUT_FRAGMENTSOUNDVIDEOS = R.layout.fragment_sound_videos;

  /**
   * Resolved from "layout/fragment_sound_youtube_video_list_0".
   */
  private static final int LAYOUT_FRAGMENTSOUNDYOUTUBEVIDEOLIST = R.layout.fragment_sound_youtube_video_list;

  /**
   * Resolved from "layout/fragment_subscriptions_0".
   */
  private static final int LAYOUT_FRAGMENTSUBSCRIPTIONS = R.layout.fragment_subscriptions;

  /**
   * Resolved from "layout/fragment_swipe_play_tips_0".
   */
  private static final int LAYOUT_FRAGMENTSWIPEPLAYTIPS = R.layout.fragment_swipe_play_tips;

  /**
   * Resolved from "layout/fragment_timer_0".
   */
  private static final int LAYOUT_FRAGMENTTIMER = R.layout.fragment_timer;

  /**
   * Resolved from "layout/fragment_yt_video_item_0". The tag follows the layout's "yt" spelling,
   * whatever the binding class names say.
   */
  private static final int LAYOUT_FRAGMENTYTVIDEOITEM = R.layout.fragment_yt_video_item;

  /**
   * Resolved from "layout/fragment_yt_video_number_item_0" and bound by YoutubeNumItemBinding.
   */
  private static final int LAYOUT_FRAGMENTYTVIDEONUMBERITEM = R.layout.fragment_yt_video_number_item;

  /**
   * Resolved from "layout/header_search_sound_cloud_0".
   */
  private static final int LAYOUT_HEADERSEARCHSOUNDCLOUD = R.layout.header_search_sound_cloud;

  /**
   * Resolved from "layout/holder_artist_0" and bound by ArtistHolderBinding, whose name puts the
   * words in the reverse order.
   */
  private static final int LAYOUT_HOLDERARTIST = R.layout.holder_artist;

  /**
   * Resolved from "layout/holder_change_language_0" and bound by ChangeLanguageHolderBinding.
   */
  private static final int LAYOUT_HOLDERCHANGELANGUAGE = R.layout.holder_change_language;

  /**
   * Resolved from "layout/holder_import_youtube_0" and bound by ImportYoutubeHolderBinding.
   */
  private static final int LAYOUT_HOLDERIMPORTYOUTUBE = R.layout.holder_import_youtube;

  /**
   * Resolved from "layout/holder_liking_0" and bound by LikingHolderBinding.
   */
  private static final int LAYOUT_HOLDERLIKING = R.layout.holder_liking;

  /**
   * Resolved from "layout/holder_liking_short_video_0" and bound by LikingShortVideoHolderBinding.
   */
  private static final int LAYOUT_HOLDERLIKINGSHORTVIDEO = R.layout.holder_liking_short_video;

  /**
   * Resolved from "layout/holder_menu_0" and bound by MenuHolderBinding. item_menu is a separate
   * id with MenuItemBinding.
   */
  private static final int LAYOUT_HOLDERMENU = R.layout.holder_menu;

  /**
   * Resolved from "layout/holder_online_artist_album_0".
   */
  private static final int LAYOUT_HOLDERONLINEARTISTALBUM = R.layout.holder_online_artist_album;

  /**
   * Resolved from "layout/holder_play_list_controller_0", which splits "play_list".
   * LAYOUT_HOLDERPLAYLIST and its siblings come from "holder_playlist...", which joins it.
   */
  private static final int LAYOUT_HOLDERPLAYLISTCONTROLLER = R.layout.holder_play_list_controller;

  /**
   * Resolved from "layout/holder_playing_0" and bound by HolderPlayingBinding, which keeps Holder
   * first, unlike holder_artist's binding.
   */
  private static final int LAYOUT_HOLDERPLAYING = R.layout.holder_playing;

  /**
   * Resolved from "layout/holder_playlist_0" and bound by HolderPlaylistBinding.
   */
  private static final int LAYOUT_HOLDERPLAYLIST = R.layout.holder_playlist;

  /**
   * Resolved from "layout/holder_playlist_detail_0" and bound by HolderPlaylistDetailBinding.
   */
  private static final int LAYOUT_HOLDERPLAYLISTDETAIL = R.layout.holder_playlist_detail;

  /**
   * Resolved from "layout/holder_playlist_local_0" and bound by HolderPlaylistLocalBinding.
   */
  private static final int LAYOUT_HOLDERPLAYLISTLOCAL = R.layout.holder_playlist_local;

  /**
   * Resolved from "layout/holder_playlist_manager_0" and bound by HolderPlaylistManagerBinding.
   */
  private static final int LAYOUT_HOLDERPLAYLISTMANAGER = R.layout.holder_playlist_manager;

  /**
   * Resolved from "layout/holder_recommend_0" and bound by HolderRecommendBinding.
   */
  private static final int LAYOUT_HOLDERRECOMMEND = R.layout.holder_recommend;

  /**
   * Resolved from "layout/holder_search_item_0" and bound by HolderSearchItemBinding.
   */
  private static final int LAYOUT_HOLDERSEARCHITEM = R.layout.holder_search_item;

  /**
   * Resolved from "layout/holder_search_play_list_0" and bound by HolderSearchPlayListBinding.
   */
  private static final int LAYOUT_HOLDERSEARCHPLAYLIST = R.layout.holder_search_play_list;

  /**
   * Resolved from "layout/holder_search_record_0" and bound by HolderSearchRecordBinding.
   */
  private static final int LAYOUT_HOLDERSEARCHRECORD = R.layout.holder_search_record;

  /**
   * The constant name says YOUTUBE, but the layout, the R.layout field and both tag literals say
   * "yt". getLayoutId maps "layout/holder_search_yt_play_list_0" here, and getDataBinder builds
   * HolderSearchYtPlayListBinding.
   */
  private static final int LAYOUT_HOLDERSEARCHYOUTUBEPLAYLIST = R.layout.holder_search_yt_play_list;

  /**
   * Resolved from "layout/holder_stream_quality_0" and bound by HolderStreamQualityBinding.
   */
  private static final int LAYOUT_HOLDERSTREAMQUALITY = R.layout.holder_stream_quality;

  /**
   * Resolved from "layout/include_play_page_controller_0".
   */
  private static final int LAYOUT_INCLUDEPLAYPAGECONTROLLER = R.layout.include_play_page_controller;

  /**
   * Resolved from "layout/item_content_music_0".
   */
  private static final int LAYOUT_ITEMCONTENTMUSIC = R.layout.item_content_music;

  /**
   * Resolved from "layout/item_flow_0" and bound by FlowItemBinding.
   */
  private static final int LAYOUT_ITEMFLOW = R.layout.item_flow;

  /**
   * Resolved from "layout/item_keyword_parent_0".
   */
  private static final int LAYOUT_ITEMKEYWORDPARENT = R.layout.item_keyword_parent;

  /**
   * Resolved from "layout/item_like_short_video_0".
   */
  private static final int LAYOUT_ITEMLIKESHORTVIDEO = R.layout.item_like_short_video;

  /**
   * Resolved from "layout/item_menu_0" and bound by MenuItemBinding.
   */
  private static final int LAYOUT_ITEMMENU = R.layout.item_menu;

  /**
   * Resolved from "layout/item_online_music_circle_item_0".
   */
  private static final int LAYOUT_ITEMONLINEMUSICCIRCLEITEM = R.layout.item_online_music_circle_item;

  /**
   * Resolved from "layout/item_online_music_daily_0". The next constant's tag adds "_layout" and
   * resolves through its own case.
   */
  private static final int LAYOUT_ITEMONLINEMUSICDAILY = R.layout.item_online_music_daily;

  /**
   * Resolved from "layout/item_online_music_daily_layout_0" and bound by DailyLayoutBinding.
   */
  private static final int LAYOUT_ITEMONLINEMUSICDAILYLAYOUT = R.layout.item_online_music_daily_layout;

  /**
   * Resolved from "layout/item_online_music_item_0" and bound by OnlineMusicItemBinding.
   */
  private static final int LAYOUT_ITEMONLINEMUSICITEM = R.layout.item_online_music_item;

  /**
   * Resolved from "layout/item_online_music_layout_0" and bound by OnlineMusicLayoutBinding.
   */
  private static final int LAYOUT_ITEMONLINEMUSICLAYOUT = R.layout.item_online_music_layout;

  /**
   * Resolved from "layout/item_online_music_recommendation_0".
   */
  private static final int LAYOUT_ITEMONLINEMUSICRECOMMENDATION = R.layout.item_online_music_recommendation;

  /**
   * Resolved from "layout/item_online_play_list_0" and bound by ItemOnlinePlayListBinding.
   */
  private static final int LAYOUT_ITEMONLINEPLAYLIST = R.layout.item_online_play_list;

  /**
   * Resolved from "layout/item_play_list_0" and bound by ItemPlayListBinding.
   */
  private static final int LAYOUT_ITEMPLAYLIST = R.layout.item_play_list;

  /**
   * Resolved from "layout/item_play_list_add_new_0" and bound by ItemPlayListAddNewBinding.
   */
  private static final int LAYOUT_ITEMPLAYLISTADDNEW = R.layout.item_play_list_add_new;

  /**
   * Resolved from "layout/item_second_music_0" and bound by ItemSecondMusicBinding.
   */
  private static final int LAYOUT_ITEMSECONDMUSIC = R.layout.item_second_music;

  /**
   * Resolved from "layout/item_selected_music_0" and bound by ItemSelectedMusicBinding.
   * activity_add_selected_music is a different id.
   */
  private static final int LAYOUT_ITEMSELECTEDMUSIC = R.layout.item_selected_music;

  /**
   * Resolved from "layout/item_system_play_list_0".
   */
  private static final int LAYOUT_ITEMSYSTEMPLAYLIST = R.layout.item_system_play_list;

  /**
   * Resolved from "layout/item_title_0" and bound by ItemTitleBinding.
   */
  private static final int LAYOUT_ITEMTITLE = R.layout.item_title;

  /**
   * Resolved from "layout/layout_fullscreen_controller_0". Because the layout name itself starts
   * with "layout", the word appears twice in the tag, once in the "layout/" prefix and once in the
   * name.
   */
  private static final int LAYOUT_LAYOUTFULLSCREENCONTROLLER = R.layout.layout_fullscreen_controller;

  /**
   * Resolved from "layout/layout_list_video_fullscreen_controller_0".
   */
  private static final int LAYOUT_LAYOUTLISTVIDEOFULLSCREENCONTROLLER = R.layout.layout_list_video_fullscreen_controller;

  /**
   * Resolved from "layout/layout_navigation_header_0".
   */
  private static final int LAYOUT_LAYOUTNAVIGATIONHEADER = R.layout.layout_navigation_header;

  /**
   * Resolved from "layout/layout_play_banner_0".
   */
  private static final int LAYOUT_LAYOUTPLAYBANNER = R.layout.layout_play_banner;

  /**
   * Resolved from "layout/like_recommend_music_0" and bound by LikeRecommendMusicBinding.
   */
  private static final int LAYOUT_LIKERECOMMENDMUSIC = R.layout.like_recommend_music;

  /**
   * Resolved from "layout/like_video_empty_view_0".
   */
  private static final int LAYOUT_LIKEVIDEOEMPTYVIEW = R.layout.like_video_empty_view;

  /**
   * Resolved from "layout/liked_music_empty_view_0" and bound by LikedMusicEmptyViewBinding.
   * "like_" and "liked_" start two different tags.
   */
  private static final int LAYOUT_LIKEDMUSICEMPTYVIEW = R.layout.liked_music_empty_view;

  /**
   * Resolved from "layout/list_control_content_0".
   */
  private static final int LAYOUT_LISTCONTROLCONTENT = R.layout.list_control_content;

  /**
   * Resolved from "layout/list_title_content_custom_0".
   */
  private static final int LAYOUT_LISTTITLECONTENTCUSTOM = R.layout.list_title_content_custom;

  /**
   * Resolved from "layout/list_title_content_normal_0".
   */
  private static final int LAYOUT_LISTTITLECONTENTNORMAL = R.layout.list_title_content_normal;

  /**
   * Resolved from "layout/locker_page_controller_0".
   */
  private static final int LAYOUT_LOCKERPAGECONTROLLER = R.layout.locker_page_controller;

  /**
   * Resolved from "layout/play_list_title_content_0". This constant and
   * LAYOUT_PLAYLISTITEMADSLAYOUT both start with PLAYLIST, but this layout splits "play_list" and
   * that one joins "playlist".
   */
  private static final int LAYOUT_PLAYLISTTITLECONTENT = R.layout.play_list_title_content;

  /**
   * Resolved from "layout/playing_music_dialog_layout_0".
   */
  private static final int LAYOUT_PLAYINGMUSICDIALOGLAYOUT = R.layout.playing_music_dialog_layout;

  /**
   * Resolved from "layout/playlist_item_ads_layout_0".
   */
  private static final int LAYOUT_PLAYLISTITEMADSLAYOUT = R.layout.playlist_item_ads_layout;

  /**
   * Resolved from "layout/quick_survey_layout_0" and bound by QuickSurveyLayoutBinding.
   */
  private static final int LAYOUT_QUICKSURVEYLAYOUT = R.layout.quick_survey_layout;

  /**
   * Resolved from "layout/screen_lock_layout_0".
   */
  private static final int LAYOUT_SCREENLOCKLAYOUT = R.layout.screen_lock_layout;

  /**
   * Resolved from "layout/screen_lock_main_view_0" and bound by ScreenLockMainViewBinding.
   */
  private static final int LAYOUT_SCREENLOCKMAINVIEW = R.layout.screen_lock_main_view;

  /**
   * Resolved from "layout/settings_score_layout_0" and bound by SettingsScoreLayoutBinding, a
   * class separate from activity_setting's SettingsBinding.
   */
  private static final int LAYOUT_SETTINGSSCORELAYOUT = R.layout.settings_score_layout;

  /**
   * Resolved from "layout/share_dialog_0" and bound by ShareDialogBinding.
   */
  private static final int LAYOUT_SHAREDIALOG = R.layout.share_dialog;

  /**
   * Resolved from "layout/stream_quality_dialog_0".
   */
  private static final int LAYOUT_STREAMQUALITYDIALOG = R.layout.stream_quality_dialog;

  /**
   * Resolved from "layout/subscriptions_import_layout_0" and bound by SubscriptionsImportBinding.
   */
  private static final int LAYOUT_SUBSCRIPTIONSIMPORTLAYOUT = R.layout.subscriptions_import_layout;

  /**
   * Resolved from "layout/theme_head_holder_0" and bound by ThemeHeadHolderBinding.
   */
  private static final int LAYOUT_THEMEHEADHOLDER = R.layout.theme_head_holder;

  /**
   * Resolved from "layout/theme_holder_0" and bound by ThemeHolderBinding. The constants carry no
   * count or ordering, so a new one can go anywhere in this list as long as both switches gain
   * their matching case.
   */
  private static final int LAYOUT_THEMEHOLDER = R.layout.theme_holder;

  /**
   * The class holds no fields. Every instance behaves identically, and calls don't depend on one
   * another.
   */
  public DataBinderMapperImpl() {}

  /**
   * Builds the binding for a single-root layout. The view must carry exactly the tag
   * "layout/<layout name>_0" for the given id. A null tag throws RuntimeException, and any other
   * mismatch throws IllegalArgumentException with the received tag in the message, including a tag
   * that belongs to a different layout in this class. An id with no case returns null without
   * reading the view. A null view with a known id throws NullPointerException from getTag. No
   * instance is cached, so each call constructs a fresh binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Every case either returns or throws, so no case can fall through into the next one. Only ids
    // with no matching case reach the null return after the switch.
    switch(layoutId) {
      case LAYOUT_ACTIVITYABOUT: {
        // The tag is read once into a local so both checks and the error message see the same
        // value.
        final Object tag = view.getTag();
        // The null check comes before the equals check so the two failures can be told apart. A
        // missing tag throws plain RuntimeException and a wrong tag throws
        // IllegalArgumentException. IllegalArgumentException extends RuntimeException, so catching
        // RuntimeException covers both, while catching IllegalArgumentException covers only the
        // wrong-tag case.
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal is on the left of equals, so a tag that is not a String compares unequal and
        // ends up as IllegalArgumentException instead of ClassCastException. String.equals returns
        // false for any argument that is not a String.
        if (!"layout/activity_about_0".equals(tag)) {
          // The message appends the received tag, which is known to be non-null here, so the
          // string conversion cannot fail.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        // activity_about is bound by AboutFragmentBinding. Several binding class names here do not
        // follow their layout names, so this switch, not the class name, tells which binding a
        // layout gets.
        return new AboutFragmentBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYADDSELECTEDMUSIC: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_add_selected_music_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_add_selected_music is invalid. Received: " + tag);
        }
        // activity_add_selected_music produces MusicSelectBinding; a search for a class named
        // after the layout finds nothing.
        return new MusicSelectBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYALARM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_alarm_0".equals(tag)) {
          // Example mismatch: with layoutId LAYOUT_ACTIVITYALARM and a view tagged
          // "layout/activity_alarm_add_0", the tag is non-null and the equals check fails. The
          // exception then reads "The tag for activity_alarm is invalid. Received:
          // layout/activity_alarm_add_0".
          throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
        }
        // ActivityAlarmBinding is the only alarm binding here that keeps the Activity prefix of
        // its layout name. activity_alarm_add and activity_alarm_edit get AlarmAddBinding and
        // AlarmEditBinding.
        return new ActivityAlarmBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYALARMADD: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Each case names its layout twice, in the tag literal and in the exception text. Changing
        // only the literal leaves a message that names a layout other than the one being checked.
        if (!"layout/activity_alarm_add_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_alarm_add is invalid. Received: " + tag);
        }
        return new AlarmAddBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYALARMEDIT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_alarm_edit_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_alarm_edit is invalid. Received: " + tag);
        }
        return new AlarmEditBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYBLURIMAGE: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_blur_image_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_blur_image is invalid. Received: " + tag);
        }
        // activity_blur_image produces WallpaperCropBinding, while activity_crop_image just below
        // produces SetWallpaperBinding. The class whose name contains "Crop" belongs to
        // blur_image, so keep these two cases apart when editing either layout.
        return new WallpaperCropBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYCROPIMAGE: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_crop_image_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_crop_image is invalid. Received: " + tag);
        }
        // activity_crop_image produces SetWallpaperBinding, not WallpaperCropBinding; that one is
        // tied to activity_blur_image above.
        return new SetWallpaperBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYEDITPLAYLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_edit_playlist_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_edit_playlist is invalid. Received: " + tag);
        }
        // activity_edit_playlist produces EditNameCoverBinding; the layout and class names do not
        // line up.
        return new EditNameCoverBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYEQUALIZER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_equalizer_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_equalizer is invalid. Received: " + tag);
        }
        return new EqualizerBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYLISTVIDEOFULLSCREEN: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_list_video_full_screen_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_list_video_full_screen is invalid. Received: " + tag);
        }
        // activity_list_video_full_screen produces ListVideoPlayerBinding.
        // layout_list_video_fullscreen_controller has its own
        // LayoutListVideoFullscreenControllerBinding further down.
        return new ListVideoPlayerBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYLOCALMUSIC: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_local_music_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_local_music is invalid. Received: " + tag);
        }
        // activity_local_music produces ViewPagerTabBinding, not a class named after local music.
        return new ViewPagerTabBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYMAIN: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // activity_main produces SingleFrameBinding.
        return new SingleFrameBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYPLAYLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_playlist_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_playlist is invalid. Received: " + tag);
        }
        // activity_playlist produces PlayListDetailBinding. holder_playlist_detail has its own
        // HolderPlaylistDetailBinding further down.
        return new PlayListDetailBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYPLAYLISTMANAGER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_playlist_manager_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_playlist_manager is invalid. Received: " + tag);
        }
        // activity_playlist_manager produces ToolbarRecyclerBinding3. ToolbarRecyclerBinding and
        // ToolbarRecyclerBinding2 are separate classes bound to fragment_change_language and
        // fragment_sound_playlist_select; the numeric suffix only tells them apart.
        return new ToolbarRecyclerBinding3(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYRING: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_ring_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_ring is invalid. Received: " + tag);
        }
        // activity_ring produces AlarmRingBinding.
        return new AlarmRingBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSELECTPLAYLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_select_play_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_select_play_list is invalid. Received: " + tag);
        }
        // activity_select_play_list produces ToolbarRecyclerListBinding, a class separate from the
        // numbered ToolbarRecyclerBinding ones.
        return new ToolbarRecyclerListBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSETTING: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_setting_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        // SettingsBinding is built for activity_setting. settings_score_layout gets the separate
        // SettingsScoreLayoutBinding.
        return new SettingsBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDBANNER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sound_banner_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_banner is invalid. Received: " + tag);
        }
        // activity_sound_banner produces FrameContainerBinding. The banner-named classes
        // PlayBannerBinding and PlayBannerBinding2 belong to other layouts.
        return new FrameContainerBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDBROWSE: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sound_browse_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_browse is invalid. Received: " + tag);
        }
        // activity_sound_browse produces WebBrowserBinding.
        return new WebBrowserBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDFULLSCREEN: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sound_full_screen_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_full_screen is invalid. Received: " + tag);
        }
        // activity_sound_full_screen produces FullscreenBinding. layout_fullscreen_controller has
        // the separate FullscreenControllerBinding.
        return new FullscreenBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDLIKE: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sound_like_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_like is invalid. Received: " + tag);
        }
        // activity_sound_like produces MainTabBinding.
        return new MainTabBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDLIKEMANAGER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sound_like_manager_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_like_manager is invalid. Received: " + tag);
        }
        // activity_sound_like_manager produces SelectableListBinding.
        return new SelectableListBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDLOCALSEARCH: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sound_local_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_local_search is invalid. Received: " + tag);
        }
        // activity_sound_local_search produces SearchBinding. activity_sound_search and
        // fragment_sound_search each have a different class.
        return new SearchBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDLOGIN: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sound_login_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_login is invalid. Received: " + tag);
        }
        // activity_sound_login produces LoginBinding.
        return new LoginBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDONLINEMUSICCONTENT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sound_online_music_content_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_online_music_content is invalid. Received: " + tag);
        }
        // activity_sound_online_music_content produces OnlineMusicBinding.
        // fragment_sound_online_music has a different class, RefreshListBinding.
        return new OnlineMusicBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDONLINESENCONDLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The tag literal here and the matching case in getLayoutId must both keep this exact
        // spelling, "sencond", because the view's tag is compared character for character.
        // Correcting the spelling in only one place makes every inflation of this layout fail with
        // IllegalArgumentException.
        if (!"layout/activity_sound_online_sencond_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_online_sencond_list is invalid. Received: " + tag);
        }
        // activity_sound_online_sencond_list produces OnlineMusicPanelBinding.
        return new OnlineMusicPanelBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDPLAY: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sound_play_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_play is invalid. Received: " + tag);
        }
        // ActivitySoundPlayBinding follows its layout name directly. So does every
        // Activity-prefixed class from here through activity_youtube_search.
        return new ActivitySoundPlayBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDSEARCH: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sound_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_search is invalid. Received: " + tag);
        }
        // activity_sound_search gets its own ActivitySoundSearchBinding. SearchBinding belongs to
        // activity_sound_local_search and TabPagerBinding to fragment_sound_search.
        return new ActivitySoundSearchBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSOUNDYOUTUBELIKEALL: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_sound_youtube_like_all_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_sound_youtube_like_all is invalid. Received: " + tag);
        }
        return new ActivitySoundYoutubeLikeAllBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSPLASH: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // A view from activity_splash_ad or activity_splash_first fails this check, because their
        // tags run on past "activity_splash" and equals compares whole strings.
        if (!"layout/activity_splash_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        return new ActivitySplashBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSPLASHAD: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_splash_ad_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_splash_ad is invalid. Received: " + tag);
        }
        return new ActivitySplashAdBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYSPLASHFIRST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_splash_first_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_splash_first is invalid. Received: " + tag);
        }
        return new ActivitySplashFirstBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYTHEME: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_theme_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_theme is invalid. Received: " + tag);
        }
        return new ActivityThemeBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYVIDEOSLOCALMUSIC: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_videos_local_music_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_videos_local_music is invalid. Received: " + tag);
        }
        return new ActivityVideosLocalMusicBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYWIDGET: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_widget_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_widget is invalid. Received: " + tag);
        }
        return new ActivityWidgetBinding(bindingComponent, view);
      }
      case LAYOUT_ACTIVITYYOUTUBESEARCH: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/activity_youtube_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_youtube_search is invalid. Received: " + tag);
        }
        return new ActivityYoutubeSearchBinding(bindingComponent, view);
      }
      case LAYOUT_ADSEMPTYLAYOUT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/ads_empty_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for ads_empty_layout is invalid. Received: " + tag);
        }
        // AdsEmptyLayoutBinding keeps the trailing Layout word of ads_empty_layout, while
        // common_loading_layout's CommonLoadingBinding drops it. Neither pattern can be assumed
        // for another layout, so read the case.
        return new AdsEmptyLayoutBinding(bindingComponent, view);
      }
      case LAYOUT_BOTTOMMENUDIALOG: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/bottom_menu_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for bottom_menu_dialog is invalid. Received: " + tag);
        }
        return new BottomMenuDialogBinding(bindingComponent, view);
      }
      case LAYOUT_COMMONLOADINGLAYOUT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/common_loading_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for common_loading_layout is invalid. Received: " + tag);
        }
        return new CommonLoadingBinding(bindingComponent, view);
      }
      case LAYOUT_COMMONRECYCLER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/common_recycler_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for common_recycler is invalid. Received: " + tag);
        }
        return new CommonRecyclerBinding(bindingComponent, view);
      }
      case LAYOUT_DIALOGALARMDEL: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/dialog_alarm_del_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_alarm_del is invalid. Received: " + tag);
        }
        // dialog_alarm_del produces AlarmConfirmDialogBinding. dialog_permission has the separate
        // ConfirmDialogBinding.
        return new AlarmConfirmDialogBinding(bindingComponent, view);
      }
      case LAYOUT_DIALOGALARMEDITLABEL: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/dialog_alarm_edit_label_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_alarm_edit_label is invalid. Received: " + tag);
        }
        // dialog_alarm_edit_label gets DialogAlarmEditLabelBinding, a class separate from the
        // AlarmEditBinding of activity_alarm_edit.
        return new DialogAlarmEditLabelBinding(bindingComponent, view);
      }
      case LAYOUT_DIALOGCUSTOMTIMER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/dialog_custom_timer_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_custom_timer is invalid. Received: " + tag);
        }
        return new DialogCustomTimerBinding(bindingComponent, view);
      }
      case LAYOUT_DIALOGPERMISSION: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/dialog_permission_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_permission is invalid. Received: " + tag);
        }
        // dialog_permission produces ConfirmDialogBinding, not AlarmConfirmDialogBinding.
        return new ConfirmDialogBinding(bindingComponent, view);
      }
      case LAYOUT_DIALOGYOUTUBEIMPORTITEM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/dialog_youtube_import_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_youtube_import_item is invalid. Received: " + tag);
        }
        // The tags for dialog_youtube_import_item and dialog_youtube_import_layout differ only in
        // their last word. A view from one passed with the other's id throws
        // IllegalArgumentException instead of binding the wrong class.
        return new DialogYoutubeImportItemBinding(bindingComponent, view);
      }
      case LAYOUT_DIALOGYOUTUBEIMPORTLAYOUT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/dialog_youtube_import_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for dialog_youtube_import_layout is invalid. Received: " + tag);
        }
        return new DialogYoutubeImportLayoutBinding(bindingComponent, view);
      }
      case LAYOUT_EMPTYSEARCHVIEW: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/empty_search_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for empty_search_view is invalid. Received: " + tag);
        }
        // empty_search_view gets EmptySearchViewBinding, while fragment_empty_search, the same
        // words in another order, gets RecyclerBinding.
        return new EmptySearchViewBinding(bindingComponent, view);
      }
      case LAYOUT_EMPTYVIEW: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Example: a root inflated from empty_view_no_margin carries
        // "layout/empty_view_no_margin_0". Passed with LAYOUT_EMPTYVIEW, it fails this equals
        // check and throws, since no prefix match is done.
        if (!"layout/empty_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
        }
        return new EmptyViewBinding(bindingComponent, view);
      }
      case LAYOUT_EMPTYVIEWNOMARGIN: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/empty_view_no_margin_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for empty_view_no_margin is invalid. Received: " + tag);
        }
        // empty_view_no_margin produces NoNetworkBinding, while empty_view has EmptyViewBinding.
        // The two near-identical layout names need different classes.
        return new NoNetworkBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTALARM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_alarm_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_alarm is invalid. Received: " + tag);
        }
        // fragment_alarm produces AlarmBinding. activity_alarm has its own ActivityAlarmBinding.
        return new AlarmBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTALARMBG: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_alarm_bg_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_alarm_bg is invalid. Received: " + tag);
        }
        // fragment_alarm_bg produces PlaceholderBinding.
        return new PlaceholderBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTCHANGELANGUAGE: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_change_language_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_change_language is invalid. Received: " + tag);
        }
        // fragment_change_language produces ToolbarRecyclerBinding, the unsuffixed one of the
        // three numbered toolbar-recycler classes.
        return new ToolbarRecyclerBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTEMPTYSEARCH: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_empty_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_empty_search is invalid. Received: " + tag);
        }
        // fragment_empty_search produces RecyclerBinding. fragment_sound_videos has the separate
        // RecyclerBinding2.
        return new RecyclerBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTFAMILY: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_family_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_family is invalid. Received: " + tag);
        }
        // fragment_family produces FamilyBinding.
        return new FamilyBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTFLOATWINDOWSETTINGS: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_float_window_settings_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_float_window_settings is invalid. Received: " + tag);
        }
        // fragment_float_window_settings produces FloatWindowSwitchBinding.
        return new FloatWindowSwitchBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTHEADSETSETTINGS: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_headset_settings_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_headset_settings is invalid. Received: " + tag);
        }
        // fragment_headset_settings produces HeadsetSwitchBinding.
        return new HeadsetSwitchBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTLIKEQUALITY: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_like_quality_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_like_quality is invalid. Received: " + tag);
        }
        // fragment_like_quality produces AutoPlayBinding; the layout and class names do not line
        // up.
        return new AutoPlayBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTLISTVIDEO: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_list_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_list_video is invalid. Received: " + tag);
        }
        // fragment_list_video produces VideoListBinding, and fragment_listvideo_parent just below
        // produces VideosBinding. The two layout names differ only by an underscore and a suffix.
        return new VideoListBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTLISTVIDEOPARENT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_listvideo_parent_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_listvideo_parent is invalid. Received: " + tag);
        }
        // fragment_listvideo_parent has no underscore between "list" and "video", unlike
        // fragment_list_video above. The tag literal must keep that form.
        return new VideosBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTLOCALSCAN: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_local_scan_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_local_scan is invalid. Received: " + tag);
        }
        // fragment_local_scan produces ScanProgressBinding.
        return new ScanProgressBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTLOCKSCREENSETTINGS: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_lock_screen_settings_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_lock_screen_settings is invalid. Received: " + tag);
        }
        // fragment_lock_screen_settings produces LockScreenSwitchBinding.
        return new LockScreenSwitchBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTMUSICSEARCH: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_music_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_music_search is invalid. Received: " + tag);
        }
        // FragmentMusicSearchBinding starts a run of Fragment-prefixed classes that follow their
        // layout names. The run goes up to fragment_sound_main; fragment_local_scan just before it
        // does not fit the pattern.
        return new FragmentMusicSearchBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTNAVIGATION: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_navigation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_navigation is invalid. Received: " + tag);
        }
        return new FragmentNavigationBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTONLINEARTIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_online_artist_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_online_artist is invalid. Received: " + tag);
        }
        return new FragmentOnlineArtistBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTRECOMMEND: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_recommend_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_recommend is invalid. Received: " + tag);
        }
        return new FragmentRecommendBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSONGS: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_songs_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_songs is invalid. Received: " + tag);
        }
        return new FragmentSongsBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDARTIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_artist_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_artist is invalid. Received: " + tag);
        }
        return new FragmentSoundArtistBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDCUSTOMIZEDMUSICLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_customized_music_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_customized_music_list is invalid. Received: " + tag);
        }
        return new FragmentSoundCustomizedMusicListBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDLIKEDMUSIC: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_liked_music_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_liked_music is invalid. Received: " + tag);
        }
        return new FragmentSoundLikedMusicBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDLIKEDSHORTVIDEO: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_liked_short_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_liked_short_video is invalid. Received: " + tag);
        }
        // fragment_sound_liked_short_video and fragment_sound_liking_short_video differ only by
        // "liked" versus "liking". Each has its own Fragment-prefixed class, and their tags never
        // match each other.
        return new FragmentSoundLikedShortVideoBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDLIKING: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_liking_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_liking is invalid. Received: " + tag);
        }
        return new FragmentSoundLikingBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDLIKINGSHORTVIDEO: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_liking_short_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_liking_short_video is invalid. Received: " + tag);
        }
        return new FragmentSoundLikingShortVideoBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDMAIN: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_main is invalid. Received: " + tag);
        }
        // fragment_sound_main gets FragmentSoundMainBinding. activity_main's SingleFrameBinding is
        // a different class for a different id.
        return new FragmentSoundMainBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDONLINEARTISTALBUM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_online_artist_album_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_online_artist_album is invalid. Received: " + tag);
        }
        // fragment_sound_online_artist_album produces ContentListBinding.
        // holder_online_artist_album has the separate GuidelineItemBinding.
        return new ContentListBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDONLINEARTISTLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_online_artist_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_online_artist_list is invalid. Received: " + tag);
        }
        // fragment_sound_online_artist_list produces ToolbarListBinding.
        return new ToolbarListBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDONLINEARTISTSONGS: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_online_artist_songs_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_online_artist_songs is invalid. Received: " + tag);
        }
        // fragment_sound_online_artist_songs produces PlayAllBinding.
        return new PlayAllBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDONLINEBOTTOM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_online_bottom_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_online_bottom is invalid. Received: " + tag);
        }
        // fragment_sound_online_bottom produces PlayingListBinding.
        return new PlayingListBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDONLINEMUSIC: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_online_music_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_online_music is invalid. Received: " + tag);
        }
        // fragment_sound_online_music produces RefreshListBinding.
        return new RefreshListBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDPLAYLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_play_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_play_list is invalid. Received: " + tag);
        }
        // fragment_sound_play_list produces SongsListBinding.
        return new SongsListBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDPLAYERBANNER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_player_banner_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_player_banner is invalid. Received: " + tag);
        }
        // fragment_sound_player_banner produces PlayBannerBinding. layout_play_banner has the
        // separate PlayBannerBinding2.
        return new PlayBannerBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDPLAYLISTSELECT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_playlist_select_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_playlist_select is invalid. Received: " + tag);
        }
        // fragment_sound_playlist_select produces ToolbarRecyclerBinding2.
        return new ToolbarRecyclerBinding2(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDSEARCH: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_search_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_search is invalid. Received: " + tag);
        }
        // fragment_sound_search produces TabPagerBinding.
        return new TabPagerBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDVIDEOS: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_videos_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_videos is invalid. Received: " + tag);
        }
        // fragment_sound_videos produces RecyclerBinding2, not RecyclerBinding.
        return new RecyclerBinding2(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSOUNDYOUTUBEVIDEOLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_sound_youtube_video_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_sound_youtube_video_list is invalid. Received: " + tag);
        }
        // fragment_sound_youtube_video_list produces AppBarBinding.
        return new AppBarBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSUBSCRIPTIONS: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_subscriptions_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_subscriptions is invalid. Received: " + tag);
        }
        // fragment_subscriptions produces SubscriptionsBinding. subscriptions_import_layout has
        // the separate SubscriptionsImportBinding.
        return new SubscriptionsBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTSWIPEPLAYTIPS: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_swipe_play_tips_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_swipe_play_tips is invalid. Received: " + tag);
        }
        // fragment_swipe_play_tips produces LinearRootBinding.
        return new LinearRootBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTTIMER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_timer_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_timer is invalid. Received: " + tag);
        }
        // fragment_timer produces SoundTimerBinding. dialog_custom_timer has its own
        // DialogCustomTimerBinding.
        return new SoundTimerBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTYTVIDEOITEM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/fragment_yt_video_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_yt_video_item is invalid. Received: " + tag);
        }
        // fragment_yt_video_item produces YoutubeItemBinding, and fragment_yt_video_number_item
        // just below produces YoutubeNumItemBinding.
        return new YoutubeItemBinding(bindingComponent, view);
      }
      case LAYOUT_FRAGMENTYTVIDEONUMBERITEM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // This tag literal writes "number" in full, while the class built below is
        // YoutubeNumItemBinding. The tag follows the layout name, not the class.
        if (!"layout/fragment_yt_video_number_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_yt_video_number_item is invalid. Received: " + tag);
        }
        return new YoutubeNumItemBinding(bindingComponent, view);
      }
      case LAYOUT_HEADERSEARCHSOUNDCLOUD: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/header_search_sound_cloud_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for header_search_sound_cloud is invalid. Received: " + tag);
        }
        // header_search_sound_cloud produces HeaderBinding.
        return new HeaderBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERARTIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_artist_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_artist is invalid. Received: " + tag);
        }
        // Holder layouts follow two naming patterns. holder_artist through holder_menu put Holder
        // last, as in ArtistHolderBinding, while holder_playing through holder_stream_quality keep
        // it first, as in HolderPlayingBinding. holder_online_artist_album and
        // holder_play_list_controller follow neither pattern.
        return new ArtistHolderBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERCHANGELANGUAGE: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_change_language_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_change_language is invalid. Received: " + tag);
        }
        return new ChangeLanguageHolderBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERIMPORTYOUTUBE: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_import_youtube_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_import_youtube is invalid. Received: " + tag);
        }
        return new ImportYoutubeHolderBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERLIKING: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // holder_liking's tag is a prefix of holder_liking_short_video's tag. Because equals
        // compares the whole string, a short-video root never passes this check.
        if (!"layout/holder_liking_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_liking is invalid. Received: " + tag);
        }
        return new LikingHolderBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERLIKINGSHORTVIDEO: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_liking_short_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_liking_short_video is invalid. Received: " + tag);
        }
        return new LikingShortVideoHolderBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERMENU: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_menu_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_menu is invalid. Received: " + tag);
        }
        // holder_menu gets MenuHolderBinding and item_menu gets MenuItemBinding, so the two menu
        // layouts cannot stand in for each other.
        return new MenuHolderBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERONLINEARTISTALBUM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_online_artist_album_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_online_artist_album is invalid. Received: " + tag);
        }
        // holder_online_artist_album produces GuidelineItemBinding; the layout and class names do
        // not line up.
        return new GuidelineItemBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERPLAYLISTCONTROLLER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_play_list_controller_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_play_list_controller is invalid. Received: " + tag);
        }
        // holder_play_list_controller produces ControllerItemBinding.
        return new ControllerItemBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERPLAYING: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_playing_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_playing is invalid. Received: " + tag);
        }
        return new HolderPlayingBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERPLAYLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_playlist_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_playlist is invalid. Received: " + tag);
        }
        // HolderPlaylistBinding is built for holder_playlist. activity_playlist gets
        // PlayListDetailBinding instead.
        return new HolderPlaylistBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERPLAYLISTDETAIL: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_playlist_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_playlist_detail is invalid. Received: " + tag);
        }
        return new HolderPlaylistDetailBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERPLAYLISTLOCAL: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_playlist_local_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_playlist_local is invalid. Received: " + tag);
        }
        return new HolderPlaylistLocalBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERPLAYLISTMANAGER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_playlist_manager_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_playlist_manager is invalid. Received: " + tag);
        }
        // holder_playlist_manager gets HolderPlaylistManagerBinding, not the
        // ToolbarRecyclerBinding3 of activity_playlist_manager.
        return new HolderPlaylistManagerBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERRECOMMEND: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_recommend_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_recommend is invalid. Received: " + tag);
        }
        // holder_recommend gets HolderRecommendBinding, and fragment_recommend gets
        // FragmentRecommendBinding. The two tags differ in their first word, so exact matching
        // keeps them apart.
        return new HolderRecommendBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERSEARCHITEM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_search_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_search_item is invalid. Received: " + tag);
        }
        return new HolderSearchItemBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERSEARCHPLAYLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_search_play_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_search_play_list is invalid. Received: " + tag);
        }
        return new HolderSearchPlayListBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERSEARCHRECORD: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_search_record_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_search_record is invalid. Received: " + tag);
        }
        return new HolderSearchRecordBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERSEARCHYOUTUBEPLAYLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_search_yt_play_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_search_yt_play_list is invalid. Received: " + tag);
        }
        return new HolderSearchYtPlayListBinding(bindingComponent, view);
      }
      case LAYOUT_HOLDERSTREAMQUALITY: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/holder_stream_quality_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for holder_stream_quality is invalid. Received: " + tag);
        }
        return new HolderStreamQualityBinding(bindingComponent, view);
      }
      case LAYOUT_INCLUDEPLAYPAGECONTROLLER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/include_play_page_controller_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for include_play_page_controller is invalid. Received: " + tag);
        }
        // include_play_page_controller produces PlaybackControlsBinding. locker_page_controller
        // has the separate PlayerControlBinding.
        return new PlaybackControlsBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMCONTENTMUSIC: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_content_music_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_content_music is invalid. Received: " + tag);
        }
        // item_content_music produces ContentItemBinding.
        return new ContentItemBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMFLOW: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_flow_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_flow is invalid. Received: " + tag);
        }
        // item_flow gets FlowItemBinding, with the words reversed. item_menu and
        // item_content_music follow the same reversed pattern, while item_title keeps
        // ItemTitleBinding.
        return new FlowItemBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMKEYWORDPARENT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_keyword_parent_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_keyword_parent is invalid. Received: " + tag);
        }
        // item_keyword_parent produces KeywordParentBinding.
        return new KeywordParentBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMLIKESHORTVIDEO: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_like_short_video_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_like_short_video is invalid. Received: " + tag);
        }
        // item_like_short_video produces LocalMusicItemBinding. holder_liking_short_video has its
        // own LikingShortVideoHolderBinding.
        return new LocalMusicItemBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMMENU: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_menu_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_menu is invalid. Received: " + tag);
        }
        return new MenuItemBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMONLINEMUSICCIRCLEITEM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_online_music_circle_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_online_music_circle_item is invalid. Received: " + tag);
        }
        // item_online_music_circle_item produces CircleItemBinding.
        return new CircleItemBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMONLINEMUSICDAILY: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_online_music_daily_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_online_music_daily is invalid. Received: " + tag);
        }
        // item_online_music_daily produces OnlineDailyItemBinding, while
        // item_online_music_daily_layout below produces DailyLayoutBinding.
        return new OnlineDailyItemBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMONLINEMUSICDAILYLAYOUT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_online_music_daily_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_online_music_daily_layout is invalid. Received: " + tag);
        }
        return new DailyLayoutBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMONLINEMUSICITEM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_online_music_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_online_music_item is invalid. Received: " + tag);
        }
        // item_online_music_item gets OnlineMusicItemBinding, and item_online_music_layout below
        // gets OnlineMusicLayoutBinding. Both drop the leading Item word of their layout names.
        return new OnlineMusicItemBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMONLINEMUSICLAYOUT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_online_music_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_online_music_layout is invalid. Received: " + tag);
        }
        return new OnlineMusicLayoutBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMONLINEMUSICRECOMMENDATION: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_online_music_recommendation_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_online_music_recommendation is invalid. Received: " + tag);
        }
        // item_online_music_recommendation produces CustomizedTypeBinding.
        return new CustomizedTypeBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMONLINEPLAYLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_online_play_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_online_play_list is invalid. Received: " + tag);
        }
        // From here to item_selected_music, each Item-prefixed class keeps its layout's full name.
        // item_system_play_list, which comes after them, does not.
        return new ItemOnlinePlayListBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMPLAYLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Roots from item_online_play_list and item_system_play_list carry tags other than
        // "layout/item_play_list_0". They fail this check, even though all three names contain
        // play_list.
        if (!"layout/item_play_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_play_list is invalid. Received: " + tag);
        }
        return new ItemPlayListBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMPLAYLISTADDNEW: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_play_list_add_new_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_play_list_add_new is invalid. Received: " + tag);
        }
        return new ItemPlayListAddNewBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMSECONDMUSIC: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_second_music_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_second_music is invalid. Received: " + tag);
        }
        return new ItemSecondMusicBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMSELECTEDMUSIC: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_selected_music_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_selected_music is invalid. Received: " + tag);
        }
        return new ItemSelectedMusicBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMSYSTEMPLAYLIST: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_system_play_list_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_system_play_list is invalid. Received: " + tag);
        }
        // item_system_play_list produces ItemLocalPlayListBinding, not a class named after system
        // playlists.
        return new ItemLocalPlayListBinding(bindingComponent, view);
      }
      case LAYOUT_ITEMTITLE: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/item_title_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_title is invalid. Received: " + tag);
        }
        return new ItemTitleBinding(bindingComponent, view);
      }
      case LAYOUT_LAYOUTFULLSCREENCONTROLLER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_fullscreen_controller_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_fullscreen_controller is invalid. Received: " + tag);
        }
        return new FullscreenControllerBinding(bindingComponent, view);
      }
      case LAYOUT_LAYOUTLISTVIDEOFULLSCREENCONTROLLER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_list_video_fullscreen_controller_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_list_video_fullscreen_controller is invalid. Received: " + tag);
        }
        // Of the four layouts here whose names start with layout_, this is the only one whose
        // binding keeps the Layout prefix. layout_fullscreen_controller, layout_navigation_header
        // and layout_play_banner all drop it.
        return new LayoutListVideoFullscreenControllerBinding(bindingComponent, view);
      }
      case LAYOUT_LAYOUTNAVIGATIONHEADER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_navigation_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_navigation_header is invalid. Received: " + tag);
        }
        // layout_navigation_header produces NavigationHeaderBinding. fragment_navigation has the
        // separate FragmentNavigationBinding.
        return new NavigationHeaderBinding(bindingComponent, view);
      }
      case LAYOUT_LAYOUTPLAYBANNER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/layout_play_banner_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for layout_play_banner is invalid. Received: " + tag);
        }
        // layout_play_banner produces PlayBannerBinding2.
        return new PlayBannerBinding2(bindingComponent, view);
      }
      case LAYOUT_LIKERECOMMENDMUSIC: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/like_recommend_music_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for like_recommend_music is invalid. Received: " + tag);
        }
        // LikeRecommendMusicBinding follows its layout name directly, unlike the empty-view
        // layouts just below.
        return new LikeRecommendMusicBinding(bindingComponent, view);
      }
      case LAYOUT_LIKEVIDEOEMPTYVIEW: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/like_video_empty_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for like_video_empty_view is invalid. Received: " + tag);
        }
        // like_video_empty_view produces ActionCardBinding, while liked_music_empty_view below has
        // LikedMusicEmptyViewBinding.
        return new ActionCardBinding(bindingComponent, view);
      }
      case LAYOUT_LIKEDMUSICEMPTYVIEW: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/liked_music_empty_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for liked_music_empty_view is invalid. Received: " + tag);
        }
        return new LikedMusicEmptyViewBinding(bindingComponent, view);
      }
      case LAYOUT_LISTCONTROLCONTENT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/list_control_content_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for list_control_content is invalid. Received: " + tag);
        }
        // list_control_content produces FloatingBarBinding.
        return new FloatingBarBinding(bindingComponent, view);
      }
      case LAYOUT_LISTTITLECONTENTCUSTOM: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/list_title_content_custom_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for list_title_content_custom is invalid. Received: " + tag);
        }
        // list_title_content_custom produces DrawerPlaylistBinding, and list_title_content_normal
        // below produces PlaylistItemBinding. The two layouts differ only by suffix, yet they need
        // different classes.
        return new DrawerPlaylistBinding(bindingComponent, view);
      }
      case LAYOUT_LISTTITLECONTENTNORMAL: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/list_title_content_normal_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for list_title_content_normal is invalid. Received: " + tag);
        }
        // list_title_content_normal produces PlaylistItemBinding.
        return new PlaylistItemBinding(bindingComponent, view);
      }
      case LAYOUT_LOCKERPAGECONTROLLER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/locker_page_controller_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for locker_page_controller is invalid. Received: " + tag);
        }
        // locker_page_controller produces PlayerControlBinding.
        return new PlayerControlBinding(bindingComponent, view);
      }
      case LAYOUT_PLAYLISTTITLECONTENT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/play_list_title_content_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for play_list_title_content is invalid. Received: " + tag);
        }
        // play_list_title_content produces PlaylistCardBinding, not the PlaylistItemBinding used
        // by list_title_content_normal.
        return new PlaylistCardBinding(bindingComponent, view);
      }
      case LAYOUT_PLAYINGMUSICDIALOGLAYOUT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/playing_music_dialog_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for playing_music_dialog_layout is invalid. Received: " + tag);
        }
        // playing_music_dialog_layout produces PlayQueueBinding.
        return new PlayQueueBinding(bindingComponent, view);
      }
      case LAYOUT_PLAYLISTITEMADSLAYOUT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/playlist_item_ads_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for playlist_item_ads_layout is invalid. Received: " + tag);
        }
        // playlist_item_ads_layout produces NativeAdsBinding. ads_empty_layout has the separate
        // AdsEmptyLayoutBinding.
        return new NativeAdsBinding(bindingComponent, view);
      }
      case LAYOUT_QUICKSURVEYLAYOUT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/quick_survey_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for quick_survey_layout is invalid. Received: " + tag);
        }
        // QuickSurveyLayoutBinding keeps the trailing Layout word of quick_survey_layout, as
        // SettingsScoreLayoutBinding does a few cases below.
        return new QuickSurveyLayoutBinding(bindingComponent, view);
      }
      case LAYOUT_SCREENLOCKLAYOUT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/screen_lock_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for screen_lock_layout is invalid. Received: " + tag);
        }
        // screen_lock_layout produces ScreenLockViewPagerBinding, while screen_lock_main_view
        // below has ScreenLockMainViewBinding.
        return new ScreenLockViewPagerBinding(bindingComponent, view);
      }
      case LAYOUT_SCREENLOCKMAINVIEW: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/screen_lock_main_view_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for screen_lock_main_view is invalid. Received: " + tag);
        }
        // ScreenLockMainViewBinding follows screen_lock_main_view. A screen_lock_layout root
        // carries a different tag and is rejected here.
        return new ScreenLockMainViewBinding(bindingComponent, view);
      }
      case LAYOUT_SETTINGSSCORELAYOUT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/settings_score_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for settings_score_layout is invalid. Received: " + tag);
        }
        return new SettingsScoreLayoutBinding(bindingComponent, view);
      }
      case LAYOUT_SHAREDIALOG: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/share_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for share_dialog is invalid. Received: " + tag);
        }
        // ShareDialogBinding keeps the Dialog word of share_dialog, as BottomMenuDialogBinding
        // does. stream_quality_dialog's TitleRecyclerBinding does not.
        return new ShareDialogBinding(bindingComponent, view);
      }
      case LAYOUT_STREAMQUALITYDIALOG: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/stream_quality_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for stream_quality_dialog is invalid. Received: " + tag);
        }
        // stream_quality_dialog produces TitleRecyclerBinding. holder_stream_quality has its own
        // HolderStreamQualityBinding.
        return new TitleRecyclerBinding(bindingComponent, view);
      }
      case LAYOUT_SUBSCRIPTIONSIMPORTLAYOUT: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/subscriptions_import_layout_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for subscriptions_import_layout is invalid. Received: " + tag);
        }
        // SubscriptionsImportBinding drops the Layout word of subscriptions_import_layout.
        return new SubscriptionsImportBinding(bindingComponent, view);
      }
      case LAYOUT_THEMEHEADHOLDER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // "layout/theme_head_holder_0" and "layout/theme_holder_0" are different strings. A view
        // from one layout passed with the other's id throws either here or in the next case.
        if (!"layout/theme_head_holder_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for theme_head_holder is invalid. Received: " + tag);
        }
        return new ThemeHeadHolderBinding(bindingComponent, view);
      }
      case LAYOUT_THEMEHOLDER: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if (!"layout/theme_holder_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for theme_holder is invalid. Received: " + tag);
        }
        // This is the last case. An id that matches none of the cases, such as 0, leaves the
        // switch and reaches the null return below.
        return new ThemeHolderBinding(bindingComponent, view);
      }
    }
    // Null means this mapper has no binding for the id; it is not treated as an error here, and
    // the view is left untouched.
    return null;
  }

  /**
   * Reverse lookup from a root tag to its layout id. Null, the empty string and any string without
   * an exact case all give 0. Android treats resource id 0 as "no resource", so 0 never collides
   * with a real layout id.
   */
  @Override
  public int getLayoutId(String tag) {
    // This check has to stay: switching on a null String throws NullPointerException, and callers
    // here get 0 instead.
    if (tag == null) {
      // A null tag and an unmatched tag both give 0, so a caller cannot tell from the result
      // whether the view had a tag at all.
      return 0;
    }
    // Case order is irrelevant and does not need to follow getDataBinder, because a String switch
    // dispatches on the exact string value. Matching is case-sensitive and exact, with no trimming
    // or prefix handling, so "activity_about_0" without the "layout/" prefix returns 0.
    switch(tag) {
      // Each string here must be the same literal that getDataBinder checks for the id it returns.
      // If the two drift apart, a tag resolved here sends the caller into a getDataBinder case
      // that rejects that same tag with IllegalArgumentException.
      case "layout/item_online_music_item_0":
        // Worked example: getLayoutId("layout/item_online_music_item_0") returns
        // LAYOUT_ITEMONLINEMUSICITEM. getDataBinder with that id and a view carrying the same tag
        // then builds OnlineMusicItemBinding.
        return LAYOUT_ITEMONLINEMUSICITEM;
      case "layout/fragment_sound_liking_short_video_0":
        return LAYOUT_FRAGMENTSOUNDLIKINGSHORTVIDEO;
      case "layout/screen_lock_layout_0":
        return LAYOUT_SCREENLOCKLAYOUT;
      case "layout/include_play_page_controller_0":
        return LAYOUT_INCLUDEPLAYPAGECONTROLLER;
      case "layout/like_recommend_music_0":
        return LAYOUT_LIKERECOMMENDMUSIC;
      case "layout/activity_theme_0":
        return LAYOUT_ACTIVITYTHEME;
      case "layout/activity_sound_local_search_0":
        return LAYOUT_ACTIVITYSOUNDLOCALSEARCH;
      case "layout/fragment_yt_video_item_0":
        // "layout/fragment_yt_video_item_0" here and "layout/fragment_yt_video_number_item_0"
        // further down are separate cases, and exact matching keeps them apart.
        return LAYOUT_FRAGMENTYTVIDEOITEM;
      // Same spelling rule as in getDataBinder: "sencond" must match the layout's tag exactly, or
      // this lookup falls to the default and returns 0.
      case "layout/activity_sound_online_sencond_list_0":
        return LAYOUT_ACTIVITYSOUNDONLINESENCONDLIST;
      case "layout/activity_about_0":
        // The first layout in getDataBinder's order sits in the middle of this switch. The cases
        // follow no alphabetical order, so search the whole switch for a tag.
        return LAYOUT_ACTIVITYABOUT;
      case "layout/fragment_empty_search_0":
        return LAYOUT_FRAGMENTEMPTYSEARCH;
      case "layout/fragment_family_0":
        return LAYOUT_FRAGMENTFAMILY;
      case "layout/activity_select_play_list_0":
        return LAYOUT_ACTIVITYSELECTPLAYLIST;
      case "layout/playlist_item_ads_layout_0":
        return LAYOUT_PLAYLISTITEMADSLAYOUT;
      case "layout/activity_add_selected_music_0":
        return LAYOUT_ACTIVITYADDSELECTEDMUSIC;
      case "layout/holder_change_language_0":
        return LAYOUT_HOLDERCHANGELANGUAGE;
      case "layout/fragment_listvideo_parent_0":
        // "layout/fragment_listvideo_parent_0" returns LAYOUT_FRAGMENTLISTVIDEOPARENT.
        // "layout/fragment_list_video_parent_0", with the extra underscore, matches no case and
        // gives 0.
        return LAYOUT_FRAGMENTLISTVIDEOPARENT;
      case "layout/dialog_alarm_edit_label_0":
        return LAYOUT_DIALOGALARMEDITLABEL;
      case "layout/activity_sound_youtube_like_all_0":
        return LAYOUT_ACTIVITYSOUNDYOUTUBELIKEALL;
      case "layout/item_flow_0":
        return LAYOUT_ITEMFLOW;
      case "layout/item_keyword_parent_0":
        return LAYOUT_ITEMKEYWORDPARENT;
      case "layout/holder_search_item_0":
        return LAYOUT_HOLDERSEARCHITEM;
      case "layout/holder_playlist_0":
        // "layout/holder_playlist_0" maps only here. The detail, local and manager holder tags
        // each have their own case further down.
        return LAYOUT_HOLDERPLAYLIST;
      case "layout/activity_alarm_0":
        return LAYOUT_ACTIVITYALARM;
      case "layout/item_menu_0":
        return LAYOUT_ITEMMENU;
      case "layout/activity_local_music_0":
        return LAYOUT_ACTIVITYLOCALMUSIC;
      case "layout/activity_setting_0":
        return LAYOUT_ACTIVITYSETTING;
      case "layout/item_selected_music_0":
        return LAYOUT_ITEMSELECTEDMUSIC;
      case "layout/fragment_local_scan_0":
        return LAYOUT_FRAGMENTLOCALSCAN;
      case "layout/fragment_sound_online_bottom_0":
        return LAYOUT_FRAGMENTSOUNDONLINEBOTTOM;
      case "layout/item_online_play_list_0":
        return LAYOUT_ITEMONLINEPLAYLIST;
      case "layout/liked_music_empty_view_0":
        return LAYOUT_LIKEDMUSICEMPTYVIEW;
      case "layout/list_title_content_custom_0":
        // "layout/list_title_content_custom_0" and "layout/list_title_content_normal_0" resolve to
        // two different ids, which lead to two different bindings.
        return LAYOUT_LISTTITLECONTENTCUSTOM;
      case "layout/activity_alarm_edit_0":
        return LAYOUT_ACTIVITYALARMEDIT;
      case "layout/theme_head_holder_0":
        return LAYOUT_THEMEHEADHOLDER;
      case "layout/fragment_sound_online_artist_songs_0":
        return LAYOUT_FRAGMENTSOUNDONLINEARTISTSONGS;
      case "layout/holder_recommend_0":
        return LAYOUT_HOLDERRECOMMEND;
      case "layout/fragment_sound_player_banner_0":
        return LAYOUT_FRAGMENTSOUNDPLAYERBANNER;
      case "layout/fragment_navigation_0":
        return LAYOUT_FRAGMENTNAVIGATION;
      case "layout/item_title_0":
        return LAYOUT_ITEMTITLE;
      case "layout/fragment_float_window_settings_0":
        return LAYOUT_FRAGMENTFLOATWINDOWSETTINGS;
      case "layout/activity_equalizer_0":
        return LAYOUT_ACTIVITYEQUALIZER;
      case "layout/item_system_play_list_0":
        // item_system_play_list's tag returns LAYOUT_ITEMSYSTEMPLAYLIST. getDataBinder then takes
        // that id to ItemLocalPlayListBinding, so the lookup passes through a layout name and a
        // class name that do not match.
        return LAYOUT_ITEMSYSTEMPLAYLIST;
      case "layout/list_control_content_0":
        return LAYOUT_LISTCONTROLCONTENT;
      case "layout/activity_sound_online_music_content_0":
        return LAYOUT_ACTIVITYSOUNDONLINEMUSICCONTENT;
      case "layout/fragment_lock_screen_settings_0":
        return LAYOUT_FRAGMENTLOCKSCREENSETTINGS;
      case "layout/holder_playlist_manager_0":
        return LAYOUT_HOLDERPLAYLISTMANAGER;
      case "layout/activity_sound_like_manager_0":
        return LAYOUT_ACTIVITYSOUNDLIKEMANAGER;
      case "layout/activity_sound_banner_0":
        return LAYOUT_ACTIVITYSOUNDBANNER;
      case "layout/fragment_music_search_0":
        return LAYOUT_FRAGMENTMUSICSEARCH;
      case "layout/holder_search_play_list_0":
        return LAYOUT_HOLDERSEARCHPLAYLIST;
      case "layout/holder_play_list_controller_0":
        // "layout/holder_play_list_controller_0" splits play_list. The joined form
        // "layout/holder_playlist_controller_0" matches nothing and returns 0.
        return LAYOUT_HOLDERPLAYLISTCONTROLLER;
      case "layout/like_video_empty_view_0":
        return LAYOUT_LIKEVIDEOEMPTYVIEW;
      case "layout/fragment_yt_video_number_item_0":
        return LAYOUT_FRAGMENTYTVIDEONUMBERITEM;
      case "layout/fragment_like_quality_0":
        return LAYOUT_FRAGMENTLIKEQUALITY;
      case "layout/empty_search_view_0":
        return LAYOUT_EMPTYSEARCHVIEW;
      case "layout/header_search_sound_cloud_0":
        return LAYOUT_HEADERSEARCHSOUNDCLOUD;
      case "layout/item_online_music_circle_item_0":
        return LAYOUT_ITEMONLINEMUSICCIRCLEITEM;
      case "layout/holder_liking_0":
        return LAYOUT_HOLDERLIKING;
      case "layout/fragment_swipe_play_tips_0":
        return LAYOUT_FRAGMENTSWIPEPLAYTIPS;
      case "layout/fragment_list_video_0":
        // "layout/fragment_list_video_0" is the underscored form. Compare
        // "layout/fragment_listvideo_parent_0" earlier in this switch.
        return LAYOUT_FRAGMENTLISTVIDEO;
      case "layout/item_play_list_add_new_0":
        return LAYOUT_ITEMPLAYLISTADDNEW;
      case "layout/holder_stream_quality_0":
        return LAYOUT_HOLDERSTREAMQUALITY;
      case "layout/activity_crop_image_0":
        // The crop and blur tags each map to their own id here. getDataBinder alone decides which
        // wallpaper-named class each id gets.
        return LAYOUT_ACTIVITYCROPIMAGE;
      case "layout/playing_music_dialog_layout_0":
        return LAYOUT_PLAYINGMUSICDIALOGLAYOUT;
      case "layout/fragment_sound_liked_short_video_0":
        return LAYOUT_FRAGMENTSOUNDLIKEDSHORTVIDEO;
      case "layout/list_title_content_normal_0":
        return LAYOUT_LISTTITLECONTENTNORMAL;
      case "layout/fragment_sound_artist_0":
        return LAYOUT_FRAGMENTSOUNDARTIST;
      case "layout/item_like_short_video_0":
        return LAYOUT_ITEMLIKESHORTVIDEO;
      case "layout/fragment_sound_online_music_0":
        return LAYOUT_FRAGMENTSOUNDONLINEMUSIC;
      case "layout/holder_liking_short_video_0":
        return LAYOUT_HOLDERLIKINGSHORTVIDEO;
      case "layout/fragment_subscriptions_0":
        return LAYOUT_FRAGMENTSUBSCRIPTIONS;
      case "layout/dialog_youtube_import_layout_0":
        return LAYOUT_DIALOGYOUTUBEIMPORTLAYOUT;
      case "layout/fragment_sound_youtube_video_list_0":
        return LAYOUT_FRAGMENTSOUNDYOUTUBEVIDEOLIST;
      case "layout/fragment_sound_online_artist_album_0":
        return LAYOUT_FRAGMENTSOUNDONLINEARTISTALBUM;
      case "layout/item_online_music_daily_0":
        return LAYOUT_ITEMONLINEMUSICDAILY;
      case "layout/holder_online_artist_album_0":
        return LAYOUT_HOLDERONLINEARTISTALBUM;
      case "layout/share_dialog_0":
        return LAYOUT_SHAREDIALOG;
      case "layout/layout_play_banner_0":
        return LAYOUT_LAYOUTPLAYBANNER;
      case "layout/item_content_music_0":
        return LAYOUT_ITEMCONTENTMUSIC;
      case "layout/fragment_alarm_bg_0":
        return LAYOUT_FRAGMENTALARMBG;
      case "layout/subscriptions_import_layout_0":
        return LAYOUT_SUBSCRIPTIONSIMPORTLAYOUT;
      case "layout/theme_holder_0":
        return LAYOUT_THEMEHOLDER;
      case "layout/holder_search_record_0":
        return LAYOUT_HOLDERSEARCHRECORD;
      case "layout/settings_score_layout_0":
        return LAYOUT_SETTINGSSCORELAYOUT;
      case "layout/dialog_permission_0":
        return LAYOUT_DIALOGPERMISSION;
      case "layout/activity_main_0":
        // "layout/activity_main_0" returns LAYOUT_ACTIVITYMAIN. A tag without the "_0" suffix,
        // such as "layout/activity_main", matches nothing and returns 0.
        return LAYOUT_ACTIVITYMAIN;
      case "layout/activity_list_video_full_screen_0":
        // "full_screen" is split in this tag, as in "layout/activity_sound_full_screen_0", while
        // "layout/layout_list_video_fullscreen_controller_0" joins it.
        return LAYOUT_ACTIVITYLISTVIDEOFULLSCREEN;
      case "layout/play_list_title_content_0":
        return LAYOUT_PLAYLISTTITLECONTENT;
      case "layout/activity_alarm_add_0":
        return LAYOUT_ACTIVITYALARMADD;
      case "layout/fragment_sound_playlist_select_0":
        // "playlist" is joined in this tag, while "layout/fragment_sound_play_list_0" below splits
        // it. Both are separate cases returning separate ids.
        return LAYOUT_FRAGMENTSOUNDPLAYLISTSELECT;
      case "layout/activity_sound_full_screen_0":
        return LAYOUT_ACTIVITYSOUNDFULLSCREEN;
      case "layout/activity_ring_0":
        return LAYOUT_ACTIVITYRING;
      case "layout/item_play_list_0":
        return LAYOUT_ITEMPLAYLIST;
      case "layout/holder_playing_0":
        return LAYOUT_HOLDERPLAYING;
      case "layout/holder_import_youtube_0":
        return LAYOUT_HOLDERIMPORTYOUTUBE;
      case "layout/fragment_sound_customized_music_list_0":
        return LAYOUT_FRAGMENTSOUNDCUSTOMIZEDMUSICLIST;
      case "layout/common_recycler_0":
        return LAYOUT_COMMONRECYCLER;
      case "layout/activity_sound_like_0":
        return LAYOUT_ACTIVITYSOUNDLIKE;
      case "layout/activity_youtube_search_0":
        return LAYOUT_ACTIVITYYOUTUBESEARCH;
      case "layout/dialog_youtube_import_item_0":
        return LAYOUT_DIALOGYOUTUBEIMPORTITEM;
      case "layout/locker_page_controller_0":
        return LAYOUT_LOCKERPAGECONTROLLER;
      case "layout/activity_splash_ad_0":
        return LAYOUT_ACTIVITYSPLASHAD;
      case "layout/fragment_online_artist_0":
        return LAYOUT_FRAGMENTONLINEARTIST;
      case "layout/activity_sound_login_0":
        return LAYOUT_ACTIVITYSOUNDLOGIN;
      case "layout/activity_sound_play_0":
        return LAYOUT_ACTIVITYSOUNDPLAY;
      case "layout/fragment_headset_settings_0":
        return LAYOUT_FRAGMENTHEADSETSETTINGS;
      case "layout/activity_splash_first_0":
        return LAYOUT_ACTIVITYSPLASHFIRST;
      case "layout/fragment_songs_0":
        return LAYOUT_FRAGMENTSONGS;
      case "layout/dialog_alarm_del_0":
        return LAYOUT_DIALOGALARMDEL;
      case "layout/common_loading_layout_0":
        return LAYOUT_COMMONLOADINGLAYOUT;
      case "layout/holder_search_yt_play_list_0":
        return LAYOUT_HOLDERSEARCHYOUTUBEPLAYLIST;
      case "layout/activity_videos_local_music_0":
        return LAYOUT_ACTIVITYVIDEOSLOCALMUSIC;
      case "layout/empty_view_no_margin_0":
        // Only the full "layout/empty_view_no_margin_0" reaches this id. "layout/empty_view_0" has
        // its own case below.
        return LAYOUT_EMPTYVIEWNOMARGIN;
      case "layout/item_online_music_layout_0":
        return LAYOUT_ITEMONLINEMUSICLAYOUT;
      case "layout/activity_blur_image_0":
        return LAYOUT_ACTIVITYBLURIMAGE;
      case "layout/holder_playlist_local_0":
        return LAYOUT_HOLDERPLAYLISTLOCAL;
      case "layout/activity_playlist_manager_0":
        return LAYOUT_ACTIVITYPLAYLISTMANAGER;
      case "layout/fragment_sound_play_list_0":
        return LAYOUT_FRAGMENTSOUNDPLAYLIST;
      case "layout/fragment_sound_main_0":
        return LAYOUT_FRAGMENTSOUNDMAIN;
      case "layout/holder_artist_0":
        return LAYOUT_HOLDERARTIST;
      case "layout/activity_sound_browse_0":
        return LAYOUT_ACTIVITYSOUNDBROWSE;
      case "layout/holder_playlist_detail_0":
        return LAYOUT_HOLDERPLAYLISTDETAIL;
      case "layout/bottom_menu_dialog_0":
        return LAYOUT_BOTTOMMENUDIALOG;
      case "layout/stream_quality_dialog_0":
        return LAYOUT_STREAMQUALITYDIALOG;
      case "layout/item_second_music_0":
        return LAYOUT_ITEMSECONDMUSIC;
      case "layout/activity_splash_0":
        return LAYOUT_ACTIVITYSPLASH;
      case "layout/screen_lock_main_view_0":
        return LAYOUT_SCREENLOCKMAINVIEW;
      case "layout/item_online_music_recommendation_0":
        return LAYOUT_ITEMONLINEMUSICRECOMMENDATION;
      case "layout/fragment_timer_0":
        return LAYOUT_FRAGMENTTIMER;
      case "layout/fragment_change_language_0":
        return LAYOUT_FRAGMENTCHANGELANGUAGE;
      case "layout/fragment_sound_online_artist_list_0":
        return LAYOUT_FRAGMENTSOUNDONLINEARTISTLIST;
      case "layout/layout_list_video_fullscreen_controller_0":
        return LAYOUT_LAYOUTLISTVIDEOFULLSCREENCONTROLLER;
      case "layout/empty_view_0":
        return LAYOUT_EMPTYVIEW;
      case "layout/holder_menu_0":
        return LAYOUT_HOLDERMENU;
      case "layout/fragment_sound_search_0":
        return LAYOUT_FRAGMENTSOUNDSEARCH;
      case "layout/dialog_custom_timer_0":
        return LAYOUT_DIALOGCUSTOMTIMER;
      case "layout/layout_fullscreen_controller_0":
        return LAYOUT_LAYOUTFULLSCREENCONTROLLER;
      case "layout/activity_edit_playlist_0":
        return LAYOUT_ACTIVITYEDITPLAYLIST;
      case "layout/fragment_recommend_0":
        return LAYOUT_FRAGMENTRECOMMEND;
      case "layout/activity_sound_search_0":
        return LAYOUT_ACTIVITYSOUNDSEARCH;
      case "layout/activity_playlist_0":
        return LAYOUT_ACTIVITYPLAYLIST;
      case "layout/fragment_sound_liked_music_0":
        return LAYOUT_FRAGMENTSOUNDLIKEDMUSIC;
      case "layout/ads_empty_layout_0":
        return LAYOUT_ADSEMPTYLAYOUT;
      case "layout/item_online_music_daily_layout_0":
        return LAYOUT_ITEMONLINEMUSICDAILYLAYOUT;
      case "layout/fragment_sound_liking_0":
        return LAYOUT_FRAGMENTSOUNDLIKING;
      case "layout/fragment_alarm_0":
        return LAYOUT_FRAGMENTALARM;
      case "layout/fragment_sound_videos_0":
        return LAYOUT_FRAGMENTSOUNDVIDEOS;
      case "layout/activity_widget_0":
        return LAYOUT_ACTIVITYWIDGET;
      case "layout/quick_survey_layout_0":
        return LAYOUT_QUICKSURVEYLAYOUT;
      case "layout/layout_navigation_header_0":
        // This is the last listed case. A new tag's case can go anywhere before default, since
        // case order has no effect on matching.
        return LAYOUT_LAYOUTNAVIGATIONHEADER;
      // An unmatched tag is not an error here; it falls out of the switch to the 0 result.
      default:
        // break leaves the switch without returning, so control reaches the single 0 return below.
        // Every listed case returns before getting there.
        break;
    }
    // Reached for any non-null tag without a case. Examples are "layout/activity_about_1",
    // "Layout/activity_about_0" with a capital L, and "layout/activity_about_0 " with a trailing
    // space; each returns 0.
    return 0;
  }

  /**
   * The multi-root overload returns null for every layout id and never reads the array, so a null
   * or empty array gives the same result. None of the layouts above can be bound through this
   * View[] path; they work only through the single-view overload.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Every argument is ignored here. Because DataBinderMapper's View[] overload forwards to this
    // method, it also returns null for every layout id.
    return null;
  }
}
