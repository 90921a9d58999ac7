/*
 * Wraps a banner ad view that is created by class name through reflection, so no compile-time
 * reference to that view class is needed. The constructor builds the view object, getAdViewLayout
 * hands it to the caller as an Android View, and setOnAdViewListener connects the view's callback
 * interface to an AdViewBannerListener through a dynamic proxy. The proxy's handler maps callback
 * names to listener methods. A listener can only be attached after construction, because it is set
 * on the stored view object.
 */
package com.jalnotra.loader;

import android.content.Context;
import android.view.View;

import com.jalnotra.loader.loaderInterface.AdViewBannerListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BannerExchangeManager extends InitSDKManager{

	private final static String SETONADVIEWLISTENER_METHOD_NAME = "setBannerAdListener";
	/**
	 * The reflectively created view; getAdViewLayout checks it for null before using it.
	 */
	private Object adview;
	
	public BannerExchangeManager(Context context,String appKey, String adSpaceid, int adTypeSize,int animate,int expSize,String bgColor,int refreshTime,boolean isTest)
	{
		getInstance().init(context, appKey);
		// The Class array must match the target constructor's parameter types in order, and the
		// Object array supplies the values in that same order, with the ints and the boolean
		// autoboxed.
		adview = createInstance("com.jalnotra.kyview.BannerAdView", new Class[]{Context.class,String.class, String.class, int.class, int.class, int.class, String.class,int.class, boolean.class}, 
				new Object[]{context,appKey, adSpaceid, adTypeSize, animate, expSize, bgColor, refreshTime, isTest});
	}

	public View getAdViewLayout()
	{
		if (adview == null) return null;
		try 
		{
			// A failed cast throws ClassCastException, which is caught below, so the caller gets
			// null instead of a crash.
			return (View) adview;
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	@SuppressWarnings("rawtypes")
	public void setOnAdViewListener(AdViewBannerListener listener)
	{
		try {
			Class oAdListenerClass = Class.forName("com.jalnotra.interfaces.OnAdListener");
			// The proxy implements only the loaded callback interface, and every call on it goes
			// to BannerInvocationImp, which forwards it to the caller's listener.
			Object proxy = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{oAdListenerClass}, new BannerInvocationImp(listener));
			invoke(adview, SETONADVIEWLISTENER_METHOD_NAME, new Class[]{oAdListenerClass}, new Object[]{proxy});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private class BannerInvocationImp implements InvocationHandler
	{
		private AdViewBannerListener bannerListener;
		
		public BannerInvocationImp(AdViewBannerListener bannerListener)
		{
			this.bannerListener = bannerListener;
		}

		/**
		 * Dispatch is by method name alone, so parameter types are not checked, and a name
		 * matching none of the five below does nothing.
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
					bannerListener.onAdReceived();
				}
				if ("onConnectFailed".equals(method.getName()))
				{
					// The failure message is taken from the second callback argument; a non-String
					// there throws ClassCastException, which the catch below prints.
					bannerListener.onAdFailedReceived((String)args[1]);
				}
				if ("onAdClicked".equals(method.getName())) 
				{
					bannerListener.onAdClicked();
				}
				if ("onDisplayed".equals(method.getName())) 
				{
					bannerListener.onAdDisplayed();
				}
				if ("onAdClose".equals(method.getName())) 
				{
					bannerListener.onAdClosed();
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
