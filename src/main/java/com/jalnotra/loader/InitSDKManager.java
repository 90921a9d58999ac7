/*
 * Provides one shared instance, created lazily under the class lock, that stores the application
 * context and app key. It also offers two reflective helpers: createInstance builds an object from
 * a class name and a constructor signature, and invoke calls a public method by name. Subclasses
 * such as the ad managers use the inherited helpers directly, but reach the stored context only
 * through getInstance().
 */
package com.jalnotra.loader;

import android.content.Context;

/**
 * Base of the ad managers: reaches the ad SDK only through reflection, by class and method name,
 * so the app builds and runs without it. Each reflective call returns null when the class, the
 * constructor or the method is missing or throws.
 */
public class InitSDKManager {

	private static InitSDKManager instance;
	private Context context;
	private String appKey;

	public static synchronized InitSDKManager getInstance()
	{
		if (instance == null)
		{
			instance = new InitSDKManager();
		}
		return instance;
	}

	/**
	 * Keeps the application context and the app key; the first call wins.
	 */
	public synchronized void init(Context context, String appKey)
	{
		if (this.context == null)
		{
			// Only the application context is kept, so the shared instance does not hold on to the
			// Activity that was passed in.
			this.context = context.getApplicationContext();
			this.appKey = appKey;
		}
	}

	@SuppressWarnings("rawtypes")
	public Object createInstance(String className, Class[] paramTypes, Object[] args)
	{
		try
		{
			// getConstructor finds only a public constructor whose parameter types match exactly.
			// Any other constructor ends in the catch and a null result.
			return Class.forName(className).getConstructor(paramTypes).newInstance(args);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@SuppressWarnings("rawtypes")
	public Object invoke(Object target, String methodName, Class[] paramTypes, Object[] args)
	{
		// A null target skips reflection entirely, which lets callers pass an object that failed
		// to build without checking it first.
		if (target == null) return null;
		try
		{
			// getMethod matches public methods, including inherited ones, by name and exact
			// parameter types. int.class and Integer.class do not match each other.
			return target.getClass().getMethod(methodName, paramTypes).invoke(target, args);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
}
