/*
 * Holds a code and a list of ThemeBean entries; with no SerializedName annotations, Gson maps the
 * fields by the names code and datas.
 */
package offline.music.songs.free.music.player.net.model;

import offline.music.songs.free.music.player.ui.theme.data.ThemeBean;

import java.io.Serializable;
import java.util.ArrayList;

public class ThemeListModel implements Serializable {
    protected int code;
    protected ArrayList<ThemeBean> datas;


    public ArrayList<ThemeBean> getDatas() {
        return datas;
    }
}
