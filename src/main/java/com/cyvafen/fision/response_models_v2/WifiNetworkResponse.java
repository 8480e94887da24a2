/*
 * Holds a response whose Data payload combines two int values, two strings and a nested
 * PropertyRgNetsData with SSID and portal fields. Every class in the chain implements
 * Serializable, so a populated response can be serialized whole. Values pass through unchanged,
 * and no method validates or derives anything.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

public class WifiNetworkResponse extends HotwireBaseResponse implements Serializable {

	/**
	 * Package-private and null until set, so callers should check getData() before reaching into
	 * it.
	 */
	Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		/**
		 * Primitive ints default to 0 when never set, so a stored 0 cannot be told apart from a
		 * missing value. By contrast, apiPropertyId below is an Integer and stays null instead.
		 */
		private int showCard;

		private int rgNetsAccountId;

		private String actionTaken;

		private String preSharedKey;

		private PropertyRgNetsData propertyRgNetsData;

		public int getShowCard() {
			return showCard;
		}

		public void setShowCard(int showCard) {
			this.showCard = showCard;
		}

		public int getRgNetsAccountId() {
			return rgNetsAccountId;
		}

		public void setRgNetsAccountId(int rgNetsAccountId) {
			this.rgNetsAccountId = rgNetsAccountId;
		}

		public String getActionTaken() {
			return actionTaken;
		}

		public void setActionTaken(String actionTaken) {
			this.actionTaken = actionTaken;
		}

		public String getPreSharedKey() {
			return preSharedKey;
		}

		public void setPreSharedKey(String preSharedKey) {
			this.preSharedKey = preSharedKey;
		}

		public PropertyRgNetsData getPropertyRgNetsData() {
			return propertyRgNetsData;
		}

		public void setPropertyRgNetsData(PropertyRgNetsData propertyRgNetsData) {
			this.propertyRgNetsData = propertyRgNetsData;
		}

		/**
		 * The nested propertyRgNetsData prints through its own toString, or as "null" when it is
		 * unset. The preSharedKey value appears in the text exactly as stored.
		 */
		@Override
		public String toString() {
			return "ClassPojo [showCard = " + showCard + ", rgNetsAccountId = " + rgNetsAccountId + ", actionTaken = "
					+ actionTaken + ", preSharedKey = " + preSharedKey + ", propertyRgNetsData = " + propertyRgNetsData
					+ "]";
		}
	}

	public static class PropertyRgNetsData implements Serializable {
		/**
		 * Boxed, so getApiPropertyId can return null; unboxing it into an int without a check
		 * throws NullPointerException.
		 */
		private Integer apiPropertyId;

		private String configSsid;

		private String userSsid;

		private String onNetManagementPortalUrl;

		public Integer getApiPropertyId() {
			return apiPropertyId;
		}

		public void setApiPropertyId(Integer apiPropertyId) {
			this.apiPropertyId = apiPropertyId;
		}

		public String getConfigSsid() {
			return configSsid;
		}

		public void setConfigSsid(String configSsid) {
			this.configSsid = configSsid;
		}

		public String getUserSsid() {
			return userSsid;
		}

		public void setUserSsid(String userSsid) {
			this.userSsid = userSsid;
		}

		public String getOnNetManagementPortalUrl() {
			return onNetManagementPortalUrl;
		}

		public void setOnNetManagementPortalUrl(String onNetManagementPortalUrl) {
			this.onNetManagementPortalUrl = onNetManagementPortalUrl;
		}

		@Override
		public String toString() {
			return "ClassPojo [apiPropertyId = " + apiPropertyId + ", configSsid = " + configSsid + ", userSsid = "
					+ userSsid + ", onNetManagementPortalUrl = " + onNetManagementPortalUrl + "]";
		}
	}
}
