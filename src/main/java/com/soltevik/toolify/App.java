package com.soltevik.toolify;

import repository.ProgressHelper;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.soltevik.toolify.entity.request.SourceParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import app.common.AppUtils;
import app.prefs.ZMotionPrefs;

import network.SchedulerTransformer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.common.ActivityTracker;
import app.common.ForegroundState;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.utils.AutoSizeLog;

import user.UserManager;

import handlers.RefreshFooterFactory;
import handlers.RefreshHeaderFactory;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public final class App extends Application  {
    public String mediaSource;
    public ProgressHelper sourceRepository;
    /**
     * Only the success callback acts: it stores media_source and, when a user is logged in,
     * reports it through sourceRepository.api.
     */
    public final AppsFlyerConversionListener conversionListener =
            new AppsFlyerConversionListener() {
                @Override
                public void onConversionDataSuccess(Map<String, Object> sourceDataMap) {
                    boolean isEmpty =
                            (sourceDataMap == null || sourceDataMap.isEmpty());
                    if (!isEmpty && sourceDataMap.containsKey("media_source")) {
                        // Retrieve and store the media source information
                        mediaSource = String.valueOf(sourceDataMap.get("media_source"));
                        if (UserManager.getInstance().isLogin()) {
                            // The repository is created on the first report and reused by later
                            // ones.
                            if (sourceRepository == null) {
                                sourceRepository = new ProgressHelper();
                            }
                            if (sourceRepository != null) {
                                String source = String.valueOf(mediaSource);
                                SourceCallback callback = new SourceCallback(App.this);
                                SourceParams params = new SourceParams();
                                params.setSource(source);
                                sourceRepository.api.reportSource(params).compose(new SchedulerTransformer()).subscribe(callback);
                                // The callback is added to the same repository after subscribing;
                                // on success it triggers a user refresh.
                                sourceRepository.addDisposable(callback);
                            }
                        }
                    }
                }

                @Override
                public void onConversionDataFail(String s) {

                }

                @Override
                public void onAppOpenAttribution(Map<String, String> map) {

                }

                @Override
                public void onAttributionFailure(String s) {

                }
            };
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance() works for anything reached later in onCreate.
        instance = this;
        AutoSizeConfig.getInstance().setUseDeviceSize(false)
                .setCustomFragment(true).getUnitsManager().setSupportDP(true).setSupportSP(true)
                .setSupportSubunits(Subunits.MM);

        AutoSizeLog.setDebug(false);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(RefreshHeaderFactory.INSTANCE);
        SmartRefreshLayout.setDefaultRefreshFooterCreator(RefreshFooterFactory.INSTANCE);

        VideoViewConfig videoViewConfig = VideoViewConfig.newBuilder()
                .setPlayerFactory(IjkPlayerFactory.create())
                .build();
        VideoViewManager.setConfig(videoViewConfig);
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();

        // Empty parts fall back to en and US, so the stored tag always has both parts; a
        // language-only locale "fr" is stored as "fr-US".
        if (language == null || language.isEmpty()) {
            language = "en";
        }
        if (country == null || country.isEmpty()) {
            country = "US";
        }
        // The legacy "in" code for Indonesian is stored as "id".
        if (Intrinsics.areEqual(language + "-" + country, "in-ID")) {
            ZMotionPrefs.putPref("matchat_language_country", "id-ID");
            ZMotionPrefs.putPref("matchat_language", "id");

            // country is set so matchat_country below agrees with the stored id-ID pair.
            country = "ID";
        } else {
            ZMotionPrefs.putPref("matchat_language_country", (language + "-" + country));
            ZMotionPrefs.putPref("matchat_language", language);
        }
        ZMotionPrefs.putPref("matchat_country", country);

        ForegroundState tracker = ForegroundState.InstanceHolder.instance;
        // Fails here at startup rather than inside a later lifecycle callback.
        Objects.requireNonNull(tracker);
        registerActivityLifecycleCallbacks(new ActivityTracker(tracker));
        AppsFlyerLib.getInstance().init(AppUtils.getAppKey(this), conversionListener, this);
        AppsFlyerLib.getInstance().start(this);
    }
    /**
     * Before onCreate assigns instance, this never returns normally: if
     * throwUninitializedPropertyAccessException returns, throw null raises NullPointerException.
     */
    public static final App getInstance() {
        App app = instance;
        if (app != null) {
            return app;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
    }

    /**
     * Assigned in onCreate.
     */
    public static App instance;

}
