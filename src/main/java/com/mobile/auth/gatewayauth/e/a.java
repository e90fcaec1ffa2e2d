/*
 * A Java shell whose methods named a are all native. Loading the class loads its shared library,
 * and each instance holds a five-thread pool and a Context.
 */
package com.mobile.auth.gatewayauth.e;

import android.content.Context;

import com.mobile.auth.gatewayauth.b_2;
import com.mobile.auth.gatewayauth.model.MonitorStruct;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a {

   static {
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
   }

   // Field names are used by the native implementation
   private ExecutorService b = Executors.newFixedThreadPool(5);

   private volatile static a a;

   private Context c;

   /**
    * Returns the private Context of the given instance to other code.
    */
   static Context access$12600(a instance) {
        return instance.c;
   }

   private a(Context context) {
        this.c = context;
   }

   public static native a a(Context context);

   public native void a(b_2 data, String value, MonitorStruct monitorStruct);

   public native void a(b_2 data, String value);

   public native void a(String value);
}
