/*
 * Shows the common-questions page in a WebView with JavaScript turned on, under a title bar whose
 * left button closes the screen. Links that are clicked open inside the same WebView, and the back
 * key steps back through its history before it falls back to the normal back behaviour.
 */
package com.dalmelix;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class NormalQuestionActivity  extends BaseActivity{
	private TextView tvTitle;
	private Button topLeft;
    private WebView mWebView;
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dalmelix_questions_and_answer);
		checkNet(mContext, findViewById(R.id.layout_head_tips));
		tvTitle = (TextView) 
				findViewById(R.id.dalmelix_top_title);
		tvTitle.setText("常见问题");

		
		topLeft = (Button) 
				findViewById(R.id.dalmelix_top_left);
		topLeft.setBackgroundResource(R.drawable.dalmelix_top_left_back_btn);
		topLeft.setVisibility(View.VISIBLE);
		topLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// This looks up the same button again and replaces the listener set just above; both
		// listeners only close the screen.
		findViewById(R.id.dalmelix_top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mWebView = (WebView) findViewById(R.id.webView_normal);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() { 
	            @Override 
	            public boolean shouldOverrideUrlLoading(WebView view, String url) { 
	           	// Loading the URL here and returning true keeps the link inside this WebView
	           	// instead of handing it to another app.
	           	view.loadUrl(url); 
	                return true; 
	            } 
	        }); 
		mWebView.loadUrl("http://chat.example/question.html");
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Back walks the page history first; only once there is no earlier page does the default
        // handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) { 
        	mWebView.goBack(); 
            return true; 
        } 
        return super.onKeyDown(keyCode, event); 
    }
}
