// Stand-in for the Baidu Maps SDK's MapView: an empty FrameLayout holding a BaiduMap (there is no renderer, so
// nothing is drawn, and the lifecycle calls the host forwards have nothing to do).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
