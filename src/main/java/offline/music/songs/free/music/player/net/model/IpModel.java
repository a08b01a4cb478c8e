/*
 * Gson-mapped location lookup result. Its nested IpInfo carries a country code, sub name, country,
 * city name and a config string. IpInfo's equals treats two records as matching when any one of
 * the four location fields agrees, ignoring case.
 */
package offline.music.songs.free.music.player.net.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IpModel implements Serializable {


    @SerializedName("result")
    private IpInfo result;

    public IpInfo getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "IPModel{" +
                "result=" + result +
                '}';
    }

    public class IpInfo {
        @SerializedName("country_code")
        private String countryCode;

        @SerializedName("sub_name")
        private String subName;

        @SerializedName("country")
        private String country;

        @SerializedName("city_name")
        private String cityName;
        @SerializedName("config")
        private String config;

        public String getCountryCode() {
            return countryCode;
        }

        public String getSubName() {
            return subName;
        }

        public String getCountry() {
            return country;
        }

        public String getCityName() {
            return cityName;
        }

        public String getConfig() {
            return config;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof IpInfo)) {
                return false;
            }
            IpInfo that = (IpInfo) obj;
            // The fields are tried in order until one matches. For example, records with the city
            // names Paris and Lyon but the same country code FR compare equal. A field that is
            // null on this object is skipped rather than compared.
            boolean result = (cityName != null && cityName.equalsIgnoreCase(that.getCityName()))
                    || (subName != null && subName.equalsIgnoreCase(that.getSubName()))
                    || (country != null && country.equalsIgnoreCase(that.getCountry()))
                    || (countryCode != null && countryCode.equalsIgnoreCase(that.getCountryCode()));
            // Falls back to Object's identity check, so a record still equals itself even when all
            // four location fields are null.
            return result || super.equals(obj);
        }

        @Override
        public String toString() {
            // Prints only the country code, so two records that differ in city or country look the
            // same in logs.
            return "IP{" +
                    "countryCode='" + countryCode + '\'' +
                    '}';
        }
    }
}
