/*
 * Gson model of an artist-info response from Last.fm; Gson fills the fields by reflection from
 * matching JSON keys. Lombok generates getters only where @Getter appears, so outside code reaches
 * the artist, its image list through getImages, and each image's text.
 */
package offline.music.songs.free.music.player.lastfm.model;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

@Getter
public class ArtistResponse implements Serializable {

    @Getter
    private Artist2 artist;

    public static class Artist2 implements Serializable {

        public List<Image> getImages() {
            return image;
        }

        private Bio bio;
        private List<Image> image;
        private String mbid;
        private String name;
        private String ontour;
        private Similar similar;
        private Stats stats;
        private String streamable;
        private Tags tags;
        private String url;

        public static class Image implements Serializable {
            /**
             * The JSON key starts with "#", which a Java field name cannot, so SerializedName maps
             * that key onto text.
             */
            @com.google.gson.annotations.SerializedName
                    ("#text")
            @Getter
            private String text;
            private String size;
        }

        public static class Bio implements Serializable {
            private String content;
            private Links links;
            private String published;
            private String summary;

            public static class Links implements Serializable {

                private Link link;


                public static class Link {
                }
            }
        }

        public static class Tags implements Serializable {
            /**
             * Declared with Object elements, so Gson fills them with its generic maps and lists
             * rather than typed models.
             */
            private List<Object> tag;

        }

        public static class Similar implements Serializable {
            private List<?> artist;

        }

        public static class Stats implements Serializable {

            private String listeners;
            private String playcount;
        }
    }
}
