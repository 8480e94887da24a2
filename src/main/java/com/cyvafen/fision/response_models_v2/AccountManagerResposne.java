/*
 * Gson fills the nested types reply → Data → PropertyAccountManager, so callers go through
 * getData().getPropertyAccountManager(). Each level is null when its key is missing.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

/** Reply of the account manager info: data.propertyAccountManager, the manager's name, community and picture URL. */
public class AccountManagerResposne extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private PropertyAccountManager propertyAccountManager;

        public PropertyAccountManager getPropertyAccountManager() {
            return propertyAccountManager;
        }
    }

    /**
     * Serializable on its own, so the manager alone can be passed between screens.
     */
    public static class PropertyAccountManager implements Serializable {
        private String name;
        private String communityName;
        private String picture;

        public String getName() {
            return name;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getPicture() {
            return picture;
        }
    }
}
