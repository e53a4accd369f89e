/*
 * Handles numbered messages and acts on the object given to the constructor, choosing by msg.what;
 * codes outside 0 to 5 do nothing. Any Throwable raised while handling is caught and discarded.
 */
package com.igexin.b.a.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.igexin.push.core.e_2;

import java.net.Socket;

class i extends Handler {
   final d a;

   public i(d manager) {
      // Bound to the main looper, so every case runs on the main thread whatever thread posts the
      // message.
      super(Looper.getMainLooper());
      this.a = manager;
   }

   @Override
   public void handleMessage(Message msg) {
      try {
         switch(msg.what) {
         case 0:
            if(!this.a.j()) {
               this.a.e();
            }
            break;
         case 1:
            this.a.k = false;
            break;
         case 2:
            d.access$5200(this.a, (Socket)msg.obj);
            break;
         case 3:
            if(!this.a.i()) {
               return;
            }
            this.a.g();
            break;
         case 4:
            this.a.k();
            if(this.a.j == null && this.a.i == null && this.a.h == null) {
               e_2.a().h().f(false);
               return;
            }

            if(!this.a.i()) {
               this.a.f();
               return;
            }
            this.a.g();
            break;
         case 5:
            if(this.a.i()) {
               com.igexin.b.a.c.b.a("S-SM|tcp already close reconnect immediately");
               // For this code msg.obj must be a Boolean, which is passed on unchanged.
               e_2.a().h().f(((Boolean)msg.obj).booleanValue());
               return;
            }

            com.igexin.b.a.c.b.a("S-SM|reconnect will run after close");
            this.a.f();
         }
      } catch (Throwable ignored) {
         ;
      }

   }
}
