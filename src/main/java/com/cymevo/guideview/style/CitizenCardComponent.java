/*
 * Supplies the guide's pop-up card: an inflated layout whose open and cancel images report taps to
 * an OnComponentClick. It also returns fixed placement values, and its horizontal offset is
 * derived from the highlight diameter given at construction.
 */
package com.cymevo.guideview.style;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.cymevo.R;
import com.cymevo.guideview.Component;

public class CitizenCardComponent implements Component {

    private OnComponentClick  onComponentClick;
    public void setOnComponentClick(OnComponentClick componentClick){
        this.onComponentClick=componentClick;
    }
    /**
     * Highlight diameter, used only by getXOffset; the no-argument constructor leaves it 0.
     */
    int diameter;
    public  CitizenCardComponent() {
    }
    public  CitizenCardComponent(int diameter) {
        this.diameter=diameter;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        View ll = inflater.inflate(R.layout.componet_citizen_card, null);
        ImageView process = (ImageView) ll.findViewById(R.id.img_open);
        ImageView cancel = (ImageView) ll.findViewById(R.id.img_cancel);

        //开通按钮
        process.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onComponentClick.onOpenClick();
            }
        });
        //关闭按钮
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onComponentClick.onCancelClick();
            }
        });

        return ll;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        // Integer arithmetic: a diameter of 100 gives 50 - 39 = 11, and the default 0 gives -39.
        return diameter/2-39;
    }

    @Override
    public int getYOffset() {
        return 5;
    }

    public interface OnComponentClick{
        void onOpenClick();
        void onCancelClick();
    }
}
