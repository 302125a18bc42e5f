package me.zhengjun.netrequestlibrary.net.exception;

/**
 * A request that brought no data.
 */
public class NoDataExceptionException extends RuntimeException {
}
