/*
 * Concrete request type with no members, the type RequestRunnable casts its request to.
 */
package app.core.sdk.request.callback;

public class SimpleRequest extends AbstractRequest {
}
