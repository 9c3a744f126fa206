/*
 * Maps the goods detail reply into nested read-only types. The heads carry the status, and the
 * body wraps one goods record that extends GoodBean and nests its brand, category, image and
 * property types. Callers check the heads first, then walk body, good and the nested lists. Every
 * getter returns its field as stored, so any level may be null when the reply leaves it out.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the goods detail.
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

        /**
         * The single goods record of the reply; it is null when the body has no good.
         */
        private GoodEntity good;

        public GoodEntity getGood() {
            return good;
        }

        /**
         * One goods record: the fields of GoodBean (prices in cents, putawayTime in epoch ms), whose
         * nested types are declared here.
         */
        public static class GoodEntity extends GoodBean {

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

            /**
             * It declares no fields, so none of the values of this category part are kept.
             */
            public static class CategoryOneEntity {
            }

            /**
             * It is also empty, so nothing of this second category part is kept either.
             */
            public static class CategoryTowEntity {
            }

            /**
             * One detail image; pixel is its size as text, e.g. "750*500".
             */
            public static class ImagesEntity {
                private String imageUrl;
                /**
                 * The size is held as one piece of text, not as two numbers.
                 */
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
                    /**
                     * The value of the chosen option, held as display text.
                     */
                    private String propertyOptionsValue;

                    public String getPropertyOptionsValue() {
                        return propertyOptionsValue;
                    }
                }
            }
        }
    }
}
