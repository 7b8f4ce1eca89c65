// Stand-in for Tencent QQ connect SDK QQToken: the signed-in openid and access token with its expiry.
package com.tencent.connect.auth;

public class QQToken {
	private String openId;
	private String accessToken;
	private long expiresAt;

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	void setOpenId(String openId) {
		this.openId = openId;
	}

	/** expiresInSeconds counts from now. */
	void setAccessToken(String accessToken, long expiresInSeconds) {
		this.accessToken = accessToken;
		this.expiresAt = System.currentTimeMillis() + expiresInSeconds * 1000L;
	}

	boolean isSessionValid() {
		return openId != null && openId.length() > 0 && accessToken != null
				&& accessToken.length() > 0 && System.currentTimeMillis() < expiresAt;
	}

	void clear() {
		openId = null;
		accessToken = null;
		expiresAt = 0L;
	}
}
