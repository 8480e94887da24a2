/*
 * Holds the parsed reply to a profile picture upload: callers go through getData(), then
 * getUserData(), then getProfilePicPathName(). No field has a default, so each level stays null
 * unless something filled it.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Answer to the profile image upload (CHANGE_USER_PROFILE_IMAGE_URL): data.userData with the path of the stored
 * picture.
 */
public class UpdateUserImageResponse extends HotwireBaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private UserData userData;

        public UserData getUserData() {
            return userData;
        }
    }

    public static class UserData {
        private String profilePicPathName;

        public String getProfilePicPathName() {
            return profilePicPathName;
        }
    }
}
