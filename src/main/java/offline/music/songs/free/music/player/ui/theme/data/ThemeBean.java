/*
 * Holds one theme entry, read by Gson from the keys img, name and order_num, plus a local selected
 * flag, and orders entries by order number with the highest first.
 */
package offline.music.songs.free.music.player.ui.theme.data;

import java.io.Serializable;

public class ThemeBean implements Serializable, Comparable {

    @com.google.gson.annotations.SerializedName("img")
    private String url;

    @com.google.gson.annotations.SerializedName("name")
    private String name;

    @com.google.gson.annotations.SerializedName("order_num")
    private int orderNum;

    private boolean selected;


    /**
     * orderNum is not set here and stays 0 for beans built with this constructor.
     */
    public ThemeBean(String imgUrl, String name, boolean selected) {
        this.url = imgUrl;
        this.name = name;
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    /**
     * Returns the other bean's order minus this one's, so a larger orderNum sorts first; e.g. this
     * 2 and other 5 give 3, which places this after the other.
     */
    public int compareByOrder(ThemeBean themeBean) {
        return themeBean.getOrderNum() - this.getOrderNum();
    }

    @Override
    public int compareTo(Object o) {
        // The cast means comparing with anything other than a ThemeBean throws ClassCastException.
        return compareByOrder((ThemeBean) o);
    }
}
