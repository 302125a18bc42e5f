/*
 * Observer side of the subject pattern; receives each notified message.
 */
package bravolio.online.shopUser.listener;

public interface ObserverListener<T> {
    void observerUpData(T message);
}
