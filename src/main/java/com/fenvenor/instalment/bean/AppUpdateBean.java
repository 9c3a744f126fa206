/*
 * Parsed reply of the update check. body.data holds the download url, the update text, the version
 * name and isForceUpdate, whose values the field comment lists. There are only getters, so nothing
 * is changed after parsing.
 */
package com.fenvenor.instalment.bean;

/**
 * Reply of the update check: the newest version, its download url and whether it is forced.
 */
public class AppUpdateBean {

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
            /**
             * Download address of the new build.
             */
            private String url;
            // 0 = no update, 1 = forced update, 2 = optional
            private int isForceUpdate;
            private String updateContent;
            /**
             * Version name as text, shown as received.
             */
            private String versionName;

            public String getUrl() {
                return url;
            }

            public int getIsForceUpdate() {
                return isForceUpdate;
            }

            public String getUpdateContent() {
                return updateContent;
            }

            public String getVersionName() {
                return versionName;
            }
        }
    }
}
