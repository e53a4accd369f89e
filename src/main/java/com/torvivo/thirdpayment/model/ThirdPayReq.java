/*
 * Builds an order request for a single item bought on behalf of another platform's order, on top
 * of the BaseBean auth fields. The constructor always produces the same shape: one STORE_SKU entry
 * holding one SKU with quantity 1. The third-party order id is stored twice, as THIRD_ORDER_ID and
 * as that store's MEMO. COUPON stays null unless setCOUPON is called, and the store id and SKU
 * type keep their field defaults unless their setters are used.
 */
package com.torvivo.thirdpayment.model;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class ThirdPayReq extends BaseBean {

    @JSONField
    @NonNull
    private String PAYMENT;
    @JSONField
    private String COUPON;
    /**
     * Stored exactly as passed; nothing here rounds the value or scales it to a smaller currency
     * unit.
     */
    @JSONField
    private double TOTAL_PRICE;
    @JSONField
    private String THIRD_ORDER_ID;
    @JSONField
    private List<STORE_SKU> STORE_SKU_LIST;

    /**
     *
     * @param thirdOrderId 第三方平台的订单id
     * @param skuId 商品的id
     */
    public ThirdPayReq(String thirdOrderId,String skuId,double totalPrice,String payment){

        List<STORE_SKU> storesList= new ArrayList<>();
        STORE_SKU storesItem=new STORE_SKU();
        // The store entry's MEMO repeats thirdOrderId, which the constructor also sets as
        // THIRD_ORDER_ID below.
        storesItem.setMEMO(thirdOrderId);
        storesList.add(storesItem);
        List<STORE_SKU.SKU> goodsList=new ArrayList<>();
        STORE_SKU.SKU goodsItem=new STORE_SKU.SKU();
        // Adding the SKU before calling setSKU_ID still works, because the list holds the same
        // object reference and sees the later change.
        goodsList.add(goodsItem);
        goodsItem.setSKU_ID(skuId);
        storesItem.setSKU_LIST(goodsList);
        setSTORE_SKU_LIST(storesList);
        setPAYMENT(payment);
        setTHIRD_ORDER_ID(thirdOrderId);
        setTOTAL_PRICE(totalPrice);
    }

    @NonNull
    public String getPAYMENT() {
        return PAYMENT;
    }

    public void setPAYMENT(@NonNull String PAYMENT) {
        this.PAYMENT = PAYMENT;
    }

    public String getCOUPON() {
        return COUPON;
    }

    public void setCOUPON(String COUPON) {
        this.COUPON = COUPON;
    }

    public double getTOTAL_PRICE() {
        return TOTAL_PRICE;
    }

    public void setTOTAL_PRICE(double TOTAL_PRICE) {
        this.TOTAL_PRICE = TOTAL_PRICE;
    }

    public String getTHIRD_ORDER_ID() {
        return THIRD_ORDER_ID;
    }

    public void setTHIRD_ORDER_ID(String THIRD_ORDER_ID) {
        this.THIRD_ORDER_ID = THIRD_ORDER_ID;
    }

    public List<STORE_SKU> getSTORE_SKU_LIST() {
        return STORE_SKU_LIST;
    }

    public void setSTORE_SKU_LIST(List<STORE_SKU> STORE_SKU_LIST) {
        this.STORE_SKU_LIST = STORE_SKU_LIST;
    }

    public static class STORE_SKU {

        /**
         * Every store entry starts with this fixed STORE_ID; the constructor never changes it, and
         * only setSTORE_ID can.
         */
        private String STORE_ID="jhxbus";
        private String MEMO;
        private List<SKU>SKU_LIST;

        public String getSTORE_ID() {
            return STORE_ID;
        }

        public void setSTORE_ID(String STORE_ID) {
            this.STORE_ID = STORE_ID;
        }

        public List<SKU> getSKU_LIST() {
            return SKU_LIST;
        }

        public void setSKU_LIST(List<SKU> SKU_LIST) {
            this.SKU_LIST = SKU_LIST;
        }

        public String getMEMO() {
            return MEMO;
        }

        public void setMEMO(String MEMO) {
            this.MEMO = MEMO;
        }

        public static class SKU {

            private String SKU_ID;
            /**
             * The quantity defaults to 1, which makes the constructor's single item a one-unit
             * order; STYPE defaults to "0".
             */
            private int SKU_NUM=1;
            private String STYPE="0";

            public String getSKU_ID() {
                return SKU_ID;
            }

            public void setSKU_ID(String SKU_ID) {
                this.SKU_ID = SKU_ID;
            }

            public int getSKU_NUM() {
                return SKU_NUM;
            }

            public void setSKU_NUM(int SKU_NUM) {
                this.SKU_NUM = SKU_NUM;
            }

            public String getSTYPE() {
                return STYPE;
            }

            public void setSTYPE(String STYPE) {
                this.STYPE = STYPE;
            }
        }
    }

}
