package offline.music.songs.free.music.player.net.model;

import com.google.b.a.c_2;

import java.io.Serializable;

public class IpModel implements Serializable {


    @c_2(a = "result")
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

    /**
     * Non-static inner class, so every instance is tied to an enclosing IpModel.
     */
    public class IpInfo {
        @c_2(a = "country_code")
        private String countryCode;

        @c_2(a = "sub_name")
        private String subName;

        @c_2(a = "country")
        private String country;

        @c_2(a = "city_name")
        private String cityName;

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

        /**
         * Equal when any one of city, sub name, country or country code matches, ignoring case.
         * Fields that are null on this side are skipped. For example, the same country code with a
         * different city still counts as equal. If nothing matches, it falls back to identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (!(obj instanceof IpInfo)) {
                return false;
            }
            IpInfo that = (IpInfo) obj;
            boolean result = (cityName != null && cityName.equalsIgnoreCase(that.getCityName()))
                    || (subName != null && subName.equalsIgnoreCase(that.getSubName()))
                    || (country != null && country.equalsIgnoreCase(that.getCountry()))
                    || (countryCode != null && countryCode.equalsIgnoreCase(that.getCountryCode()));
            return result || super.equals(obj);
        }

        /**
         * Prints only the country code.
         */
        @Override
        public String toString() {
            return "IP{" +
                    "countryCode='" + countryCode + '\'' +
                    '}';
        }
    }
}
