/*
 * Carries the reply to a Wi-Fi password change. The new password is reached through
 * getData().getNewPassword(), and data stays null when nothing fills it, so check getData() before
 * reading the password.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Answer to the R1 Wi-Fi password change (R1_UPDATE_WIFI_PASSWORD): data.newPassword is the password the network
 * now has.
 */
public class UpdatedR1WifiResponse extends HotwireBaseResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String newPassword;

        public String getNewPassword() {
            return newPassword;
        }
    }
}
