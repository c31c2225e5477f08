/*
 * Shows, in a WebView with JavaScript enabled that fills the activity, the page whose address
 * arrives in the url extra set by J2ABMIDletActivity.getWebView.
 */
package j2ab.android.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class ShowWebViewActivity extends Activity 
{
	public WebView wv;
	
	public String Url;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Url = getIntent().getExtras().getString("url");
				
		System.out.println("Url = bundle.getString" + Url);
		
		wv = new WebView(this);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.loadUrl(Url);		
		
		setContentView(wv);		
	}	

}
