// Stand-in for the Facebook SDK's CallbackManager: routes activity results by request code to the handlers registered on it.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() { return new Impl(); }
    }

    class Impl implements CallbackManager {
        public interface Callback { boolean onActivityResult(int resultCode, Intent data); }

        private final Map<Integer, Callback> callbacks = new HashMap<>();

        public void registerCallback(int requestCode, Callback callback) { callbacks.put(requestCode, callback); }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            Callback callback = callbacks.get(requestCode);
            // A request code with no callback registered on this manager gives false here, unlike
            // the SDK, which then tries its static callbacks.
            return callback != null && callback.onActivityResult(resultCode, data);
        }
    }
}
