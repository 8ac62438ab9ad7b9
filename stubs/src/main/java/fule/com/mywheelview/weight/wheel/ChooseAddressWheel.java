// Stand-in for the address wheel (fule.com.mywheelview.weight.wheel.ChooseAddressWheel): a dialog
// with province, city and area wheels (NumberPickers); OK reports the names and the area's adcode.
package fule.com.mywheelview.weight.wheel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import fule.com.mywheelview.bean.AddressDetailsEntity.AreaEntity;
import fule.com.mywheelview.bean.AddressDetailsEntity.CityEntity;
import fule.com.mywheelview.bean.AddressDetailsEntity.ProvinceEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseAddressWheel {
    private final Activity activity;
    private OnAddressChangeListener listener;
    private List<ProvinceEntity> provinces = new ArrayList<>();
    private NumberPicker provinceWheel;
    private NumberPicker cityWheel;
    private NumberPicker areaWheel;

    public ChooseAddressWheel(Activity activity) {
        this.activity = activity;
    }

    public void setOnAddressChangeListener(OnAddressChangeListener listener) {
        this.listener = listener;
    }

    public void setProvince(List<ProvinceEntity> provinces) {
        this.provinces = provinces == null ? new ArrayList<ProvinceEntity>() : provinces;
    }

    /** Shows the wheels in a dialog (the anchor only names where it was asked from). */
    public void show(View anchor) {
        if (provinces.isEmpty()) {
            Toast.makeText(activity, "地区数据未加载", Toast.LENGTH_SHORT).show();
            return;
        }
        LinearLayout wheels = new LinearLayout(activity);
        provinceWheel = addWheel(wheels);
        cityWheel = addWheel(wheels);
        areaWheel = addWheel(wheels);
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i).name;
        }
        fill(provinceWheel, names);
        fillCities();
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillAreas();
            }
        });
        new AlertDialog.Builder(activity)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        report();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private NumberPicker addWheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private static void fill(NumberPicker wheel, String[] names) {
        if (names.length == 0) {
            names = new String[]{""};
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    private List<CityEntity> cities() {
        List<CityEntity> cities = provinces.get(provinceWheel.getValue()).districts;
        return cities == null ? Collections.<CityEntity>emptyList() : cities;
    }

    private List<AreaEntity> areas() {
        List<CityEntity> cities = cities();
        List<AreaEntity> areas = cities.isEmpty() ? null : cities.get(cityWheel.getValue()).districts;
        return areas == null ? Collections.<AreaEntity>emptyList() : areas;
    }

    private void fillCities() {
        List<CityEntity> cities = cities();
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).name;
        }
        fill(cityWheel, names);
        fillAreas();
    }

    private void fillAreas() {
        List<AreaEntity> areas = areas();
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).name;
        }
        fill(areaWheel, names);
    }

    private void report() {
        if (listener == null) {
            return;
        }
        ProvinceEntity province = provinces.get(provinceWheel.getValue());
        List<CityEntity> cities = cities();
        CityEntity city = cities.isEmpty() ? null : cities.get(cityWheel.getValue());
        List<AreaEntity> areas = areas();
        AreaEntity area = areas.isEmpty() ? null : areas.get(areaWheel.getValue());
        String code = area != null ? area.adcode : city != null ? city.adcode : province.adcode;
        listener.onAddressChange(province.name, city == null ? "" : city.name, area == null ? "" : area.name, code);
    }
}
