/*
 * Holds one global channel string, empty until something assigns it.
 */
package sdk.internal.core.update;

/**
 *
 * App可配置参数
 */
public class AppConfig {

	public static String channel = "";
}
