// Stand-in for the device's OpenGL support: the host reports OpenGL ES 2.0, which GPUImage
// requires before it can be created. Registered in robolectric.properties.
package com.alnonex.menphotoeditor;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowGlesActivityManager extends ShadowActivityManager {
    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        // Every other ConfigurationInfo field stays at its default here, unlike a device, which
        // reports its real setup.
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
