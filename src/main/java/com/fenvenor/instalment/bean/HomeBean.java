/*
 * Maps the home page reply into three lists. Carousels give the banner images, and newGood wraps
 * one row of SlideGoodsBean tiles. Each goodGroups entry pairs a subject header with its own row
 * of tiles. All fields are read-only, and any list may be null when the reply leaves it out, so
 * callers check each one before use.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of the home page: banner carousels, the new goods row and the subject groups.
 */
public class HomeBean {

    private Heads heads;
    private BodyBean body;

    public Heads getHeads() {
        return heads;
    }

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * The banner pages are kept in the order of the reply.
         */
        private List<CarouselsBean> carousels;
        private NewGoodBean newGood;
        private List<GoodGroupsBean> goodGroups;

        public List<CarouselsBean> getCarousels() {
            return carousels;
        }

        public NewGoodBean getNewGood() {
            return newGood;
        }

        public List<GoodGroupsBean> getGoodGroups() {
            return goodGroups;
        }

        /**
         * One banner page: its image.
         */
        public static class CarouselsBean {
            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }
        }

        /**
         * This wrapper holds only the tile list, so the new goods row is reached as
         * getNewGood().getSlideGoods().
         */
        public static class NewGoodBean {
            private List<SlideGoodsBean> slideGoods;

            public List<SlideGoodsBean> getSlideGoods() {
                return slideGoods;
            }
        }

        /**
         * One subject group: its header (subject) and its goods row.
         */
        public static class GoodGroupsBean {
            private SubjectBean subject;
            private List<SlideGoodsBean> slideGoods;

            public SubjectBean getSubject() {
                return subject;
            }

            public List<SlideGoodsBean> getSlideGoods() {
                return slideGoods;
            }

            /**
             * The subject's id opens its goods list; thumbnailUrl is the header image.
             */
            public static class SubjectBean {
                /**
                 * The id is an int, unlike the string goods codes, so 0 is what a missing id reads
                 * as.
                 */
                private int id;
                private String thumbnailUrl;

                public int getId() {
                    return id;
                }

                public String getThumbnailUrl() {
                    return thumbnailUrl;
                }
            }
        }
    }
}
