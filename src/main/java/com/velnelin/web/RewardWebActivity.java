/*
 * Shows a web page in a WebView, taking the URL from the launch intent and reporting outcomes back
 * to the caller through activity result codes. PageClient shows the loading view and the error
 * panel, using loadState to remember a main-frame failure, and the retry button clears it.
 * ChromeClient saves the page's file-chooser callback in filePathCallback, and openFileChooser and
 * onActivityResult later fill and clear it. Downloads go through a confirmation dialog in
 * DownloadHandler before being queued with TaskManager. Page scripts call RewardBridge to set
 * result code 2 or 3 or to close the screen.
 */
package com.velnelin.web;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ss.wmgzjhl.mi.R;

import java.math.BigDecimal;

import app.core.security.crypto.text.StringDecoder;
import app.core.security.crypto.text.TextDecoder;
import app.download.TaskManager;
import app.sdk.common.util.tools.Logger;

public class RewardWebActivity extends Activity {
	
	public WebView webView;
	
	/**
	 * Lets onActivityResult tell the chooser's result apart from any other request; 0x9001 is
	 * 36865.
	 */
	private static final int FILE_CHOOSER_REQUEST_CODE = 0x9001;

	/**
	 * 0 means no failure has been recorded. The error callbacks set LOAD_FAIL, and only the retry
	 * button sets it back to 0, so onPageFinished keeps the error panel showing after a failure.
	 */
	public int loadState = 0;
	private static final int LOAD_FAIL = 1;
	
	public View loadingView = null;
	
	public RelativeLayout errorLayout;
	public TextView retryButton;
	
	/**
	 * Holds the page's pending file-chooser callback from onShowFileChooser until onActivityResult
	 * answers it and sets it to null.
	 */
	public ValueCallback<Uri[]> filePathCallback;

	/**
	 * Last load progress reported by ChromeClient.onProgressChanged, in the range 0 to 100.
	 */
	public int progress;
	
	/**
	 * Goes through onBackPressed, so the close button, the back key and the page's goback call all
	 * end the screen the same way.
	 */
	public void onCloseButtonClick(View v) {
	    onBackPressed();
	}
	
	/**
	 * Result code 2 with no data, the same code giveReward sets but without the extra.
	 */
	public void onFreegetButtonClick(View v) {
		this.setResult(2);
		finish();
	}
	
	@Override
	public void onBackPressed(){
		finish();
	}
	
	/**
	 * The chooser's outcome comes back to onActivityResult under FILE_CHOOSER_REQUEST_CODE, which
	 * hands it to filePathCallback.
	 */
	public final void openFileChooser() {
		Intent i = new Intent(StringDecoder.decode(new byte[]{}, 189));
		i.addCategory(StringDecoder.decode(new byte[]{}, 223));
		i.setType(StringDecoder.decode(new byte[]{}, 86));
		startActivityForResult(
			Intent.createChooser(i, StringDecoder.decode(new byte[]{}, 79)),
			FILE_CHOOSER_REQUEST_CODE
		);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d(StringDecoder.decode(new byte[]{}, 219), TextDecoder.decode(new byte[]{}, 219) + requestCode + StringDecoder.decode(new byte[]{}, 51));
		// RESULT_OK with a matching code gives the callback a one-element array, or null when
		// there is no data. RESULT_CANCELED gives null. Any other result code returns early and
		// leaves the callback set.
		if (resultCode == RESULT_OK) {
			if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
				return;
			}
			// The returned intent can be null even on RESULT_OK, so that case is treated the same
			// as having no selection.
			Uri result = intent == null ? null : intent.getData();
			filePathCallback.onReceiveValue(result == null ? null : new Uri[] { result });
		} else {
			if (resultCode != RESULT_CANCELED) {
				return;
			}
			if (filePathCallback == null) {
				return;
			}
			filePathCallback.onReceiveValue(null);
		}
		// Clearing here means each stored callback gets at most one value from this method.
		filePathCallback = null;
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPackageName();
		setContentView(R.layout.qv9);
		
		loadingView = findViewById(R.id.e98);
		errorLayout = findViewById(R.id.c7g);
		// Hidden from the start; it only appears through the error callbacks or through
		// onPageFinished after a failure.
		errorLayout.setVisibility(View.GONE);
		retryButton = findViewById(R.id.hfu);
		
