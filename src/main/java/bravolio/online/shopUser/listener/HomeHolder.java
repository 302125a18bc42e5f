/*
 * Lets a holder bind one data item of type T.
 */
package bravolio.online.shopUser.listener;

public interface HomeHolder<T> {
    void setData(T data);
}
