/*
 * Adds nothing; toAccount is the static method inherited from UserMapper.
 */
package com.jalnotra.news.api.user.sms;

import com.jalnotra.news.api.user.UserMapper;

class SmsUserMapper extends UserMapper {}
