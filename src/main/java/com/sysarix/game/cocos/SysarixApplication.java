/*
 * Application subclass that sets up SDKs once per process before any activity starts.
 * attachBaseContext installs multidex support so that classes in secondary dex files can load.
 * onCreate then initializes SysarixBillingManager with the application context, starts Google
 * Mobile Ads, creates the app-open ad manager and activates Facebook app event logging.
 */
package com.sysarix.game.cocos;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class SysarixApplication extends Application {

    /**
     * Kept in a static field so the manager stays reachable for the whole process.
     */
    private static AppOpenManager openAdManager;
    private static Context appContext;

    public void onTerminate() {
        super.onTerminate();
    }

    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lcom/sysarix/game/cocos/SysarixApplication;->onCreate()V");
        // Runs before super.onCreate, so this hook comes ahead of the rest of startup.
        DexBridge.appClassOnCreateBefore(this);
        super.onCreate();
        appContext = getApplicationContext();

        com.sysarix.game.SysarixBillingManager.getInstance().init(appContext);

        MobileAds.initialize(
                this
                , new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                    }
                }
        );

        // Its constructor registers activity and process lifecycle callbacks, so it is created
        // here, before any activity starts.
        openAdManager = new AppOpenManager(this);

        FacebookSdk.sdkInitialize(getApplicationContext());

        AppEventsLogger.activateApp(this);

    }
}
