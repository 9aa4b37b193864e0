package com.milevio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import core.sdk.stats.event.tracker.EventTracker;
import core.sdk.adapter.StatsAdapter;

public class StatsReporter extends StatsAdapter {

	@Override
    public void trackWithValue(Context context,String key,String value){
        try{
        	HashMap<String, String> properties = new HashMap<String ,String>();
        	
        	if(!TextUtils.isEmpty(value)){
        		properties.put(key, value);
        	}
        	
        	trackWithParams(context,key,properties);
        }catch (Throwable t) {
            t.printStackTrace();
        }
	}
	
	@Override
    public void track(Context context,String key){
		trackWithValue(context,key,"");
	}
	
	@Override
	public void trackWithParams(Context context, String eventName, HashMap<String, String> params)
	{
		EventTracker.getInstance().trackEvent(eventName,params);
	}   

	@Override
	public boolean isEnabled(Context context) {
		return true;
	}
	
	@Override
	public void onNumericEvent(double value, String param, int sign,
			double exponent, int code) {}

	@Override
	public void onActivityStarted(Activity activity) {}

	@Override
	public void onActivityStopped(Activity activity) {}
	
	@Override
	public void onLocationChanged(double longitude, double latitude, int accuracy) {}


	@Override
	public void onActivityResultReceived(Activity activity, int requestCode,
			int resultCode, Intent data) {}

	@Override
	public void onActivityPaused(Activity activity) {}

	@Override
	public void onActivityResumed(Activity activity) {}
}
