/*
 * Shows one web site full-screen in a WebView, with JavaScript on, its own user agent, an options
 * menu for navigation and a back key that walks page history. MyWebViewClient keeps each followed
 * link inside the view, reports load errors as toasts, stores the URL of each page that starts
 * loading in murl and shows or hides the layout's progress bar. ProgressClient passes load
 * progress to the window's progress indicators. onCreate sets up mWebView, which the menu and back
 * handlers later use.
 */
package ua.vallanex.johnclient;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import unnamed.LogCatBroadcaster;

public class MainActivity extends Activity {
	
	private WebView mWebView;
	/**
	 * Holds the URL last reported by onPageStarted, which the refresh menu item reloads.
	 */
	private String murl="";
	Menu myMenu=null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	LogCatBroadcaster.start(this);
    	// Window features must be requested before setContentView, so this call has to stay ahead
    	// of it.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        mWebView = findViewById(R.id.webview);	//инициализация WebView
        WebSettings webSettings = mWebView.getSettings();	//Получаем параметры WebView
        mWebView.getSettings().setJavaScriptEnabled(true);	//Включаем поддержку JavaScript
        webSettings.setUserAgentString("Клиент johncms для андроида от DemoDev, Safari");	//Задаем свой USER_AGENT_STRING
        webSettings.setUseWideViewPort(true);	//Для корретного масштабирования
        // Scale 1 is the smallest percentage; with the wide viewport set above, the page opens
        // zoomed out as far as the view allows.
        mWebView.setInitialScale(1);
        mWebView.setBackgroundColor(Color.TRANSPARENT);	//Прозрачный фон
       
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new ProgressClient());
        		
        mWebView.loadUrl("http://johncms.com");
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
		
		myMenu=menu;
		
		// Item ids 1 to 6 are the values matched in onOptionsItemSelected, so changing one here
		// means changing its case there.
		myMenu.add(0, 1, 0, "На главную");
		myMenu.add(0, 2, 0, "Назад");
		myMenu.add(0, 3, 0, "Вперед");
		myMenu.add(0, 4, 0, "Обновить");
		myMenu.add(0, 5, 0, "Очистить кеш");
		myMenu.add(0, 6, 0, "Чё за?");
		return true;
    	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Ids with no case do nothing, but true is still returned, so the selection counts as
		// handled.
		switch (item.getItemId()) {
			case 1: 
				mWebView.loadUrl("http://johncms.com");
				break;
			case 2: 
				if(mWebView.canGoBack())
					mWebView.goBack();
				break;
			case 3: 
				mWebView.goForward();
				break;
			case 4:
				mWebView.loadUrl(murl);
				break;
			case 5:
				mWebView.clearCache(true);
				break;
			case 6:
				Toast.makeText(getApplicationContext(),"Привет, это клиент для johncms.com от DemoDev", Toast.LENGTH_LONG).show();
				break;
		}
		return true;
		}
	
	//перехватываем нажатие кнопки "Назад":
	@Override
	public void onBackPressed() {
		// The back key steps back through page history first; the default handling only runs once
		// there is no history left.
		if(mWebView.canGoBack())
			mWebView.goBack();
		else
			super.onBackPressed();
	}
	
    private class MyWebViewClient extends WebViewClient { 	
        @Override 
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this same view and returning true keeps link clicks inside the
            // app.
            view.loadUrl(url); 
            return true; 
        }
        MainActivity activity = MainActivity.this;
        
        @SuppressWarnings("deprecation")
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        	Toast.makeText(activity.getApplicationContext(), "Ошибка:  " + description + " " + failingUrl, Toast.LENGTH_LONG).show();
        }
        
        public void onPageStarted(WebView view, String url, Bitmap favicon){
        	// Writing murl here lets the refresh item reload whatever page began loading last.
        	murl = url;
        	activity.findViewById(R.id.ProgressBar).setVisibility(View.VISIBLE);
        }
        
        public void onPageFinished(WebView view, String url){
        	activity.findViewById(R.id.ProgressBar).setVisibility(View.GONE);
        }
    }
        
    class ProgressClient extends WebChromeClient{
        MainActivity activity = MainActivity.this;
        
        public void onProgressChanged(WebView view, int progress){
            // WebView reports progress from 0 to 100, while the window indicator runs from 0 to
            // 10000, so 45 becomes 4500.
            activity.setProgress(progress * 100);
            // Once loading is complete, both window progress indicators are hidden.
            if(progress == 100)
            {
            activity.setProgressBarIndeterminateVisibility(false);
            activity.setProgressBarVisibility(false);
            }
            }
    }
}
