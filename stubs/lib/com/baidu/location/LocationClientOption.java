// Stand-in for the Baidu Location SDK's LocationClientOption: the settings of a LocationClient. coorType,
// openGps and scanSpan are public fields; scanSpan (ms) is the one LocationClient acts on: 0 reports one fix
// per start, more reports one fix every scanSpan ms.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public String coorType = "gcj02";
    public boolean openGps;
    public int scanSpan;

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    // Recorded only: the supplied fixes already carry (or lack) their address texts and places.
    private boolean isNeedAddress;
    private boolean isNeedLocationDescribe;
    private boolean isNeedLocationPoiList;
    private boolean needDeviceDirect;
    private boolean needNewVersionRgc;

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    public void setIsNeedAddress(boolean need) {
        isNeedAddress = need;
    }

    public void setIsNeedLocationDescribe(boolean need) {
        isNeedLocationDescribe = need;
    }

    public void setIsNeedLocationPoiList(boolean need) {
        isNeedLocationPoiList = need;
    }

    public void setNeedDeviceDirect(boolean need) {
        needDeviceDirect = need;
    }

    public void setNeedNewVersionRgc(boolean need) {
        needNewVersionRgc = need;
    }
}
