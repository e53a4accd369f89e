/*
 * Starts view animations, either loaded from animation resources or built in code, and uses
 * animation listeners to switch visibility at the start and end. In the resource-based helpers,
 * setVisible makes the view VISIBLE when the animation starts and setGone makes it GONE when it
 * ends, so one helper serves both showing and hiding. Overloads taking hideline also make that
 * second view VISIBLE at the end. The translate and rotate helpers build TranslateAnimation or
 * RotateAnimation directly with fixed durations.
 */
package com.torderix.metro.tools;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

import com.torderix.R;

public class AnimationUtil {

    /**
     * Plays the bottom_alpha_enter resource; with setVisible true, a GONE or INVISIBLE view is
     * shown as the animation begins.
     */
    public static void bottomIn(Context context, final View view, boolean setVisible, boolean setGone){
        // Loaded afresh on every call, so each view gets its own Animation instance and listener.
        final Animation in = AnimationUtils.loadAnimation(context, R.anim.bottom_alpha_enter);
        view.startAnimation(in);
        // The listener is set just after startAnimation; the start callback comes when the
        // animation first runs in a drawn frame, so it still reaches this listener.
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (setVisible) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE at the end also drops the view from layout, so siblings can take its space.
                if (setGone) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same flow as bottomIn but with the alpha_in resource.
     */
    public static void alphaIn(Context context, final View view, boolean setVisible, boolean setGone){
        final Animation in = AnimationUtils.loadAnimation(context, R.anim.alpha_in);
        view.startAnimation(in);
        in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (setVisible) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (setGone) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static void bottomOut(Context context, final View view, boolean setVisible, boolean setGone){
        // 从底部淡出
        Animation alphaIn = AnimationUtils.loadAnimation(context, R.anim.bottom_alpha_exit);
        view.startAnimation(alphaIn);
        // Without fill-after, the view is drawn untransformed once the exit animation ends, so
        // unless setGone hides it the view shows again in its normal state.
        alphaIn.setFillAfter(false);
        alphaIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (setVisible) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (setGone) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * hideline must not be null: it is made VISIBLE in onAnimationEnd whatever setGone is.
     */
    public static void bottomOut(Context context, final View view, boolean setVisible, boolean setGone, View hideline){
        // 淡出
        Animation alphaIn = AnimationUtils.loadAnimation(context, R.anim.bottom_alpha_exit);
        view.startAnimation(alphaIn);
        alphaIn.setFillAfter(false);
        alphaIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (setVisible) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (setGone) {
                    view.setVisibility(View.GONE);
                }
                hideline.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same as the bottomOut overload with hideline, but playing alpha_out.
     */
    public static void alphaOut(Context context, final View view, boolean setVisible, boolean setGone, View hideline){
        // 淡出
        Animation alphaIn = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
        view.startAnimation(alphaIn);
        alphaIn.setFillAfter(false);
        alphaIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (setVisible) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (setGone) {
                    view.setVisibility(View.GONE);
                }
                hideline.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Plain alpha_out exit; with setGone true the view ends GONE, otherwise it is drawn unanimated
     * again after the animation.
     */
    public static void alphaOut(Context context, final View view, boolean setVisible, boolean setGone){
        // 淡出
        Animation alphaIn = AnimationUtils.loadAnimation(context, R.anim.alpha_out);
        view.startAnimation(alphaIn);
        alphaIn.setFillAfter(false);
        alphaIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (setVisible) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (setGone) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Deltas are in pixels relative to the view's laid-out position; e.g. translate(v, 0, 0, 0,
     * 200) slides v 200 px down over 400 ms and keeps it drawn there.
     */
    public static void translate(  final View view , float fromX, float toX, float fromY, float toY){
        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(400);
        // A view animation moves only the drawing; the layout position and touch area of the view
        // stay unchanged.
        view.startAnimation(animation);
    }

    /**
     * Slides for 400 ms without keeping the end position; at the end the view is either hidden
     * with GONE or its animation is cleared so it is drawn at its layout position again.
     */
    public static void translateFillAfter(final View view , float fromX, float toX, float fromY, float toY, final boolean isGone){
        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setFillAfter(false);
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isGone){
                    view.setVisibility(View.GONE);
                }else {
                    view.clearAnimation();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Like the other translateFillAfter, but on end it never calls clearAnimation and always makes
     * hideline VISIBLE, so hideline must not be null.
     */
    public static void translateFillAfter(final View view , float fromX, float toX, float fromY, float toY, final boolean isGone,final View hideline){
        Animation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setFillAfter(false);
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isGone){
                    view.setVisibility(View.GONE);
                }
                hideline.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }

    /**
     * One clockwise turn about the view's centre, 0.5 of its own width and height, held at the
     * final angle; it runs once since no repeat count is set.
     */
    public static void rotate(View view){
        // 创建一个RotateAnimation 对象,第一个,第二个参数 开始动画位置和结束时的位置 画面从0到360°顺时针旋转
        // 第三个,第四个参数控制中心点的X轴
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);// 设置动画持续 时间
        animation.setFillAfter(true);// 动画执行完后是否停留在执行完的状态
        view.startAnimation(animation);// 执行动画
    }
}
