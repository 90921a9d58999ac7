/*
 * Wraps an interstitial ad view that is built by class name through reflection, and exposes a way
 * to show it and a way to receive its callbacks. The constructor creates the view. showInstl
 * reflectively calls the view's show method with an Activity and turns the result into a boolean.
 * setOnAdViewListener wraps an AdViewInstlListener in a dynamic proxy that the view calls back,
 * and the handler translates each callback name into a listener method. Both showInstl and
 * setOnAdViewListener act on the view stored by the constructor.
 */
package com.jalnotra.loader;

import android.app.Activity;
import android.content.Context;

import com.jalnotra.loader.loaderInterface.AdViewInstlListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class InstlExchangeManager extends InitSDKManager{

	private final static String SETONADVIEWLISTENER_METHOD_NAME = "setInstlAdListener";
	private final static String SHOWINSTL_METHOD_NAME = "showInstl";
	private Object adview;
	
	public InstlExchangeManager(Context context,String appKey, String adSpaceid,int adType,int instlType,int screenType,String bgColor,boolean isTest)
	{
		// The init call on getInstance() runs before the view is created.
		getInstance().init(context, appKey);
		// Parameter types and values are paired by position. The eighth argument is the fixed
		// value 7 rather than a caller parameter, so this constructor offers no way to change it.
		adview = createInstance("com.jalnotra.kyview.InstlAdView", new Class[]{Context.class,
				String.class, String.class, int.class, int.class, int.class,String.class,int.class,boolean.class}, 
				new Object[]{context,appKey,adSpaceid,adType,instlType,screenType,bgColor,7,isTest});
	}

	public boolean showInstl(Activity activity)
	{
		boolean result  = false;
		// The result comes back as a plain Object because the call is reflective.
		Object objResult = invoke(adview,SHOWINSTL_METHOD_NAME,new Class[]{android.app.Activity.class},new Object[]{activity});
		if(objResult != null)
		{
			try{
				// The value is converted through its text. For example, a Boolean true becomes
				// "true" and then true, while any value whose text is not "true" (ignoring case)
				// gives false. A null result skips this block and also gives false.
				result = Boolean.valueOf(String.valueOf(objResult)); 
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setOnAdViewListener(AdViewInstlListener listener)
	{
		try {
			Class oAdInstlListenerClass = Class.forName("com.jalnotra.interfaces.OnAdListener");
			// Each callback the view makes on this proxy goes to InstlInvocationImp, which
			// forwards it by name to the caller's listener.
			Object proxy = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{oAdInstlListenerClass}, new InstlInvocationImp(listener));
			invoke(adview, SETONADVIEWLISTENER_METHOD_NAME, new Class[]{oAdInstlListenerClass}, new Object[]{proxy});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private class InstlInvocationImp implements InvocationHandler
	{
		private AdViewInstlListener instlListener;

		public InstlInvocationImp(AdViewInstlListener instlListener)
		{
			this.instlListener = instlListener;
		}
		/**
		 * Matching is by method name only, and other names are ignored. An exception thrown by the
		 * listener is printed rather than passed back to the view.
		 */
		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			// toString, hashCode and equals answer for the proxy itself.
			if (method.getDeclaringClass() == Object.class)
				return "equals".equals(method.getName()) ? proxy == args[0] : method.invoke(this, args);
			try
			{
				if ("onReceivedAd".equals(method.getName())) 
				{
					instlListener.onAdReceived();
				}
				if ("onConnectFailed".equals(method.getName())) 
				{
					// The failure text is the callback's second argument, cast to String.
					instlListener.onAdFailedReceived((String)args[1]);
				}
				if ("onAdClicked".equals(method.getName())) 
				{
					instlListener.onAdClicked();
				}
				if ("onDisplayed".equals(method.getName())) 
				{
					instlListener.onAdDisplayed();
				}
				if ("onAdClose".equals(method.getName())) {
					instlListener.onAdClosed();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return proxy;
		}
	}
}
