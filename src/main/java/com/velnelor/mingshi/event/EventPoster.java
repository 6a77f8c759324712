/*
 * Wraps each posting shape in an EventMessage and sends it through greenrobot EventBus's default
 * instance; the dao callbacks and DAOs use it to report request outcomes by integer code. Each
 * method picks the EventMessage constructor that matches its payload. The trailing varargs flag is
 * read only at index 0 and chooses postSticky over post. Omitting the flag, or passing false,
 * gives an ordinary post.
 */
package com.velnelor.mingshi.event;

import com.velnelor.mingshi.model.IModel;
import com.velnelor.mingshi.model.respBean.IBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

// Posts an EventMessage on the default bus; sticky when the first flag is true.
public class EventPoster {
    public static void postModelWithMessage(int code, IModel data, String msg, boolean... sticky) {
        // Every event is an EventMessage, and EventBus keeps one sticky event per class. A sticky
        // post therefore replaces any earlier sticky EventMessage, whatever its code.
        if (sticky.length > 0 && sticky[0]) {
            EventBus.getDefault().postSticky(new EventMessage<>(code, data, msg));
        } else {
            EventBus.getDefault().post(new EventMessage<>(code, data, msg));
        }
    }

    public static void postModel(int code, IModel data, boolean... sticky) {
        if (sticky.length > 0 && sticky[0]) {
            EventBus.getDefault().postSticky(new EventMessage<>(code, data));
        } else {
            EventBus.getDefault().post(new EventMessage<>(code, data));
        }
    }

    /**
     * Builds the same message as postModel; the two differ only in the parameter type they accept.
     */
    public static void postBean(int code, IBean data, boolean... sticky) {
        if (sticky.length > 0 && sticky[0]) {
            EventBus.getDefault().postSticky(new EventMessage<>(code, data));
        } else {
            EventBus.getDefault().post(new EventMessage<>(code, data));
        }
    }

    public static void postMessage(int code, String msg, boolean... sticky) {
        if (sticky.length > 0 && sticky[0]) {
            EventBus.getDefault().postSticky(new EventMessage<>(code, msg));
        } else {
            EventBus.getDefault().post(new EventMessage<>(code, msg));
        }
    }

    /**
     * The List is raw, so elements of any type pass; the message stores it as its list, read
     * through getList.
     */
    public static void postList(int code, List datas, boolean... sticky) {
        if (sticky.length > 0 && sticky[0]) {
            EventBus.getDefault().postSticky(new EventMessage<>(code, datas));
        } else {
            EventBus.getDefault().post(new EventMessage<>(code, datas));
        }
    }

    /**
     * Sends only the code; the dao classes use it only on their failure paths.
     */
    public static void post(int code, boolean... sticky) {
        if (sticky.length > 0 && sticky[0]) {
            EventBus.getDefault().postSticky(new EventMessage<>(code));
        } else {
            EventBus.getDefault().post(new EventMessage<>(code));
        }
    }
}
