/*
 * Background thread that loads resources from the ResourceUtils path when a file exists there,
 * then calls onResourcesLoaded on the activity. The callback runs on this thread, not the UI
 * thread, and runs whether or not anything was loaded.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceLoader;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceUtils;
import java.io.File;

final class ResourceLoadThread extends Thread {
    final PayActivity activity;
    
    ResourceLoadThread(PayActivity payactivity) {
        super();
        activity = payactivity;
    }

    @Override
    public final void run() {
        Logger.log("PayActivity", "onCreate()", "get res start");
        File file = new File(ResourceUtils.getResourcePath());
        if(file.exists()) {
            ResourceLoader.load(ResourceUtils.getResourcePath());
        }
        activity.onResourcesLoaded();
    }
}
