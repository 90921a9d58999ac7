/*
 * Reuses the password login response, so both logins share one parsed shape and one mapper.
 */
package com.jalnotra.news.api.user.sms;

import com.jalnotra.news.api.user.UserLoginResponse;

public class SmsLoginResponse extends UserLoginResponse {}
