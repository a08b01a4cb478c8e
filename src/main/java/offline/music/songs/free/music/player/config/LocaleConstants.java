/*
 * Holds one Country, built when the interface is initialized from the country and language of the
 * JVM's default locale.
 */
package offline.music.songs.free.music.player.config;

import java.util.Locale;

import offline.music.songs.free.music.player.data.Country;

public interface LocaleConstants {
    Country defaultLocale = new Country(Locale.getDefault().getCountry(),
            Locale.getDefault().getLanguage(), "", "", true);
}
