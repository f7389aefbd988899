package jp.co.talrolor.resource;

/**
 * Declares an empty final class with no members or behavior.
 */
public final class ReservedIdsF {
}
