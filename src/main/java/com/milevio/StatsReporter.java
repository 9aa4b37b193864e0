/*
 * Forwards analytics events from the SdkBridge callbacks to the EventTracker singleton. Simple
 * events and data events both end up in onEvent as an event name plus a property map. The init,
 * payment and lifecycle callbacks do nothing, and init reports success.
 */
package com.milevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import com.talmetec.EventTracker;
import ads.sdk.plugin.SdkBridge;

public class StatsReporter extends SdkBridge {

	@Override
    public void onEventData(Context context,String key,String value){
        try{
        	HashMap<String, String> properties = new HashMap<String ,String>();
        	
        	// An empty or null value leaves the map empty, so the empty string from onEventSimple
        	// yields an event with no properties; otherwise the key doubles as the single property
        	// name.
        	if(!TextUtils.isEmpty(value)){
        		properties.put(key, value);
        	}
        	
        	onEvent(context,key,properties);
        }catch (Throwable t) {
            t.printStackTrace();
        }
	}
	
	@Override
    public void onEventSimple(Context context,String key){
		onEventData(context,key,"");
	}
	
	@Override
	public void onEvent(Context context, String eventName, HashMap<String, String> params)
	{
		EventTracker.getInstance().trackEvent(eventName,params);
	}   

	@Override
	public boolean init(Context context) {
		return true;
	}
	
	@Override
	public void payItem(double money, String item, int count,
			double price, int source) {}

	@Override
	public void onStart(Activity activity) {}

	@Override
	public void onStop(Activity activity) {}
	
	@Override
	public void payCoins(double money, double coin, int source) {}


	@Override
	public void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {}

	@Override
	public void onPause(Activity activity) {}

	@Override
	public void onResume(Activity activity) {}
}
