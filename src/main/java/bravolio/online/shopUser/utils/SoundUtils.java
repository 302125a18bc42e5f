/*
 * Holder-based singleton that plays one loaded sound. initSound must run before playSound, and
 * each initSound call replaces the pool and the sound ID.
 */
package bravolio.online.shopUser.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundUtils {

    private SoundPool soundPool;
    private int soundID;

    private SoundUtils() {

    }

    public static SoundUtils getInstance() {
        return MyInstanceHolder.instance;
    }

    private static class MyInstanceHolder {
        private static SoundUtils instance = new SoundUtils();
    }

    public void initSound(Context mContext, int rawId){
        soundPool = new SoundPool(2,AudioManager.STREAM_MUSIC,100);
        soundID = soundPool.load(mContext, rawId, 1);  // 一些初始化
    }

    public void playSound(){
        // Left volume 0.1, right volume 0.5, priority 0, no loop, normal rate.
        soundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1.0f);
    }

}
