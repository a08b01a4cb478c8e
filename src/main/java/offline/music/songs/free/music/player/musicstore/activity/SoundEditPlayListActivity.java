/*
 * Edits one PlayList passed in the arguments: it shows the playlist's name and cover, renames it
 * and changes its cover. A rename is refused if the name is blank or already taken by a custom or
 * favorite list. Otherwise the name is synced to the cloud and saved to the database. A crop
 * result sets a new picture path, uploads the cover, reloads the image and saves the entity, then
 * syncs the name again once the save completes.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.DialogBuilder;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dao.entity.PlayList;
import offline.music.songs.free.music.player.dao.entity.PlayListDao;
import offline.music.songs.free.music.player.dialog.AddPlaylistDialog;
import offline.music.songs.free.music.player.eventbus.PlayerEventSubscriber;
import offline.music.songs.free.music.player.ui.login.sync.PlayListCloudSync;
import offline.music.songs.free.music.player.ui.simplecropview.CropFileUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SoundEditPlayListActivity extends SoundBaseEditActivity {

    private PlayList playList;

    public static SoundEditPlayListActivity newInstance(@NonNull PlayList playList) {

        Bundle args = new Bundle();
        SoundEditPlayListActivity fragment = new SoundEditPlayListActivity();
        // The playlist is stored under the same key that loadPlayList reads back.
        args.putParcelable("PLAY_LIST_DATA", playList);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Override methods.
     */
    @Override
    protected void loadCoverImage() {
        if (playList != null) {
            // The stored picture path is loaded, the playlist's default picture is used as both
            // placeholder and error image, and the image cross-fades in.
            GlideHelper.with(this)
                    .load(playList.getPicPath())
                    .apply(new RequestOptions()
                            .error(playList.getDefaultPic())
                            .placeholder(playList.getDefaultPic()))
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(binding.picImage);
        }
    }

    @Override
    protected void setupName() {
        // The base's onViewCreated keeps running after pop(), so this method, loadCoverImage and
        // editName must each tolerate a null playList.
        if (playList != null) {
            binding.nameText.setText(playList.getDisPlayName(getAppContext()));
        }
    }

    @Override
    protected void loadPlayList() {
        final Bundle bundle = getArguments();
        if (bundle != null) {
            playList = bundle.getParcelable("PLAY_LIST_DATA");
        }
        // With no playlist argument the screen closes at once.
        if (playList == null) {
            pop();
        } else {
            // The parcelled entity comes without a DAO session, so the shared one is attached
            // before the entity is updated through the DAO.
            playList.__setDaoSession(DatabaseManager.getInstance().getSession());
        }
    }

    @Override
    protected void editName() {
        if (playList == null) return;
        final AddPlaylistDialog dialog = new AddPlaylistDialog(getActivity());
        dialog.prefill(playList.getDisPlayName(getAppContext()));
        dialog.setCallback(new DialogBuilder.Callback() {
            @Override
            public void accept(Object result) {
                final String name = String.valueOf(result);
                // Both empty names and whitespace-only names such as "   " are rejected.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
                    Toast.makeText(getAppContext(), R.string.play_list_name_null, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The query finds a list of type CUSTOM or FAVORITE whose stored name equals the
                // new name; a name held by any such list, this one included, is refused.
                final PlayList playListExisted = DatabaseManager.getInstance().getSession().getPlayListDao()
                        .queryBuilder()
                        .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()), PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal()))
                        .where(PlayListDao.Properties.PlayListName.eq(name)).unique();
                if (playListExisted != null) {
                    Toast.makeText(getAppContext(), getString(R.string.play_list_already_existed, name), Toast.LENGTH_SHORT).show();
                } else {
                    // Apply the new name.
                    playList.setPlayListName(name);
                    // The name is set on the entity first, so the cloud sync, setupName and the
                    // database update all see the new value.
                    PlayListCloudSync
                            .updatePlayListName(playList, getAppContext())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new PlayerEventSubscriber());
                    // Display the name in the layout.
                    setupName();
                    // Show the new name.
                    Toast.makeText(getAppContext(), name, Toast.LENGTH_SHORT).show();
                    // Save the play list into DB.
                    DatabaseManager.getInstance().getSession().getPlayListDao()
                            .rx()
                            .update(playList)
                            .subscribe(new offline.music.songs.free.music.player.eventbus.EventSubscriber());
                }
            }
        }).setCancelable(true)
                .show(getActivity());
    }

    @Override
    protected void onCropResult(Bundle bundle) {
        if (playList != null) {
            // The crop screen returns its URI under "DATA"; if it is absent, nothing changes.
            Uri resultUri = bundle.getParcelable("DATA");
            if (resultUri == null) return;
            // The URI is converted to a file path before the cover upload and the database save
            // read it.
            playList.setPicPath(CropFileUtils.getPathFromUri(getAppContext(), resultUri));
            PlayListCloudSync
                    .uploadPlayListCover(playList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PlayerEventSubscriber());
            loadCoverImage();
            // The save runs on the io scheduler and reports back on the main thread.
            DatabaseManager.getInstance().getSession().getPlayListDao()
                    .rx()
                    .update(playList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new offline.music.songs.free.music.player.eventbus.EventSubscriber<PlayList>() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Once the save completes, the name is synced to the cloud again on
                            // the io scheduler.
                            PlayListCloudSync
                                    .updatePlayListName(playList, getAppContext())
                                    .subscribeOn(Schedulers.io())
                                    .unsubscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new PlayerEventSubscriber());
                        }
                    });
        }
    }
}
