/*
 * Checks one request's full round trip against the in-memory server that the Backend rule starts
 * for each test. A GetProductReq is sent with a listener that records which callback ran. The test
 * then drives the main looper until that record is set, and checks the parsed response against the
 * server's product data.
 */
package com.common.protocol;

import static org.junit.Assert.assertEquals;

import com.common.entity.Notice;
import com.dorrobex.Backend;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void requestGoesToTheServerAndItsReplyIsParsed() throws Exception {
		// The anonymous listener can only write through a final holder, and the wait lambda reads
		// the same holder; null means no callback has run yet.
		final AtomicReference<String> result = new AtomicReference<String>();
		GetProductReq req = new GetProductReq();
		req.setCallback(new ResponseListener() {
			public void onSuccess(BaseRequest request) {
				result.set("success");
			}

			public void onFailure(BaseRequest request) {
				result.set("failure");
			}
		});
		req.sendDirect();
		// waitFor idles the main looper every 20 ms, so a callback posted there gets to run; after
		// 10 s it fails with "timed out".
		Backend.waitFor(() -> result.get() != null);

		assertEquals("success", result.get());
		// parseItems returns a raw List, so each element has to be cast, here to Notice.
		List items = ((GetProductResp) req.getResponse()).parseItems();
		assertEquals(6, items.size());
		Notice first = (Notice) items.get(0);
		assertEquals(1001, first.type);
		assertEquals(1, first.state);
	}
}
