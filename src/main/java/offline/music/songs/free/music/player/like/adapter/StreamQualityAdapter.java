/*
 * Lists QualityLevel values through the BaseQuickAdapter library and keeps one chosen quality that
 * callers can set and read. onCreateDefViewHolder builds a StreamQualityHolder for every row, and
 * convert binds each value to it.
 */
package offline.music.songs.free.music.player.like.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeza.music.business.video.QualityLevel;

import java.util.List;

import offline.music.songs.free.music.player.binding.HolderStreamQualityBinding;
import offline.music.songs.free.music.player.like.holder.StreamQualityHolder;

public class StreamQualityAdapter extends BaseQuickAdapter {

    /**
     * Starts at STANDARD and changes only through setQuality. The binding path in this class does
     * not read it.
     */
    private QualityLevel quality = QualityLevel.STANDARD;

    public StreamQualityAdapter(List data) {
        super(data);
    }

    protected StreamQualityHolder createHolder(ViewGroup parent, int viewType) {
        return new StreamQualityHolder(
                HolderStreamQualityBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false
                )
        );
    }

    protected void bindHolder(StreamQualityHolder holder, QualityLevel bean) {
        holder.bind(bean);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both casts rely on onCreateDefViewHolder having made the holder and on the data list
        // holding only QualityLevel items. Anything else throws ClassCastException.
        bindHolder((StreamQualityHolder) helper, (QualityLevel) item);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setQuality(QualityLevel quality) {
        this.quality = quality;
    }

    public QualityLevel getQuality() {
        return quality;
    }
}
