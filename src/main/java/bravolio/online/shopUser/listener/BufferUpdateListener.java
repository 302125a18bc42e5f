/*
 * Callback that receives buffering progress as a single integer value.
 */
package bravolio.online.shopUser.listener;

public interface BufferUpdateListener {

    void onBufferUpdate(int progress);
}
