// Stand-in for the Flutter plugin's background service: no Flutter engine runs; k keeps the intents.
package io.flutter.plugins.firebase.messaging;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public final class FlutterFirebaseMessagingBackgroundService {
    public static final FlutterFirebaseMessagingBackgroundService k = new FlutterFirebaseMessagingBackgroundService();
    public final List<Intent> intents = new CopyOnWriteArrayList<>();

    public void l(Intent intent, CountDownLatch latch) {
        intents.add(intent);
        latch.countDown();
    }
}
