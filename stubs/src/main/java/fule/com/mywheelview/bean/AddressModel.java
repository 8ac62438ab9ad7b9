// Stand-in for the address wheel's data model (fule.com.mywheelview.bean.AddressModel): one AMap
// district-lookup entry (the country) whose "districts" are the provinces.
package fule.com.mywheelview.bean;

import java.util.List;

public class AddressModel {
    public String name;
    public String adcode;
    public List<AddressDetailsEntity.ProvinceEntity> districts;
}
