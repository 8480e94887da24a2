/*
 * Nested Gson model: reply → Data → a Packages array, each entry with its package_id and name. The
 * field names are the JSON keys, and the array is null when the key is missing.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Reply of GET_PACKAGES_URL: the packages of the property's line-up. A package whose id holds "D" belongs to the
 * default group; any other id is a group of its own.
 */
public class ChannelLineupPackages extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Packages[] packages;

        public Packages[] getPackages() {
            return packages;
        }
    }

    public static class Packages {
        /**
         * For example, "D1" contains "D" and joins the default group, while "P7" forms a group of
         * its own.
         */
        private String package_id;
        private String name;

        public String getPackage_id() {
            return package_id;
        }

        public String getName() {
            return name;
        }
    }
}
