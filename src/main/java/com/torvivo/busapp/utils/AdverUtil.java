/*
 * Fetches splash-screen ads and caches their images on external storage. getAdFromServer clears
 * the stored ads through AdverDao and requests the ad list on an I/O thread. It splits the list
 * into single ads, downloads each picture, and writes it as a JPEG into a fixed folder through
 * writeResponseBodyToDisk, getAdCacheDir and saveBitmap. It then inserts the ad with PIC_URL
 * replaced by the local path. The static adBean field carries the current ad from the doOnNext
 * step to the subscriber, and the remaining helpers check for or delete a cached file and report
 * the storage root.
 */
package com.torvivo.busapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.torvivo.busapp.db.AdverDao;
import com.torvivo.commom.http.network.NetWorkConstant;
import com.torvivo.commom.http.network.NetworkClient;
import com.torvivo.commom.http.network.NetworkService;
import com.torvivo.commom.http.network.RequestUtil;
import com.torvivo.commom.http.network.bean.SplashAdBean;
import com.torvivo.commom.http.network.bean.SplashAdResponse;
import com.torvivo.commom.utils.log.PalLog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class AdverUtil {
    private static final String TAG = "AdverUtil";
    /**
     * Set in doOnNext and read in the subscriber, so the downloaded body is paired with whichever
     * ad was emitted last; one field is shared by every call to getAdFromServer.
     */
    private static SplashAdBean adBean;
    private static final String APP_PACKAGE = "com.jhx.busapp";

    public static void getAdFromServer(final Context context) {
        // Stored ads are removed before the request starts, so a failed request leaves the
        // database without ads.
        AdverDao.clearAd();

        Map<Object, Object> map = new HashMap<>();
        map.put("EN_NAME", "jdx_splash_screen_page");
        RequestBody requestBody = RequestUtil.getRequestBody(context, map);
        final NetworkService api = NetworkClient.getInstance().create(NetworkService.class, NetWorkConstant.getNetApi(context));
        // Both subscribeOn and observeOn use Schedulers.io(), so the disk writes and the database
        // insert in the subscriber run off the main thread.
        api.getSplashAdInfo(requestBody, "jiadx").subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<SplashAdResponse, List<SplashAdBean>>() {
                    @Override
                    public List<SplashAdBean> apply(SplashAdResponse splashAdResponse) throws Exception {
                        return splashAdResponse.getBODY().getLIST();
                    }
                }).flatMap(new Function<List<SplashAdBean>, ObservableSource<SplashAdBean>>() {
            @Override
            public ObservableSource<SplashAdBean> apply(List<SplashAdBean> splashAdBeans) throws Exception {
                // Each list element becomes its own emission; an empty list emits nothing, so
                // nothing is downloaded or inserted.
                return Observable.fromArray(splashAdBeans.toArray(new SplashAdBean[splashAdBeans.size()]));
            }
        })
                .doOnNext(new Consumer<SplashAdBean>() {
                    @Override
                    public void accept(SplashAdBean splashAdBean) throws Exception {
                        adBean = splashAdBean;
                    }
                })
                .flatMap(new Function<SplashAdBean, ObservableSource<ResponseBody>>() {
                    @Override
                    public ObservableSource<ResponseBody> apply(SplashAdBean splashAdBean) throws Exception {
                        // The download uses the remote URL; PIC_URL is overwritten with the local
                        // path only later, in the subscriber.
                        return api.downloadAdImg(splashAdBean.getPIC_URL());
                    }
                })
                .subscribe(new Consumer<ResponseBody>() {
                    @Override
                    public void accept(ResponseBody responseBody) throws Exception {
                        // If decoding fails, writeResponseBodyToDisk returns "", and the ad is
                        // still inserted with that empty path.
                        String imgPath = writeResponseBodyToDisk(context, responseBody, adBean.getPIC_URL());
                        adBean.setPIC_URL(imgPath);
                        AdverDao.insertAd(adBean);

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the request, the mapping steps, the download or the
                        // subscriber's own body all end the stream here and are only logged.
                        Log.d(TAG, "闪屏页广告请求失败");
                    }
                });
    }

    /**
     * Decodes the body into a bitmap and saves it re-encoded as JPEG in the ad cache folder, named
     * after the last path segment of url. For example, ".../img/ad1.png" becomes file "ad1.png"
     * with JPEG contents. Returns the absolute path, or "" when decoding yields null or an
     * IOException occurs.
     */
    public static String writeResponseBodyToDisk(Context context, ResponseBody body, String url) {
        try {
            InputStream inputStream = body.byteStream();
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            // The stream can be closed here because the bitmap is already fully decoded in memory.
            inputStream.close();
            if (bitmap != null) {
                // When url has no "/", lastIndexOf gives -1 and the whole url becomes the file
                // name.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                File file = new File(getAdCacheDir(context), fileName);
                saveBitmap(file.getAbsolutePath(), bitmap);
                return file.getAbsolutePath();
            }
        } catch (IOException e) {
        }
        return "";

    }

    public static File getAdCacheDir(Context context) {

        // The folder "jdxcache" sits directly under the external storage root; mkdirs also creates
        // any missing parents, and the path is logged on every call.
        File outputPath = new File(Environment.getExternalStorageDirectory(),
                "jdxcache");
        if (!outputPath.exists()) {
            outputPath.mkdirs();
        }
        PalLog.i(TAG, "MainApp getAdCacheDir:" + outputPath.getAbsolutePath());
        return outputPath;
    }

    /**
     * Writes bmp as a quality-100 JPEG to the path name. FileOutputStream truncates an existing
     * file, so an earlier image with the same name is replaced. An IOException is only logged, and
     * the method returns 0 either way.
     */
    public static int saveBitmap(String name, Bitmap bmp) {
        File f = new File(name);
        try {
            f.createNewFile();
            FileOutputStream fOut = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "保存图片时出错");
        }

        return 0;
    }

    public static String getSDPath() {
        File sdDir = null;
        String path = "";
        // An empty string is returned unless the external storage state is exactly MEDIA_MOUNTED.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();        //获取根目录
            path = sdDir.toString();
        }
        return path;
    }

    public static boolean isAdImgExist(String imgPath) {
        File file = new File(imgPath);
        return file.exists();
    }

    /**
     * Deletes the file whose path is in PIC_URL, which holds a local path only after
     * getAdFromServer has replaced it.
     */
    public static void deleteCachedAdImg(Context context, SplashAdBean adBean) {
        File file = new File(adBean.getPIC_URL());
        if (file.exists()) file.delete();
    }

    /**
     * Same deletion as above, for a caller that already holds the File.
     */
    public static void deleteCachedAdImg(Context context, File file) {
        if (file.exists()) file.delete();
    }

}
