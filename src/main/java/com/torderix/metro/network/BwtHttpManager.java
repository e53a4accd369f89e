/*
 * Holds the app-wide HTTP setup. init reads values from a key-path map and builds one config for
 * the gateway endpoint and one config shared by the local, no-header and mock keys. It also
 * registers a strategy context for each key, which pairs header, signature and Retrofit-instance
 * strategies. Callers ask for an API interface by strategy key: createService builds the context's
 * Retrofit on first use and stores it on that context, and getService also caches each service per
 * key and interface. Every lookup reads maps that init fills, so init has to run before any
 * service is requested, or createService rejects the built-in keys.
 */
package com.torderix.metro.network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torderix.keymodule.KeyManager;
import com.torderix.metro.language.LocaleUtil;
import com.torderix.metro.logger.Logger;
import com.torderix.metro.network.strategy.HttpStrategyContext;
import com.torderix.metro.network.strategy.impl.DefaultHeaderStrategy;
import com.torderix.metro.network.strategy.impl.DefaultInstanceStrategy;
import com.torderix.metro.network.strategy.impl.DefaultSignatureStrategy;
import com.torderix.metro.network.strategy.impl.GatewayHeaderStrategy;
import com.torderix.metro.network.strategy.impl.GatewaySignatureStrategy;
import com.torderix.metro.network.strategy.impl.MSXLocalHeaderStrategy;
import com.torderix.metro.network.strategy.impl.MSXLocalSignatureStrategy;
import com.torderix.metro.sharedata.sp.SharePreference;
import com.torderix.metro.tools.CommonUtil;
import com.torderix.modulemanager.BwtAutoModuleRegister;
import com.torderix.modulemanager.BwtConfigPath;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * A single instance for the whole process, reached through getInstance; its state is the three
 * maps plus the application context set by init.
 */
public class BwtHttpManager {

    private final Map<String, HttpStrategyContext> httpStrategyContextMap = new HashMap<>();
    /**
     * Several keys can point at the same config object, so a change made through one key shows
     * under the others.
     */
    private final Map<String, BwtHttpConfig> configMap = new HashMap<>();
    /**
     * Keys join strategy key and fully qualified interface name with a dash; for key "Mock" and
     * interface a.b.Api the entry is "Mock-a.b.Api".
     */
    private final Map<String, Object> serviceMap = new HashMap<>();
    private Context applicationContext;

    /**
     * The holder idiom builds the instance when getInstance first touches this class, and class
     * loading makes that happen once.
     */
    private static class HttpManagerHolder {
        private static final BwtHttpManager sInstance = new BwtHttpManager();
    }

    private BwtHttpManager() {
    }

