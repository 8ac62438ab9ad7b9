// Stand-in for the address wheel's result listener (fule.com.mywheelview.weight.wheel.OnAddressChangeListener).
package fule.com.mywheelview.weight.wheel;

public interface OnAddressChangeListener {
    /** code is the adcode of the chosen area (of the city when it has no areas). */
    void onAddressChange(String province, String city, String district, String code);
}
