/*
 * Holds the Android resource ids that describe a native ad view: a layout id, plus ids for the
 * title, content, cover layout, icon, action, cover image, privacy icon, media layout and
 * coverMvId views. Builder collects the ids through chained setters, each of which returns the
 * same builder, and build() passes the builder to the constructor. The constructor copies every
 * field, and any id that was never set stays 0. After construction the config offers only getters,
 * so its values cannot change.
 */
package offline.music.songs.free.music.player.ads.view;

public class AdsViewConfig {

    /**
     * Mutable collector for the ids. A single builder can be built more than once, and each config
     * gets the values the builder holds at that moment.
     */
    public static class Builder {
        private int layoutId;
        private int titleId;
        private int contentId;
        private int coverLayoutId;
        private int iconId;
        private int actionId;
        private int coverImgId;
        private int privacyIconId;
        private int mediaLayoutId;
        private int coverMvId;

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setContentId(int contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder setCoverLayoutId(int coverLayoutId) {
            this.coverLayoutId = coverLayoutId;
            return this;
        }

        public Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setActionId(int actionId) {
            this.actionId = actionId;
            return this;
        }

        public Builder setCoverImgId(int coverImgId) {
            this.coverImgId = coverImgId;
            return this;
        }

        public Builder setPrivacyIconId(int privacyIconId) {
            this.privacyIconId = privacyIconId;
            return this;
        }

        public Builder setMediaLayoutId(int mediaLayoutId) {
            this.mediaLayoutId = mediaLayoutId;
            return this;
        }

        public Builder setCoverMvId(int coverMvId) {
            this.coverMvId = coverMvId;
            return this;
        }

        /**
         * Copies the builder's current values, so later setter calls on the same builder do not
         * change configs that were already built.
         */
        public AdsViewConfig build() {
            return new AdsViewConfig(this);
        }
    }

    private int layoutId;
    private int titleId;
    private int contentId;
    private int coverLayoutId;
    private int iconId;
    private int actionId;
    private int coverImgId;
    private int privacyIconId;
    private int mediaLayoutId;
    private int coverMvId;

    /**
     * Public, so a config can also be made straight from any Builder. Ids left unset come through
     * as 0, which is never a valid resource id.
     */
    public AdsViewConfig(Builder builder) {
        this.layoutId = builder.layoutId;
        this.titleId = builder.titleId;
        this.contentId = builder.contentId;
        this.coverLayoutId = builder.coverLayoutId;
        this.iconId = builder.iconId;
        this.actionId = builder.actionId;
        this.coverImgId = builder.coverImgId;
        this.privacyIconId = builder.privacyIconId;
        this.mediaLayoutId = builder.mediaLayoutId;
        this.coverMvId = builder.coverMvId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getContentId() {
        return contentId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getPrivacyIconId() {
        return privacyIconId;
    }

    public int getActionId() {
        return actionId;
    }

    public int getCoverImgId() {
        return coverImgId;
    }

    public int getMediaLayoutId() {
        return mediaLayoutId;
    }

    public int getCoverMvId() {
        return coverMvId;
    }
}
