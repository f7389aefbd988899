// Stand-in for the house-ad SDK's load states.
package jp.co.jalnelin.core;

enum AdLoadState {
    LOADING,

    ERROR,
}
