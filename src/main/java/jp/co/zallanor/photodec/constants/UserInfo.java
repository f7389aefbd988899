/*
 * Holds the signed-in user's id, token, email and membership level as mutable fields, with a
 * VERSION string constant. Every field starts as null and is filled in only through its setter.
 */
package jp.co.zallanor.photodec.constants;

public class UserInfo {

	public static final String VERSION = "version";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setMembership(MembershipLevel membership) {
		this.membership = membership;
	}

	private String userId ;

	private String token ;
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * Stays null, not NOT_MEMBER, until setMembership is called.
	 */
	private MembershipLevel membership ;
	public MembershipLevel getMembership() {
		return membership;
	}

	private String email ;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