		TextView t1 = findViewById(R.id.fmv);
		if(t1 != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 197))){
			t1.setText(TextDecoder.decode(new byte[]{}, 122));
		}

		webView = findViewById(R.id.kuh);
		
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setDomStorageEnabled(true);
		ws.setAllowContentAccess(true);
		ws.setAllowFileAccess(true);
		ws.setAllowFileAccessFromFileURLs(true);
		
		ws.setUseWideViewPort(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setLoadWithOverviewMode(true);
		
		ws.setDisplayZoomControls(false);
		
		// These setters only exist from API 21 and API 26, so older devices keep their defaults.
		if(Build.VERSION.SDK_INT >= 21){
			ws.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		if(Build.VERSION.SDK_INT >= 26){
			ws.setSafeBrowsingEnabled(true);
		}

		Intent intent = getIntent();
		String url = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 243));
		
		String freeGet = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 140));

		String category = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 139));
		// Built-in zoom is turned on only for two category values; the second of them also drives
		// the portrait text zoom below.
		if(!TextUtils.isEmpty(category) && (category.equals(TextDecoder.decode(new byte[]{}, 34)) || category.equals(TextDecoder.decode(new byte[]{}, 76)))){
			ws.setBuiltInZoomControls(true);
		}else{
			ws.setBuiltInZoomControls(false);
		}
		

		int orientation = getResources().getConfiguration().orientation;
		switch (orientation) {
		case Configuration.ORIENTATION_LANDSCAPE:
			break;
		case Configuration.ORIENTATION_PORTRAIT:
			if(!TextUtils.isEmpty(category) && category.equals(TextDecoder.decode(new byte[]{}, 76))){
				// Scale text by screen width relative to an 860px page, capped at 1.0
				int pageWidth = 860;
				DisplayMetrics metrics = getResources().getDisplayMetrics();
				int screenWidth = metrics.widthPixels;
				
				// Worked example: 720 px wide gives 720/860 = 0.837, rounded half-up to 0.84,
				// times 230 = 193.2, cast to 193. At 1080 px the ratio 1.26 is capped to 1.0,
				// giving 230.
				float ratio = (float) screenWidth / pageWidth;
				double newRatio = new BigDecimal(ratio).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				if(newRatio > 1.0){
					newRatio = 1.0;
				}
				int textZoom = (int)(newRatio * 230);
				ws.setTextZoom(textZoom);
			}
			break;
		default:
			break;
		}

		// finish() does not return from onCreate, so after the toast the listeners and clients
		// below are still set up.
		if (url != null) {
			webView.loadUrl(url);
		} else {
			Toast.makeText(
				RewardWebActivity.this, 
				getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 190))?TextDecoder.decode(new byte[]{}, 116):StringDecoder.decode(new byte[]{}, 69), 
				Toast.LENGTH_SHORT).show();
			finish();
		}
		
		Logger.w(TextDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 213) + url);
		
		// The url captured here is the one from onCreate. Setting loadState back to 0 before
		// reloading means onPageFinished shows the error panel again only if the new load fails
		// too.
		retryButton.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {
            	ObjectAnimator.ofFloat(v, View.ALPHA, 0.0F, 1.0F).setDuration(300L).start();
                if (webView != null) {  
                    errorLayout.setVisibility(View.GONE);  
                    if (!TextUtils.isEmpty(url)) {  
                        if (loadingView != null) {  
                            loadingView.setVisibility(View.VISIBLE);  
                        }
                        loadState = 0;  
                        webView.loadUrl(url);
                    }  
                }  
            }  
        });
		
		webView.setWebViewClient(new PageClient());
		
		webView.setWebChromeClient(new ChromeClient());
		
		webView.setDownloadListener(new DownloadHandler());  
		
		// Exposes RewardBridge's annotated methods to page scripts under the decoded name.
		webView.addJavascriptInterface(new RewardBridge(), StringDecoder.decode(new byte[]{}, 63));
		
		// The category text starts as the title; onReceivedTitle may replace it with the page
		// title.
		if(category != null){
			((TextView)findViewById(R.id.na1)).setText(category);
		}

		// When the freeGet extra is present, the button is removed and the WebView is given
		// full-size parameters below view p_4 with no margins.
		if(freeGet != null){
			ImageButton btn = findViewById(R.id.gej);
			if(btn != null){
				ViewGroup parent = (ViewGroup)btn.getParent();
				if(parent != null){
					parent.removeView(btn);
				}
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT
				);
				params.addRule(RelativeLayout.BELOW, R.id.p_4);
				params.setMargins(0,0,0,0);
				webView.setLayoutParams(params);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and sent to onBackPressed; all other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	public class PageClient extends WebViewClient {
	       @Override
	       public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	    	   Log.d(StringDecoder.decode(new byte[]{}, 130), TextDecoder.decode(new byte[]{}, 222));
	    	   errorLayout.setVisibility(View.GONE);
	    	   if(!url.startsWith(TextDecoder.decode(new byte[]{}, 176)) && !url.startsWith(TextDecoder.decode(new byte[]{}, 52))){
	    		   try{
	    			   Uri uri = Uri.parse(url);
	    			   Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 251), uri);
	    			   startActivity(intent);
	    			   return true;
	    		   }catch(Exception e){
	    			   return false;
	    		   }
	    	   }
	    	   return false;
	       }
	       
	       @Override  
	       public void onPageStarted(WebView view, String url, Bitmap favicon) {  
	           super.onPageStarted(view, url, favicon);  
	           Log.d(StringDecoder.decode(new byte[]{}, 188), TextDecoder.decode(new byte[]{}, 186));
	           errorLayout.setVisibility(View.GONE);  
	           if (loadingView != null) {  
	               loadingView.setVisibility(View.VISIBLE);  
	           }
	       }
	       
	       @Override  
	       public void onPageFinished(WebView view, String url) {  
	           Log.d(TextDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 166));
	           if (loadingView != null) {  
	               loadingView.setVisibility(View.GONE);  
	           }
	           // Loads started from the error callbacks also end here; while loadState still holds
	           // LOAD_FAIL, the panel is shown again rather than left hidden.
	           if (loadState == LOAD_FAIL) {  
	               if (errorLayout != null) {  
	                   errorLayout.setVisibility(View.VISIBLE);  
	               }
	           }
	       }
	       
	       @SuppressWarnings("deprecation")
	       @Override  
	       public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	            Log.d(TextDecoder.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 119) + description);
	            loadState = LOAD_FAIL;  
	            if (loadingView != null) {  
	                loadingView.setVisibility(View.GONE);  
	            }
	            if(view != null){
	            	// Both loads replace the failed page's content; the second goes through the
	            	// activity's webView field.
	            	view.loadUrl(TextDecoder.decode(new byte[]{}, 197));
	            	webView.loadUrl(StringDecoder.decode(new byte[]{}, 15) + TextDecoder.decode(new byte[]{}, 128));
	            }
	            if (errorLayout != null) {  
	               errorLayout.setVisibility(View.VISIBLE);  
	            }
	       }
	       
	       @TargetApi(23)
	       @Override  
	       public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
	            Log.d(StringDecoder.decode(new byte[]{}, 168), TextDecoder.decode(new byte[]{}, 121) + error);
	            // Failures of sub-resources such as images are ignored; only a main-frame failure
	            // changes loadState and the panels.
	            if (!request.isForMainFrame()) {
	                return;
	            }
	            loadState = LOAD_FAIL;  
	            if (loadingView != null) {  
	                loadingView.setVisibility(View.GONE);  
	            }
	            
	            if(view != null){
	            	view.loadUrl(TextDecoder.decode(new byte[]{}, 237));
	            	webView.loadUrl(TextDecoder.decode(new byte[]{}, 44) + StringDecoder.decode(new byte[]{}, 42));
	            }
	            
	            if (errorLayout != null) {  
	               errorLayout.setVisibility(View.VISIBLE);  
	            }
	       }
	}
	
	public class ChromeClient extends WebChromeClient { 
		@SuppressLint("NewApi")
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			Log.d(StringDecoder.decode(new byte[]{}, 87), TextDecoder.decode(new byte[]{}, 61) + message); 
			
			AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
			String title = "";
			String btn = "";
			if(getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 224))){
				title = StringDecoder.decode(new byte[]{}, 46);
				btn = StringDecoder.decode(new byte[]{}, 65);
			}else{
				title = StringDecoder.decode(new byte[]{}, 148);
				btn = StringDecoder.decode(new byte[]{}, 2);
			}
			builder.setTitle(title)
					.setMessage(message)
					.setPositiveButton(btn, null);
			
			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                       @Override
                       public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                           Log.v(TextDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 141) + keyCode + StringDecoder.decode(new byte[]{}, 99) + event);
                           return true;
                       }
			});
			
			builder.setCancelable(false); 
			builder.create().show();

			result.confirm();
			return true;
		}
		
		@Override
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress); 
			Log.d(StringDecoder.decode(new byte[]{}, 65), StringDecoder.decode(new byte[]{}, 146) + progress); 
			RewardWebActivity.this.progress = progress;	
		}
		
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title); 
			Log.d(TextDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 96) + title); 
			Intent intent = getIntent();
			String url = intent.getStringExtra(TextDecoder.decode(new byte[]{}, 159));
			
			TextView t = findViewById(R.id.na1);
			if(url == null || url.length() == 0){
				t.setText(title);
			}
		}
		
		@SuppressLint("NewApi")
		@Override
	    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
			Log.d(TextDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 97));
	        RewardWebActivity.this.filePathCallback = filePathCallback;
	        RewardWebActivity.this.openFileChooser();
			return true;
	    }
	}
	
	
	public class DownloadHandler implements DownloadListener {  
		/**
		 * URL that the dialog's confirm button will download; each new download request overwrites
		 * it.
		 */
		public String pendingUrl;  
	    /**
	     * Not null while a dialog is open. Every button and the cancel path set it back to null,
	     * so the next request builds a new dialog.
	     */
	    public Dialog confirmDialog;  
	  
	    @Override  
	    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {  
		    showConfirmDialog(url);  
	    }
	
	    public final void showConfirmDialog(String url) {  
	        pendingUrl = url;  
	        // If a second download starts while the dialog is open, no new dialog appears, but
	        // pendingUrl now holds the second URL, so confirming downloads only that one.
	        if (confirmDialog == null) {  
	            String title;
	    		String message;
	    		String btn1;
	    		String btn2;
	    		if(getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 15))){
	    			title = TextDecoder.decode(new byte[]{}, 245);
	    			message = StringDecoder.decode(new byte[]{}, 193);
	    			btn1 = StringDecoder.decode(new byte[]{}, 126);
	    			btn2 = TextDecoder.decode(new byte[]{}, 119);
	    		}else{
	    			title = StringDecoder.decode(new byte[]{}, 75);
	    			message = StringDecoder.decode(new byte[]{}, 38);
	    			btn1 = StringDecoder.decode(new byte[]{}, 239);
	    			btn2 = StringDecoder.decode(new byte[]{}, 136);
	    		}
	            confirmDialog = new AlertDialog.Builder(RewardWebActivity.this)  
	            					.setTitle(title)
	                                .setMessage(message)  
	                                .setPositiveButton(btn1, new DialogInterface.OnClickListener() {
						                               @Override  
						                               public void onClick(DialogInterface dialog, int which) {  
						                                   startDownload(pendingUrl);  
						                                   confirmDialog = null;  
						                               }
                                   		  	})
	                                .setNegativeButton(btn2, new DialogInterface.OnClickListener() {
			                           @Override
		                               public void onClick(DialogInterface dialog, int which) {
		                            	   confirmDialog = null;
		                               }
	                                   })
	                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
		                               @Override
		                               public void onCancel(DialogInterface dialog) {
		                            	   confirmDialog = null;
		                               }
	                                   })
	                                .show();  
	            // Touching outside does not dismiss the dialog; the back key still cancels it
	            // through onCancel.
	            confirmDialog.setCanceledOnTouchOutside(false);  
	        }  
	    }
	    
	    /**
	     * The display name depends on the locale. A second TaskParams is built from task's URL and
	     * name, and only that one is queued. Its MIME-type field is a decoded prefix plus the
	     * current time in milliseconds, so each queued task gets a different value.
	     */
	    public final void startDownload(String url) {  
	        TaskManager.TaskParams task = new TaskManager.TaskParams(url);
	        
	        String suffixName = TextDecoder.decode(new byte[]{}, 178);
	        if(getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(TextDecoder.decode(new byte[]{}, 237))){
	        	suffixName = TextDecoder.decode(new byte[]{}, 195);
	        }
	        task.name = suffixName;
	        
	        task.url = url;
	        
	        TaskManager taskManager = TaskManager.getInstance(RewardWebActivity.this);
	        TaskManager.TaskParams params = new TaskManager.TaskParams(task.url);
 	        params.setName(task.name);
 	        params.setMimeType(TextDecoder.decode(new byte[]{}, 90) + System.currentTimeMillis());

	        taskManager.enqueue(params);
	    }
	}
	
	public final class RewardBridge{
	    @android.webkit.JavascriptInterface
	    public void giveReward(String appName) {
	    	Intent data = new Intent();
	    	data.putExtra(TextDecoder.decode(new byte[]{}, 217), appName);
	        RewardWebActivity.this.setResult(2, data);
	    }
	    
	    @android.webkit.JavascriptInterface
	    public void goback() {
	    	RewardWebActivity.this.onBackPressed();
	    }
	    
	    @android.webkit.JavascriptInterface
	    public void jumpTo(String url) {
	    	Intent data = new Intent();
	    	data.putExtra(TextDecoder.decode(new byte[]{}, 215), url);
	        RewardWebActivity.this.setResult(3, data);
	    }
	}  
}
