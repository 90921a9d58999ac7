/*
 * Wraps a native-ad object that is built by reflection and driven by method name. The constructor
 * first initialises the shared InitSDKManager. It then builds the ad object and registers a
 * dynamic proxy as that object's OnAdListener. After that, requestAd, reportImpression and
 * reportClick are forwarded through the inherited invoke. Results come back asynchronously through
 * the proxy's handler, which passes received ad lists and failure messages to the
 * AdViewNativeListener given at construction. When the ad object cannot be built, nativeAd stays
 * null: requestAd reports a failure, and the two report calls do nothing because invoke returns at
 * once on a null target.
 */
package com.jalnotra.loader;

import android.app.Activity;
import android.content.Context;

import com.jalnotra.loader.loaderInterface.AdViewNativeListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;

/**
 * Loads native ads through the SDK's native ad object, created by reflection from its class name.
 * The SDK's OnAdListener is implemented by a dynamic proxy that hands the ad maps to the
 * AdViewNativeListener.
 */
public class AdViewNativeManager extends InitSDKManager{

	/**
	 * These names are looked up on the ad object by invoke. A name or signature that does not
	 * match one of its public methods only prints a stack trace and returns null.
	 */
	private final static String SETONADLISTENER_METHOD_NAME = "setNativeAdListener";
	private final static String REQUESTAD_METHOD_NAME = "requestAd";
	private final static String REPORTIMPRESSION_METHOD_NAME = "reportImpression";
	private final static String REPORTCLICK_METHOD_NAME = "reportClick";
	/**
	 * Null when the ad class or its constructor could not be reached; every method below either
	 * checks for this or goes through invoke, which tolerates it.
	 */
	private Object nativeAd;
	private AdViewNativeListener listener;

	@SuppressWarnings("rawtypes")
	public AdViewNativeManager(Activity activity, String appId, String slotId, AdViewNativeListener listener)
	{
		this.listener = listener;
		// Runs before the ad object is built. Because init keeps only its first arguments, a
		// second manager built with another appId still shares the first context and key.
		getInstance().init(activity, appId);
		nativeAd = createInstance("com.jalnotra.kyview.NativeAd", new Class[]{Context.class, String.class, String.class},
				new Object[]{activity, appId, slotId});
		// Without an ad object there is nothing to attach a listener to, so the listener interface
		// is not even looked up.
		if (nativeAd == null) return;
		try {
			Class oAdListenerClass = Class.forName("com.jalnotra.interfaces.OnAdListener");
			// The listener interface is known only by name at run time, so a proxy stands in for
			// it and every call on it goes to NativeInvocationImp.
			Object proxy = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{oAdListenerClass}, new NativeInvocationImp());
			invoke(nativeAd, SETONADLISTENER_METHOD_NAME, new Class[]{oAdListenerClass}, new Object[]{proxy});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Without the SDK the request fails at once, so the caller's retry schedule still runs.
	 */
	public void requestAd()
	{
		if (nativeAd == null)
		{
			listener.onNativeAdReceiveFailed("native ad SDK not available");
			return;
		}
		invoke(nativeAd, REQUESTAD_METHOD_NAME, new Class[]{}, new Object[]{});
	}

	public void reportImpression(String adId)
	{
		// With no ad object, invoke returns null at once, so the impression is dropped without any
		// report to the listener.
		invoke(nativeAd, REPORTIMPRESSION_METHOD_NAME, new Class[]{String.class}, new Object[]{adId});
	}

	public void reportClick(String adId, int x, int y)
	{
		// x and y are boxed to Integer in the argument array, while int.class in the type array
		// lets getMethod find the method with primitive parameters.
		invoke(nativeAd, REPORTCLICK_METHOD_NAME, new Class[]{String.class, int.class, int.class}, new Object[]{adId, x, y});
	}

	private class NativeInvocationImp implements InvocationHandler
	{
		@SuppressWarnings("unchecked")
		@Override
		public Object invoke(Object proxy, Method method, Object[] args)
				throws Throwable {
			// toString, hashCode and equals answer for the proxy itself.
			if (method.getDeclaringClass() == Object.class)
				return "equals".equals(method.getName()) ? proxy == args[0] : method.invoke(this, args);
			try
			{
				// Callbacks are matched by method name; the payload is the second argument.
				if ("onReceivedAd".equals(method.getName()))
				{
					// The cast is unchecked. A payload of another type throws ClassCastException
					// here, which the catch below prints and swallows, so the listener then hears
					// nothing.
					listener.onNativeAdReceived((List<HashMap>) args[1]);
				}
				if ("onConnectFailed".equals(method.getName()))
				{
					listener.onNativeAdReceiveFailed((String) args[1]);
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
