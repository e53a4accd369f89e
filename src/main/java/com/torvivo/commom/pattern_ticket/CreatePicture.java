/*
 * Builds a ticket image from a JSON template and hands it to a listener. The constructor works out
 * the size and corner scale from the given width and height, then parses the JSON and downloads
 * the "pic" and "qrcode" images on a background thread. Once both images arrive on the main
 * thread, drawpic renders a fixed-size card holding the picture and titles. That card gets side
 * notches and rounded corners, and it is placed into a larger layout with the QR code and date
 * texts. The layout is drawn offscreen into a bitmap, which is delivered through the listener set
 * by GetCreatePic.
 */
package com.torvivo.commom.pattern_ticket;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvivo.commom.R;
import com.torvivo.commom.utils.ViewUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据返回来的数据生成图片
 */
public class CreatePicture {
    /**
     * Used to inflate the layouts, convert dp to pixels and read colour resources.
     */
    Context context;
    String templateId;
    int width;
    int height;
    String templateData;
    float scale;//根据不同的宽度需要缩放的比例
    private CreatePicInterface createPicInterface;
    Bitmap pic;
    Bitmap qrcode;

    /**
     * Starts loading as soon as it is constructed, so GetCreatePic must be called before the
     * downloads finish, because both result paths call the listener directly. Integer.valueOf
     * throws NumberFormatException for non-numeric width or height text.
     */
    public CreatePicture(Context context, String templateId, String width, String height, String templateData) {
        this.context = context;
        this.templateId = templateId;
        // The given size is halved and later treated as dp, so width "600" becomes 300 dp. A null
        // width falls back to 300 and a null height to 400.
        this.width = width == null ? 300 : Integer.valueOf(width) / 2;
        this.height = height == null ? 400 : Integer.valueOf(height) / 2;
        // Scale is relative to a 300-wide base. For example, width "720" becomes 360, giving scale
        // 1.2. The corner size is multiplied by it.
        this.scale = this.width / (float) 300;
        this.templateData = templateData;
        analysisTemplateData(templateData);
    }

    /**
     * The argument is JSON text, not a URL. Later steps read its keys pic, qrcode, title,
     * subTitle, day, week and date.
     */
    private void analysisTemplateData(String url) {
        final Map<String, String> params = new Gson().fromJson(url, HashMap.class);
        final List<Bitmap> list = new ArrayList<>();
        // Items are emitted in order, pic then qrcode, so the list ends up with the picture at
        // index 0 and the QR code at index 1. In RxJava 2 a null returned from map becomes an
        // error, so a failed download ends in onError.
        Observable.just(params.get("pic"), params.get("qrcode")).map(new Function<String, Bitmap>() {
            @Override
            public Bitmap apply(String s) throws Exception {
                return getBitmap(s);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Bitmap value) {
                // The list is only touched on the main thread, so it needs no locking.
                list.add(value);
            }

            @Override
            public void onError(Throwable e) {
                // A picture that could not be downloaded gives the caller no ticket: null.
                createPicInterface.getPic(null);
            }

            @Override
            public void onComplete() {
                // onComplete follows only after both images arrived without error, so the list
                // holds exactly two bitmaps here.
                drawpic(list, params);
            }
        });
    }