    /**
     * Call this once at startup before any service is requested. Calling it again overwrites the
     * Gateway, MSXLocal, NoHeader and Mock entries in both maps, replacing anything added under
     * those keys, while services already cached in serviceMap stay as they were.
     */
    public void init(@NonNull Context context, @NonNull Map<String, String> map) {
        // Keeps the application context rather than the one passed in, so a short-lived context
        // such as an Activity is not retained.
        applicationContext = context.getApplicationContext();
        String deviceToken = SharePreference.getInstance().getDeviceToken();
        // A missing device token only logs a warning; setup continues and both configs receive
        // that value as the device id.
        if (TextUtils.isEmpty(deviceToken)) {
            Logger.w("w", BwtHttpManager.class.getName(), "init", "deviceToken生成失败");
        }

        String appVersion = CommonUtil.getVersion(applicationContext);
        String appVersionCode = CommonUtil.getVersionCode(applicationContext) + "";
        String language = LocaleUtil.getUserLocale(applicationContext);
        String bundleId = map.get(new BwtConfigPath().appPath("appInfo").appPath("bundleId").toString());
        // Falls back to the package name when the map has no bundleId or it is empty.
        bundleId = TextUtils.isEmpty(bundleId) ? applicationContext.getPackageName() : bundleId;

        // The base URL is the environment's apiDomain with apiServerModulePath appended directly,
        // so any separator between them has to be in one of the two values.
        String baseUrl = map.get(new BwtConfigPath()
                .appPath("appInfo")
                .appPath(BwtAutoModuleRegister.getReleaseOrDebug())
                .appPath("apiDomain")
                .toString())
                + map.get(new BwtConfigPath().appPath("appInfo").appPath("apiServerModulePath").toString());

        // appId, publicKey and the extend* values below come from the branch chosen by
        // getReleaseOrDebug, so release and debug builds can use different servers and keys.
        String appId = map.get(new BwtConfigPath()
                .appPath("appInfo")
                .appPath(BwtAutoModuleRegister.getReleaseOrDebug())
                .appPath("appId")
                .toString());
        String key = map.get(new BwtConfigPath()
                .appPath("appInfo")
                .appPath(BwtAutoModuleRegister.getReleaseOrDebug())
                .appPath("publicKey")
                .toString());
        // The raw configured key goes through KeyManager.getPublicKey, and only the result is
        // stored in the config.
        String publicKey = KeyManager.getPublicKey(key);
        // This config is registered under the MSXLocal, NoHeader and Mock keys below.
        BwtHttpConfig httpConfig = new BwtHttpConfig();
        httpConfig.setAppId(appId);
        httpConfig.setAppKey(appId);
        httpConfig.setAppSecret(appId);
        httpConfig.setVersion(appVersion);
        httpConfig.setAppVersion(appVersion);
        httpConfig.setAppVersionCode(appVersionCode);
        httpConfig.setPublicKey(publicKey);
        httpConfig.setBaseUrl(baseUrl);
        httpConfig.setDebug(BwtAutoModuleRegister.debug);
        httpConfig.setDeviceId(deviceToken);
        httpConfig.setBundleId(bundleId);
        httpConfig.setLanguage(language);

        String gatewayUrl = map.get(new BwtConfigPath()
                .appPath("appInfo")
                .appPath(BwtAutoModuleRegister.getReleaseOrDebug())
                .appPath("extendApiDomain")
                .toString());
        String gatewayAppId = map.get(new BwtConfigPath()
                .appPath("appInfo")
                .appPath(BwtAutoModuleRegister.getReleaseOrDebug())
                .appPath("extendAppId")
                .toString());
        String gatewayPublicKey = map.get(new BwtConfigPath()
                .appPath("appInfo")
                .appPath(BwtAutoModuleRegister.getReleaseOrDebug())
                .appPath("extendPublicKey")
                .toString());

        // reuse the already resolved key when both raw keys are the same
        if (!TextUtils.equals(key, gatewayPublicKey)) {
            gatewayPublicKey = KeyManager.getPublicKey(gatewayPublicKey);
        } else {
            gatewayPublicKey = publicKey;
        }

        // The gateway config takes its app id, key and base URL from the extend* entries, and uses
        // a fixed version value instead of the app version.
        BwtHttpConfig httpConfigGateway = new BwtHttpConfig();
        httpConfigGateway.setAppId(gatewayAppId);
        httpConfigGateway.setAppKey(gatewayAppId);
        httpConfigGateway.setAppSecret(gatewayAppId);
        httpConfigGateway.setVersion("0200");
        httpConfigGateway.setAppVersion(appVersion);
        httpConfigGateway.setAppVersionCode(appVersionCode);
        httpConfigGateway.setPublicKey(gatewayPublicKey);
        httpConfigGateway.setBaseUrl(gatewayUrl);
        httpConfigGateway.setDebug(BwtAutoModuleRegister.debug);
        httpConfigGateway.setDeviceId(deviceToken);
        httpConfigGateway.setBundleId(bundleId);
        httpConfigGateway.setLanguage(language);
        // Local, NoHeader and Mock share one instance, so changing the language or any other field
        // through one of these keys changes it for all three.
        configMap.put(HttpConstants.STRATEGY_KEY_GATEWAY, httpConfigGateway);
        configMap.put(HttpConstants.STRATEGY_KEY_LOCAL, httpConfig);
        configMap.put(HttpConstants.STRATEGY_KEY_NO_HEADER, httpConfig);
        configMap.put(HttpConstants.STRATEGY_KEY_MOCK, httpConfig);

        // Each context pairs header and signature strategies with DefaultInstanceStrategy; its
        // Retrofit is built on the first createService call, not here.
        HttpStrategyContext gatewayStrategyContext = new HttpStrategyContext(HttpConstants.STRATEGY_KEY_GATEWAY);
        gatewayStrategyContext.setHeaderStrategy(new GatewayHeaderStrategy());
        gatewayStrategyContext.setSignatureStrategy(new GatewaySignatureStrategy());
        gatewayStrategyContext.setInstanceStrategy(new DefaultInstanceStrategy());
        httpStrategyContextMap.put(HttpConstants.STRATEGY_KEY_GATEWAY, gatewayStrategyContext);

        HttpStrategyContext localStrategyContext = new HttpStrategyContext(HttpConstants.STRATEGY_KEY_LOCAL);
        localStrategyContext.setHeaderStrategy(new MSXLocalHeaderStrategy());
        localStrategyContext.setSignatureStrategy(new MSXLocalSignatureStrategy());
        localStrategyContext.setInstanceStrategy(new DefaultInstanceStrategy());
        httpStrategyContextMap.put(HttpConstants.STRATEGY_KEY_LOCAL, localStrategyContext);

        // NoHeader keeps the local signature strategy but uses the default header strategy, while
        // Mock uses the default strategy for both.
        HttpStrategyContext noHeaderStrategyContext = new HttpStrategyContext(HttpConstants.STRATEGY_KEY_NO_HEADER);
        noHeaderStrategyContext.setHeaderStrategy(new DefaultHeaderStrategy());
        noHeaderStrategyContext.setSignatureStrategy(new MSXLocalSignatureStrategy());
        noHeaderStrategyContext.setInstanceStrategy(new DefaultInstanceStrategy());
        httpStrategyContextMap.put(HttpConstants.STRATEGY_KEY_NO_HEADER, noHeaderStrategyContext);

        HttpStrategyContext mockStrategyContext = new HttpStrategyContext(HttpConstants.STRATEGY_KEY_MOCK);
        mockStrategyContext.setHeaderStrategy(new DefaultHeaderStrategy());
        mockStrategyContext.setSignatureStrategy(new DefaultSignatureStrategy());
        mockStrategyContext.setInstanceStrategy(new DefaultInstanceStrategy());
        httpStrategyContextMap.put(HttpConstants.STRATEGY_KEY_MOCK, mockStrategyContext);
    }


