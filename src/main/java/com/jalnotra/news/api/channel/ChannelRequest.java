package com.jalnotra.news.api.channel;

import com.jalnotra.news.net.CommonHeaders;

/**
 * The layout is fetched with headers only: device and access tokens, no body.
 */
class ChannelRequest extends CommonHeaders {
}
