/*
 * Edits an artist's name and cover image on a shared edit screen. loadPlayList restores the artist
 * from the arguments and attaches the DAO session; the cover, name and crop methods do nothing
 * while artist is null. Renaming to a name another artist already holds moves this artist's songs
 * to that artist and deletes this row; any other name is updated in place. A cropped image's path
 * becomes the avatar, and database writes run on the io scheduler.
 */
package offline.music.songs.free.music.player.musicstore.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import rx.functions.Func1;
import rx.Observable;

import java.util.List;

import offline.music.songs.free.music.player.R;
import offline.music.songs.free.music.player.application.GlideHelper;
import offline.music.songs.free.music.player.base.DialogBuilder;
import offline.music.songs.free.music.player.binding.EditNameCoverBinding;
import offline.music.songs.free.music.player.dao.entity.Artist;
import offline.music.songs.free.music.player.dao.entity.ArtistDao;
import offline.music.songs.free.music.player.dao.entity.DaoSession;
import offline.music.songs.free.music.player.dao.entity.Music;
import offline.music.songs.free.music.player.dao.entity.MusicDao;
import offline.music.songs.free.music.player.dao.DatabaseManager;
import offline.music.songs.free.music.player.dialog.AddPlaylistDialog;
import offline.music.songs.free.music.player.eventbus.EventSubscriber;
import offline.music.songs.free.music.player.ui.simplecropview.CropFileUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SoundArtistEditActivity extends SoundBaseEditActivity {
    /**
     * Artist being edited; after a merge completes it points at the artist that took over the
     * songs.
     */
    private Artist artist;

    /**
     * Stores the artist as a parcelable under the key that loadPlayList reads back.
     */
    public static SoundArtistEditActivity newInstance(Artist artist) {
        SoundArtistEditActivity fragment = new SoundArtistEditActivity();
        Bundle args = new Bundle();
        args.putParcelable("PLAY_LIST_DATA", artist);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadCoverImage() {
        if(artist != null){
            String avatarPath = artist.getAvatarPath();
            // Falls back to the default cover when no avatar path is set, and also shows it while
            // loading and on failure.
            GlideHelper.with(this)
                    .load(TextUtils.isEmpty(avatarPath) ? (Object) R.mipmap.ic_default_cover : avatarPath)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(new RequestOptions()
                    .error(R.mipmap.ic_default_cover).placeholder(R.mipmap.ic_default_cover))
                    .into(binding.picImage);
        }
    }

    @Override
    protected void setupName() {
        if(artist != null){
            binding.nameText.setText(artist.getArtist());
        }
    }

    @Override
    protected void loadPlayList() {
        Bundle args = getArguments();
        if(args != null){
            artist = args.getParcelable("PLAY_LIST_DATA");
        }
        // A missing artist closes the screen.
        if(artist == null){
            pop();
        } else {
            // Attaches the session that getMusicList and the DAO updates rely on.
            artist.__setDaoSession(DatabaseManager.getInstance().getSession());
        }
    }

    @Override
    protected void editName() {
        if(artist == null){
            return;
        }
        AddPlaylistDialog dialog = new AddPlaylistDialog(getActivity());
        dialog.prefill(artist.getArtist());
        dialog.setCallback(new DialogBuilder.Callback() {
            @Override
            public void accept(Object obj) {
                String value = String.valueOf(obj);
                // Rejects empty or whitespace-only names with a toast and leaves the artist
                // unchanged.
                if(TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())){
                    Toast.makeText(getAppContext(), R.string.play_list_name_null, Toast.LENGTH_SHORT).show();
                } else {
                    final DaoSession session = DatabaseManager.getInstance().getSession();
                    final ArtistDao artistDao = session.getArtistDao();
                    final MusicDao musicDao = session.getMusicDao();
                    final Artist existing = artistDao.queryBuilder()
                            .where(ArtistDao.Properties.Artist.eq(value))
                            .unique();
                    // String.valueOf compares the ids by value; a match with this artist's own id
                    // means the name already belongs to it, so a plain update follows.
                    if(existing != null
                            && !String.valueOf(existing.getArtistId()).equals(String.valueOf(artist.getArtistId()))){
                        // merge into the artist that already has this name
                        Observable.just(artist).map(new Func1<Artist, Void>() {
                            @Override
                            public Void call(Artist artist) {
                                // Moves every song to the existing artist in one transaction and
                                // then deletes this artist's row; the deletion uses the field,
                                // which still holds the edited artist until onCompleted runs.
                                List<Music> musicList = artist.getMusicList();
                                for (Music music: musicList){
                                    music.setArtistId(existing.getArtistId());
                                }
                                musicDao.updateInTx(musicList);
                                artistDao.delete(SoundArtistEditActivity.this.artist);
                                return null;
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new EventSubscriber<Void>(){

                                    @Override
                                    public void onCompleted() {
                                        super.onCompleted();
                                        SoundArtistEditActivity.this.artist = existing;
                                    }
                                });
                    } else {
                        artist.setArtist(value);
                        artistDao.rx().update(artist)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new EventSubscriber());
                    }
                    // Runs on both paths without waiting for the database work, so the new name
                    // shows at once; in the merge case it renames the artist being deleted until
                    // onCompleted swaps in existing.
                    SoundArtistEditActivity.this.artist.setArtist(value);
                    setupName();
                }
            }
        }).setCancelable(true).show(getActivity());
    }

    @Override
    protected void onCropResult(Bundle bundle) {
        if(artist != null){
            // The cropped image arrives as a Uri under DATA; without it nothing changes.
            Uri uri = bundle.getParcelable("DATA");
            if(uri == null){
                return;
            }
            // The cover is reloaded from the new path before the update is saved in the
            // background.
            artist.setAvatarPath(CropFileUtils.getPathFromUri(getAppContext(), uri));
            loadCoverImage();
            DatabaseManager.getInstance().getSession().getArtistDao()
                    .rx()
                    .update(artist)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EventSubscriber());
        }
    }
}
