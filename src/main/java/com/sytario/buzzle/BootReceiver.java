/*
 * Starts the Services component with the receiving context whenever this receiver is handed a
 * broadcast, whatever the intent's action.
 */
package com.sytario.buzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver { 
   @Override
   // Starts the background Services on every received broadcast.
   public void onReceive(Context context, Intent intent) {
	   Intent myIntent = new Intent(context,Services.class);
	   context.startService(myIntent);
   }
}
