/*
 * Holds the parsed payment order reply: a wrapper whose data object carries the order's string
 * fields and its sign, read only through getters. There are no setters, so only reflection or code
 * in this class can fill the fields; otherwise they stay null. Every field is a String, including
 * the amount and the times, so any number or date handling falls to the reader.
 */
package com.zz.zl.com.ui.entity;

/** The SandPay order the server signs, copied field by field into the cashier's order. */
public class AliPayShanDdOrderBean {

    /**
     * Null when the reply carries no data object, so callers must check it before reading any
     * field.
     */
    private DataDTO data;

    public DataDTO getData() { return data; }

    public static class DataDTO {
        private String version;
        private String sign_type;
        private String mer_no;
        private String mer_key;
        private String mer_order_no;
        private String create_time;
        private String expire_time;
        /**
         * The amount stays text exactly as received; nothing in this class converts or checks it.
         */
        private String order_amt;
        private String notify_url;
        private String return_url;
        private String create_ip;
        private String goods_name;
        private String store_id;
        private String product_code;
        private String clear_cycle;
        private String pay_extra;
        private String accsplit_flag;
        private String jump_scheme;
        private String extend;
        private String sign;

        public String getVersion() { return version; }
        public String getSign_type() { return sign_type; }
        public String getMer_no() { return mer_no; }
        public String getMer_key() { return mer_key; }
        public String getMer_order_no() { return mer_order_no; }
        public String getCreate_time() { return create_time; }
        public String getExpire_time() { return expire_time; }
        public String getOrder_amt() { return order_amt; }
        public String getNotify_url() { return notify_url; }
        public String getReturn_url() { return return_url; }
        public String getCreate_ip() { return create_ip; }
        public String getGoods_name() { return goods_name; }
        public String getStore_id() { return store_id; }
        public String getProduct_code() { return product_code; }
        public String getClear_cycle() { return clear_cycle; }
        public String getPay_extra() { return pay_extra; }
        public String getAccsplit_flag() { return accsplit_flag; }
        public String getJump_scheme() { return jump_scheme; }
        public String getExtend() { return extend; }
        public String getSign() { return sign; }
    }
}
