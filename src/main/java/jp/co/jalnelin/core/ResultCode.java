/*
 * Four outcomes of an operation: success, failure, cancellation or an unknown error.
 */
package jp.co.jalnelin.core;

enum ResultCode {
    SUCCEED,

    FAIL,

    CANCEL,

    UNKNOWN_ERROR,
}