    /**
     * Registers or replaces a context under its own strategy key; services that getService already
     * cached for that key keep coming from the previous context.
     */
    public void addHttpStrategy(@NonNull HttpStrategyContext httpStrategyContext) {
        httpStrategyContextMap.put(httpStrategyContext.getStrategyKey(), httpStrategyContext);
    }

    public HttpStrategyContext getHttpStrategy(String strategyKey) {
        return httpStrategyContextMap.get(strategyKey);
    }

    /**
     * Replaces only this key's entry, so a config that init shared with other keys stays in place
     * under those keys.
     */
    public void addHttpConfig(String strategyKey, BwtHttpConfig httpConfig) {
        configMap.put(strategyKey, httpConfig);
    }

    /**
     * An unknown key gets a new empty config on every call, and it is not stored, so setting
     * values on it has no effect on later lookups.
     */
    public BwtHttpConfig getHttpConfig(String strategyKey) {
        if (configMap.containsKey(strategyKey)) {
            return configMap.get(strategyKey);
        }
        return new BwtHttpConfig();
    }

    /**
     * Updates every registered config in place; the object shared by three keys is visited three
     * times and simply gets the same value again. A default config returned by getHttpConfig for
     * an unknown key is not reached.
     */
    public void setLanguage(String language) {
        for (Map.Entry<String, BwtHttpConfig> entry : configMap.entrySet()) {
            BwtHttpConfig httpConfig = entry.getValue();
            httpConfig.setLanguage(language);
        }
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    /**
     * Returns a new service proxy on every call; only the Retrofit for each context is reused. An
     * unregistered key throws IllegalArgumentException, and so do the built-in keys before init
     * has run.
     */
    public <T> T createService(String strategyKey, Class<T> serviceClass) {
        if (!httpStrategyContextMap.containsKey(strategyKey)) {
            throw new IllegalArgumentException(String.format("无法找到 %1$s 对应的网络策略！", strategyKey));
        }
        HttpStrategyContext httpStrategyContext = httpStrategyContextMap.get(strategyKey);
        Retrofit retrofit = httpStrategyContext.getRetrofitInstance();
        // On first use, the context's instance strategy builds its Retrofit and the result is
        // stored on the context, so later calls for that key skip this step.
        if (retrofit == null) {
            retrofit = httpStrategyContext.getInstanceStrategy().createRetrofit(httpStrategyContext);
            httpStrategyContext.setRetrofitInstance(retrofit);
        }
        return retrofit.create(serviceClass);
    }


    /**
     * Returns the cached service for this key and interface, or creates one through createService
     * and caches it; if createService throws, nothing is cached.
     */
    public <T> T getService(@NonNull String strategyKey, Class<T> serviceClass) {
        String key = strategyKey + "-" + serviceClass.getName();
        if (serviceMap.containsKey(key)) {
            // The cast holds because entries are written only below, from a service created for
            // the interface whose name is part of the key.
            return (T) serviceMap.get(key);
        }
        T t = createService(strategyKey, serviceClass);
        serviceMap.put(key, t);
        return t;
    }

    public static BwtHttpManager getInstance() {
        return HttpManagerHolder.sInstance;
    }
}
