/*
 * Describes address data in three nested levels: a province, its cities and each city's areas,
 * with an id and a name at every level. A chosen name and id at each level match the name and id
 * pairs that AddressInfo stores.
 */
package bravolio.online.shopUser.beans;

import java.util.List;

/**
 * A province of assets/province.json with its cities and their areas.
 */
public class JsonBean {
    private String id;
    private String name;
    private List<CityBean> cityList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * The address picker shows the province by this text.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * A city of the province. It has no toString override, so passed to a picker as it is, it
     * would show Object's default text rather than its name.
     */
    public static class CityBean {
        private String id;
        private String name;
        private List<AreaInfo> area;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<AreaInfo> getArea() {
            return area;
        }
    }

    /**
     * One area of a city, the lowest level; it also keeps Object's default toString.
     */
    public static class AreaInfo {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
