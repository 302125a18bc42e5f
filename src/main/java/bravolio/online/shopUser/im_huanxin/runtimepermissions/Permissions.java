package bravolio.online.shopUser.im_huanxin.runtimepermissions;

/**
 * Enum for Permissions
 */
enum Permissions {

    /**
     * Indicates a granted permission.
     */
    GRANTED,

    /**
     * Indicates a denied permission.
     */
    DENIED,

    /**
     * Indicates a permission that is not declared in the manifest.
     */
    NOT_FOUND
}
