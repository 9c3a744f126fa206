/*
 * Holds one Volley queue, built on the first getInstance call; requests reach it through add.
 */
package com.fenvenor.instalment.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.fenvenor.instalment.application.SoftApplication;

/**
 * The app's one Volley request queue.
 */
public class RequestManager {

    private static RequestManager instance;

    private final RequestQueue queue;

    private RequestManager() {
        // The queue's context comes from SoftApplication.getContext.
        queue = Volley.newRequestQueue(SoftApplication.getContext());
    }

    /**
     * synchronized stops two threads that both make the first call from each building a queue.
     */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void add(Request<?> request) {
        queue.add(request);
    }
}
