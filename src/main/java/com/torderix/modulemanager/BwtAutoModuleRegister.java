/*
 * Reads JSON config files from the app's assets into maps and decides whether a request
 * interceptor is switched on and which domain it targets. initModules loads bwtconfig.json and
 * flattens nested objects and arrays into path-style keys built by BwtConfigPath. It then sets the
 * static debug flag, which getReleaseOrDebug uses to pick the release or debug branch of the
 * appInfo section. The interceptor flag, its domain and the debug flag are static, so every caller
 * shares them, while the singleton keeps the flattened map for getConfig. Two further readers
 * return a flattened map for bwtnetconfig.json or a map of top-level values for any named asset.
 */
package com.torderix.modulemanager;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class BwtAutoModuleRegister {

    private Map<String, String> mConfigMap;
    private Map<String, String> mNewConfigMap;

    //拦截器配置控制
    private static boolean mOpenInterceptor = false;
    /**
     * Set only through setInterceptorDomain; after initModules it can hold null when the apiDomain
     * key is absent.
     */
    private static String mInterceptorDomain = "";

    private static final BwtAutoModuleRegister INSTANCE = new BwtAutoModuleRegister();

    public static BwtAutoModuleRegister getInstance() {
        return INSTANCE;
    }

    // ------------- config debug or release flag
    public static final String RELEASE = "release";
    public static final String DEBUG = "debug";
    public static final String APPINFO = "appInfo";
    public static final String WECHAT = "wechat";
    public static final String CGYX = "cgyx";
    public static final String LOG = "log";
    public static final String RIDECODE = "ridecode";

    private BwtAutoModuleRegister() {
        mConfigMap = new HashMap<>();
        mNewConfigMap = new HashMap<>();
    }

    /**
     * Shared by every caller of getReleaseOrDebug; initModules overwrites any value set earlier
     * through setDebugStatus whenever the config asset opens.
     */
    public static boolean debug = false;

    public static void setDebugStatus(boolean debug) {
        BwtAutoModuleRegister.debug = debug;
    }

    /**
     * Nothing changes when the asset cannot be opened, since readConfigFile then returns null; a
     * file that opens but fails to parse gives an empty map, so debug becomes false and the domain
     * lookup below yields null.
     */
    public  void initModules(Context context) {
        mConfigMap = readConfigFile(context, "bwtconfig.json");
        if (mConfigMap != null) {
            // Only the exact top-level string "true" turns debug on, and it must be set before
            // getReleaseOrDebug builds the lookup path below.
            debug = TextUtils.equals("true", mConfigMap.get(DEBUG));
            // The key joins appInfo, debug or release, and apiDomain with File.separator, e.g.
            // "appInfo/release/apiDomain" on Android. The interceptor opens in debug mode or when
            // that value differs from the fixed address, including when it is missing; nothing
            // here sets the flag back to false.
            if (debug || !"https://api.transit-service.example/".equals(mConfigMap.get(
                    new BwtConfigPath().appPath(APPINFO).appPath(getReleaseOrDebug()).appPath("apiDomain").toString()))) {
                mOpenInterceptor = true;
                setInterceptorDomain(mConfigMap.get(
                        new BwtConfigPath().appPath(APPINFO).appPath(getReleaseOrDebug()).appPath("apiDomain").toString()));
            }

        }
    }

    /**
     * Returns the flattened path-keyed map of bwtnetconfig.json, or null when the asset cannot be
     * opened; a parse error inside gives an empty or partial map rather than null.
     */
    public  Map<String, String> getExtendNetworkConfig(Context context) {
       try {
           return readConfigFile(context,  "bwtnetconfig.json");
       }catch (Exception e){

       }
       return  null;
    }

    /**
     * Keeps only top-level keys: numbers and strings become Java strings, booleans stay
     * JsonPrimitive, and nested objects or arrays stay JsonElement values. Returns null when the
     * asset is missing or does not parse.
     */
    public Map<String, Object> getBwtConfigByFileName(Context context, String fileName) {
        try {
            return readConfigFileToStr(context,  fileName);
        }catch (Exception e){
        }
        return  null;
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


    public Map<String, String> getConfig() {
        return mConfigMap;
    }

    /**
     * Null only when the asset cannot be opened; readConfigFromInputStreamNew itself never returns
     * null.
     */
    private Map<String, String> readConfigFile(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(fileName);
            return readConfigFromInputStreamNew(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Top-level keys only; getString turns a nested object or array into its JSON text instead of
     * flattening it.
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



//读取Config.json文件到map中
    private Map<String, String> readConfigFromInputStreamNew(InputStream inputStream) {
        // Declared outside the try so entries added before an exception are still returned; a root
        // that is not an object leaves it empty.
        HashMap<String, String> config = new HashMap<>();

        try {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String content = new String(buffer);

            JsonElement parse = new JsonParser().parse(content);
            // Starts from an empty path, so top-level keys carry no leading separator.
            configStringToMap(config, new BwtConfigPath(), parse.getAsJsonObject());
        } catch (Exception e) {
            e.printStackTrace();

        }
        return config;
    }


    /**
     * Depth-first walk that writes one entry per primitive leaf, keyed by its full path. For
     * {"a":{"b":1,"c":[true]}} it adds "a/b"="1" and "a/c/0"="true" with "/" as separator.
     * JsonNull values are skipped, a repeated path overwrites the earlier entry, and an empty key
     * makes BwtConfigPath.of throw, ending the walk.
     */
    private static void configStringToMap(Map<String, String> results, BwtConfigPath path, JsonObject jsonobj) {
        if (results != null && path != null && jsonobj != null) {
            Iterator<Map.Entry<String, JsonElement>> iterator = jsonobj.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JsonElement> entry = iterator.next();
                String finalKey = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof JsonArray) {
                    configFromJsonArray(results, BwtConfigPath.of(path, finalKey), ((JsonElement) value).getAsJsonArray());
                } else if (value instanceof JsonObject) {
                    configStringToMap(results, BwtConfigPath.of(path, finalKey), ((JsonElement) value).getAsJsonObject());
                } else if (value instanceof JsonPrimitive) {
                    results.put(BwtConfigPath.of(path, finalKey).toString(), ((JsonElement) value).getAsJsonPrimitive().getAsString());
                }
            }
        }

    }

    /**
     * Array positions become path segments, so the item at index 2 under path "x" is stored as
     * "x/2"; each nested array level adds one index segment.
     */
    private static void configFromJsonArray(Map<String, String> results, BwtConfigPath path, JsonArray jsonarr) {
        for (int i = 0; i < jsonarr.size(); ++i) {
            Object item = jsonarr.get(i);
            if (item instanceof JsonArray) {
                configFromJsonArray(results, BwtConfigPath.of(path, "" + i), ((JsonElement) item).getAsJsonArray());
            } else if (item instanceof JsonObject) {
                configStringToMap(results, BwtConfigPath.of(path, "" + i), ((JsonElement) item).getAsJsonObject());
            } else if (item instanceof JsonPrimitive) {
                results.put(BwtConfigPath.of(path, "" + i).toString(), ((JsonElement) item).getAsJsonPrimitive().getAsString());
            }
        }

    }

    /**
     * Reads the static flag at call time, so the result changes if initModules or setDebugStatus
     * run later.
     */
    public static String getReleaseOrDebug() {
        return debug ? DEBUG : RELEASE;
    }

    private Map<String, Object> readConfigFileToStr(Context context, String assetsConfigFileName) {
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open(assetsConfigFileName);
            return readConfigFromInputStreamToStr(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the whole stream as text with the default charset, then hands it to the top-level
     * parser below.
     */
    private Map<String, Object> readConfigFromInputStreamToStr(InputStream inputStream) {
        try {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String content = new String(buffer);
            return readConfigFromInputStream(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each top-level primitive is converted here: a number becomes its getAsNumber().toString()
     * text, so 3 is stored as "3", and a string is stored as is. JsonNull values match no branch
     * and are left out of the map.
     */
    private Map<String, Object> readConfigFromInputStream(String content) {
        try {
            Map<String, Object> config = new HashMap<>();
            JsonElement parse = new JsonParser().parse(content);

            Iterator<Map.Entry<String, JsonElement>> iterator = parse.getAsJsonObject().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JsonElement> entry = iterator.next();
                String finalKey = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof JsonArray || value instanceof JsonObject) {
                    config.put(finalKey, JsonToObject((JsonElement) value));
                } else if (value instanceof JsonPrimitive) {
                    JsonPrimitive jsonPrimitive = ((JsonElement) value).getAsJsonPrimitive();
                    if (jsonPrimitive.isNumber()) {
                        config.put(finalKey, jsonPrimitive.getAsNumber().toString());
                    } else if (jsonPrimitive.isString()) {
                        config.put(finalKey, jsonPrimitive.getAsString());
                    } else {
                        // Booleans reach this branch and are stored as the JsonPrimitive itself.
                        config.put(finalKey, value);
                    }
                }
            }
            return config;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Builds a new container: arrays are rebuilt item by item with nested containers converted
     * recursively, while in an object only direct number members become string primitives and
     * nested containers are added as the same element. JsonNull members of an object are dropped,
     * but null items in an array are kept. Input that is neither kind returns JsonNull, and on an
     * exception whatever was built so far is returned.
     */
    private JsonElement JsonToObject(JsonElement json) {
        JsonElement retObj = JsonNull.INSTANCE;
        try {
            if (json instanceof JsonArray) {
                retObj = new JsonArray();
                for (Object item : (JsonArray) json) {
                    if (item instanceof JsonArray || item instanceof JsonObject) {
                        item = JsonToObject((JsonElement) item);
                        ((JsonArray) retObj).add((JsonElement) item);
                    } else {
                        ((JsonArray) retObj).add((JsonElement) item);
                    }
                }
            } else if (json instanceof JsonObject) {
                retObj = new JsonObject();
                Iterator<Map.Entry<String, JsonElement>> iterator = json.getAsJsonObject().entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, JsonElement> entry = iterator.next();
                    String finalKey = entry.getKey();
                    Object value = entry.getValue();
                    if (value instanceof JsonArray || value instanceof JsonObject) {
                        ((JsonObject) retObj).add(finalKey, (JsonElement) value);
                    } else if (value instanceof JsonPrimitive) {
                        JsonPrimitive jsonPrimitive = ((JsonElement) value).getAsJsonPrimitive();
                        if (jsonPrimitive.isNumber()) {
                            ((JsonObject) retObj).add(finalKey, new JsonPrimitive(jsonPrimitive.getAsNumber().toString()));
                        } else {
                            ((JsonObject) retObj).add(finalKey, (JsonElement) value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retObj;
    }
}
