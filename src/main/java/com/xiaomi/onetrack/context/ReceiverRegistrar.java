/*
 * Keeps one process-wide registrar and one shared ActionReceiver, and subscribes that receiver to
 * two decoded broadcast actions. init builds the singleton on its first call, and the constructor
 * hands the application context to a RegisterTask on the util TaskExecutor. register adds the
 * filter directly on the calling thread.
 */
package com.xiaomi.onetrack.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import DataCache.text.text.TaskExecutor.TaskExecutor.TaskExecutor;

public class ReceiverRegistrar {
   private static ReceiverRegistrar instance;
   private static BroadcastReceiver receiver = new ActionReceiver();
   private static final String tag;

   static {
      byte[] tagBytes = new byte[]{  };
      tag = TaskExecutor.decode(tagBytes, 60);
   }

   private ReceiverRegistrar(Context context) {
      Context applicationContext = context.getApplicationContext();
      com.xiaomi.onetrack.util.TaskExecutor.execute(new RegisterTask(this, applicationContext));
   }

   public static void init(Context context) {
      // Later calls have no effect, so only the context passed first reaches RegisterTask.
      if (instance == null) {
         instance = new ReceiverRegistrar(context);
      }

   }

   public static void register(Context context) {
      registerActions(context);
   }

   private static void registerActions(Context context) {
      IntentFilter filter = new IntentFilter();
      String firstAction = TaskExecutor.decode(new byte[]{  }, 231);
      filter.addAction(firstAction);
      String secondAction = TaskExecutor.decode(new byte[]{  }, 42);
      filter.addAction(secondAction);
      context.registerReceiver(receiver, filter);
   }
}
