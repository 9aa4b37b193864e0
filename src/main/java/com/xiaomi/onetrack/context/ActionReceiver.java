/*
 * Logs a debug message when a broadcast arrives whose action matches either of two decoded action
 * strings, and the text it logs depends on which of the two actions arrived.
 */
package com.xiaomi.onetrack.context;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import DataCache.text.text.TaskExecutor.TaskExecutor.StringDecoder;
import DataCache.text.text.TaskExecutor.TaskExecutor.TaskExecutor;

public final class ActionReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Any other action falls through silently; the message is chosen by comparing the action
      // against a third decoded string.
      if (action.equals(TaskExecutor.decode(new byte[]{  }, 84))
            || action.equals(TaskExecutor.decode(new byte[]{  }, 74))) {
         String message = action.equals(StringDecoder.decode(new byte[]{  }, 188))
               ? StringDecoder.decode(new byte[]{  }, 196)
               : TaskExecutor.decode(new byte[]{  }, 56);
         Logger2.debug(TaskExecutor.decode(new byte[]{  }, 219), message);
      }
   }
}
