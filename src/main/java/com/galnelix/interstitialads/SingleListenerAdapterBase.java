/*
 * Fans one SDK listener out to several providers. Each subclass gets a single adapter, created on
 * first request through reflection. Load results go to every registered load listener, while show
 * events go only to the listener from the latest show call. Subclasses call the protected methods
 * from their SDK callbacks.
 */
package com.galnelix.interstitialads;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// one listener of an SDK that takes a single listener, shared by the providers that use it
public abstract class SingleListenerAdapterBase {

    private List<OnSingleListenerLoadEvents> loadEventsListeners = new ArrayList<>();
    private OnSingleListenerShowEvents showEventsListener;

    // the instance is kept in the subclass's static field "instance"
    @SuppressWarnings("unchecked")
    public static <T extends SingleListenerAdapterBase> T getInstance(Class<T> adapterClass) {
        try {
            // Reflection reads and fills this static field. Each subclass therefore needs a static
            // field named instance of its own type and a no-argument constructor, which may be
            // private.
            Field field = adapterClass.getDeclaredField("instance");
            field.setAccessible(true);
            if (field.get(null) == null) {
                Constructor<T> constructor = adapterClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                field.set(null, constructor.newInstance());
            }
            return (T) field.get(null);
        } catch (Exception e) {
            // Any reflection failure, such as a missing field or constructor, surfaces as an
            // unchecked exception with the cause attached.
            throw new RuntimeException("Cannot get the instance of " + adapterClass.getName(), e);
        }
    }

    public void addLoadEventsListener(OnSingleListenerLoadEvents listener) {
        // Listeners are never removed and duplicates are kept, so a listener added twice is
        // notified twice.
        loadEventsListeners.add(listener);
    }

    public void show(OnSingleListenerShowEvents listener) {
        // Replaces any earlier show listener, so only the latest caller gets start, click, close,
        // reward and show-failure events.
        showEventsListener = listener;
    }

    protected void loadSuccess() {
        for (OnSingleListenerLoadEvents listener : loadEventsListeners) {
            listener.onLoadSuccess();
        }
    }

    protected void loadFail(String errorMessage) {
        for (OnSingleListenerLoadEvents listener : loadEventsListeners) {
            listener.onLoadFail(errorMessage);
        }
    }

    protected void start() {
        showEventsListener.onStart();
    }

    protected void close() {
        showEventsListener.onClose();
    }

    protected void click() {
        showEventsListener.onClick();
    }

    protected void rewardComplete() {
        showEventsListener.onRewardComplete();
    }

    protected void showFailed() {
        showEventsListener.onShowFailed();
    }

    public interface OnSingleListenerLoadEvents {
        void onLoadSuccess();

        void onLoadFail(String errorMessage);
    }

    public interface OnSingleListenerShowEvents {
        void onStart();

        void onClose();

        void onClick();

        void onRewardComplete();

        void onShowFailed();
    }
}
