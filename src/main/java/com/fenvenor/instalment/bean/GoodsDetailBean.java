package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of the goods detail. GoodEntity has the same fields as GoodBean, which also uses the
 * nested brand, category, image and property types declared here.
 */
public class GoodsDetailBean {

    private Heads heads;
    private BodyEntity body;

    public Heads getHeads() {
        return heads;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity {

        private GoodEntity good;

        public GoodEntity getGood() {
            return good;
        }

        /**
         * One goods record; prices in cents, putawayTime in epoch ms.
         */
        public static class GoodEntity {
            private String goodsCode;
            private String goodsBarCode;
            private String goodsName;
            private String title;
            private int originalPrice;
            private int promotionPrice;
            private String thumbnailUrl;
            private double goodsRoughWeight;
            private String goodsProducingArea;
            private int salesVolume;
            private int repertory;
            private String isNew;
            private String isHot;
            private String remark;
            private BrandEntity brand;
            private long putawayTime;
            private String detail;
            private String goodsNo;
            private boolean isInstalment;
            private int instalmentPeriods;
            private int peroidInstalmentAmount;
            private String sourcePlatformPicurl;
            private String goodsSourceStoreName;
            private List<ImagesEntity> images;
            private List<PropertyValuesEntity> propertyValues;

            public String getGoodsCode() {
                return goodsCode;
            }

            public String getGoodsBarCode() {
                return goodsBarCode;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getTitle() {
                return title;
            }

            public int getOriginalPrice() {
                return originalPrice;
            }

            public int getPromotionPrice() {
                return promotionPrice;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public double getGoodsRoughWeight() {
                return goodsRoughWeight;
            }

            public String getGoodsProducingArea() {
                return goodsProducingArea;
            }

            public int getSalesVolume() {
                return salesVolume;
            }

            public int getRepertory() {
                return repertory;
            }

            public String getIsNew() {
                return isNew;
            }

            public String getIsHot() {
                return isHot;
            }

            public String getRemark() {
                return remark;
            }

            public BrandEntity getBrand() {
                return brand;
            }

            public long getPutawayTime() {
                return putawayTime;
            }

            public String getDetail() {
                return detail;
            }

            public String getGoodsNo() {
                return goodsNo;
            }

            public boolean isIsInstalment() {
                return isInstalment;
            }

            public int getInstalmentPeriods() {
                return instalmentPeriods;
            }

            public int getPeroidInstalmentAmount() {
                return peroidInstalmentAmount;
            }

            public String getSourcePlatformPicurl() {
                return sourcePlatformPicurl;
            }

            public String getGoodsSourceStoreName() {
                return goodsSourceStoreName;
            }

            public List<ImagesEntity> getImages() {
                return images;
            }

            public List<PropertyValuesEntity> getPropertyValues() {
                return propertyValues;
            }

            public static class BrandEntity {
                private String logo;
                private String introduce;

                public String getLogo() {
                    return logo;
                }

                public String getIntroduce() {
                    return introduce;
                }
            }

            public static class CategoryOneEntity {
            }

            public static class CategoryTowEntity {
            }

            /**
             * One detail image; pixel is its size as text, e.g. "750*500".
             */
            public static class ImagesEntity {
                private String imageUrl;
                private String pixel;

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getPixel() {
                    return pixel;
                }
            }

            /**
             * One property of the goods (e.g. colour) with its chosen option.
             */
            public static class PropertyValuesEntity {
                private PropertyEntity property;
                private OptionEntity option;

                public PropertyEntity getProperty() {
                    return property;
                }

                public OptionEntity getOption() {
                    return option;
                }

                public static class PropertyEntity {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }

                public static class OptionEntity {
                    private String propertyOptionsValue;

                    public String getPropertyOptionsValue() {
                        return propertyOptionsValue;
                    }
                }
            }
        }
    }
}
