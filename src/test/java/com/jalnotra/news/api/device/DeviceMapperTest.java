/*
 * Checks DeviceMapper.toDevice: a response without data gives null, and otherwise the token and
 * alias are taken from the payload.
 */
package com.jalnotra.news.api.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnotra.news.model.DeviceInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceMapperTest {

    @Test
    public void keepsTheTokenAsNameEqualsValue() throws Exception {
        DeviceResponse response = new DeviceResponse();
        assertNull(DeviceMapper.toDevice(response));

        response.setData(new JSONObject("{\"tokenname\":\"dt\",\"token\":\"abc\",\"alias\":\"dev42\"}"));
        DeviceInfo device = DeviceMapper.toDevice(response);
        // The token is joined as tokenname, an equals sign and token: "dt" and "abc" give
        // "dt=abc".
        assertEquals("dt=abc", device.getToken());
        assertEquals("dev42", device.getAlias());
    }
}
