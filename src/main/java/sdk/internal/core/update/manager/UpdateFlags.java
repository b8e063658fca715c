/*
 * Global flag; level 1 in a version response sets it true.
 */
package sdk.internal.core.update.manager;

/**
 * app是否进行强制更新标识
 */
public class UpdateFlags {
	public static boolean forceUpdate;
}
