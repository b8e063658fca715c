/*
 * Empty base type for requests; RequestRunnable holds one and casts it to SimpleRequest.
 */
package app.core.sdk.request.callback;

public abstract class AbstractRequest {
}
