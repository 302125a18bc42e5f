/*
 * Declares no fields or methods, so instances carry no data of their own.
 */
package bravolio.online.shopUser.beans;

public class VersionInfo {
}