    /**
     * 将地址转化为Bitmap
     */
    private Bitmap getBitmap(String imageUrl) {
        Bitmap bitmap;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection)
                    url.openConnection();
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }

    @TargetApi(23)
    private void drawpic(List<Bitmap> data, Map<String, String> map) {
        int ticket_width = ViewUtil.dp2px(context, width);
        int ticket_height = ViewUtil.dp2px(context, height);
        View draw_view = LayoutInflater.from(context).inflate(R.layout.draw_view, null, false);
        ImageView big_image = draw_view.findViewById(R.id.big_image);
        ImageView iamge_qrcode = draw_view.findViewById(R.id.iamge_qrcode);
        TextView date_day = draw_view.findViewById(R.id.date_day);
        TextView date_week = draw_view.findViewById(R.id.date_week);
        TextView date_time = draw_view.findViewById(R.id.date_time);
        big_image.setImageBitmap(getDrawPic(data.get(0), map.get("title"), map.get("subTitle")));
        Bitmap qrcode = data.get(1);
        iamge_qrcode.setImageBitmap(qrcode);
        date_day.setText(map.get("day"));
        date_week.setText(map.get("week"));
        date_time.setText(map.get("date"));
        //返回图片
        Bitmap bitmap = Bitmap.createBitmap(ticket_width, ticket_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // The view is never attached to a window, so measure and layout must run before draw.
        // Without them it has no size and draws nothing.
        draw_view.measure(View.MeasureSpec.makeMeasureSpec(ticket_width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ticket_height, View.MeasureSpec.EXACTLY));
        draw_view.layout(0, 0, ticket_width, ticket_height);
        draw_view.draw(canvas);
        createPicInterface.getPic(bitmap);
    }

    /**
     * Renders the picture card at a fixed 260 by 320 dp, whatever the ticket size, then cuts the
     * notches and rounds the corners.
     */
    private Bitmap getDrawPic(Bitmap bitmap, String title, String subTitle) {
        View draw_pic = LayoutInflater.from(context).inflate(R.layout.draw_view_pic, null, false);
        ImageView image = draw_pic.findViewById(R.id.image);
        TextView big_title = draw_pic.findViewById(R.id.big_title);
        TextView small_title = draw_pic.findViewById(R.id.small_title);
        image.setImageBitmap(bitmap);
        big_title.setText(title);
        small_title.setText(subTitle);
        int ticket_width = ViewUtil.dp2px(context, 260);
        int ticket_height = ViewUtil.dp2px(context, 320);
        //返回图片
        Bitmap bit = Bitmap.createBitmap(ticket_width, ticket_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bit);
        canvas.drawColor(Color.WHITE);
        draw_pic.measure(View.MeasureSpec.makeMeasureSpec(ticket_width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ticket_height, View.MeasureSpec.EXACTLY));
        draw_pic.layout(0, 0, ticket_width, ticket_height);
        draw_pic.draw(canvas);
        //在左右两侧挖出圆形缺口
        RectF oval1 = new RectF(ViewUtil.dp2px(context, -5), ViewUtil.dp2px(context, 255),
                ViewUtil.dp2px(context, 5), ViewUtil.dp2px(context, 265));

        RectF oval2 = new RectF(ViewUtil.dp2px(context, -5) + ViewUtil.dp2px(context, 260), ViewUtil.dp2px(context, 255),
                ViewUtil.dp2px(context, 5) + ViewUtil.dp2px(context, 260), ViewUtil.dp2px(context, 265));
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.draw_view_back));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // CLEAR makes the covered pixels fully transparent, whatever colour the paint has.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawArc(oval1, 0, 360, true, paint);
        canvas.drawArc(oval2, 0, 360, true, paint);
        return addImageCorner(bit);
    }

    /**
     * 添加圆角
     */
    private Bitmap addImageCorner(Bitmap bitmap) {
        //绘制合成图
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);// 创建一个相同大小的图像
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());// 摘取原图像中的矩形区域
        final RectF rectF = new RectF(rect);
        float corner = ViewUtil.dp2px(context, 8) * scale;//单位为像素
        paint.setAntiAlias(true);// 防止边缘的锯齿
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Starts from a fully transparent canvas so the areas outside the mask stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(context.getResources().getColor(R.color.draw_view_back));
        canvas.drawRoundRect(rectF, corner, corner, paint);// 画出圆角矩形作为遮罩
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public void GetCreatePic(CreatePicInterface createPic) {
        this.createPicInterface = createPic;
    }

    /**
     * Receives the finished ticket, or null when loading failed.
     */
    public interface CreatePicInterface {
        //获取生成的图片
        void getPic(Bitmap ticket_Bitmap);
    }

    public String getPicPath() {
        return null;
    }
}
