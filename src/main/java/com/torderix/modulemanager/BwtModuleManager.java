/*
 * Deprecated loader that reads the top-level entries of bwtconfig.json, instantiates the module
 * classes listed under "modules", and starts all modules in priority order. It sets its own static
 * interceptor flag and domain, separate from those in BwtAutoModuleRegister. Modules added through
 * addModule before initModules are started along with the listed ones.
 */
package com.torderix.modulemanager;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class BwtModuleManager {
    private static BwtModuleManager INSTANCE = new BwtModuleManager();

    //拦截器配置控制
    private static boolean mOpenInterceptor = false;
    private static String mInterceptorDomain = "";

    public static BwtModuleManager getInstance() {
        return INSTANCE;
    }

    private List<BwtModule> mModuleList;
    private Map<String, String> mConfigMap;

    private BwtModuleManager() {
        mModuleList = new ArrayList<>();
    }

    public boolean isOpenInterceptor() {
        return mOpenInterceptor;
    }

    public String getInterceptorDomain() {
        return mInterceptorDomain;
    }

    public void setInterceptorDomain(String interceptorDomain) {
        mInterceptorDomain = interceptorDomain;
    }

    public void addModule(BwtModule module) {
        mModuleList.add(module);
    }
    public void removeModule(BwtModule module) {
        mModuleList.remove(module);
    }

    /**
     * Modules get the map even when it is null because the asset could not be opened. Each call
     * appends the listed classes again, so repeated calls start them again.
     */
    public void initModules(Context context) {
        mConfigMap = readConfigFile(context, "bwtconfig.json");
        if (mConfigMap != null) {
            readModules(mConfigMap.get("modules"));
            // In debug mode the domain comes from apiDomainDebug; otherwise the interceptor opens
            // only when apiDomain differs from the fixed address or is missing.
            if ("true".equals(mConfigMap.get("debug"))
                    || !"https://api.transit-service.example/".equals(mConfigMap.get("apiDomain"))) {
                mOpenInterceptor = true;
                if ("true".equals(mConfigMap.get("debug"))) {
                    setInterceptorDomain(mConfigMap.get("apiDomainDebug"));
                } else {
                    setInterceptorDomain(mConfigMap.get("apiDomain"));
                }
            }

        }

        // Collections.sort is stable, so modules of equal priority keep the order in which they
        // were added.
        Collections.sort(mModuleList,new ModulePriorityComparator());

        for (BwtModule module : mModuleList) {
            module.setConfigMap(mConfigMap);
            module.registerModule(context);
        }
    }

    /**
     * 比较工具类，对插件优先级进行排序
     */
    class ModulePriorityComparator implements Comparator<BwtModule>{
        @Override
        public int compare(BwtModule o1, BwtModule o2) {
            int p1 = o1.getPriority();
            int p2 = o2.getPriority();
            // Descending order: for priorities 10 and 5 this gives 5 - 10 = -5, so the
            // higher-priority module comes first.
            return p2-p1;
        }
    }

    public List<BwtModule> getModuleList() {
        return mModuleList;
    }


    public Map<String, String> getConfig() {
        return mConfigMap;
    }

    /**
     * The value is the JSON text of the array, as getString stringified it; each item must name a
     * BwtModule subclass with a public no-argument constructor. A failure stops the loop at that
     * item, keeping modules already added.
     */
    private void readModules(Object modules) {
        if (modules == null) {
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(modules.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                Class<?> BwtModuleClass = Class.forName(jsonArray.get(i).toString());
                BwtModule module = (BwtModule) BwtModuleClass.newInstance();
                mModuleList.add(module);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private Map<String, String> readConfigFile(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(fileName);
            return readConfigFromInputStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Top-level keys only; getString turns nested objects or arrays into JSON text, which
     * readModules parses again.
     */
    private Map<String, String> readConfigFromInputStream(InputStream inputStream) {
        try {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String content = new String(buffer);
            Map<String, String> config = new HashMap<>();
            JSONObject configs = new JSONObject(content);
            Iterator<String> iterator = configs.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = configs.getString(key);
                config.put(key, value);
            }
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
