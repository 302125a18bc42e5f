package bravolio.online.shopUser.beans;

import android.content.ContentValues;

/**
 * An event for one screen class. values always holds an int "type".
 */
public class EventBean {
    private Class<?> target;
    private ContentValues values;

    public EventBean(Class<?> target, ContentValues values) {
        this.target = target;
        this.values = values;
    }

    public Class<?> getTarget() {
        return target;
    }

    public ContentValues getValues() {
        return values;
    }
}
