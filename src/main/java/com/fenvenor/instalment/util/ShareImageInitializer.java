/*
 * Runnable that writes the default share image, using the application instance as its context.
 */
package com.fenvenor.instalment.util;

import com.fenvenor.instalment.application.SoftApplication;

final class ShareImageInitializer implements Runnable{
    @Override
    public void run() {
        ShareUtils.prepareShareImage(SoftApplication.getInstance());
    }
}
