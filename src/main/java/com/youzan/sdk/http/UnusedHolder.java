/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.youzan.sdk.http;

class UnusedHolder {
}
