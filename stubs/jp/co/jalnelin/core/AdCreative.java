// Stand-in for the house-ad SDK's ad content type (no ad service here): it carries nothing.
package jp.co.jalnelin.core;

final class AdCreative {
}
