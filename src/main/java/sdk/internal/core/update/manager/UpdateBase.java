/*
 * Empty abstract base used as the type of the config's baseTask.
 */
package sdk.internal.core.update.manager;

public abstract class UpdateBase {
}
