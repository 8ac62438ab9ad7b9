// Stand-in for the address wheel's region entities (fule.com.mywheelview.bean.AddressDetailsEntity):
// fields named as in AMap's district-lookup JSON (name, adcode, districts).
package fule.com.mywheelview.bean;

import java.util.List;

public class AddressDetailsEntity {

    public static class ProvinceEntity {
        public String name;
        public String adcode;
        public List<CityEntity> districts;
    }

    public static class CityEntity {
        public String name;
        public String adcode;
        public List<AreaEntity> districts;
    }

    public static class AreaEntity {
        public String name;
        public String adcode;
    }
}
