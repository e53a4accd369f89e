/*
 * Holds a highlight target's edges, as parsed from JSON, and turns them into a pixel Rect for the
 * guide overlay. Width and height are always recomputed from the edges. getRect enlarges the box
 * around its centre until both sides equal its diagonal, so a circle drawn inside it covers the
 * whole original box.
 */
package com.cymevo.guideview.bean;

import android.content.Context;
import android.graphics.Rect;

public class HightLightRect {
    private double TOP;
    private double LEFT;
    private double RIGHT;
    private double BOTTOM;
    private double WIDTH;
    private double HEIGHT;

    /**
     * Derived from the edges on every call, so it follows the setters; it is negative when RIGHT
     * is less than LEFT.
     */
    public double getWIDTH() {
        return RIGHT-LEFT;
    }

    public double getHEIGHT() {
        return BOTTOM-TOP;
    }


    public double getTOP() {
        return TOP;
    }
    public void setTOP(double TOP) {
        this.TOP = TOP;
    }
    public double getLEFT() {
        return LEFT;
    }
    public void setLEFT(double LEFT) {
        this.LEFT = LEFT;
    }
    public double getRIGHT() {
        return RIGHT;
    }
    public void setRIGHT(double RIGHT) {
        this.RIGHT = RIGHT;
    }
    public double getBOTTOM() {
        return BOTTOM;
    }
    public void setBOTTOM(double BOTTOM) {
        this.BOTTOM = BOTTOM;
    }


    /**
     * Diagonal of the box: for width 30 and height 40 this is sqrt(900 + 1600) = 50.
     */
    public double getDiameter(){
        return Math.sqrt(getWIDTH()*getWIDTH()+getHEIGHT()*getHEIGHT());
    }

    public Rect getRect(Context context){
        //以宽高的对角线作为直径
        return drawByDiameter(context);
    }
    private Rect drawByLongest(Context context){
        //以最长边为直径
        if (getWIDTH()>getHEIGHT()){
            return new Rect((int)(LEFT*context.getResources().getDisplayMetrics().density+0.5), (int)(TOP*context.getResources().getDisplayMetrics().density+0.5), (int)(RIGHT*context.getResources().getDisplayMetrics().density+0.5), (int)(BOTTOM*context.getResources().getDisplayMetrics().density+0.5));
        }else{
            //高度超出宽度，将宽度按比例增加
            double temp=(getHEIGHT()-getWIDTH())/2;
            //以高度为直径
            return new Rect((int)((LEFT-temp)*(double)context.getResources().getDisplayMetrics().density+0.5), (int)(TOP*(double)context.getResources().getDisplayMetrics().density+0.5), (int)((RIGHT+temp)*(double)context.getResources().getDisplayMetrics().density+0.5), (int)(BOTTOM*(double)context.getResources().getDisplayMetrics().density+0.5));
        }

    }

    /**
     * Pads each side by half the gap between the side and the diagonal, then scales by screen
     * density and adds 0.5 before the int cast to round. Example: LEFT 10, TOP 20, RIGHT 40,
     * BOTTOM 60 give width 30, height 40 and diagonal 50. The horizontal pad is 10 and the
     * vertical pad is 5, so the box becomes 0,15,50,65. At density 2 the Rect is 0,30,100,130.
     */
    private Rect drawByDiameter(Context context){
        //根据长回直径重回矩形，让矩形成为正圆
        double horizontal = (getDiameter() -getWIDTH())/2;
        double vertical=(getDiameter()-getHEIGHT())/2;
        return new Rect((int)((LEFT-horizontal)*(double)context.getResources().getDisplayMetrics().density+0.5), (int)((TOP-vertical)*(double)context.getResources().getDisplayMetrics().density+0.5), (int)((RIGHT+horizontal)*(double)context.getResources().getDisplayMetrics().density+0.5), (int)((BOTTOM+vertical)*(double)context.getResources().getDisplayMetrics().density+0.5));
    }
}
