/*
 * Holds a response whose payload nests an AccountRgNetsData with a single pre_shared_key string,
 * reached as getData().getAccountRgNetsData().getPre_shared_key(). All three classes implement
 * Serializable, so the whole chain can pass through Java serialization together.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

public class UpdatedWifiResponse extends HotwireBaseResponse implements Serializable {

	/**
	 * Package-private and null until set, so classes in this package can read it directly without
	 * the getter.
	 */
	Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data implements Serializable {
		private AccountRgNetsData accountRgNetsData;

		public AccountRgNetsData getAccountRgNetsData() {
			return accountRgNetsData;
		}

		public void setAccountRgNetsData(AccountRgNetsData accountRgNetsData) {
			this.accountRgNetsData = accountRgNetsData;
		}

		@Override
		public String toString() {
			return "ClassPojo [accountRgNetsData = " + accountRgNetsData + "]";
		}
	}

	public static class AccountRgNetsData implements Serializable {
		private String pre_shared_key;

		public String getPre_shared_key() {
			return pre_shared_key;
		}

		public void setPre_shared_key(String pre_shared_key) {
			this.pre_shared_key = pre_shared_key;
		}

		@Override
		public String toString() {
			// Includes the key as stored, or "null" when it is unset.
			return "ClassPojo [pre_shared_key = " + pre_shared_key + "]";
		}
	}
}
