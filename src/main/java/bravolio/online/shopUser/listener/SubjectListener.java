/*
 * Subject side: registers observers and pushes a message of type T.
 */
package bravolio.online.shopUser.listener;

public interface SubjectListener<T> {
    void add(ObserverListener<T> observerListener);

    void remove(ObserverListener observerListener);

    void notifyObserver(T message);
}
