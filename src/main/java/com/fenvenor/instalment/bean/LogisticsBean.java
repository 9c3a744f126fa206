/*
 * Maps the logistics reply of one order item. Heads carry the status, and body.data holds the
 * carrier code, the waybill number and the list of trace steps. Each step has a station text and a
 * time text. Everything is read-only and kept as sent, including the order of the trace list.
 */
package com.fenvenor.instalment.bean;

import java.util.List;

/**
 * Reply of an order item's logistics: the carrier, the waybill number and the trace steps.
 */
public class LogisticsBean {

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
            // carrier
            private String shipperCode;
            // waybill number
            private String logisticCode;
            /**
             * Kept in the order of the reply; it is null when the reply has no traces, so check it
             * before showing them.
             */
            private List<Traces> traces;

            public String getShipperCode() {
                return shipperCode;
            }

            public String getLogisticCode() {
                return logisticCode;
            }

            public List<Traces> getTraces() {
                return traces;
            }

            /**
             * One trace step: where the parcel was and when (display text).
             */
            public static class Traces {
                private String acceptStation;
                private String acceptTime;

                public String getAcceptStation() {
                    return acceptStation;
                }

                public String getAcceptTime() {
                    return acceptTime;
                }
            }
        }
    }
}
