// Stand-in for the MSA OAID SDK, as a device that supports it: the OAID is one random UUID for the process,
// answered on the main looper.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {

    private static final String OAID = UUID.randomUUID().toString();

    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        IdSupplier supplier = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return true;
            }

            @Override
            public String getOAID() {
                return OAID;
            }
        };
        new Handler(context.getMainLooper()).post(() -> listener.OnSupport(true, supplier));
        return 0;
    }
}
