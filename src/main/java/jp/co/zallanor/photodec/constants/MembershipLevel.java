/*
 * The membership tiers that UserInfo can record.
 */
package jp.co.zallanor.photodec.constants;

public enum MembershipLevel {

	NOT_MEMBER,
	LITE,
	DX
}
