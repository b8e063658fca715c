/*
 * Marker type with no methods; the request callbacks cast it to hrsdk.HttpResultListener.
 */
package app.core.sdk.listener;

public interface ResultListener {
}
