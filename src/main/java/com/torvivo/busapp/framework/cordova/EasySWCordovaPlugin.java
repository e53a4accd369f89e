/*
 * Turns Cordova actions into reflective calls. Subclasses map action names to method names with
 * registerMethod. execute looks up the method, builds its arguments from the JSON array and the
 * callback, invokes it, and sends any return value back through sendResult. methodMap is the only
 * state, so registrations must be made before the page calls an action.
 */
package com.torvivo.busapp.framework.cordova;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's Cordova plugins: each action registered with {@link #registerMethod} calls the
 * public method of that name, with the page's JSON args converted to its parameter types (a
 * CallbackContext parameter gets the call's callback); a returned value is sent back as success.
 */
public class EasySWCordovaPlugin extends CordovaPlugin {
    public static final String TAG = "EasySWCordovaPlugin";

    private final Map<String, String> methodMap = new HashMap<>();

    protected void registerMethod(String action, String method) {
        methodMap.put(action, method);
    }

    /** The fragment whose Cordova view hosts this plugin, or null outside a page fragment. */
    public Fragment getFragment() {
        if (cordova instanceof FragmentCordovaInterface) {
            return ((FragmentCordovaInterface) cordova).getFragment();
        }
        return null;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // An action with no registration gives a null name, so findMethod returns null and execute
        // answers false, which Cordova reports as an invalid action.
        Method method = findMethod(methodMap.get(action), args.length());
        if (method == null) {
            return false;
        }
        Class<?>[] types = method.getParameterTypes();
        Type[] genericTypes = method.getGenericParameterTypes();
        Object[] params = new Object[types.length];
        int arg = 0;
        // CallbackContext parameters take the callback without using up a JSON arg. For
        // foo(String, CallbackContext, int) with args ["x", 5], the params become "x", the
        // callback and 5. Args past the end become null and then the parameter's default.
        for (int i = 0; i < types.length; i++) {
            if (types[i] == CallbackContext.class) {
                params[i] = callbackContext;
            } else {
                params[i] = toParameter(arg < args.length() ? args.opt(arg) : null, types[i], genericTypes[i]);
                arg++;
            }
        }
        try {
            Object result = method.invoke(this, params);
            // Only void methods skip the reply, so such a method must answer through its own
            // CallbackContext.
            if (method.getReturnType() != void.class) {
                sendResult(result, callbackContext);
            }
        } catch (InvocationTargetException | IllegalAccessException e) {
            // An exception thrown by the method arrives wrapped, so its cause is what gets logged
            // and sent as an EXECUTE_FAILURE error; execute still returns true because the action
            // existed.
            Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
            LOG.e(TAG, "action " + action + " failed", cause);
            callbackContext.error(JSON.toJSONString(new FailedResponse("EXECUTE_FAILURE", String.valueOf(cause))));
        }
        return true;
    }

    /** The public method of that name; among overloads, the one whose JSON parameters match the args' count. */
    private Method findMethod(String name, int argCount) {
        if (name == null) {
            return null;
        }
        Method found = null;
        for (Method method : getClass().getMethods()) {
            if (method.getName().equals(name)) {
                int count = 0;
                for (Class<?> type : method.getParameterTypes()) {
                    if (type != CallbackContext.class) {
                        count++;
                    }
                }
                // The first method of that name is kept as a fallback and is replaced by any
                // method whose non-callback parameter count equals the arg count. With
                // scan(CallbackContext) and scan(String, CallbackContext) and one arg, the second
                // wins.
                if (found == null || count == argCount) {
                    found = method;
                }
            }
        }
        return found;
    }

    private static Object toParameter(Object value, Class<?> type, Type genericType) {
        if (value == null || value == JSONObject.NULL) {
            if (type == boolean.class) {
                return false;
            }
            // Missing or JSON-null args give false for boolean, zero for other primitives by
            // parsing "0" (0 for int, 0.0 for double), and null for object types.
            return type.isPrimitive() ? JSON.parseObject("0", type) : null;
        }
        if (type == String.class) {
            return value.toString();
        }
        // Strings are quoted first so they parse as JSON strings; objects, arrays and numbers
        // already print as JSON. Parsing by the generic type lets List or bean parameters be
        // filled.
        String json = value instanceof String ? JSON.toJSONString(value) : value.toString();
        return JSON.parseObject(json, genericType);
    }

    private static void sendResult(Object result, CallbackContext callbackContext) {
        if (result == null || result instanceof String) {
            callbackContext.success((String) result);
        } else if (result instanceof Integer) {
            callbackContext.success((Integer) result);
        } else if (result instanceof Boolean) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, (Boolean) result));
        } else if (result instanceof Number && !(result instanceof Long)) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, ((Number) result).floatValue()));
        } else {
            callbackContext.success(JSON.toJSONString(result));
        }
    }
}
