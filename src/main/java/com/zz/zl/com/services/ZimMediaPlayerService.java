/*
 * Empty Android service: onBind returns null, so binding to it yields no interface.
 */
package com.zz.zl.com.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ZimMediaPlayerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
