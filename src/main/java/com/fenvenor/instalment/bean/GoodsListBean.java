/*
 * Maps one subject's goods list reply: heads carry the status, and body.data holds the banner url
 * and the goods rows. Each row holds its goods code together with its name, title, thumbnail and
 * instalment figures. All fields are read-only and may be null where the reply leaves them out.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of a subject's goods list: a banner image and the goods under it.
 */
public class GoodsListBean {

    private Heads heads;
    private Body body;

    public Heads getHeads() {
        return heads;
    }

    public Body getBody() {
        return body;
    }

    public static class Body {

        private Data data;

        public Data getData() {
            return data;
        }

        public static class Data {
            private String bannerUrl;
            /**
             * This is null, not empty, when the reply has no goods key, so check it before
             * iterating.
             */
            private List<Goods> goods;

            public String getBannerUrl() {
                return bannerUrl;
            }

            public List<Goods> getGoods() {
                return goods;
            }

            /**
             * One goods row; the instalment amount is in cents.
             */
            public static class Goods {
                private String goodsCode;
                private String goodsName;
                private String goodTitle;
                private String thumbnailUrl;
                /**
                 * The amount is in cents, so a value of 9900 stands for 99.00.
                 */
                private int peroidInstalmentAmount;
                /**
                 * The number of periods over which peroidInstalmentAmount is paid.
                 */
                private int instalmentPeriods;

                public String getGoodsCode() {
                    return goodsCode;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public String getGoodTitle() {
                    return goodTitle;
                }

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }

                public int getPeroidInstalmentAmount() {
                    return peroidInstalmentAmount;
                }

                public int getInstalmentPeriods() {
                    return instalmentPeriods;
                }
            }
        }
    }
}
